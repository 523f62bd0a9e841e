/*
 * Binds the dialog_fragment_remove_dialog layout, which holds a title, a cancel text, an OK text
 * and a vertical guideline under a ConstraintLayout root. inflate builds the views and always ends
 * in bind. bind fetches the four children one by one and either returns a new binding holding them
 * all or throws for the first one it cannot find. Callers that already have the inflated root can
 * call bind directly and skip the inflater.
 */
package com.veldevan.viper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldevan.viper.R;

public final class DialogFragmentRemoveDialogBinding implements ViewBinding {
  /**
   * Top view of the layout. It is not public, so callers reach it only via getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView dialogSharingRemoveCancelButton;

  @NonNull
  public final TextView dialogSharingRemoveOkButton;

  @NonNull
  public final TextView dialogSharingRemoveTitle;

  @NonNull
  public final Guideline dialogSharingVerticalGuideline;

  private DialogFragmentRemoveDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView dialogSharingRemoveCancelButton,
      @NonNull TextView dialogSharingRemoveOkButton, @NonNull TextView dialogSharingRemoveTitle,
      @NonNull Guideline dialogSharingVerticalGuideline) {
    this.rootView = rootView;
    this.dialogSharingRemoveCancelButton = dialogSharingRemoveCancelButton;
    this.dialogSharingRemoveOkButton = dialogSharingRemoveOkButton;
    this.dialogSharingRemoveTitle = dialogSharingRemoveTitle;
    this.dialogSharingVerticalGuideline = dialogSharingVerticalGuideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentRemoveDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for building a detached view tree with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentRemoveDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps the returned view the layout root. When attachToParent is set, the
    // root is added to parent by hand instead of by the inflater.
    View root = inflater.inflate(R.layout.dialog_fragment_remove_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentRemoveDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // Lookups run in the same order as the fields. The first null one leaves the block, so later
    // views are not searched for and id keeps the failing value.
    missingId: {
      id = R.id.dialogSharingRemoveCancelButton;
      TextView dialogSharingRemoveCancelButton = ViewBindings.findChildViewById(rootView, id);
      if (dialogSharingRemoveCancelButton == null) {
        break missingId;
      }

      id = R.id.dialogSharingRemoveOkButton;
      TextView dialogSharingRemoveOkButton = ViewBindings.findChildViewById(rootView, id);
      if (dialogSharingRemoveOkButton == null) {
        break missingId;
      }

      id = R.id.dialogSharingRemoveTitle;
      TextView dialogSharingRemoveTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogSharingRemoveTitle == null) {
        break missingId;
      }

      id = R.id.dialogSharingVerticalGuideline;
      Guideline dialogSharingVerticalGuideline = ViewBindings.findChildViewById(rootView, id);
      if (dialogSharingVerticalGuideline == null) {
        break missingId;
      }

      // Every lookup succeeded if this line runs. The root must really be a ConstraintLayout for
      // the cast to pass.
      return new DialogFragmentRemoveDialogBinding((ConstraintLayout) rootView,
          dialogSharingRemoveCancelButton, dialogSharingRemoveOkButton, dialogSharingRemoveTitle,
          dialogSharingVerticalGuideline);
    }
    // Turns the numeric id left by the failing lookup into its readable resource name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

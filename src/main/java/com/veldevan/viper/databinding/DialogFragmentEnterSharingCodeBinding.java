/*
 * Binds the views of a sharing-code entry dialog rooted at a ConstraintLayout: a title, an
 * EditText for the code, cancel and done text views, and a vertical Guideline. inflate creates the
 * view tree and delegates to bind, which checks the five children in declared order. Every field
 * of a returned binding is non-null. A missing child makes bind throw instead, naming the first
 * absent id.
 */
package com.veldevan.viper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldevan.viper.R;

public final class DialogFragmentEnterSharingCodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView dialogSharingCodeCancelButton;

  @NonNull
  public final TextView dialogSharingCodeDoneButton;

  @NonNull
  public final TextView dialogSharingCodeTitle;

  /**
   * The only editable view; a view of another type under dialogSharingEnterCode makes bind throw
   * ClassCastException when assigning it.
   */
  @NonNull
  public final EditText dialogSharingEnterCode;

  @NonNull
  public final Guideline dialogSharingVerticalGuideline;

  private DialogFragmentEnterSharingCodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView dialogSharingCodeCancelButton,
      @NonNull TextView dialogSharingCodeDoneButton, @NonNull TextView dialogSharingCodeTitle,
      @NonNull EditText dialogSharingEnterCode,
      @NonNull Guideline dialogSharingVerticalGuideline) {
    this.rootView = rootView;
    this.dialogSharingCodeCancelButton = dialogSharingCodeCancelButton;
    this.dialogSharingCodeDoneButton = dialogSharingCodeDoneButton;
    this.dialogSharingCodeTitle = dialogSharingCodeTitle;
    this.dialogSharingEnterCode = dialogSharingEnterCode;
    this.dialogSharingVerticalGuideline = dialogSharingVerticalGuideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentEnterSharingCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent: no parent layout params and nothing attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentEnterSharingCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater returning the new root instead of the parent, so bind receives the
    // layout's own ConstraintLayout. The parent still sets its layout params.
    View root = inflater.inflate(R.layout.dialog_fragment_enter_sharing_code, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentEnterSharingCodeBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Order matters only for the error: if cancel and done are both absent, the message names
      // dialogSharingCodeCancelButton.
      id = R.id.dialogSharingCodeCancelButton;
      TextView dialogSharingCodeCancelButton = ViewBindings.findChildViewById(rootView, id);
      if (dialogSharingCodeCancelButton == null) {
        break missingId;
      }

      id = R.id.dialogSharingCodeDoneButton;
      TextView dialogSharingCodeDoneButton = ViewBindings.findChildViewById(rootView, id);
      if (dialogSharingCodeDoneButton == null) {
        break missingId;
      }

      id = R.id.dialogSharingCodeTitle;
      TextView dialogSharingCodeTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogSharingCodeTitle == null) {
        break missingId;
      }

      id = R.id.dialogSharingEnterCode;
      EditText dialogSharingEnterCode = ViewBindings.findChildViewById(rootView, id);
      if (dialogSharingEnterCode == null) {
        break missingId;
      }

      id = R.id.dialogSharingVerticalGuideline;
      Guideline dialogSharingVerticalGuideline = ViewBindings.findChildViewById(rootView, id);
      if (dialogSharingVerticalGuideline == null) {
        break missingId;
      }

      // The cast to ConstraintLayout throws if bind was handed a root of another type.
      return new DialogFragmentEnterSharingCodeBinding((ConstraintLayout) rootView,
          dialogSharingCodeCancelButton, dialogSharingCodeDoneButton, dialogSharingCodeTitle,
          dialogSharingEnterCode, dialogSharingVerticalGuideline);
    }
    // Converts the int id left by the break into its package:id/name string for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

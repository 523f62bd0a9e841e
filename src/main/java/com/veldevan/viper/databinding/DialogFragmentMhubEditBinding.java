/*
 * Binds the dialog_fragment_mhub_edit layout to typed fields. Either inflate call turns the layout
 * into views and passes the root to bind. bind looks up five child views in field order inside a
 * labelled block, and stores them with the root in final fields. If any lookup comes back null,
 * control leaves the block and bind throws a NullPointerException naming that view's resource id.
 * So every instance that is returned holds non-null views, and getRoot hands back the
 * ConstraintLayout that was bound.
 */
package com.veldevan.viper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldevan.viper.R;

public final class DialogFragmentMhubEditBinding implements ViewBinding {
  /**
   * The layout's top view, reachable only through getRoot. The cast in bind fixes its type as
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView mhubEditCloseButton;

  @NonNull
  public final Guideline mhubEditDialogMiddleGuideline;

  @NonNull
  public final TextView mhubEditDialogOkButton;

  @NonNull
  public final EditText mhubEditNewName;

  @NonNull
  public final TextView mhubEditTitle;

  /**
   * Private, so instances come only from bind, after every view passed here has been found.
   */
  private DialogFragmentMhubEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView mhubEditCloseButton, @NonNull Guideline mhubEditDialogMiddleGuideline,
      @NonNull TextView mhubEditDialogOkButton, @NonNull EditText mhubEditNewName,
      @NonNull TextView mhubEditTitle) {
    this.rootView = rootView;
    this.mhubEditCloseButton = mhubEditCloseButton;
    this.mhubEditDialogMiddleGuideline = mhubEditDialogMiddleGuideline;
    this.mhubEditDialogOkButton = mhubEditDialogOkButton;
    this.mhubEditNewName = mhubEditNewName;
    this.mhubEditTitle = mhubEditTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentMhubEditBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to resolve the root's layout_ attributes
    // against, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentMhubEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout root itself rather than
    // parent. Parent still shapes the root's layout params, and attaching is done separately just
    // below.
    View root = inflater.inflate(R.layout.dialog_fragment_mhub_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentMhubEditBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // Each found view falls through to the next lookup. A null breaks out of the block with id
    // still set to the lookup that failed. For example, if the OK text is absent, id is
    // R.id.mhubEditDialogOkButton when the throw runs.
    missingId: {
      id = R.id.mhubEditCloseButton;
      ImageView mhubEditCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (mhubEditCloseButton == null) {
        break missingId;
      }

      id = R.id.mhubEditDialogMiddleGuideline;
      Guideline mhubEditDialogMiddleGuideline = ViewBindings.findChildViewById(rootView, id);
      if (mhubEditDialogMiddleGuideline == null) {
        break missingId;
      }

      id = R.id.mhubEditDialogOkButton;
      TextView mhubEditDialogOkButton = ViewBindings.findChildViewById(rootView, id);
      if (mhubEditDialogOkButton == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.mhubEditNewName;
      EditText mhubEditNewName = ViewBindings.findChildViewById(rootView, id);
      if (mhubEditNewName == null) {
        break missingId;
      }

      id = R.id.mhubEditTitle;
      TextView mhubEditTitle = ViewBindings.findChildViewById(rootView, id);
      if (mhubEditTitle == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout. Any other root type fails here
      // with ClassCastException, not with the missing-view message.
      return new DialogFragmentMhubEditBinding((ConstraintLayout) rootView, mhubEditCloseButton,
          mhubEditDialogMiddleGuideline, mhubEditDialogOkButton, mhubEditNewName, mhubEditTitle);
    }
    // Reached only through a break. getResourceName gives the full package:type/entry form, so the
    // message names the exact view that is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the dialog_calling_customer_service layout, rooted in a ConstraintLayout, to eight typed
 * child references. Callers either inflate the layout, which always ends in bind, or pass an
 * inflated tree straight to bind. bind checks every child in a fixed order and builds the object
 * only when all are found; otherwise it throws with the first missing id. Apart from these
 * references and the root, the binding holds no state.
 */
package com.veldevan.viper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldevan.viper.R;

public final class DialogCallingCustomerServiceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View dialogCallinCustomServiceBottomHorizontalLine;

  @NonNull
  public final View dialogCallinCustomServiceBottomVerticalLine;

  @NonNull
  public final TextView dialogCallingCustomServiceCallButton;

  @NonNull
  public final TextView dialogCallingCustomServiceCancelButton;

  @NonNull
  public final TextView dialogCallingCustomerServiceCallUsingNumber;

  @NonNull
  public final TextView dialogCallingCustomerServiceCallUsingNumberLabel;

  @NonNull
  public final ImageView dialogCallingCustomerServiceCloseButton;

  @NonNull
  public final Guideline dialogCallingCustomerServiceMiddleGuideline;

  /**
   * Private so every instance comes through bind, which has already checked each argument for
   * null.
   */
  private DialogCallingCustomerServiceBinding(@NonNull ConstraintLayout rootView,
      @NonNull View dialogCallinCustomServiceBottomHorizontalLine,
      @NonNull View dialogCallinCustomServiceBottomVerticalLine,
      @NonNull TextView dialogCallingCustomServiceCallButton,
      @NonNull TextView dialogCallingCustomServiceCancelButton,
      @NonNull TextView dialogCallingCustomerServiceCallUsingNumber,
      @NonNull TextView dialogCallingCustomerServiceCallUsingNumberLabel,
      @NonNull ImageView dialogCallingCustomerServiceCloseButton,
      @NonNull Guideline dialogCallingCustomerServiceMiddleGuideline) {
    this.rootView = rootView;
    this.dialogCallinCustomServiceBottomHorizontalLine = dialogCallinCustomServiceBottomHorizontalLine;
    this.dialogCallinCustomServiceBottomVerticalLine = dialogCallinCustomServiceBottomVerticalLine;
    this.dialogCallingCustomServiceCallButton = dialogCallingCustomServiceCallButton;
    this.dialogCallingCustomServiceCancelButton = dialogCallingCustomServiceCancelButton;
    this.dialogCallingCustomerServiceCallUsingNumber = dialogCallingCustomerServiceCallUsingNumber;
    this.dialogCallingCustomerServiceCallUsingNumberLabel = dialogCallingCustomerServiceCallUsingNumberLabel;
    this.dialogCallingCustomerServiceCloseButton = dialogCallingCustomerServiceCloseButton;
    this.dialogCallingCustomerServiceMiddleGuideline = dialogCallingCustomerServiceMiddleGuideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCallingCustomerServiceBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is inflated without a parent, so it has no container layout params and is not
    // attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCallingCustomerServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false; attaching is done by addView below, and passing true with a
    // null parent throws NullPointerException there.
    View root = inflater.inflate(R.layout.dialog_calling_customer_service, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCallingCustomerServiceBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Lookups run in the alphabetical order of the field names, so when several views are missing
    // the error names the earliest of them, e.g. dialogCallinCustomServiceBottomHorizontalLine
    // ahead of any dialogCalling field.
    missingId: {
      id = R.id.dialogCallinCustomServiceBottomHorizontalLine;
      View dialogCallinCustomServiceBottomHorizontalLine = ViewBindings.findChildViewById(rootView, id);
      if (dialogCallinCustomServiceBottomHorizontalLine == null) {
        break missingId;
      }

      id = R.id.dialogCallinCustomServiceBottomVerticalLine;
      View dialogCallinCustomServiceBottomVerticalLine = ViewBindings.findChildViewById(rootView, id);
      if (dialogCallinCustomServiceBottomVerticalLine == null) {
        break missingId;
      }

      id = R.id.dialogCallingCustomServiceCallButton;
      // The result is cast to the declared type on assignment, so a view at this id that is not a
      // TextView throws ClassCastException rather than breaking out.
      TextView dialogCallingCustomServiceCallButton = ViewBindings.findChildViewById(rootView, id);
      if (dialogCallingCustomServiceCallButton == null) {
        break missingId;
      }

      id = R.id.dialogCallingCustomServiceCancelButton;
      TextView dialogCallingCustomServiceCancelButton = ViewBindings.findChildViewById(rootView, id);
      if (dialogCallingCustomServiceCancelButton == null) {
        break missingId;
      }

      id = R.id.dialogCallingCustomerServiceCallUsingNumber;
      TextView dialogCallingCustomerServiceCallUsingNumber = ViewBindings.findChildViewById(rootView, id);
      if (dialogCallingCustomerServiceCallUsingNumber == null) {
        break missingId;
      }

      id = R.id.dialogCallingCustomerServiceCallUsingNumberLabel;
      TextView dialogCallingCustomerServiceCallUsingNumberLabel = ViewBindings.findChildViewById(rootView, id);
      if (dialogCallingCustomerServiceCallUsingNumberLabel == null) {
        break missingId;
      }

      id = R.id.dialogCallingCustomerServiceCloseButton;
      ImageView dialogCallingCustomerServiceCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (dialogCallingCustomerServiceCloseButton == null) {
        break missingId;
      }

      id = R.id.dialogCallingCustomerServiceMiddleGuideline;
      // The last lookup; only when it succeeds does the code reach the constructor below, so the
      // label block is left only through a break.
      Guideline dialogCallingCustomerServiceMiddleGuideline = ViewBindings.findChildViewById(rootView, id);
      if (dialogCallingCustomerServiceMiddleGuideline == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException after all
      // eight children have been found.
      return new DialogCallingCustomerServiceBinding((ConstraintLayout) rootView,
          dialogCallinCustomServiceBottomHorizontalLine, dialogCallinCustomServiceBottomVerticalLine,
          dialogCallingCustomServiceCallButton, dialogCallingCustomServiceCancelButton,
          dialogCallingCustomerServiceCallUsingNumber,
          dialogCallingCustomerServiceCallUsingNumberLabel,
          dialogCallingCustomerServiceCloseButton, dialogCallingCustomerServiceMiddleGuideline);
    }
    // This point is reached only by a break, with id holding the resource that was not found;
    // getResourceName renders it as a readable package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

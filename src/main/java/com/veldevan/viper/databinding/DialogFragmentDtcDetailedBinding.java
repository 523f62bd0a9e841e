/*
 * Binds the views of the dtc_detailed dialog layout, rooted at a ConstraintLayout: date, message
 * and title texts, an OK text view, close and logo images, and a Guideline. Inflation and binding
 * meet in bind, which finds the seven children in declared order and returns a binding only when
 * none is missing. The public fields are final and set once by the private constructor, so a
 * binding always refers to the views it was built with.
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

public final class DialogFragmentDtcDetailedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView dtcDetailedDate;

  @NonNull
  public final Guideline dtcDetailedDialogMiddleGuideline;

  @NonNull
  public final TextView dtcDetailedDialogOkButton;

  /**
   * dtcDetailedEditCloseButton and dtcDetailedErrorLogo are the two ImageView fields. bind's typed
   * lookups throw ClassCastException if these ids name views of another type.
   */
  @NonNull
  public final ImageView dtcDetailedEditCloseButton;

  @NonNull
  public final ImageView dtcDetailedErrorLogo;

  @NonNull
  public final TextView dtcDetailedMessage;

  @NonNull
  public final TextView dtcDetailedTitle;

  private DialogFragmentDtcDetailedBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView dtcDetailedDate, @NonNull Guideline dtcDetailedDialogMiddleGuideline,
      @NonNull TextView dtcDetailedDialogOkButton,
      @NonNull ImageView dtcDetailedEditCloseButton, @NonNull ImageView dtcDetailedErrorLogo,
      @NonNull TextView dtcDetailedMessage, @NonNull TextView dtcDetailedTitle) {
    this.rootView = rootView;
    this.dtcDetailedDate = dtcDetailedDate;
    this.dtcDetailedDialogMiddleGuideline = dtcDetailedDialogMiddleGuideline;
    this.dtcDetailedDialogOkButton = dtcDetailedDialogOkButton;
    this.dtcDetailedEditCloseButton = dtcDetailedEditCloseButton;
    this.dtcDetailedErrorLogo = dtcDetailedErrorLogo;
    this.dtcDetailedMessage = dtcDetailedMessage;
    this.dtcDetailedTitle = dtcDetailedTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentDtcDetailedBinding inflate(@NonNull LayoutInflater inflater) {
    // No container: no parent layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentDtcDetailedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false, the inflater returns the new root itself rather than the parent,
    // which is what bind needs. addView below then attaches it when requested.
    View root = inflater.inflate(R.layout.dialog_fragment_dtc_detailed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentDtcDetailedBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The date view is looked up first, so a layout missing it reports dtcDetailedDate even if
      // later views are absent too.
      id = R.id.dtcDetailedDate;
      TextView dtcDetailedDate = ViewBindings.findChildViewById(rootView, id);
      if (dtcDetailedDate == null) {
        break missingId;
      }

      id = R.id.dtcDetailedDialogMiddleGuideline;
      Guideline dtcDetailedDialogMiddleGuideline = ViewBindings.findChildViewById(rootView, id);
      if (dtcDetailedDialogMiddleGuideline == null) {
        break missingId;
      }

      id = R.id.dtcDetailedDialogOkButton;
      TextView dtcDetailedDialogOkButton = ViewBindings.findChildViewById(rootView, id);
      if (dtcDetailedDialogOkButton == null) {
        break missingId;
      }

      id = R.id.dtcDetailedEditCloseButton;
      ImageView dtcDetailedEditCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (dtcDetailedEditCloseButton == null) {
        break missingId;
      }

      id = R.id.dtcDetailedErrorLogo;
      ImageView dtcDetailedErrorLogo = ViewBindings.findChildViewById(rootView, id);
      if (dtcDetailedErrorLogo == null) {
        break missingId;
      }

      id = R.id.dtcDetailedMessage;
      TextView dtcDetailedMessage = ViewBindings.findChildViewById(rootView, id);
      if (dtcDetailedMessage == null) {
        break missingId;
      }

      id = R.id.dtcDetailedTitle;
      TextView dtcDetailedTitle = ViewBindings.findChildViewById(rootView, id);
      if (dtcDetailedTitle == null) {
        break missingId;
      }

      // Only reached when all seven lookups returned non-null; the ConstraintLayout cast throws
      // for any other root type.
      return new DialogFragmentDtcDetailedBinding((ConstraintLayout) rootView, dtcDetailedDate,
          dtcDetailedDialogMiddleGuideline, dtcDetailedDialogOkButton,
          dtcDetailedEditCloseButton, dtcDetailedErrorLogo, dtcDetailedMessage, dtcDetailedTitle);
    }
    // getResourceName gives the package:id/name string for the id left by the break, for example
    // ending in id/dtcDetailedTitle if only the title is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

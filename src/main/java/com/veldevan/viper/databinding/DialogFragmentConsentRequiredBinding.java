/*
 * Binds the views of a consent dialog layout rooted at a ConstraintLayout: a close image, info and
 * title texts, and an OK text view. inflate builds the tree and hands it to bind, and bind can
 * also take a tree inflated elsewhere. The four lookups run in declared order, and the binding is
 * built only when all of them succeed.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldevan.viper.R;

public final class DialogFragmentConsentRequiredBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as ImageView, so a view of another type under this id makes the assignment in bind
   * throw ClassCastException.
   */
  @NonNull
  public final ImageView consentCloseButton;

  @NonNull
  public final TextView consentInfo;

  @NonNull
  public final TextView consentOkButton;

  @NonNull
  public final TextView consentTitle;

  private DialogFragmentConsentRequiredBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView consentCloseButton, @NonNull TextView consentInfo,
      @NonNull TextView consentOkButton, @NonNull TextView consentTitle) {
    this.rootView = rootView;
    this.consentCloseButton = consentCloseButton;
    this.consentInfo = consentInfo;
    this.consentOkButton = consentOkButton;
    this.consentTitle = consentTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentConsentRequiredBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentConsentRequiredBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false while still giving the parent lets the inflater build layout params for it
    // without attaching. The addView below does the attaching.
    View root = inflater.inflate(R.layout.dialog_fragment_consent_required, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentConsentRequiredBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The close button is checked first, so it is the one reported when several views are
      // missing.
      id = R.id.consentCloseButton;
      ImageView consentCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (consentCloseButton == null) {
        break missingId;
      }

      id = R.id.consentInfo;
      TextView consentInfo = ViewBindings.findChildViewById(rootView, id);
      if (consentInfo == null) {
        break missingId;
      }

      id = R.id.consentOkButton;
      TextView consentOkButton = ViewBindings.findChildViewById(rootView, id);
      if (consentOkButton == null) {
        break missingId;
      }

      id = R.id.consentTitle;
      TextView consentTitle = ViewBindings.findChildViewById(rootView, id);
      if (consentTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws.
      return new DialogFragmentConsentRequiredBinding((ConstraintLayout) rootView,
          consentCloseButton, consentInfo, consentOkButton, consentTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException at binding time, so no field of a
    // returned binding is ever null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

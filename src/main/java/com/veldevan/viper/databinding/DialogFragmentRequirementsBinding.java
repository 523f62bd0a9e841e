/*
 * Binds the dialog_fragment_requirements layout: a guideline, two ImageViews and three TextViews
 * under a ConstraintLayout root. Inflation and binding are separate steps, and inflate always
 * finishes by calling bind on the new root. bind searches for the six children in a fixed order.
 * It returns a binding only if all six are present; otherwise it throws a NullPointerException
 * that names the first missing id. As a result, code holding a binding can use any public field
 * without a null check.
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

public final class DialogFragmentRequirementsBinding implements ViewBinding {
  /**
   * Top of the layout's view tree. Callers get it through getRoot, not directly.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline dtcDetailedDialogMiddleGuideline;

  @NonNull
  public final ImageView requirementCloseButton;

  @NonNull
  public final ImageView requirementErrorLogo;

  @NonNull
  public final TextView requirementFixItButton;

  @NonNull
  public final TextView requirementSubtitle;

  @NonNull
  public final TextView requirementTitle;

  /**
   * Private constructor: the only way in is bind, which guarantees none of these views is null.
   */
  private DialogFragmentRequirementsBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline dtcDetailedDialogMiddleGuideline,
      @NonNull ImageView requirementCloseButton, @NonNull ImageView requirementErrorLogo,
      @NonNull TextView requirementFixItButton, @NonNull TextView requirementSubtitle,
      @NonNull TextView requirementTitle) {
    this.rootView = rootView;
    this.dtcDetailedDialogMiddleGuideline = dtcDetailedDialogMiddleGuideline;
    this.requirementCloseButton = requirementCloseButton;
    this.requirementErrorLogo = requirementErrorLogo;
    this.requirementFixItButton = requirementFixItButton;
    this.requirementSubtitle = requirementSubtitle;
    this.requirementTitle = requirementTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentRequirementsBinding inflate(@NonNull LayoutInflater inflater) {
    // One-argument form: no parent and no attach, leaving the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentRequirementsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so root is always the layout root. Parent, if given, is used
    // only for layout params here, and the addView below does the attaching.
    View root = inflater.inflate(R.layout.dialog_fragment_requirements, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentRequirementsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // Each step sets id before searching, so a break leaves id pointing at the view that was not
    // found. For example, if the subtitle is missing, the guideline, close button, logo and fix-it
    // text are found first, and id ends as R.id.requirementSubtitle.
    missingId: {
      id = R.id.dtcDetailedDialogMiddleGuideline;
      Guideline dtcDetailedDialogMiddleGuideline = ViewBindings.findChildViewById(rootView, id);
      if (dtcDetailedDialogMiddleGuideline == null) {
        break missingId;
      }

      id = R.id.requirementCloseButton;
      ImageView requirementCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (requirementCloseButton == null) {
        break missingId;
      }

      id = R.id.requirementErrorLogo;
      ImageView requirementErrorLogo = ViewBindings.findChildViewById(rootView, id);
      if (requirementErrorLogo == null) {
        break missingId;
      }

      id = R.id.requirementFixItButton;
      TextView requirementFixItButton = ViewBindings.findChildViewById(rootView, id);
      if (requirementFixItButton == null) {
        break missingId;
      }

      id = R.id.requirementSubtitle;
      TextView requirementSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (requirementSubtitle == null) {
        break missingId;
      }

      id = R.id.requirementTitle;
      TextView requirementTitle = ViewBindings.findChildViewById(rootView, id);
      if (requirementTitle == null) {
        break missingId;
      }

      // All six children exist at this point. The cast will fail if the layout root is not a
      // ConstraintLayout.
      return new DialogFragmentRequirementsBinding((ConstraintLayout) rootView,
          dtcDetailedDialogMiddleGuideline, requirementCloseButton, requirementErrorLogo,
          requirementFixItButton, requirementSubtitle, requirementTitle);
    }
    // Only a break reaches this code. The resource name makes the message readable instead of a
    // bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the views of a configuration-issue dialog layout rooted at a ConstraintLayout: a
 * guideline, title and message texts, and an OK text view. Inflating goes through bind, which
 * finds the four children in declared order. It either returns a binding holding them or throws,
 * naming the first absent id.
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

public final class DialogFragmentConfigurationIssueBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * bind treats the Guideline as required like the visible views, so a layout without it fails to
   * bind.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView okButton;

  @NonNull
  public final TextView title;

  private DialogFragmentConfigurationIssueBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideline, @NonNull TextView message, @NonNull TextView okButton,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.message = message;
    this.okButton = okButton;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentConfigurationIssueBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without container layout params and left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentConfigurationIssueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater; the root is added to the parent afterwards.
    // That step requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_fragment_configuration_issue, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentConfigurationIssueBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.okButton;
      TextView okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Only reached after all four lookups succeed; a root that is not a ConstraintLayout makes
      // this cast throw.
      return new DialogFragmentConfigurationIssueBinding((ConstraintLayout) rootView, guideline,
          message, okButton, title);
    }
    // getResourceName turns the int id into its package:id/name form, for example ending in
    // id/okButton when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

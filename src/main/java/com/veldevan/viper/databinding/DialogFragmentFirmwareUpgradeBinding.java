/*
 * Binds the views of a firmware-upgrade dialog rooted at a ConstraintLayout: title and description
 * texts, later and now text views, and a Guideline. Inflation always ends in bind, which resolves
 * the five children in declared order. It returns a binding only when all of them exist; otherwise
 * it throws with the first missing id's resource name.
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

public final class DialogFragmentFirmwareUpgradeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView description;

  /**
   * Uses the same id name, guideline, as the configuration-issue binding. Lookups stay within each
   * root, so the two do not clash.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final TextView laterButton;

  @NonNull
  public final TextView nowButton;

  @NonNull
  public final TextView title;

  private DialogFragmentFirmwareUpgradeBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView description, @NonNull Guideline guideline, @NonNull TextView laterButton,
      @NonNull TextView nowButton, @NonNull TextView title) {
    this.rootView = rootView;
    this.description = description;
    this.guideline = guideline;
    this.laterButton = laterButton;
    this.nowButton = nowButton;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentFirmwareUpgradeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentFirmwareUpgradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView rather than the inflater, so the returned view is this layout's
    // own root. A null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.dialog_fragment_firmware_upgrade, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentFirmwareUpgradeBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // description is checked first, so it is the one reported when it and later views are all
      // missing.
      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.laterButton;
      TextView laterButton = ViewBindings.findChildViewById(rootView, id);
      if (laterButton == null) {
        break missingId;
      }

      id = R.id.nowButton;
      TextView nowButton = ViewBindings.findChildViewById(rootView, id);
      if (nowButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed; a root of another type fails the cast.
      return new DialogFragmentFirmwareUpgradeBinding((ConstraintLayout) rootView, description,
          guideline, laterButton, nowButton, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

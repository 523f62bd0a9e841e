/*
 * Binds the fragment_new_password layout: a RelativeLayout root with a close button, three
 * TextInputEditText fields, a FrameLayout named progress and a submit button. Callers go through
 * inflate, which inflates the layout and passes its root to bind. bind resolves each of the six
 * children by id and builds the binding only when none is missing; otherwise it throws, naming the
 * first absent id.
 */
package com.veldevan.viper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.veldevan.viper.R;

public final class FragmentNewPasswordBinding implements ViewBinding {
  /**
   * Held as RelativeLayout so that getRoot returns that type with no cast at the call site.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton closeButton;

  /**
   * codeView, newPwView and confirmNewPwView share one type, so bind's casts cannot tell them
   * apart; only their ids decide which field each view lands in.
   */
  @NonNull
  public final TextInputEditText codeView;

  @NonNull
  public final TextInputEditText confirmNewPwView;

  @NonNull
  public final TextInputEditText newPwView;

  @NonNull
  public final FrameLayout progress;

  @NonNull
  public final AppCompatButton submitButton;

  /**
   * Only bind calls this, after each lookup has returned a non-null view.
   */
  private FragmentNewPasswordBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton closeButton, @NonNull TextInputEditText codeView,
      @NonNull TextInputEditText confirmNewPwView, @NonNull TextInputEditText newPwView,
      @NonNull FrameLayout progress, @NonNull AppCompatButton submitButton) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.codeView = codeView;
    this.confirmNewPwView = confirmNewPwView;
    this.newPwView = newPwView;
    this.progress = progress;
    this.submitButton = submitButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached root that gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value equal to the inflated root, which bind expects as its argument.
    View root = inflater.inflate(R.layout.fragment_new_password, parent, false);
    // A true flag with a null parent fails inside addView with NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewPasswordBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // Lookups go closeButton, codeView, confirmNewPwView, newPwView, progress, submitButton; the
      // first null ends the block and is the only one reported.
      id = com.alrajhitakaful.tarffag.R.id.closeButton;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.codeView;
      TextInputEditText codeView = ViewBindings.findChildViewById(rootView, id);
      if (codeView == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.confirmNewPwView;
      TextInputEditText confirmNewPwView = ViewBindings.findChildViewById(rootView, id);
      if (confirmNewPwView == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.newPwView;
      TextInputEditText newPwView = ViewBindings.findChildViewById(rootView, id);
      if (newPwView == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.progress;
      // progress must be a FrameLayout or subclass; any other type under this id throws
      // ClassCastException here rather than the missing-view error.
      FrameLayout progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.submitButton;
      AppCompatButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a RelativeLayout.
      return new FragmentNewPasswordBinding((RelativeLayout) rootView, closeButton, codeView,
          confirmNewPwView, newPwView, progress, submitButton);
    }
    // Reached only by break, with id holding the missing view's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

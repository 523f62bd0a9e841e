/*
 * Gives typed access to the four required views of the fragment_forgot_password layout: a close
 * ImageButton, a FrameLayout in the progress field, an AppCompatButton and a TextInputEditText.
 * Unlike the ConstraintLayout-rooted bindings above, this one expects a RelativeLayout root.
 * inflate builds the hierarchy, optionally adds it to a parent, and passes it to bind. bind stops
 * at the first missing view and throws a NullPointerException naming it.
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

public final class FragmentForgotPasswordBinding implements ViewBinding {
    /**
     * Returned by getRoot; it is the same object that was passed to bind, typed as RelativeLayout.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageButton closeButton;

    @NonNull
    public final FrameLayout progress;

    @NonNull
    public final AppCompatButton resetButton;

    @NonNull
    public final TextInputEditText usernameEditText;

    private FragmentForgotPasswordBinding(@NonNull RelativeLayout rootView,
        @NonNull ImageButton closeButton, @NonNull FrameLayout progress,
        @NonNull AppCompatButton resetButton, @NonNull TextInputEditText usernameEditText) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.progress = progress;
    this.resetButton = resetButton;
    this.usernameEditText = usernameEditText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentForgotPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentForgotPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is always inflated unattached. With attachToParent true it is added afterwards,
    // which throws if parent is null.
    View root = inflater.inflate(R.layout.fragment_forgot_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentForgotPasswordBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order closeButton, progress, resetButton, usernameEditText. If
    // resetButton is absent, for example, id ends as its ID and usernameEditText is never
    // searched.
    missingId: {
      id = com.alrajhitakaful.tarffag.R.id.closeButton;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.progress;
      FrameLayout progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.resetButton;
      AppCompatButton resetButton = ViewBindings.findChildViewById(rootView, id);
      if (resetButton == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.usernameEditText;
      TextInputEditText usernameEditText = ViewBindings.findChildViewById(rootView, id);
      if (usernameEditText == null) {
        break missingId;
      }

      // Casting to RelativeLayout fails with ClassCastException if the layout's root is of another
      // type.
      return new FragmentForgotPasswordBinding((RelativeLayout) rootView, closeButton, progress,
          resetButton, usernameEditText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the security step of the login preferences: a password field and a submit button under a
 * RelativeLayout root. The two inflate overloads share one path into bind. bind builds the
 * instance only after both views are found and throws otherwise.
 */
package com.veldevan.viper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.veldevan.viper.R;

public final class FragmentLoginPreferencesSecurityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextInputEditText passwordEditText;

  @NonNull
  public final AppCompatButton submitButton;

  private FragmentLoginPreferencesSecurityBinding(@NonNull RelativeLayout rootView,
      @NonNull TextInputEditText passwordEditText, @NonNull AppCompatButton submitButton) {
    this.rootView = rootView;
    this.passwordEditText = passwordEditText;
    this.submitButton = submitButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginPreferencesSecurityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached and no parent layout parameters apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginPreferencesSecurityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root. Manual attachment follows and
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_login_preferences_security, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginPreferencesSecurityBinding bind(@NonNull View rootView) {
    int id;
    // Breaks out with id still set to the ID that failed. passwordEditText is checked before
    // submitButton, so it is the one reported if both are missing.
    missingId: {
      id = com.alrajhitakaful.tarffag.R.id.passwordEditText;
      TextInputEditText passwordEditText = ViewBindings.findChildViewById(rootView, id);
      if (passwordEditText == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.submitButton;
      AppCompatButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      return new FragmentLoginPreferencesSecurityBinding((RelativeLayout) rootView, passwordEditText,
          submitButton);
    }
    // Reached only after a break. It turns the failing ID into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

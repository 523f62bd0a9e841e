/*
 * Exposes the login screen's views as final fields bound once per inflation. These are the
 * username and password fields, the login, register and forgot-password buttons, a settings
 * button, a progress frame, and Facebook and Google sign-in buttons. inflate builds the view tree
 * from the fragment_login layout and hands its root to bind; bind can also be called on its own
 * for a view inflated elsewhere. bind resolves the nine child views in a fixed order and throws on
 * the first missing one, so an instance never holds a null field.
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

import com.facebook.login.widget.LoginButton;
import com.google.android.gms.common.SignInButton;
import com.google.android.material.textfield.TextInputEditText;
import com.veldevan.viper.R;

public final class FragmentLoginBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Facebook SDK login widget. The assignment from findChildViewById casts to LoginButton, so the
   * layout must declare this ID on a view of that type.
   */
  @NonNull
  public final LoginButton fbLoginButton;

  @NonNull
  public final AppCompatButton forgotPasswordButton;

  /**
   * Google Play services sign-in button, located the same way as the other children.
   */
  @NonNull
  public final SignInButton googleLoginButton;

  @NonNull
  public final AppCompatButton loginButton;

  @NonNull
  public final TextInputEditText passwordEditText;

  @NonNull
  public final FrameLayout progress;

  @NonNull
  public final AppCompatButton registerButton;

  @NonNull
  public final ImageButton settingsButton;

  @NonNull
  public final TextInputEditText usernameEditText;

  private FragmentLoginBinding(@NonNull RelativeLayout rootView,
      @NonNull LoginButton fbLoginButton, @NonNull AppCompatButton forgotPasswordButton,
      @NonNull SignInButton googleLoginButton, @NonNull AppCompatButton loginButton,
      @NonNull TextInputEditText passwordEditText, @NonNull FrameLayout progress,
      @NonNull AppCompatButton registerButton, @NonNull ImageButton settingsButton,
      @NonNull TextInputEditText usernameEditText) {
    this.rootView = rootView;
    this.fbLoginButton = fbLoginButton;
    this.forgotPasswordButton = forgotPasswordButton;
    this.googleLoginButton = googleLoginButton;
    this.loginButton = loginButton;
    this.passwordEditText = passwordEditText;
    this.progress = progress;
    this.registerButton = registerButton;
    this.settingsButton = settingsButton;
    this.usernameEditText = usernameEditText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no parent layout parameters are applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false attachToRoot keeps the returned view as the layout root rather than the parent.
    // Attaching is then done by hand and requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block whose breaks skip the constructor and fall through to the throw, carrying the
    // failing ID in id.
    missingId: {
      // Each step sets id before searching, so a break leaves id pointing at the view that was not
      // found. For example, if only registerButton is absent, the first six lookups succeed and
      // the message names registerButton.
      id = com.alrajhitakaful.tarffag.R.id.fbLoginButton;
      LoginButton fbLoginButton = ViewBindings.findChildViewById(rootView, id);
      if (fbLoginButton == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.forgotPasswordButton;
      AppCompatButton forgotPasswordButton = ViewBindings.findChildViewById(rootView, id);
      if (forgotPasswordButton == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.googleLoginButton;
      SignInButton googleLoginButton = ViewBindings.findChildViewById(rootView, id);
      if (googleLoginButton == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.loginButton;
      AppCompatButton loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.passwordEditText;
      TextInputEditText passwordEditText = ViewBindings.findChildViewById(rootView, id);
      if (passwordEditText == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.progress;
      FrameLayout progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.registerButton;
      AppCompatButton registerButton = ViewBindings.findChildViewById(rootView, id);
      if (registerButton == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.settingsButton;
      ImageButton settingsButton = ViewBindings.findChildViewById(rootView, id);
      if (settingsButton == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.usernameEditText;
      TextInputEditText usernameEditText = ViewBindings.findChildViewById(rootView, id);
      if (usernameEditText == null) {
        break missingId;
      }

      // Reached only when all nine lookups found a view. The root cast requires the layout's top
      // element to be a RelativeLayout.
      return new FragmentLoginBinding((RelativeLayout) rootView, fbLoginButton, forgotPasswordButton,
          googleLoginButton, loginButton, passwordEditText, progress, registerButton, settingsButton,
          usernameEditText);
    }
    // Converts the failing numeric ID to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

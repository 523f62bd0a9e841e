/*
 * Exposes the seventeen views of the registration layout as final fields, so callers can read
 * input and toggle controls without id lookups. inflate creates the layout and defers to bind.
 * bind resolves each view by id in the order the fields are declared, then either returns a fully
 * populated binding or throws, naming the first absent id. No partial binding is ever returned, so
 * code holding an instance can use every field without null checks. passwordEditText and
 * confirmPasswordEditText are bound without a container field, while the username, policy number
 * and share code fields each come with their TextInputLayout.
 */
package com.veldevan.viper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.veldevan.viper.R;

public final class FragmentRegisterBinding implements ViewBinding {
  /**
   * Root of the layout, returned by getRoot. bind requires the view it receives to be a
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final TextInputEditText confirmPasswordEditText;

  @NonNull
  public final LinearLayout extraTermsAndConditionsContainer;

  @NonNull
  public final TextView extraTermsAndConditionsLabel;

  /**
   * Typed as AppCompatCheckBox while termsCheckBox is a plain CheckBox. Both come from the same
   * lookup helper, which casts to whatever type the receiving variable declares.
   */
  @NonNull
  public final AppCompatCheckBox extraTermsCheckBox;

  @NonNull
  public final TextInputEditText passwordEditText;

  @NonNull
  public final TextInputEditText policyNumberEditText;

  /**
   * Each container is bound on its own, separately from the edit text next to it, and bind does
   * not check that one is nested inside the other.
   */
  @NonNull
  public final TextInputLayout policyNumberEditTextContainer;

  /**
   * A FrameLayout looked up by the same id name and type as progress in FragmentPlacesBinding.
   */
  @NonNull
  public final FrameLayout progress;

  @NonNull
  public final AppCompatButton registerButton;

  @NonNull
  public final TextInputEditText shareCodeEditText;

  @NonNull
  public final TextInputLayout shareCodeEditTextContainer;

  @NonNull
  public final LinearLayout termsAndConditionsContainer;

  @NonNull
  public final TextView termsAndConditionsLabel;

  @NonNull
  public final CheckBox termsCheckBox;

  @NonNull
  public final TextInputEditText usernameEditText;

  @NonNull
  public final TextInputLayout usernameEditTextContainer;

  /**
   * Private, so only bind creates instances, after all seventeen views were found. The assignments
   * do no checks of their own.
   */
  private FragmentRegisterBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton closeButton, @NonNull TextInputEditText confirmPasswordEditText,
      @NonNull LinearLayout extraTermsAndConditionsContainer,
      @NonNull TextView extraTermsAndConditionsLabel,
      @NonNull AppCompatCheckBox extraTermsCheckBox, @NonNull TextInputEditText passwordEditText,
      @NonNull TextInputEditText policyNumberEditText,
      @NonNull TextInputLayout policyNumberEditTextContainer, @NonNull FrameLayout progress,
      @NonNull AppCompatButton registerButton, @NonNull TextInputEditText shareCodeEditText,
      @NonNull TextInputLayout shareCodeEditTextContainer,
      @NonNull LinearLayout termsAndConditionsContainer, @NonNull TextView termsAndConditionsLabel,
      @NonNull CheckBox termsCheckBox, @NonNull TextInputEditText usernameEditText,
      @NonNull TextInputLayout usernameEditTextContainer) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.confirmPasswordEditText = confirmPasswordEditText;
    this.extraTermsAndConditionsContainer = extraTermsAndConditionsContainer;
    this.extraTermsAndConditionsLabel = extraTermsAndConditionsLabel;
    this.extraTermsCheckBox = extraTermsCheckBox;
    this.passwordEditText = passwordEditText;
    this.policyNumberEditText = policyNumberEditText;
    this.policyNumberEditTextContainer = policyNumberEditTextContainer;
    this.progress = progress;
    this.registerButton = registerButton;
    this.shareCodeEditText = shareCodeEditText;
    this.shareCodeEditTextContainer = shareCodeEditTextContainer;
    this.termsAndConditionsContainer = termsAndConditionsContainer;
    this.termsAndConditionsLabel = termsAndConditionsLabel;
    this.termsCheckBox = termsCheckBox;
    this.usernameEditText = usernameEditText;
    this.usernameEditTextContainer = usernameEditTextContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment; the caller must attach getRoot
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachment off lets the inflater resolve the root's layout params from
    // it, while this method keeps control of attachment. If attachToParent is true and parent is
    // null, the call fails at addView.
    View root = inflater.inflate(R.layout.fragment_register, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Views are resolved only after inflation and any attachment, so a failure here leaves an
    // already attached root in parent.
    return bind(root);
  }

  @NonNull
  public static FragmentRegisterBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported below.
    int id;
    // Each lookup writes its id before searching, so when a search returns null, the break leaves
    // id holding exactly that id. For example, if termsCheckBox is missing, the fourteen lookups
    // before it succeed, and the error message names termsCheckBox's resource.
    missingId: {
      id = com.alrajhitakaful.tarffag.R.id.closeButton;
      // The search covers the root's descendants but not the root, so a view on the RelativeLayout
      // itself would not be found by id.
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.confirmPasswordEditText;
      TextInputEditText confirmPasswordEditText = ViewBindings.findChildViewById(rootView, id);
      if (confirmPasswordEditText == null) {
        break missingId;
      }

      id = R.id.extraTermsAndConditionsContainer;
      // The lookup order only matters for which id is reported when several views are missing: the
      // earliest one in this sequence wins.
      LinearLayout extraTermsAndConditionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (extraTermsAndConditionsContainer == null) {
        break missingId;
      }

      id = R.id.extraTermsAndConditionsLabel;
      TextView extraTermsAndConditionsLabel = ViewBindings.findChildViewById(rootView, id);
      if (extraTermsAndConditionsLabel == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.extraTermsCheckBox;
      AppCompatCheckBox extraTermsCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (extraTermsCheckBox == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.passwordEditText;
      TextInputEditText passwordEditText = ViewBindings.findChildViewById(rootView, id);
      if (passwordEditText == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.policyNumberEditText;
      TextInputEditText policyNumberEditText = ViewBindings.findChildViewById(rootView, id);
      if (policyNumberEditText == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.policyNumberEditTextContainer;
      TextInputLayout policyNumberEditTextContainer = ViewBindings.findChildViewById(rootView, id);
      if (policyNumberEditTextContainer == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.progress;
      // A view of a different type under this id surfaces as ClassCastException from the helper's
      // unchecked cast rather than as a null.
      FrameLayout progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.registerButton;
      AppCompatButton registerButton = ViewBindings.findChildViewById(rootView, id);
      if (registerButton == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.shareCodeEditText;
      TextInputEditText shareCodeEditText = ViewBindings.findChildViewById(rootView, id);
      if (shareCodeEditText == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.shareCodeEditTextContainer;
      TextInputLayout shareCodeEditTextContainer = ViewBindings.findChildViewById(rootView, id);
      if (shareCodeEditTextContainer == null) {
        break missingId;
      }

      id = R.id.termsAndConditionsContainer;
      LinearLayout termsAndConditionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (termsAndConditionsContainer == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.termsAndConditionsLabel;
      TextView termsAndConditionsLabel = ViewBindings.findChildViewById(rootView, id);
      if (termsAndConditionsLabel == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.termsCheckBox;
      // A plain CheckBox variable here; if the view under this id is not a CheckBox, the cast
      // fails before the null test is reached.
      CheckBox termsCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (termsCheckBox == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.usernameEditText;
      TextInputEditText usernameEditText = ViewBindings.findChildViewById(rootView, id);
      if (usernameEditText == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.usernameEditTextContainer;
      TextInputLayout usernameEditTextContainer = ViewBindings.findChildViewById(rootView, id);
      if (usernameEditTextContainer == null) {
        break missingId;
      }

      // Reached only with all seventeen references non-null. The root cast throws
      // ClassCastException if the layout's root is not a RelativeLayout.
      return new FragmentRegisterBinding((RelativeLayout) rootView, closeButton,
          confirmPasswordEditText, extraTermsAndConditionsContainer, extraTermsAndConditionsLabel,
          extraTermsCheckBox, passwordEditText, policyNumberEditText, policyNumberEditTextContainer,
          progress, registerButton, shareCodeEditText, shareCodeEditTextContainer,
          termsAndConditionsContainer, termsAndConditionsLabel, termsCheckBox, usernameEditText,
          usernameEditTextContainer);
    }
    // getResourceName gives a readable name for the absent id, and throws
    // Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

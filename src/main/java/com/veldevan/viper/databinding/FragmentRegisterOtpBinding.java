/*
 * Holds typed references to the views of the registration form layout, so callers reach each field
 * without looking it up by id. A caller gets an instance from one of the two inflate methods,
 * which build the view tree and pass its root to bind, or calls bind directly on a tree that
 * already exists. bind finds all eighteen required children in a fixed order and builds the
 * binding only when every one is present. The fields never change after that. Each text input is
 * exposed twice, as its TextInputLayout container and the TextInputEditText inside it, so callers
 * can reach both the wrapper and the entry view.
 */
package com.veldevan.viper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.veldevan.viper.R;

/**
 * Instances come only from bind, because the constructor is private. The fields are final, so one
 * binding refers to one inflated tree for its whole life.
 */
public final class FragmentRegisterOtpBinding implements ViewBinding {
  /**
   * The top-level view of the layout, kept private and returned by getRoot with its
   * ConstraintLayout type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout birthYearContainer;

  @NonNull
  public final TextView birthYearView;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final FrameLayout closeButtonContainer;

  @NonNull
  public final TextInputLayout emailContainer;

  @NonNull
  public final TextInputEditText emailView;

  @NonNull
  public final LinearLayout genderContainer;

  @NonNull
  public final TextView genderView;

  @NonNull
  public final TextInputLayout phoneContainer;

  @NonNull
  public final TextInputEditText phoneView;

  /**
   * A FrameLayout rather than a progress widget; when it is shown or hidden is left to the code
   * that holds the binding.
   */
  @NonNull
  public final FrameLayout progressView;

  @NonNull
  public final AppCompatButton registerButton;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView termsAndConditionsLabel;

  @NonNull
  public final TextInputLayout userNameContainer;

  @NonNull
  public final TextInputEditText userNameView;

  @NonNull
  public final TextInputLayout zipContainer;

  @NonNull
  public final TextInputEditText zipView;

  /**
   * Only stores views that bind has already found and checked for null. It runs no checks of its
   * own.
   */
  private FragmentRegisterOtpBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout birthYearContainer, @NonNull TextView birthYearView,
      @NonNull ImageButton closeButton, @NonNull FrameLayout closeButtonContainer,
      @NonNull TextInputLayout emailContainer, @NonNull TextInputEditText emailView,
      @NonNull LinearLayout genderContainer, @NonNull TextView genderView,
      @NonNull TextInputLayout phoneContainer, @NonNull TextInputEditText phoneView,
      @NonNull FrameLayout progressView, @NonNull AppCompatButton registerButton,
      @NonNull ScrollView scrollView, @NonNull TextView termsAndConditionsLabel,
      @NonNull TextInputLayout userNameContainer, @NonNull TextInputEditText userNameView,
      @NonNull TextInputLayout zipContainer, @NonNull TextInputEditText zipView) {
    this.rootView = rootView;
    this.birthYearContainer = birthYearContainer;
    this.birthYearView = birthYearView;
    this.closeButton = closeButton;
    this.closeButtonContainer = closeButtonContainer;
    this.emailContainer = emailContainer;
    this.emailView = emailView;
    this.genderContainer = genderContainer;
    this.genderView = genderView;
    this.phoneContainer = phoneContainer;
    this.phoneView = phoneView;
    this.progressView = progressView;
    this.registerButton = registerButton;
    this.scrollView = scrollView;
    this.termsAndConditionsLabel = termsAndConditionsLabel;
    this.userNameContainer = userNameContainer;
    this.userNameView = userNameView;
    this.zipContainer = zipContainer;
    this.zipView = zipView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Meets the ViewBinding contract by returning the outermost view of the layout, the same
    // object on every call.
    return rootView;
  }

  @NonNull
  public static FragmentRegisterOtpBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached and gets no layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRegisterOtpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while telling the inflater not to attach lets the root's layout parameters be
    // built for that parent. Attaching is then done by hand just below.
    View root = inflater.inflate(R.layout.fragment_register_otp, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind both checks the tree and builds the binding, so a layout that lacks any required id
    // fails here with an exception.
    return bind(root);
  }

  @NonNull
  public static FragmentRegisterOtpBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its id.
    int id;
    // Each step stores the id before the lookup, so when the block is left early, id still names
    // the view that was not found. For example, if emailView is absent, the five views before it
    // are found, id holds the emailView id, and the message reports that resource name.
    missingId: {
      id = com.alrajhitakaful.tarffag.R.id.birthYearContainer;
      // findChildViewById searches under rootView; a null result means the tree has no view of
      // that id.
      LinearLayout birthYearContainer = ViewBindings.findChildViewById(rootView, id);
      if (birthYearContainer == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.birthYearView;
      TextView birthYearView = ViewBindings.findChildViewById(rootView, id);
      if (birthYearView == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.closeButton;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.closeButtonContainer;
      FrameLayout closeButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (closeButtonContainer == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.emailContainer;
      TextInputLayout emailContainer = ViewBindings.findChildViewById(rootView, id);
      if (emailContainer == null) {
        break missingId;
      }

      id = R.id.emailView;
      TextInputEditText emailView = ViewBindings.findChildViewById(rootView, id);
      if (emailView == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.genderContainer;
      LinearLayout genderContainer = ViewBindings.findChildViewById(rootView, id);
      if (genderContainer == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.genderView;
      TextView genderView = ViewBindings.findChildViewById(rootView, id);
      if (genderView == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.phoneContainer;
      TextInputLayout phoneContainer = ViewBindings.findChildViewById(rootView, id);
      if (phoneContainer == null) {
        break missingId;
      }

      id = R.id.phoneView;
      TextInputEditText phoneView = ViewBindings.findChildViewById(rootView, id);
      if (phoneView == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.progressView;
      FrameLayout progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.registerButton;
      AppCompatButton registerButton = ViewBindings.findChildViewById(rootView, id);
      if (registerButton == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.termsAndConditionsLabel;
      TextView termsAndConditionsLabel = ViewBindings.findChildViewById(rootView, id);
      if (termsAndConditionsLabel == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.userNameContainer;
      TextInputLayout userNameContainer = ViewBindings.findChildViewById(rootView, id);
      if (userNameContainer == null) {
        break missingId;
      }

      id = R.id.userNameView;
      TextInputEditText userNameView = ViewBindings.findChildViewById(rootView, id);
      if (userNameView == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.zipContainer;
      TextInputLayout zipContainer = ViewBindings.findChildViewById(rootView, id);
      if (zipContainer == null) {
        break missingId;
      }

      id = R.id.zipView;
      TextInputEditText zipView = ViewBindings.findChildViewById(rootView, id);
      if (zipView == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups succeed. The cast requires rootView to be a
      // ConstraintLayout itself; otherwise a ClassCastException is thrown here.
      return new FragmentRegisterOtpBinding((ConstraintLayout) rootView, birthYearContainer,
          birthYearView, closeButton, closeButtonContainer, emailContainer, emailView,
          genderContainer, genderView, phoneContainer, phoneView, progressView, registerButton,
          scrollView, termsAndConditionsLabel, userNameContainer, userNameView, zipContainer,
          zipView);
    }
    // Turns the numeric id into its full resource name, so the error names the missing view
    // instead of showing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

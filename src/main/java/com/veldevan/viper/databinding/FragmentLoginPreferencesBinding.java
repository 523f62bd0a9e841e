/*
 * Binds the login preferences layout: a description label, reset and save buttons, and the
 * serverEditText input field, all under a RelativeLayout root. Construction happens only through
 * bind, called either directly or via inflate. bind succeeds only when all four children are found
 * and otherwise throws, naming the first missing ID.
 */
package com.veldevan.viper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.veldevan.viper.R;

public final class FragmentLoginPreferencesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final AppCompatButton resetButton;

  @NonNull
  public final AppCompatButton saveButton;

  @NonNull
  public final TextInputEditText serverEditText;

  private FragmentLoginPreferencesBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView descriptionTextView, @NonNull AppCompatButton resetButton,
      @NonNull AppCompatButton saveButton, @NonNull TextInputEditText serverEditText) {
    this.rootView = rootView;
    this.descriptionTextView = descriptionTextView;
    this.resetButton = resetButton;
    this.saveButton = saveButton;
    this.serverEditText = serverEditText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginPreferencesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no parent layout parameters are applied and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginPreferencesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root. Attaching is done manually
    // afterwards, and that step needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_login_preferences, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginPreferencesBinding bind(@NonNull View rootView) {
    int id;
    // Any missing view breaks out of this block with id still set to that view's ID.
    missingId: {
      // Lookup order is description, reset, save, then server. If several views are missing, the
      // earliest one in this order is reported.
      id = com.alrajhitakaful.tarffag.R.id.descriptionTextView;
      TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.resetButton;
      AppCompatButton resetButton = ViewBindings.findChildViewById(rootView, id);
      if (resetButton == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.saveButton;
      AppCompatButton saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.serverEditText;
      TextInputEditText serverEditText = ViewBindings.findChildViewById(rootView, id);
      if (serverEditText == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's top element is not a
      // RelativeLayout.
      return new FragmentLoginPreferencesBinding((RelativeLayout) rootView, descriptionTextView,
          resetButton, saveButton, serverEditText);
    }
    // Only reached via a break. The resource name of the failing ID goes into the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

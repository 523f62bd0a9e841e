/*
 * Binds the parent container layout for the login preferences screens, which holds a close button
 * and the navHostFragments frame. Inflation feeds into bind, which looks up both children. If
 * either is absent, bind throws, naming the first ID it did not find.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldevan.viper.R;

public final class FragmentLoginPreferencesParentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton closeButton;

  /**
   * FrameLayout found under the nav_host_fragments ID.
   */
  @NonNull
  public final FrameLayout navHostFragments;

  private FragmentLoginPreferencesParentBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton closeButton, @NonNull FrameLayout navHostFragments) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.navHostFragments = navHostFragments;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginPreferencesParentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginPreferencesParentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root. A true attachToParent then
    // needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_login_preferences_parent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginPreferencesParentBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks here with id holding the missing view's ID. closeButton is checked
    // before navHostFragments.
    missingId: {
      id = com.alrajhitakaful.tarffag.R.id.closeButton;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.nav_host_fragments;
      FrameLayout navHostFragments = ViewBindings.findChildViewById(rootView, id);
      if (navHostFragments == null) {
        break missingId;
      }

      return new FragmentLoginPreferencesParentBinding((RelativeLayout) rootView, closeButton,
          navHostFragments);
    }
    // Runs only after a break and names the missing view in the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

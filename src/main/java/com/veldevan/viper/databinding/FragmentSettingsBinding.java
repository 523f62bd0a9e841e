/*
 * Binds the fragment_settings layout. inflate builds the view tree, and bind finds the progress
 * overlay and the settings list by ID under the ConstraintLayout root. It then stores those two
 * views and the root in final fields. The lookups run in a fixed order, and the first one that
 * fails stops the search and ends in an exception that names that ID.
 */
package com.veldevan.viper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldevan.viper.R;

public final class FragmentSettingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout progressView;

  @NonNull
  public final RecyclerView settingsRecyclerView;

  private FragmentSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout progressView, @NonNull RecyclerView settingsRecyclerView) {
    this.rootView = rootView;
    this.progressView = progressView;
    this.settingsRecyclerView = settingsRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params for the root here. Attaching happens on the next lines,
    // so a null parent is fine unless attachToParent is true, in which case addView throws.
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight past the constructor call to the
    // error path, with id still holding the ID that was not found.
    missingId: {
      id = com.alrajhitakaful.tarffag.R.id.progressView;
      FrameLayout progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.settingsRecyclerView;
      RecyclerView settingsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (settingsRecyclerView == null) {
        break missingId;
      }

      return new FragmentSettingsBinding((ConstraintLayout) rootView, progressView,
          settingsRecyclerView);
    }
    // getResourceName turns the numeric ID into its package:type/name form, so the message names
    // the missing view rather than printing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

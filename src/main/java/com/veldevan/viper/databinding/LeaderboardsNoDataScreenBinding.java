/*
 * Binds the leaderboards_no_data_screen layout, giving its description text and the screen
 * container. bind resolves the description child by id and then reuses the root as noDataScreen.
 * If the description is missing it throws a NullPointerException naming that id.
 */
package com.veldevan.viper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldevan.viper.R;

public final class LeaderboardsNoDataScreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView noDataDescription;

  @NonNull
  public final ConstraintLayout noDataScreen;

  private LeaderboardsNoDataScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView noDataDescription, @NonNull ConstraintLayout noDataScreen) {
    this.rootView = rootView;
    this.noDataDescription = noDataDescription;
    this.noDataScreen = noDataScreen;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LeaderboardsNoDataScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LeaderboardsNoDataScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.leaderboards_no_data_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LeaderboardsNoDataScreenBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This is the only looked-up child, so the error path can only ever report
      // noDataDescription's id.
      id = R.id.noDataDescription;
      TextView noDataDescription = ViewBindings.findChildViewById(rootView, id);
      if (noDataDescription == null) {
        break missingId;
      }

      // The screen container is the root itself, not a child, so it needs no lookup and cannot be
      // missing.
      ConstraintLayout noDataScreen = (ConstraintLayout) rootView;

      return new LeaderboardsNoDataScreenBinding((ConstraintLayout) rootView, noDataDescription,
          noDataScreen);
    }
    // Reached only when the description lookup fails, and the message carries that id's resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

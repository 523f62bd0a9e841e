/*
 * Binds the fragment_leaderboard_tab layout, a FrameLayout root that holds a RecyclerView and a
 * second FrameLayout. inflate feeds bind, and bind throws with the resource name of whichever
 * required child it fails to find.
 */
package com.veldevan.viper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldevan.viper.R;

public final class FragmentLeaderboardTabBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView leaderboardsContentView;

  /**
   * Also a FrameLayout, but a child found by id, not the root returned by getRoot.
   */
  @NonNull
  public final FrameLayout loaderView;

  private FragmentLeaderboardTabBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView leaderboardsContentView, @NonNull FrameLayout loaderView) {
    this.rootView = rootView;
    this.leaderboardsContentView = leaderboardsContentView;
    this.loaderView = loaderView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLeaderboardTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLeaderboardTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the addView below, so the parent must be non-null when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.fragment_leaderboard_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLeaderboardTabBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // leaderboardsContentView is checked first, so it is reported if both children are missing.
    missingId: {
      id = R.id.leaderboardsContentView;
      RecyclerView leaderboardsContentView = ViewBindings.findChildViewById(rootView, id);
      if (leaderboardsContentView == null) {
        break missingId;
      }

      id = R.id.loaderView;
      FrameLayout loaderView = ViewBindings.findChildViewById(rootView, id);
      if (loaderView == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded. The root cast fails unless the layout's root is
      // a FrameLayout.
      return new FragmentLeaderboardTabBinding((FrameLayout) rootView, leaderboardsContentView,
          loaderView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

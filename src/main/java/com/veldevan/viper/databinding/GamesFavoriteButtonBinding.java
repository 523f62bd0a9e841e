/*
 * Binds the games_favorite_button layout, whose root ConstraintLayout holds two ImageViews looked
 * up by id. bind fails with an exception naming the first of the two that is missing, and both
 * inflate overloads route through bind.
 */
package com.veldevan.viper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldevan.viper.R;

public final class GamesFavoriteButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView gameFavoriteButtonDisabled;

  @NonNull
  public final ImageView gameFavoriteButtonEnabled;

  /**
   * Private constructor: only bind creates instances, after both lookups succeed.
   */
  private GamesFavoriteButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView gameFavoriteButtonDisabled, @NonNull ImageView gameFavoriteButtonEnabled) {
    this.rootView = rootView;
    this.gameFavoriteButtonDisabled = gameFavoriteButtonDisabled;
    this.gameFavoriteButtonEnabled = gameFavoriteButtonEnabled;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GamesFavoriteButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GamesFavoriteButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given for layout params only; attaching happens below, and only when asked, so
    // the view is never added twice.
    View root = inflater.inflate(R.layout.games_favorite_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GamesFavoriteButtonBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its resource id can be reported.
    int id;
    // The disabled image is looked up first, so if both are missing the reported id is
    // gameFavoriteButtonDisabled.
    missingId: {
      id = R.id.gameFavoriteButtonDisabled;
      ImageView gameFavoriteButtonDisabled = ViewBindings.findChildViewById(rootView, id);
      if (gameFavoriteButtonDisabled == null) {
        break missingId;
      }

      id = R.id.gameFavoriteButtonEnabled;
      ImageView gameFavoriteButtonEnabled = ViewBindings.findChildViewById(rootView, id);
      if (gameFavoriteButtonEnabled == null) {
        break missingId;
      }

      return new GamesFavoriteButtonBinding((ConstraintLayout) rootView,
          gameFavoriteButtonDisabled, gameFavoriteButtonEnabled);
    }
    // Resolves the failing id to its resource name for the message; both inflate overloads surface
    // this exception as well.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the views of the item_game layout, so callers reach them without
 * repeated lookups. Either inflate method builds the layout and hands its root to bind. bind finds
 * each required child by id, wraps the favorite button's view in its own binding, and builds the
 * instance through the private constructor. If any child is absent, bind throws before
 * construction, so every public field of a returned instance is non-null.
 */
package com.veldevan.viper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.florent37.shapeofview.shapes.RoundRectView;
import com.veldevan.viper.R;

public final class ItemGameBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView completedDateLabel;

  @NonNull
  public final TextView completedDateView;

  @NonNull
  public final TextView descriptionView;

  /**
   * Stores a nested binding, not a raw view. bind builds it by passing the view found under
   * favoriteIconView to GamesFavoriteButtonBinding.bind.
   */
  @NonNull
  public final GamesFavoriteButtonBinding favoriteIconView;

  @NonNull
  public final RoundRectView imageLayout;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView rewardsView;

  @NonNull
  public final TextView startedDateLabel;

  @NonNull
  public final TextView startedDateView;

  @NonNull
  public final TextView titleView;

  /**
   * Private, so instances come only from bind, and only after each argument has passed its null
   * check.
   */
  private ItemGameBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView completedDateLabel, @NonNull TextView completedDateView,
      @NonNull TextView descriptionView, @NonNull GamesFavoriteButtonBinding favoriteIconView,
      @NonNull RoundRectView imageLayout, @NonNull ImageView imageView,
      @NonNull TextView rewardsView, @NonNull TextView startedDateLabel,
      @NonNull TextView startedDateView, @NonNull TextView titleView) {
    this.rootView = rootView;
    this.completedDateLabel = completedDateLabel;
    this.completedDateView = completedDateView;
    this.descriptionView = descriptionView;
    this.favoriteIconView = favoriteIconView;
    this.imageLayout = imageLayout;
    this.imageView = imageView;
    this.rewardsView = rewardsView;
    this.startedDateLabel = startedDateLabel;
    this.startedDateView = startedDateView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no container, so the root gets no layout params from a parent. It is the same as
   * calling the three-argument form with null and false.
   */
  @NonNull
  public static ItemGameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the layout's own root rather than the parent, while a
    // non-null parent still supplies layout params. The root is attached by hand below when asked.
    View root = inflater.inflate(R.layout.item_game, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it with
    // no check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGameBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A failed check breaks out of this block, which skips the constructor and leaves id holding
    // the id that failed. Only a run where every lookup succeeds reaches the return.
    missingId: {
      id = com.alrajhitakaful.tarffag.R.id.completedDateLabel;
      TextView completedDateLabel = ViewBindings.findChildViewById(rootView, id);
      if (completedDateLabel == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.completedDateView;
      TextView completedDateView = ViewBindings.findChildViewById(rootView, id);
      if (completedDateView == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.descriptionView;
      TextView descriptionView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionView == null) {
        break missingId;
      }

      // This view is not stored as found. After the null check it is passed to
      // GamesFavoriteButtonBinding.bind, and the field keeps the binding that call returns.
      id = R.id.favoriteIconView;
      View favoriteIconView = ViewBindings.findChildViewById(rootView, id);
      if (favoriteIconView == null) {
        break missingId;
      }
      GamesFavoriteButtonBinding binding_favoriteIconView = GamesFavoriteButtonBinding.bind(favoriteIconView);

      id = R.id.imageLayout;
      RoundRectView imageLayout = ViewBindings.findChildViewById(rootView, id);
      if (imageLayout == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.rewardsView;
      TextView rewardsView = ViewBindings.findChildViewById(rootView, id);
      if (rewardsView == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.startedDateLabel;
      TextView startedDateLabel = ViewBindings.findChildViewById(rootView, id);
      if (startedDateLabel == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.startedDateView;
      TextView startedDateView = ViewBindings.findChildViewById(rootView, id);
      if (startedDateView == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.titleView;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other root type raises
      // ClassCastException here.
      return new ItemGameBinding((ConstraintLayout) rootView, completedDateLabel,
          completedDateView, descriptionView, binding_favoriteIconView, imageLayout, imageView,
          rewardsView, startedDateLabel, startedDateView, titleView);
    }
    // getResourceName turns the numeric id into its package:type/entry form. For example, a
    // missing titleView gives a message ending in id/titleView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

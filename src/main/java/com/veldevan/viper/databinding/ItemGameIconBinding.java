/*
 * Gives typed access to the views of the item_game_icon layout: a favorite button, an image
 * container, an image and a title under a ConstraintLayout root. inflate builds the layout and
 * passes its root to bind. bind looks up the four children in order and throws with the resource
 * name of the first one absent. Otherwise it builds the binding, so the fields of a returned
 * instance are never null.
 */
package com.veldevan.viper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldevan.viper.R;

public final class ItemGameIconBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds a binding built from the favorite button's view, not the view itself.
   */
  @NonNull
  public final GamesFavoriteButtonBinding favoriteIconView;

  /**
   * Declared as FrameLayout here, while ItemGameBinding declares a RoundRectView for the same
   * R.id.imageLayout. The type follows each layout.
   */
  @NonNull
  public final FrameLayout imageLayout;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView titleView;

  private ItemGameIconBinding(@NonNull ConstraintLayout rootView,
      @NonNull GamesFavoriteButtonBinding favoriteIconView,
      @NonNull FrameLayout imageLayout, @NonNull ImageView imageView, @NonNull TextView titleView) {
    this.rootView = rootView;
    this.favoriteIconView = favoriteIconView;
    this.imageLayout = imageLayout;
    this.imageView = imageView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGameIconBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGameIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachment off so the returned view is the layout root. Attaching, if
    // requested, goes through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_game_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGameIconBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Any break leaves id set to the view that was not found, and the code after the block turns
    // that id into the exception message.
    missingId: {
      id = R.id.favoriteIconView;
      View favoriteIconView = ViewBindings.findChildViewById(rootView, id);
      if (favoriteIconView == null) {
        break missingId;
      }
      // Runs only after the null check, so GamesFavoriteButtonBinding.bind always receives a view
      // that was found.
      GamesFavoriteButtonBinding binding_favoriteIconView = GamesFavoriteButtonBinding.bind(favoriteIconView);

      id = R.id.imageLayout;
      FrameLayout imageLayout = ViewBindings.findChildViewById(rootView, id);
      if (imageLayout == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.titleView;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // Requires the root to be a ConstraintLayout; any other root type fails this cast with
      // ClassCastException.
      return new ItemGameIconBinding((ConstraintLayout) rootView, binding_favoriteIconView,
          imageLayout, imageView, titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds one quote list row: a ConstraintLayout root with a selection RadioButton, name, cost and
 * distance text, a distance icon, a divider and a RatingBar. bind gathers the seven children in a
 * fixed order and stops at the first one it cannot find. inflate only creates the row and defers
 * to bind, so both paths require every child to exist.
 */
package com.veldevan.viper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldevan.viper.R;

public final class QuoteListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed RadioButton; bind's assignment would throw ClassCastException if the view with this id
   * were of an unrelated class.
   */
  @NonNull
  public final RadioButton checkBox;

  @NonNull
  public final TextView costView;

  @NonNull
  public final ImageView distanceIcon;

  @NonNull
  public final TextView distanceView;

  /**
   * Held as a plain View, so only View methods such as visibility changes are available without a
   * cast.
   */
  @NonNull
  public final View dividerView;

  @NonNull
  public final TextView nameView;

  @NonNull
  public final RatingBar ratingBar;

  private QuoteListItemBinding(@NonNull ConstraintLayout rootView, @NonNull RadioButton checkBox,
      @NonNull TextView costView, @NonNull ImageView distanceIcon, @NonNull TextView distanceView,
      @NonNull View dividerView, @NonNull TextView nameView, @NonNull RatingBar ratingBar) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.costView = costView;
    this.distanceIcon = distanceIcon;
    this.distanceView = distanceView;
    this.dividerView = dividerView;
    this.nameView = nameView;
    this.ratingBar = ratingBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuoteListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuoteListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a parent and attach set to false, the inflater returns the row itself, which bind needs
    // as its root; passing true would return parent instead.
    View root = inflater.inflate(R.layout.quote_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuoteListItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    missingId: {
      id = com.alrajhitakaful.tarffag.R.id.checkBox;
      RadioButton checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.costView;
      TextView costView = ViewBindings.findChildViewById(rootView, id);
      if (costView == null) {
        break missingId;
      }

      id = R.id.distanceIcon;
      ImageView distanceIcon = ViewBindings.findChildViewById(rootView, id);
      if (distanceIcon == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.distanceView;
      TextView distanceView = ViewBindings.findChildViewById(rootView, id);
      if (distanceView == null) {
        break missingId;
      }

      // dividerView is located like the other children and must be present, even though it is
      // stored only as a View.
      id = R.id.dividerView;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.nameView;
      TextView nameView = ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.ratingBar;
      RatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      // The arguments follow the constructor's parameter order; swapping two TextView arguments
      // such as costView and distanceView would still compile but would store the views in the
      // wrong fields.
      return new QuoteListItemBinding((ConstraintLayout) rootView, checkBox, costView, distanceIcon,
          distanceView, dividerView, nameView, ratingBar);
    }
    // getResourceName resolves the id through the root's Resources, so the name comes from the
    // resources the view was created with.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

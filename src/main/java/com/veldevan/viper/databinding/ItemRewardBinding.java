/*
 * Binds the item_reward layout, whose required children are a Barrier, a RoundRectView from the
 * shapeofview library, an image, two texts and a divider. inflate creates the views and passes the
 * root to bind. bind looks up all six children in a fixed order and throws for the first one
 * missing. A returned holder therefore has every field set.
 */
package com.veldevan.viper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.florent37.shapeofview.shapes.RoundRectView;
import com.veldevan.viper.R;

public final class ItemRewardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier bottomBarrier;

  @NonNull
  public final TextView descriptionView;

  @NonNull
  public final View dividerView;

  @NonNull
  public final RoundRectView imageLayout;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView titleView;

  private ItemRewardBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier bottomBarrier,
      @NonNull TextView descriptionView, @NonNull View dividerView,
      @NonNull RoundRectView imageLayout, @NonNull ImageView imageView,
      @NonNull TextView titleView) {
    this.rootView = rootView;
    this.bottomBarrier = bottomBarrier;
    this.descriptionView = descriptionView;
    this.dividerView = dividerView;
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
  public static ItemRewardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation does not attach; addView does so afterwards only when attachToParent is true, which
   * then needs a non-null parent.
   */
  @NonNull
  public static ItemRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_reward, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRewardBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so a missing view can be named in the exception.
    int id;
    // The six lookups run in this order and stop at the first null. If both dividerView and
    // imageView are missing, only dividerView is reported, because the block exits before
    // imageView is tried.
    missingId: {
      id = R.id.bottomBarrier;
      // The Barrier has to be resolved like any other child; if it is absent, binding fails even
      // though it holds no content.
      Barrier bottomBarrier = ViewBindings.findChildViewById(rootView, id);
      if (bottomBarrier == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.descriptionView;
      TextView descriptionView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionView == null) {
        break missingId;
      }

      id = R.id.dividerView;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.imageLayout;
      // The result is cast implicitly to RoundRectView, so a view with this id of another class
      // throws ClassCastException rather than the missing-view exception.
      RoundRectView imageLayout = ViewBindings.findChildViewById(rootView, id);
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

      // The root cast comes last, after all six children are known to exist.
      return new ItemRewardBinding((ConstraintLayout) rootView, bottomBarrier, descriptionView,
          dividerView, imageLayout, imageView, titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Every path out of the labeled block ends here, so bind either returns a full holder or
    // throws, and never returns null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

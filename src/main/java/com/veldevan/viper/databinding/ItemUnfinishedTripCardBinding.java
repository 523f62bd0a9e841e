/*
 * Holds typed references to the duration, logo, start location and exception counter container
 * views of the item_unfinished_trip_card layout. Inflation always goes through bind, which
 * resolves the four children one after another. It builds the holder only if all of them exist and
 * otherwise throws a NullPointerException naming the first missing id. The fields are final and
 * set once, so one binding stays tied to one inflated view tree.
 */
package com.veldevan.viper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldevan.viper.R;

public final class ItemUnfinishedTripCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout exceptionCounterContainerTripCard;

  @NonNull
  public final TextView tripDuration;

  @NonNull
  public final ImageView tripLogo;

  @NonNull
  public final TextView tripStartLocation;

  /**
   * Private so that bind, after checking each view, is the only producer of instances.
   */
  private ItemUnfinishedTripCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout exceptionCounterContainerTripCard, @NonNull TextView tripDuration,
      @NonNull ImageView tripLogo, @NonNull TextView tripStartLocation) {
    this.rootView = rootView;
    this.exceptionCounterContainerTripCard = exceptionCounterContainerTripCard;
    this.tripDuration = tripDuration;
    this.tripLogo = tripLogo;
    this.tripStartLocation = tripStartLocation;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUnfinishedTripCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUnfinishedTripCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout's own root instead of the parent, which bind
    // needs in order to search its children.
    View root = inflater.inflate(R.layout.item_unfinished_trip_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUnfinishedTripCardBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives a single exit for every failed lookup, and id records which child
    // was not found.
    missingId: {
      id = R.id.exceptionCounterContainerTripCard;
      RelativeLayout exceptionCounterContainerTripCard = ViewBindings.findChildViewById(rootView, id);
      if (exceptionCounterContainerTripCard == null) {
        break missingId;
      }

      id = R.id.tripDuration;
      TextView tripDuration = ViewBindings.findChildViewById(rootView, id);
      if (tripDuration == null) {
        break missingId;
      }

      id = R.id.tripLogo;
      ImageView tripLogo = ViewBindings.findChildViewById(rootView, id);
      if (tripLogo == null) {
        break missingId;
      }

      id = R.id.tripStartLocation;
      TextView tripStartLocation = ViewBindings.findChildViewById(rootView, id);
      if (tripStartLocation == null) {
        break missingId;
      }

      // This is reached only when all four lookups returned non-null. The cast requires the
      // layout's top view to be a ConstraintLayout.
      return new ItemUnfinishedTripCardBinding((ConstraintLayout) rootView,
          exceptionCounterContainerTripCard, tripDuration, tripLogo, tripStartLocation);
    }
    // Builds the message from the resource name of the last id tried, which is the one that
    // failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

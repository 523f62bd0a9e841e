/*
 * Wraps the item_trip_card layout, giving typed fields for its emoji, exception counter label,
 * counter logo and container, business mark, duration, logo and start location views. Callers
 * inflate through either overload or bind an existing view. Either way, bind resolves all eight
 * children in declaration order and builds the holder only after the last one is found. The first
 * id that does not resolve stops the walk and becomes the subject of a NullPointerException, so no
 * partly filled binding ever exists.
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

public final class ItemTripCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView emojiImageView;

  @NonNull
  public final TextView exceptionCountLabel;

  @NonNull
  public final ImageView exceptionCountLogoTripCard;

  @NonNull
  public final RelativeLayout exceptionCounterContainerTripCard;

  @NonNull
  public final View notificationCardBusinessMark;

  @NonNull
  public final TextView tripDuration;

  @NonNull
  public final ImageView tripLogo;

  @NonNull
  public final TextView tripStartLocation;

  private ItemTripCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView emojiImageView, @NonNull TextView exceptionCountLabel,
      @NonNull ImageView exceptionCountLogoTripCard,
      @NonNull RelativeLayout exceptionCounterContainerTripCard,
      @NonNull View notificationCardBusinessMark, @NonNull TextView tripDuration,
      @NonNull ImageView tripLogo, @NonNull TextView tripStartLocation) {
    this.rootView = rootView;
    this.emojiImageView = emojiImageView;
    this.exceptionCountLabel = exceptionCountLabel;
    this.exceptionCountLogoTripCard = exceptionCountLogoTripCard;
    this.exceptionCounterContainerTripCard = exceptionCounterContainerTripCard;
    this.notificationCardBusinessMark = notificationCardBusinessMark;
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
  public static ItemTripCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTripCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here, and attachment is decided separately so the
    // returned root is always the card's own top view.
    View root = inflater.inflate(R.layout.item_trip_card, parent, false);
    // With attachToParent false, the caller is expected to add getRoot() itself, as a RecyclerView
    // adapter would.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTripCardBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order. For example, if tripDuration is absent, the five earlier lookups
    // succeed, id is left at tripDuration's id, and the break jumps to the throw.
    missingId: {
      id = com.alrajhitakaful.tarffag.R.id.emojiImageView;
      ImageView emojiImageView = ViewBindings.findChildViewById(rootView, id);
      if (emojiImageView == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.exceptionCountLabel;
      TextView exceptionCountLabel = ViewBindings.findChildViewById(rootView, id);
      if (exceptionCountLabel == null) {
        break missingId;
      }

      id = R.id.exceptionCountLogoTripCard;
      ImageView exceptionCountLogoTripCard = ViewBindings.findChildViewById(rootView, id);
      if (exceptionCountLogoTripCard == null) {
        break missingId;
      }

      id = R.id.exceptionCounterContainerTripCard;
      RelativeLayout exceptionCounterContainerTripCard = ViewBindings.findChildViewById(rootView, id);
      if (exceptionCounterContainerTripCard == null) {
        break missingId;
      }

      id = R.id.notificationCardBusinessMark;
      View notificationCardBusinessMark = ViewBindings.findChildViewById(rootView, id);
      if (notificationCardBusinessMark == null) {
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

      // rootView is cast to ConstraintLayout, which matches the type of the rootView field and
      // getRoot. A different top view in the layout throws ClassCastException here.
      return new ItemTripCardBinding((ConstraintLayout) rootView, emojiImageView,
          exceptionCountLabel, exceptionCountLogoTripCard, exceptionCounterContainerTripCard,
          notificationCardBusinessMark, tripDuration, tripLogo, tripStartLocation);
    }
    // This runs only after a break, so id always names the first missing child, resolved to its
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

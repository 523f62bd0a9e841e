/*
 * Binds a trip details panel whose ConstraintLayout root holds 24 required child views. These are
 * text views for distance, duration, max speed and the trip's start and end, image views and
 * icons, dividers, and a container for an exception counter. The inflate overloads read the layout
 * and call bind, which finds every child by id in a fixed order. It throws naming the first
 * missing one, and otherwise builds an instance whose public final fields point at the found
 * views. Nothing in the binding changes after construction.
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

public final class TripDetailsPanelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView distance;

  @NonNull
  public final TextView distanceKmsLabel;

  @NonNull
  public final TextView distanceLabel;

  @NonNull
  public final TextView duration;

  /**
   * Typed as plain View, so any widget carrying this id satisfies the lookup. The same holds for
   * the other dividers and for tripRouteIcon.
   */
  @NonNull
  public final View durationDivider;

  @NonNull
  public final TextView durationLabel;

  @NonNull
  public final ImageView emojiImageView;

  @NonNull
  public final TextView exceptionCountLabel;

  @NonNull
  public final ImageView exceptionCountLogo;

  /**
   * Typed as FrameLayout, so a view of another class with this id makes bind throw
   * ClassCastException at the assignment instead of the missing-view error.
   */
  @NonNull
  public final FrameLayout exceptionCounterContainer;

  @NonNull
  public final ImageView exceptionLogo;

  @NonNull
  public final TextView exceptionType;

  @NonNull
  public final View exceptionsDivider;

  @NonNull
  public final View locationsDivider;

  @NonNull
  public final TextView maxSpeed;

  @NonNull
  public final TextView maxSpeedLabel;

  @NonNull
  public final View speedDivider;

  @NonNull
  public final TextView tripEndAddress;

  @NonNull
  public final ImageView tripEndIcon;

  @NonNull
  public final TextView tripEndTime;

  /**
   * Unlike the start and end icons, this one is a plain View, so the layout need not make it an
   * ImageView.
   */
  @NonNull
  public final View tripRouteIcon;

  @NonNull
  public final TextView tripStartAddress;

  @NonNull
  public final ImageView tripStartIcon;

  @NonNull
  public final TextView tripStartTime;

  /**
   * Takes the root plus all 24 children in the same alphabetical order that bind looks them up.
   * The parameters are positional and many share a type, so swapping two TextView arguments would
   * still compile but bind the wrong views.
   */
  private TripDetailsPanelBinding(@NonNull ConstraintLayout rootView, @NonNull TextView distance,
      @NonNull TextView distanceKmsLabel, @NonNull TextView distanceLabel,
      @NonNull TextView duration, @NonNull View durationDivider, @NonNull TextView durationLabel,
      @NonNull ImageView emojiImageView, @NonNull TextView exceptionCountLabel,
      @NonNull ImageView exceptionCountLogo,
      @NonNull FrameLayout exceptionCounterContainer, @NonNull ImageView exceptionLogo,
      @NonNull TextView exceptionType, @NonNull View exceptionsDivider,
      @NonNull View locationsDivider, @NonNull TextView maxSpeed,
      @NonNull TextView maxSpeedLabel, @NonNull View speedDivider,
      @NonNull TextView tripEndAddress, @NonNull ImageView tripEndIcon,
      @NonNull TextView tripEndTime, @NonNull View tripRouteIcon,
      @NonNull TextView tripStartAddress, @NonNull ImageView tripStartIcon,
      @NonNull TextView tripStartTime) {
    this.rootView = rootView;
    this.distance = distance;
    this.distanceKmsLabel = distanceKmsLabel;
    this.distanceLabel = distanceLabel;
    this.duration = duration;
    this.durationDivider = durationDivider;
    this.durationLabel = durationLabel;
    this.emojiImageView = emojiImageView;
    this.exceptionCountLabel = exceptionCountLabel;
    this.exceptionCountLogo = exceptionCountLogo;
    this.exceptionCounterContainer = exceptionCounterContainer;
    this.exceptionLogo = exceptionLogo;
    this.exceptionType = exceptionType;
    this.exceptionsDivider = exceptionsDivider;
    this.locationsDivider = locationsDivider;
    this.maxSpeed = maxSpeed;
    this.maxSpeedLabel = maxSpeedLabel;
    this.speedDivider = speedDivider;
    this.tripEndAddress = tripEndAddress;
    this.tripEndIcon = tripEndIcon;
    this.tripEndTime = tripEndTime;
    this.tripRouteIcon = tripRouteIcon;
    this.tripStartAddress = tripStartAddress;
    this.tripStartIcon = tripStartIcon;
    this.tripStartTime = tripStartTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static TripDetailsPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to the inflater only to build layout params. Attaching is done by addView
   * after inflation, so bind always receives the panel root rather than the parent.
   */
  @NonNull
  public static TripDetailsPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.trip_details_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run alphabetically by field name, from distance to tripStartTime. If both maxSpeed and
   * tripEndTime were missing, id would still be R.id.maxSpeed at the break, so only maxSpeed is
   * reported.
   */
  @NonNull
  public static TripDetailsPanelBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block, leaving its id for the error below.
    int id;
    missingId: {
      // findChildViewById searches the root's descendants, so the root's own id never counts as a
      // match for any of these lookups.
      id = R.id.distance;
      TextView distance = ViewBindings.findChildViewById(rootView, id);
      if (distance == null) {
        break missingId;
      }

      id = R.id.distanceKmsLabel;
      TextView distanceKmsLabel = ViewBindings.findChildViewById(rootView, id);
      if (distanceKmsLabel == null) {
        break missingId;
      }

      id = R.id.distanceLabel;
      TextView distanceLabel = ViewBindings.findChildViewById(rootView, id);
      if (distanceLabel == null) {
        break missingId;
      }

      id = R.id.duration;
      TextView duration = ViewBindings.findChildViewById(rootView, id);
      if (duration == null) {
        break missingId;
      }

      id = R.id.durationDivider;
      View durationDivider = ViewBindings.findChildViewById(rootView, id);
      if (durationDivider == null) {
        break missingId;
      }

      id = R.id.durationLabel;
      TextView durationLabel = ViewBindings.findChildViewById(rootView, id);
      if (durationLabel == null) {
        break missingId;
      }

      id = R.id.emojiImageView;
      ImageView emojiImageView = ViewBindings.findChildViewById(rootView, id);
      if (emojiImageView == null) {
        break missingId;
      }

      id = R.id.exceptionCountLabel;
      TextView exceptionCountLabel = ViewBindings.findChildViewById(rootView, id);
      if (exceptionCountLabel == null) {
        break missingId;
      }

      id = R.id.exceptionCountLogo;
      ImageView exceptionCountLogo = ViewBindings.findChildViewById(rootView, id);
      if (exceptionCountLogo == null) {
        break missingId;
      }

      id = R.id.exceptionCounterContainer;
      FrameLayout exceptionCounterContainer = ViewBindings.findChildViewById(rootView, id);
      if (exceptionCounterContainer == null) {
        break missingId;
      }

      id = R.id.exceptionLogo;
      ImageView exceptionLogo = ViewBindings.findChildViewById(rootView, id);
      if (exceptionLogo == null) {
        break missingId;
      }

      id = R.id.exceptionType;
      TextView exceptionType = ViewBindings.findChildViewById(rootView, id);
      if (exceptionType == null) {
        break missingId;
      }

      id = R.id.exceptionsDivider;
      View exceptionsDivider = ViewBindings.findChildViewById(rootView, id);
      if (exceptionsDivider == null) {
        break missingId;
      }

      id = R.id.locationsDivider;
      View locationsDivider = ViewBindings.findChildViewById(rootView, id);
      if (locationsDivider == null) {
        break missingId;
      }

      id = R.id.maxSpeed;
      TextView maxSpeed = ViewBindings.findChildViewById(rootView, id);
      if (maxSpeed == null) {
        break missingId;
      }

      id = R.id.maxSpeedLabel;
      TextView maxSpeedLabel = ViewBindings.findChildViewById(rootView, id);
      if (maxSpeedLabel == null) {
        break missingId;
      }

      id = R.id.speedDivider;
      View speedDivider = ViewBindings.findChildViewById(rootView, id);
      if (speedDivider == null) {
        break missingId;
      }

      id = R.id.tripEndAddress;
      TextView tripEndAddress = ViewBindings.findChildViewById(rootView, id);
      if (tripEndAddress == null) {
        break missingId;
      }

      id = R.id.tripEndIcon;
      ImageView tripEndIcon = ViewBindings.findChildViewById(rootView, id);
      if (tripEndIcon == null) {
        break missingId;
      }

      id = R.id.tripEndTime;
      TextView tripEndTime = ViewBindings.findChildViewById(rootView, id);
      if (tripEndTime == null) {
        break missingId;
      }

      id = R.id.tripRouteIcon;
      View tripRouteIcon = ViewBindings.findChildViewById(rootView, id);
      if (tripRouteIcon == null) {
        break missingId;
      }

      id = R.id.tripStartAddress;
      TextView tripStartAddress = ViewBindings.findChildViewById(rootView, id);
      if (tripStartAddress == null) {
        break missingId;
      }

      id = R.id.tripStartIcon;
      ImageView tripStartIcon = ViewBindings.findChildViewById(rootView, id);
      if (tripStartIcon == null) {
        break missingId;
      }

      id = R.id.tripStartTime;
      TextView tripStartTime = ViewBindings.findChildViewById(rootView, id);
      if (tripStartTime == null) {
        break missingId;
      }

      // Reached only when all 24 lookups succeeded. The root cast throws ClassCastException if the
      // layout's root is not a ConstraintLayout.
      return new TripDetailsPanelBinding((ConstraintLayout) rootView, distance, distanceKmsLabel,
          distanceLabel, duration, durationDivider, durationLabel, emojiImageView,
          exceptionCountLabel, exceptionCountLogo, exceptionCounterContainer, exceptionLogo,
          exceptionType, exceptionsDivider, locationsDivider, maxSpeed, maxSpeedLabel, speedDivider,
          tripEndAddress, tripEndIcon, tripEndTime, tripRouteIcon, tripStartAddress, tripStartIcon,
          tripStartTime);
    }
    // Runs only after a break, with id naming the first missing view. getResourceName gives its
    // full resource name, and the error is raised as a NullPointerException carrying that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

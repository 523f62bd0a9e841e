/*
 * Binds the sixteen child views of a LinearLayout-rooted panel: a beacon indicator and text, a
 * beacons LinearLayout, a close button and a button field named mockActivityButton. It also binds
 * title/value text pairs for status, distance, duration and speed, the trip info text and two
 * ConstraintLayout containers. inflate inflates without attaching, adds the root to parent only
 * when attachToParent is true, and passes it to bind. bind resolves the fields one at a time in
 * alphabetical field order and aborts at the first missing id with a NullPointerException that
 * names it, so only a complete set of views produces a binding.
 */
package com.veldevan.viper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldevan.viper.R;

public final class ViewSmartDriveInfoBinding implements ViewBinding {
  /**
   * The view the binding was created from; getRoot returns it typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView beaconIndicator;

  @NonNull
  public final TextView beaconInfoTextView;

  @NonNull
  public final LinearLayout beaconsLayout;

  /**
   * Declared as AppCompatButton, and bind assigns its lookup to that type, so a view with this id
   * of another class fails with ClassCastException.
   */
  @NonNull
  public final AppCompatButton closeButton;

  @NonNull
  public final ConstraintLayout currentTripData;

  @NonNull
  public final TextView distanceTitleTextView;

  @NonNull
  public final TextView distanceValueTextView;

  @NonNull
  public final TextView durationTitleTextView;

  @NonNull
  public final TextView durationValueTextView;

  @NonNull
  public final ConstraintLayout mainContainer;

  /**
   * Typed as plain Button, which AppCompatButton and other Button subclasses also satisfy.
   */
  @NonNull
  public final Button mockActivityButton;

  @NonNull
  public final TextView smartDriveStatusTitleTextView;

  @NonNull
  public final TextView smartDriveStatusValueTextView;

  @NonNull
  public final TextView speedTitleTextView;

  @NonNull
  public final TextView speedValueTextView;

  @NonNull
  public final TextView tripsInfoTextView;

  /**
   * Receives every view already resolved and non-null; only bind calls it, after all sixteen
   * lookups succeed.
   */
  private ViewSmartDriveInfoBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView beaconIndicator, @NonNull TextView beaconInfoTextView,
      @NonNull LinearLayout beaconsLayout, @NonNull AppCompatButton closeButton,
      @NonNull ConstraintLayout currentTripData, @NonNull TextView distanceTitleTextView,
      @NonNull TextView distanceValueTextView, @NonNull TextView durationTitleTextView,
      @NonNull TextView durationValueTextView, @NonNull ConstraintLayout mainContainer,
      @NonNull Button mockActivityButton, @NonNull TextView smartDriveStatusTitleTextView,
      @NonNull TextView smartDriveStatusValueTextView, @NonNull TextView speedTitleTextView,
      @NonNull TextView speedValueTextView, @NonNull TextView tripsInfoTextView) {
    this.rootView = rootView;
    this.beaconIndicator = beaconIndicator;
    this.beaconInfoTextView = beaconInfoTextView;
    this.beaconsLayout = beaconsLayout;
    this.closeButton = closeButton;
    this.currentTripData = currentTripData;
    this.distanceTitleTextView = distanceTitleTextView;
    this.distanceValueTextView = distanceValueTextView;
    this.durationTitleTextView = durationTitleTextView;
    this.durationValueTextView = durationValueTextView;
    this.mainContainer = mainContainer;
    this.mockActivityButton = mockActivityButton;
    this.smartDriveStatusTitleTextView = smartDriveStatusTitleTextView;
    this.smartDriveStatusValueTextView = smartDriveStatusValueTextView;
    this.speedTitleTextView = speedTitleTextView;
    this.speedValueTextView = speedValueTextView;
    this.tripsInfoTextView = tripsInfoTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSmartDriveInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating with attach false lets the inflater read layout params from parent when one is
   * given. The root is then added explicitly, so attachToParent true with a null parent throws a
   * NullPointerException.
   */
  @NonNull
  public static ViewSmartDriveInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_smart_drive_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSmartDriveInfoBinding bind(@NonNull View rootView) {
    // Tracks the id of the view being resolved, so the error path can report it after any break.
    int id;
    missingId: {
      // Ids here come from two R classes: most from a fully qualified R outside this package, some
      // from the imported com.veldevan.viper.R. Each id is read from the class that declares it.
      id = com.alrajhitakaful.tarffag.R.id.beaconIndicator;
      ImageView beaconIndicator = ViewBindings.findChildViewById(rootView, id);
      if (beaconIndicator == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.beaconInfoTextView;
      TextView beaconInfoTextView = ViewBindings.findChildViewById(rootView, id);
      if (beaconInfoTextView == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.beaconsLayout;
      LinearLayout beaconsLayout = ViewBindings.findChildViewById(rootView, id);
      if (beaconsLayout == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.closeButton;
      AppCompatButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.currentTripData;
      ConstraintLayout currentTripData = ViewBindings.findChildViewById(rootView, id);
      if (currentTripData == null) {
        break missingId;
      }

      // The title ids for distance, duration, status and speed are read from the imported R,
      // unlike their value counterparts.
      id = R.id.distanceTitleTextView;
      TextView distanceTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (distanceTitleTextView == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.distanceValueTextView;
      TextView distanceValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (distanceValueTextView == null) {
        break missingId;
      }

      id = R.id.durationTitleTextView;
      TextView durationTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (durationTitleTextView == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.durationValueTextView;
      TextView durationValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (durationValueTextView == null) {
        break missingId;
      }

      // The resource name main_container differs from the field name mainContainer, and an error
      // message would show the resource name.
      id = com.alrajhitakaful.tarffag.R.id.main_container;
      ConstraintLayout mainContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainContainer == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.mockActivityButton;
      Button mockActivityButton = ViewBindings.findChildViewById(rootView, id);
      if (mockActivityButton == null) {
        break missingId;
      }

      id = R.id.smartDriveStatusTitleTextView;
      TextView smartDriveStatusTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (smartDriveStatusTitleTextView == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.smartDriveStatusValueTextView;
      TextView smartDriveStatusValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (smartDriveStatusValueTextView == null) {
        break missingId;
      }

      id = R.id.speedTitleTextView;
      TextView speedTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (speedTitleTextView == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.speedValueTextView;
      TextView speedValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (speedValueTextView == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.tripsInfoTextView;
      TextView tripsInfoTextView = ViewBindings.findChildViewById(rootView, id);
      if (tripsInfoTextView == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups returned non-null. The root cast throws
      // ClassCastException if the root is not a LinearLayout.
      return new ViewSmartDriveInfoBinding((LinearLayout) rootView, beaconIndicator,
          beaconInfoTextView, beaconsLayout, closeButton, currentTripData, distanceTitleTextView,
          distanceValueTextView, durationTitleTextView, durationValueTextView, mainContainer,
          mockActivityButton, smartDriveStatusTitleTextView, smartDriveStatusValueTextView,
          speedTitleTextView, speedValueTextView, tripsInfoTextView);
    }
    // Example: if beaconsLayout is missing, the first two lookups succeed, id is set to
    // beaconsLayout's id, and the break skips everything after it, so the message names that
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

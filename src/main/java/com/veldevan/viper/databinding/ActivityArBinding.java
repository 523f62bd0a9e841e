/*
 * Binds the activity_ar layout: a FrameLayout root holding a camera container, a GLSurfaceView
 * compass overlay, location and distance texts, a selection text button, an info view, an up
 * button and a volume button. bind searches for each of these eight views by id in field order and
 * throws with the resource name of the first one absent. Otherwise it wraps all of them together
 * with the root. inflate produces the tree and delegates to bind.
 */
package com.veldevan.viper.databinding;

import android.opengl.GLSurfaceView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldevan.viper.R;
import com.veldevan.viper.features.augmented_reality.VolumeButton;

public final class ActivityArBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView arItemSelectionButton;

  @NonNull
  public final FrameLayout cameraContainer;

  /**
   * Stored as found. The binding sets up no renderer or other GL state on it.
   */
  @NonNull
  public final GLSurfaceView compassOverlay;

  @NonNull
  public final TextView distanceInfoText;

  /**
   * Held as a plain View, so any view class with this id is accepted and callers get no
   * button-specific API.
   */
  @NonNull
  public final View infoButton;

  @NonNull
  public final TextView locationInfoText;

  /**
   * Typed as FrameLayout despite the name; it is the container view that carries this id in the
   * layout.
   */
  @NonNull
  public final FrameLayout upButton;

  @NonNull
  public final VolumeButton volumeButton;

  private ActivityArBinding(@NonNull FrameLayout rootView,
      @NonNull TextView arItemSelectionButton, @NonNull FrameLayout cameraContainer,
      @NonNull GLSurfaceView compassOverlay, @NonNull TextView distanceInfoText,
      @NonNull View infoButton, @NonNull TextView locationInfoText,
      @NonNull FrameLayout upButton, @NonNull VolumeButton volumeButton) {
    this.rootView = rootView;
    this.arItemSelectionButton = arItemSelectionButton;
    this.cameraContainer = cameraContainer;
    this.compassOverlay = compassOverlay;
    this.distanceInfoText = distanceInfoText;
    this.infoButton = infoButton;
    this.locationInfoText = locationInfoText;
    this.upButton = upButton;
    this.volumeButton = volumeButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityArBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityArBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only provides layout params. Attaching happens through addView below, which requires
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_ar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityArBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.ar_item_selection_button;
      TextView arItemSelectionButton = ViewBindings.findChildViewById(rootView, id);
      if (arItemSelectionButton == null) {
        break missingId;
      }

      id = R.id.camera_container;
      FrameLayout cameraContainer = ViewBindings.findChildViewById(rootView, id);
      if (cameraContainer == null) {
        break missingId;
      }

      id = R.id.compass_overlay;
      // findChildViewById returns the match cast to the declared type, so a view of another class
      // with this id throws ClassCastException instead of breaking out.
      GLSurfaceView compassOverlay = ViewBindings.findChildViewById(rootView, id);
      if (compassOverlay == null) {
        break missingId;
      }

      id = R.id.distance_info_text;
      TextView distanceInfoText = ViewBindings.findChildViewById(rootView, id);
      if (distanceInfoText == null) {
        break missingId;
      }

      id = R.id.info_button;
      View infoButton = ViewBindings.findChildViewById(rootView, id);
      if (infoButton == null) {
        break missingId;
      }

      id = R.id.location_info_text;
      TextView locationInfoText = ViewBindings.findChildViewById(rootView, id);
      if (locationInfoText == null) {
        break missingId;
      }

      id = R.id.up_button;
      FrameLayout upButton = ViewBindings.findChildViewById(rootView, id);
      if (upButton == null) {
        break missingId;
      }

      id = R.id.volume_button;
      VolumeButton volumeButton = ViewBindings.findChildViewById(rootView, id);
      if (volumeButton == null) {
        break missingId;
      }

      // All eight lookups succeeded at this point, so every field is non-null, as its annotation
      // states.
      return new ActivityArBinding((FrameLayout) rootView, arItemSelectionButton, cameraContainer,
          compassOverlay, distanceInfoText, infoButton, locationInfoText, upButton, volumeButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the activity_add_location layout: a RelativeLayout holding a map container, a circle
 * overlay, name and search text fields, a radius seek bar, radius labels and a radius value. bind
 * resolves all eight children in declaration order, so a layout missing several of them reports
 * only the first one in that order. inflate inflates the tree, attaches it to the parent only on
 * request, and routes it through bind. The binding only stores references, and any behaviour of
 * CircleView and TrackingSeekBar lives in those classes.
 */
package com.veldevan.viper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldevan.viper.R;
import com.veldevan.viper.features.poi.CircleView;
import com.veldevan.viper.view.TrackingSeekBar;

public final class ActivityAddLocationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CircleView circle;

  @NonNull
  public final EditText etextName;

  /**
   * The declared type must match the layout's element. Otherwise the generic lookup throws
   * ClassCastException instead of taking the missing-view path.
   */
  @NonNull
  public final AutoCompleteTextView etextSearch;

  @NonNull
  public final LinearLayout layoutName;

  @NonNull
  public final RelativeLayout layoutRadiusLabels;

  @NonNull
  public final FrameLayout mapContainer;

  @NonNull
  public final TrackingSeekBar seekbarRadius;

  @NonNull
  public final TextView tvRadiusValue;

  private ActivityAddLocationBinding(@NonNull RelativeLayout rootView, @NonNull CircleView circle,
      @NonNull EditText etextName, @NonNull AutoCompleteTextView etextSearch,
      @NonNull LinearLayout layoutName, @NonNull RelativeLayout layoutRadiusLabels,
      @NonNull FrameLayout mapContainer, @NonNull TrackingSeekBar seekbarRadius,
      @NonNull TextView tvRadiusValue) {
    this.rootView = rootView;
    this.circle = circle;
    this.etextName = etextName;
    this.etextSearch = etextSearch;
    this.layoutName = layoutName;
    this.layoutRadiusLabels = layoutRadiusLabels;
    this.mapContainer = mapContainer;
    this.seekbarRadius = seekbarRadius;
    this.tvRadiusValue = tvRadiusValue;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so parent only provides layout params. addView below does the
    // attaching and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_add_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddLocationBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.circle;
      CircleView circle = ViewBindings.findChildViewById(rootView, id);
      if (circle == null) {
        break missingId;
      }

      // The name, search, seek bar and radius value ids are taken from a different R class than
      // circle, layout_name, layout_radius_labels and map_container. Each must still resolve to a
      // view under the root.
      id = com.alrajhitakaful.tarffag.R.id.etext_name;
      EditText etextName = ViewBindings.findChildViewById(rootView, id);
      if (etextName == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.etext_search;
      AutoCompleteTextView etextSearch = ViewBindings.findChildViewById(rootView, id);
      if (etextSearch == null) {
        break missingId;
      }

      id = R.id.layout_name;
      LinearLayout layoutName = ViewBindings.findChildViewById(rootView, id);
      if (layoutName == null) {
        break missingId;
      }

      id = R.id.layout_radius_labels;
      RelativeLayout layoutRadiusLabels = ViewBindings.findChildViewById(rootView, id);
      if (layoutRadiusLabels == null) {
        break missingId;
      }

      id = R.id.map_container;
      FrameLayout mapContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapContainer == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.seekbar_radius;
      // The lookup casts to TrackingSeekBar, so a view of another class with this id throws
      // ClassCastException here instead of breaking out.
      TrackingSeekBar seekbarRadius = ViewBindings.findChildViewById(rootView, id);
      if (seekbarRadius == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.tv_radius_value;
      TextView tvRadiusValue = ViewBindings.findChildViewById(rootView, id);
      if (tvRadiusValue == null) {
        break missingId;
      }

      return new ActivityAddLocationBinding((RelativeLayout) rootView, circle, etextName,
          etextSearch, layoutName, layoutRadiusLabels, mapContainer, seekbarRadius, tvRadiusValue);
    }
    // Reached only through a break, so id names the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

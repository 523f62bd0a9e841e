/*
 * Binds a popup whose ConstraintLayout root holds six required children: three text actions, two
 * dividers and a tooltip image. inflate reads the layout and passes it to bind. bind looks each
 * child up by id in field order, throws naming the first missing one, and otherwise builds the
 * binding through the private constructor.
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

import com.veldevan.viper.R;

public final class TripDetailsPopupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView popupChangeSnappingPreferenceAction;

  /**
   * Looked up with R.id.popup_divider_one, an underscore id, unlike the camel-case action ids.
   * popupDividerTwo and popupTooltip follow the same pattern.
   */
  @NonNull
  public final View popupDividerOne;

  @NonNull
  public final View popupDividerTwo;

  @NonNull
  public final TextView popupExportBusinessTripsAction;

  @NonNull
  public final TextView popupMarkTripAsBusinessAction;

  @NonNull
  public final ImageView popupTooltip;

  /**
   * The arguments are positional, with three TextViews and two Views. Swapping two of the same
   * type compiles but binds the wrong widgets.
   */
  private TripDetailsPopupBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView popupChangeSnappingPreferenceAction, @NonNull View popupDividerOne,
      @NonNull View popupDividerTwo, @NonNull TextView popupExportBusinessTripsAction,
      @NonNull TextView popupMarkTripAsBusinessAction, @NonNull ImageView popupTooltip) {
    this.rootView = rootView;
    this.popupChangeSnappingPreferenceAction = popupChangeSnappingPreferenceAction;
    this.popupDividerOne = popupDividerOne;
    this.popupDividerTwo = popupDividerTwo;
    this.popupExportBusinessTripsAction = popupExportBusinessTripsAction;
    this.popupMarkTripAsBusinessAction = popupMarkTripAsBusinessAction;
    this.popupTooltip = popupTooltip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TripDetailsPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null because addView is called on it directly.
   * Either way the inflater gets the parent only for layout params, so bind receives the popup
   * root.
   */
  @NonNull
  public static TripDetailsPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.trip_details_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TripDetailsPopupBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block, leaving its id for the error below.
    int id;
    // If popup_divider_one and popup_tooltip were both missing, the first break leaves id as
    // R.id.popup_divider_one, so the message names only that view.
    missingId: {
      id = R.id.popupChangeSnappingPreferenceAction;
      TextView popupChangeSnappingPreferenceAction = ViewBindings.findChildViewById(rootView, id);
      if (popupChangeSnappingPreferenceAction == null) {
        break missingId;
      }

      id = R.id.popup_divider_one;
      View popupDividerOne = ViewBindings.findChildViewById(rootView, id);
      if (popupDividerOne == null) {
        break missingId;
      }

      id = R.id.popup_divider_two;
      View popupDividerTwo = ViewBindings.findChildViewById(rootView, id);
      if (popupDividerTwo == null) {
        break missingId;
      }

      id = R.id.popupExportBusinessTripsAction;
      TextView popupExportBusinessTripsAction = ViewBindings.findChildViewById(rootView, id);
      if (popupExportBusinessTripsAction == null) {
        break missingId;
      }

      id = R.id.popupMarkTripAsBusinessAction;
      TextView popupMarkTripAsBusinessAction = ViewBindings.findChildViewById(rootView, id);
      if (popupMarkTripAsBusinessAction == null) {
        break missingId;
      }

      id = R.id.popup_tooltip;
      ImageView popupTooltip = ViewBindings.findChildViewById(rootView, id);
      if (popupTooltip == null) {
        break missingId;
      }

      // The root is cast, not searched. A root that is not a ConstraintLayout throws
      // ClassCastException here, after all six children were found.
      return new TripDetailsPopupBinding((ConstraintLayout) rootView,
          popupChangeSnappingPreferenceAction, popupDividerOne, popupDividerTwo,
          popupExportBusinessTripsAction, popupMarkTripAsBusinessAction, popupTooltip);
    }
    // getResourceName turns the numeric id into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Exposes the close button, logo and title views of the item_vehicles_shares_card layout as typed
 * final fields. The inflate overloads hand the inflated root to bind, which looks up the three
 * children in a fixed order. bind returns a binding only when every lookup succeeds and otherwise
 * throws a NullPointerException with the missing id's resource name. No binding is ever built with
 * a null field.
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

public final class ItemVehiclesSharesCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView vehiclesSharesCloseButton;

  @NonNull
  public final ImageView vehiclesSharesLogo;

  @NonNull
  public final TextView vehiclesSharesTitle;

  private ItemVehiclesSharesCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView vehiclesSharesCloseButton, @NonNull ImageView vehiclesSharesLogo,
      @NonNull TextView vehiclesSharesTitle) {
    this.rootView = rootView;
    this.vehiclesSharesCloseButton = vehiclesSharesCloseButton;
    this.vehiclesSharesLogo = vehiclesSharesLogo;
    this.vehiclesSharesTitle = vehiclesSharesTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVehiclesSharesCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVehiclesSharesCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params, so the returned view is the card root that bind
    // searches.
    View root = inflater.inflate(R.layout.item_vehicles_shares_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVehiclesSharesCardBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup overwrites id before searching, so a break always leaves id pointing at the
    // child that was not found.
    missingId: {
      id = R.id.vehiclesSharesCloseButton;
      ImageView vehiclesSharesCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (vehiclesSharesCloseButton == null) {
        break missingId;
      }

      id = R.id.vehiclesSharesLogo;
      ImageView vehiclesSharesLogo = ViewBindings.findChildViewById(rootView, id);
      if (vehiclesSharesLogo == null) {
        break missingId;
      }

      id = R.id.vehiclesSharesTitle;
      TextView vehiclesSharesTitle = ViewBindings.findChildViewById(rootView, id);
      if (vehiclesSharesTitle == null) {
        break missingId;
      }

      // The card root must be a ConstraintLayout to match the type returned by getRoot, or this
      // cast throws.
      return new ItemVehiclesSharesCardBinding((ConstraintLayout) rootView,
          vehiclesSharesCloseButton, vehiclesSharesLogo, vehiclesSharesTitle);
    }
    // Converts the missing child's numeric id into its resource name and raises a
    // NullPointerException carrying it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

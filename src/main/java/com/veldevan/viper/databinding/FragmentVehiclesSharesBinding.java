/*
 * Binds the fragment_vehicles_shares layout: inflate inflates it and optionally attaches it to a
 * parent, then bind finds the list, the empty-state label and the title by id and keeps them in
 * final fields. A failed lookup aborts with an exception naming the missing id, so a returned
 * binding always has all three views.
 */
package com.veldevan.viper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldevan.viper.R;

public final class FragmentVehiclesSharesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A RecyclerView whose adapter and layout manager are not set here; until the caller supplies
   * them it shows no rows.
   */
  @NonNull
  public final RecyclerView vehiclesSharesContent;

  @NonNull
  public final TextView vehiclesSharesEmptyLabel;

  @NonNull
  public final TextView vehiclesSharesTitle;

  private FragmentVehiclesSharesBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView vehiclesSharesContent,
      @NonNull TextView vehiclesSharesEmptyLabel, @NonNull TextView vehiclesSharesTitle) {
    this.rootView = rootView;
    this.vehiclesSharesContent = vehiclesSharesContent;
    this.vehiclesSharesEmptyLabel = vehiclesSharesEmptyLabel;
    this.vehiclesSharesTitle = vehiclesSharesTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVehiclesSharesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVehiclesSharesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with the parent for layout params but never lets the inflater attach;
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_vehicles_shares, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVehiclesSharesBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its resource id can be reported.
    int id;
    // Lookups run in field order: content, empty label, title; id keeps the last one tried, which
    // after a break is the one that was missing.
    missingId: {
      id = R.id.vehiclesSharesContent;
      RecyclerView vehiclesSharesContent = ViewBindings.findChildViewById(rootView, id);
      if (vehiclesSharesContent == null) {
        break missingId;
      }

      id = R.id.vehiclesSharesEmptyLabel;
      TextView vehiclesSharesEmptyLabel = ViewBindings.findChildViewById(rootView, id);
      if (vehiclesSharesEmptyLabel == null) {
        break missingId;
      }

      id = R.id.vehiclesSharesTitle;
      TextView vehiclesSharesTitle = ViewBindings.findChildViewById(rootView, id);
      if (vehiclesSharesTitle == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout; any other root type throws ClassCastException.
      return new FragmentVehiclesSharesBinding((ConstraintLayout) rootView, vehiclesSharesContent,
          vehiclesSharesEmptyLabel, vehiclesSharesTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

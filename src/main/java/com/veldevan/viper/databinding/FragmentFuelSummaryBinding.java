/*
 * Binds the fragment_fuel_summary layout, rooted in a RelativeLayout. It exposes two lists, a
 * button, two TextViews, a nested RelativeLayout and a LinearLayout. inflate creates the view tree
 * and calls bind, which checks each of the seven children in field order. The first child it
 * cannot find makes bind throw a NullPointerException naming it, so no instance exists with a
 * missing view.
 */
package com.veldevan.viper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldevan.viper.R;
import com.veldevan.viper.view.ChevronsRecyclerView;

public final class FragmentFuelSummaryBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RecyclerView dailyRecyclerView;

    /**
     * Held as ChevronsRecyclerView rather than plain RecyclerView, so callers can use that
     * subclass's own members without casting.
     */
    @NonNull
    public final ChevronsRecyclerView monthlyRecyclerView;

    @NonNull
    public final AppCompatButton newRefuelingBtn;

    @NonNull
    public final TextView noDailyDataView;

    @NonNull
    public final TextView noDataView;

    /**
     * A child RelativeLayout found by ID, distinct from rootView even though the two share the
     * same type.
     */
    @NonNull
    public final RelativeLayout summaryContainer;

    @NonNull
    public final LinearLayout welcomeContainer;

    private FragmentFuelSummaryBinding(@NonNull RelativeLayout rootView,
        @NonNull RecyclerView dailyRecyclerView,
        @NonNull ChevronsRecyclerView monthlyRecyclerView,
        @NonNull AppCompatButton newRefuelingBtn, @NonNull TextView noDailyDataView,
        @NonNull TextView noDataView, @NonNull RelativeLayout summaryContainer,
        @NonNull LinearLayout welcomeContainer) {
    this.rootView = rootView;
    this.dailyRecyclerView = dailyRecyclerView;
    this.monthlyRecyclerView = monthlyRecyclerView;
    this.newRefuelingBtn = newRefuelingBtn;
    this.noDailyDataView = noDailyDataView;
    this.noDataView = noDataView;
    this.summaryContainer = summaryContainer;
    this.welcomeContainer = welcomeContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFuelSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFuelSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater derive the root's layout parameters from it, while leaving
    // the root detached until the addView below.
    View root = inflater.inflate(R.layout.fragment_fuel_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFuelSummaryBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks here with id still set to that view's ID. The seven lookups follow
    // field order, from dailyRecyclerView to welcomeContainer.
    missingId: {
      id = com.alrajhitakaful.tarffag.R.id.dailyRecyclerView;
      RecyclerView dailyRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (dailyRecyclerView == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.monthlyRecyclerView;
      // The generic lookup casts to the declared type, so a view of a different class under this
      // ID throws ClassCastException instead of breaking out of the block.
      ChevronsRecyclerView monthlyRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (monthlyRecyclerView == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.newRefuelingBtn;
      AppCompatButton newRefuelingBtn = ViewBindings.findChildViewById(rootView, id);
      if (newRefuelingBtn == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.noDailyDataView;
      TextView noDailyDataView = ViewBindings.findChildViewById(rootView, id);
      if (noDailyDataView == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.noDataView;
      TextView noDataView = ViewBindings.findChildViewById(rootView, id);
      if (noDataView == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.summaryContainer;
      RelativeLayout summaryContainer = ViewBindings.findChildViewById(rootView, id);
      if (summaryContainer == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.welcomeContainer;
      LinearLayout welcomeContainer = ViewBindings.findChildViewById(rootView, id);
      if (welcomeContainer == null) {
        break missingId;
      }

      return new FragmentFuelSummaryBinding((RelativeLayout) rootView, dailyRecyclerView,
          monthlyRecyclerView, newRefuelingBtn, noDailyDataView, noDataView, summaryContainer,
          welcomeContainer);
    }
    // Converts the failed ID into its full resource name for the exception message, in the form
    // package:id/name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the places layout: a RecyclerView and a FrameLayout named progress inside
 * a FrameLayout root. inflate builds the layout and passes its root to bind. bind resolves both
 * children by id in order and either returns a full binding or throws, naming the first id it
 * cannot find.
 */
package com.veldevan.viper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldevan.viper.R;

public final class FragmentPlacesBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView placesRecyclerView;

  @NonNull
  public final FrameLayout progress;

  private FragmentPlacesBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView placesRecyclerView, @NonNull FrameLayout progress) {
    this.rootView = rootView;
    this.placesRecyclerView = placesRecyclerView;
    this.progress = progress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlacesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlacesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null because addView is called on it; the
    // parent is still passed here so the root's layout params are resolved from it.
    View root = inflater.inflate(R.layout.fragment_places, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlacesBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported below.
    int id;
    // If places_recycler_view is absent, the block exits before progress is looked up. The error
    // then names the recycler view's id even when both views are missing.
    missingId: {
      id = com.alrajhitakaful.tarffag.R.id.places_recycler_view;
      RecyclerView placesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (placesRecyclerView == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.progress;
      // The helper casts to the declared type without checking it, so a non-FrameLayout view under
      // this id throws ClassCastException rather than returning null.
      FrameLayout progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // Both children were found at this point, and the root must itself be a FrameLayout or this
      // cast throws.
      return new FragmentPlacesBinding((FrameLayout) rootView, placesRecyclerView, progress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

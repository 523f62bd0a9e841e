/*
 * Binds the fragment_location layout, a RelativeLayout root holding map and layer containers,
 * floating action buttons, an options menu of three AppCompat buttons, a progress container, a
 * list and a search view. inflate inflates the layout and calls bind. bind can also be applied
 * directly to an already inflated tree. It resolves every required child by id in a fixed order,
 * and on the first absent one it throws a NullPointerException with that id's resource name. The
 * resulting object only holds the final references that bind passed to its private constructor.
 */
package com.veldevan.viper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.SearchView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.veldevan.viper.R;
import com.veldevan.viper.features.location.MaxHeightRecyclerView;

public final class FragmentLocationBinding implements ViewBinding {
  /**
   * Returned by getRoot. The layout's root must be a RelativeLayout, or the cast in bind throws
   * ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout arLayer;

  @NonNull
  public final LinearLayout buttonsContainer;

  @NonNull
  public final FrameLayout clickableOverlay;

  @NonNull
  public final FloatingActionButton layersButton;

  @NonNull
  public final LinearLayout layersView;

  /**
   * Only a FrameLayout container with this id. Whatever is shown inside it is not set up by this
   * binding.
   */
  @NonNull
  public final FrameLayout map;

  @NonNull
  public final LinearLayout mapLayer;

  @NonNull
  public final FloatingActionButton myLocationButton;

  @NonNull
  public final LinearLayout optionsMenu;

  @NonNull
  public final AppCompatButton optionsMenuAr;

  @NonNull
  public final AppCompatButton optionsMenuCancel;

  @NonNull
  public final AppCompatButton optionsMenuNavigation;

  @NonNull
  public final FrameLayout progress;

  /**
   * Typed as the app's MaxHeightRecyclerView, so the element with this id must be that class or a
   * subclass, or bind fails with ClassCastException.
   */
  @NonNull
  public final MaxHeightRecyclerView recyclerView;

  @NonNull
  public final LinearLayout satelliteLayer;

  /**
   * The AppCompat SearchView, not the framework class, so the layout must declare the AppCompat
   * widget for the assignment in bind to succeed.
   */
  @NonNull
  public final SearchView searchView;

  /**
   * Performs no checks. Callers rely on bind having rejected every null before this runs.
   */
  private FragmentLocationBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout arLayer,
      @NonNull LinearLayout buttonsContainer, @NonNull FrameLayout clickableOverlay,
      @NonNull FloatingActionButton layersButton, @NonNull LinearLayout layersView,
      @NonNull FrameLayout map, @NonNull LinearLayout mapLayer,
      @NonNull FloatingActionButton myLocationButton, @NonNull LinearLayout optionsMenu,
      @NonNull AppCompatButton optionsMenuAr, @NonNull AppCompatButton optionsMenuCancel,
      @NonNull AppCompatButton optionsMenuNavigation, @NonNull FrameLayout progress,
      @NonNull MaxHeightRecyclerView recyclerView, @NonNull LinearLayout satelliteLayer,
      @NonNull SearchView searchView) {
    this.rootView = rootView;
    this.arLayer = arLayer;
    this.buttonsContainer = buttonsContainer;
    this.clickableOverlay = clickableOverlay;
    this.layersButton = layersButton;
    this.layersView = layersView;
    this.map = map;
    this.mapLayer = mapLayer;
    this.myLocationButton = myLocationButton;
    this.optionsMenu = optionsMenu;
    this.optionsMenuAr = optionsMenuAr;
    this.optionsMenuCancel = optionsMenuCancel;
    this.optionsMenuNavigation = optionsMenuNavigation;
    this.progress = progress;
    this.recyclerView = recyclerView;
    this.satelliteLayer = satelliteLayer;
    this.searchView = searchView;
  }

  /**
   * Always the RelativeLayout given to bind, not a fresh lookup.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Same as passing a null parent and false, so the root's layout params are not generated for any
   * container.
   */
  @NonNull
  public static FragmentLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params. Attaching is always done by the explicit
    // addView below instead of by the inflater.
    View root = inflater.inflate(R.layout.fragment_location, parent, false);
    // addView is called on parent directly, so passing true with a null parent throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLocationBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups run in declaration order, so with several views absent the exception names the
    // earliest one; arLayer is checked first, searchView last.
    missingId: {
      id = R.id.ar_layer;
      LinearLayout arLayer = ViewBindings.findChildViewById(rootView, id);
      if (arLayer == null) {
        break missingId;
      }

      id = R.id.buttons_container;
      LinearLayout buttonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonsContainer == null) {
        break missingId;
      }

      id = R.id.clickable_overlay;
      FrameLayout clickableOverlay = ViewBindings.findChildViewById(rootView, id);
      if (clickableOverlay == null) {
        break missingId;
      }

      id = R.id.layers_button;
      FloatingActionButton layersButton = ViewBindings.findChildViewById(rootView, id);
      if (layersButton == null) {
        break missingId;
      }

      id = R.id.layers_view;
      LinearLayout layersView = ViewBindings.findChildViewById(rootView, id);
      if (layersView == null) {
        break missingId;
      }

      // Uses the bare map id, which is distinct from map_layer, looked up next.
      id = R.id.map;
      FrameLayout map = ViewBindings.findChildViewById(rootView, id);
      if (map == null) {
        break missingId;
      }

      id = R.id.map_layer;
      LinearLayout mapLayer = ViewBindings.findChildViewById(rootView, id);
      if (mapLayer == null) {
        break missingId;
      }

      id = R.id.my_location_button;
      FloatingActionButton myLocationButton = ViewBindings.findChildViewById(rootView, id);
      if (myLocationButton == null) {
        break missingId;
      }

      id = R.id.options_menu;
      LinearLayout optionsMenu = ViewBindings.findChildViewById(rootView, id);
      if (optionsMenu == null) {
        break missingId;
      }

      id = R.id.options_menu_ar;
      AppCompatButton optionsMenuAr = ViewBindings.findChildViewById(rootView, id);
      if (optionsMenuAr == null) {
        break missingId;
      }

      id = R.id.options_menu_cancel;
      AppCompatButton optionsMenuCancel = ViewBindings.findChildViewById(rootView, id);
      if (optionsMenuCancel == null) {
        break missingId;
      }

      id = R.id.options_menu_navigation;
      AppCompatButton optionsMenuNavigation = ViewBindings.findChildViewById(rootView, id);
      if (optionsMenuNavigation == null) {
        break missingId;
      }

      // Declared as a FrameLayout, so whatever the layout puts under this id must be that class or
      // a subclass.
      id = R.id.progress;
      FrameLayout progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      MaxHeightRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.satellite_layer;
      LinearLayout satelliteLayer = ViewBindings.findChildViewById(rootView, id);
      if (satelliteLayer == null) {
        break missingId;
      }

      id = R.id.search_view;
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      // Reached only when all sixteen child lookups succeeded, so every argument is non-null.
      return new FragmentLocationBinding((RelativeLayout) rootView, arLayer, buttonsContainer,
          clickableOverlay, layersButton, layersView, map, mapLayer, myLocationButton, optionsMenu,
          optionsMenuAr, optionsMenuCancel, optionsMenuNavigation, progress, recyclerView,
          satelliteLayer, searchView);
    }
    // Turns the numeric id left by the failing lookup into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

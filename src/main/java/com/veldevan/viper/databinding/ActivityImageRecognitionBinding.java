/*
 * Binds a layout whose root is a DrawerLayout holding a navigation view, a connection info
 * container and a RecyclerView. bind takes the drawer directly from the root, then looks up the
 * other three children by id in order. It throws with the resource name of the first one that is
 * absent. The root object is stored twice: privately for getRoot and in the public drawerLayout
 * field.
 */
package com.veldevan.viper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.navigation.NavigationView;
import com.veldevan.viper.R;

public final class ActivityImageRecognitionBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  /**
   * Holds the same object as rootView, taken from the root rather than looked up. It can never be
   * missing and is not null-checked in bind.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final NavigationView navigationView;

  @NonNull
  public final FrameLayout networkConnectionInfoView;

  @NonNull
  public final RecyclerView recyclerView;

  private ActivityImageRecognitionBinding(@NonNull DrawerLayout rootView,
      @NonNull DrawerLayout drawerLayout, @NonNull NavigationView navigationView,
      @NonNull FrameLayout networkConnectionInfoView, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.drawerLayout = drawerLayout;
    this.navigationView = navigationView;
    this.networkConnectionInfoView = networkConnectionInfoView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImageRecognitionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImageRecognitionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_image_recognition, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImageRecognitionBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the first missing view can be reported by name.
    int id;
    missingId: {
      // The drawer is the root itself, so it is cast rather than looked up; findChildViewById
      // searches only below rootView and would not find it. A root of another class throws
      // ClassCastException here, before any id is checked.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = com.alrajhitakaful.tarffag.R.id.navigationView;
      NavigationView navigationView = ViewBindings.findChildViewById(rootView, id);
      if (navigationView == null) {
        break missingId;
      }

      // The resource name is snake_case while the field uses its camelCase form; the lookup
      // depends only on the id.
      id = R.id.network_connection_info_view;
      FrameLayout networkConnectionInfoView = ViewBindings.findChildViewById(rootView, id);
      if (networkConnectionInfoView == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Casts rootView a second time. This repeats the earlier cast, so it cannot fail once
      // execution reaches this point.
      return new ActivityImageRecognitionBinding((DrawerLayout) rootView, drawerLayout, navigationView,
          networkConnectionInfoView, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

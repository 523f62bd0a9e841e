/*
 * Binds the coupons layout: inflate builds the view tree under a FrameLayout root, and bind looks
 * up the tab layout and its two tab items by ID. Only the tab layout is checked. If it is missing,
 * bind throws a NullPointerException naming its resource. The two tab item lookups are stored as
 * returned.
 */
package com.veldevan.viper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabItem;
import com.google.android.material.tabs.TabLayout;
import com.veldevan.viper.R;

public final class FragmentCouponsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TabLayout couponsTabLayout;

  @NonNull
  public final TabItem tabItemMyCoupons;

  @NonNull
  public final TabItem tabItemStore;

  private FragmentCouponsBinding(@NonNull FrameLayout rootView,
      @NonNull TabLayout couponsTabLayout, @NonNull TabItem tabItemMyCoupons,
      @NonNull TabItem tabItemStore) {
    this.rootView = rootView;
    this.couponsTabLayout = couponsTabLayout;
    this.tabItemMyCoupons = tabItemMyCoupons;
    this.tabItemStore = tabItemStore;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCouponsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCouponsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so that the returned view is the layout root. When
    // attaching, parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_coupons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCouponsBinding bind(@NonNull View rootView) {
    // Breaks out at the first missing view so that its ID can be reported.
    int id;
    // On break, id still holds the tab layout's ID, which the message below reports.
    missingId: {
      id = com.alrajhitakaful.tarffag.R.id.couponsTabLayout;
      TabLayout couponsTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (couponsTabLayout == null) {
        break missingId;
      }

      // These two results go to the constructor without a null check, so the fields hold whatever
      // findChildViewById returned.
      id = R.id.tabItemMyCoupons;
      TabItem tabItemMyCoupons = ViewBindings.findChildViewById(rootView, id);

      id = R.id.tabItemStore;
      TabItem tabItemStore = ViewBindings.findChildViewById(rootView, id);

      // The cast requires the layout's root element to be a FrameLayout, otherwise it throws
      // ClassCastException.
      return new FragmentCouponsBinding((FrameLayout) rootView, couponsTabLayout, tabItemMyCoupons,
          tabItemStore);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

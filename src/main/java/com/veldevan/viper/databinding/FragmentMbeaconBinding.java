/*
 * Binds the mbeacon fragment layout: an information container frame, a TabLayout and a ViewPager
 * under a ConstraintLayout root. Both inflate overloads end in bind, which finds the three
 * children in order. bind either returns the binding or throws, naming the first missing ID. The
 * tab layout and the pager are handed out as separate fields, and this class does not connect them
 * to each other.
 */
package com.veldevan.viper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.veldevan.viper.R;

public final class FragmentMbeaconBinding implements ViewBinding {
  /**
   * Private root returned by getRoot. The cast in bind throws ClassCastException if the root is
   * not a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout mbeaconInformationContainer;

  @NonNull
  public final TabLayout mbeaconTabLayout;

  @NonNull
  public final ViewPager mbeaconViewPager;

  private FragmentMbeaconBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout mbeaconInformationContainer, @NonNull TabLayout mbeaconTabLayout,
      @NonNull ViewPager mbeaconViewPager) {
    this.rootView = rootView;
    this.mbeaconInformationContainer = mbeaconInformationContainer;
    this.mbeaconTabLayout = mbeaconTabLayout;
    this.mbeaconViewPager = mbeaconViewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMbeaconBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMbeaconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root rather than the parent. Attaching
    // then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_mbeacon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMbeaconBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks here with id left at the ID that was not found.
    missingId: {
      // The container is looked up first, then the tab layout, then the pager. The earliest
      // missing one is the one reported.
      id = R.id.mbeaconInformationContainer;
      FrameLayout mbeaconInformationContainer = ViewBindings.findChildViewById(rootView, id);
      if (mbeaconInformationContainer == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.mbeaconTabLayout;
      TabLayout mbeaconTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (mbeaconTabLayout == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.mbeaconViewPager;
      ViewPager mbeaconViewPager = ViewBindings.findChildViewById(rootView, id);
      if (mbeaconViewPager == null) {
        break missingId;
      }

      // Reached only when all three lookups found a view.
      return new FragmentMbeaconBinding((ConstraintLayout) rootView, mbeaconInformationContainer,
          mbeaconTabLayout, mbeaconViewPager);
    }
    // Runs only after a break. The resource name of the failing ID goes into the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

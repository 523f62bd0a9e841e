/*
 * Binds the intro_battery_optimization layout, whose root is a LinearLayout with no child views
 * referenced by id, so the binding carries only the root.
 */
package com.veldevan.viper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldevan.viper.R;

public final class IntroBatteryOptimizationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Stores only the root; getRoot is the one accessor.
   */
  private IntroBatteryOptimizationBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IntroBatteryOptimizationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IntroBatteryOptimizationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.intro_battery_optimization, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IntroBatteryOptimizationBinding bind(@NonNull View rootView) {
    // No children are looked up, so the only checks are this null test and the LinearLayout cast
    // below, which throws ClassCastException for another root type.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new IntroBatteryOptimizationBinding((LinearLayout) rootView);
  }
}

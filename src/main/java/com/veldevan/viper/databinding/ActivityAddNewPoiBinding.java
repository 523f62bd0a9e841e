/*
 * Binds the activity_add_new_poi layout, whose root FrameLayout is also exposed as layoutContent,
 * so no child lookups are needed. inflate builds the tree and passes the root to bind, which
 * rejects null and casts it.
 */
package com.veldevan.viper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldevan.viper.R;

public final class ActivityAddNewPoiBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout layoutContent;

  private ActivityAddNewPoiBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout layoutContent) {
    this.rootView = rootView;
    this.layoutContent = layoutContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddNewPoiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddNewPoiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_add_new_poi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddNewPoiBinding bind(@NonNull View rootView) {
    // The NonNull annotation is not checked at run time, so this explicit test gives a null root
    // an exception naming the argument.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // layoutContent is the root itself, not a child, so both fields point to one FrameLayout. The
    // cast throws ClassCastException for any other root type.
    FrameLayout layoutContent = (FrameLayout) rootView;

    return new ActivityAddNewPoiBinding((FrameLayout) rootView, layoutContent);
  }
}

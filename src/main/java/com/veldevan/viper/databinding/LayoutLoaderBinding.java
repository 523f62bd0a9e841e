/*
 * Binds the layout_loader layout, whose FrameLayout root is itself the loader view, so no child
 * lookup is needed. bind checks the root for null, casts it once, and stores it in both the
 * private root and the public loaderView field.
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

public final class LayoutLoaderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout loaderView;

  private LayoutLoaderBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout loaderView) {
    this.rootView = rootView;
    this.loaderView = loaderView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLoaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLoaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_loader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLoaderBinding bind(@NonNull View rootView) {
    // This explicit check gives a NullPointerException with the message rootView instead of a
    // failure further on.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The loader is the root itself, so a non-FrameLayout root throws ClassCastException here.
    FrameLayout loaderView = (FrameLayout) rootView;

    // The same FrameLayout becomes both rootView and loaderView, so getRoot() and loaderView
    // return one object.
    return new LayoutLoaderBinding((FrameLayout) rootView, loaderView);
  }
}

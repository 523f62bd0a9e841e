/*
 * Binds the intro_desctription layout, whose root is a single TextView exposed both as the root
 * and as pageDescription.
 */
package com.veldevan.viper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldevan.viper.R;

public final class IntroDesctriptionBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * The same object as rootView, not a child; bind casts the root into both.
   */
  @NonNull
  public final TextView pageDescription;

  private IntroDesctriptionBinding(@NonNull TextView rootView, @NonNull TextView pageDescription) {
    this.rootView = rootView;
    this.pageDescription = pageDescription;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static IntroDesctriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IntroDesctriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.intro_desctription, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IntroDesctriptionBinding bind(@NonNull View rootView) {
    // The explicit check throws with the message rootView even though the NonNull annotation is
    // not enforced at runtime.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a TextView throws ClassCastException here.
    TextView pageDescription = (TextView) rootView;

    return new IntroDesctriptionBinding((TextView) rootView, pageDescription);
  }
}

/*
 * Wraps the fragment_session layout in a binding that exposes only its LinearLayout root and no
 * child views. inflate builds the view tree and passes it to bind, which checks for null and
 * casts.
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

public final class FragmentSessionBinding
    implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private FragmentSessionBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSessionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSessionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_session, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSessionBinding bind(@NonNull View rootView) {
    // Casting null would succeed without error, so this check is what stops a null root from being
    // stored and handed out later by getRoot.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new FragmentSessionBinding((LinearLayout) rootView);
  }
}

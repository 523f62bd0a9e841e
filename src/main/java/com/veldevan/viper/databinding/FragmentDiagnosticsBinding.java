/*
 * Binds a layout whose root is itself a RecyclerView, so the binding holds no child lookups. The
 * two fields refer to the same object.
 */
package com.veldevan.viper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.veldevan.viper.R;

public final class FragmentDiagnosticsBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView diagnosticsRecyclerView;

  /**
   * Both arguments are the same view when built by bind; getRoot and diagnosticsRecyclerView
   * return one object.
   */
  private FragmentDiagnosticsBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView diagnosticsRecyclerView) {
    this.rootView = rootView;
    this.diagnosticsRecyclerView = diagnosticsRecyclerView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDiagnosticsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDiagnosticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached; if attachToParent is true, parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.fragment_diagnostics, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDiagnosticsBinding bind(@NonNull View rootView) {
    // Explicit null check, since this bind skips the child lookups that would otherwise fail on a
    // null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the list itself, so a root of another type fails here with ClassCastException.
    RecyclerView diagnosticsRecyclerView = (RecyclerView) rootView;

    return new FragmentDiagnosticsBinding((RecyclerView) rootView, diagnosticsRecyclerView);
  }
}

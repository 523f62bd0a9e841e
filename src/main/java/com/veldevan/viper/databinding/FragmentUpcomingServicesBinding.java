/*
 * Binds the fragment_upcoming_services layout, whose root view is itself a RecyclerView. bind
 * therefore does no child lookups and exposes the same object twice: through getRoot and through
 * the recyclerView field.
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

public final class FragmentUpcomingServicesBinding
    implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentUpcomingServicesBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUpcomingServicesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUpcomingServicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_upcoming_services, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUpcomingServicesBinding bind(@NonNull View rootView) {
    // A cast of null would pass silently, so this check is what keeps a null root out of both
    // fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // recyclerView and rootView end up as the same object. If the layout root is not a
    // RecyclerView, this cast throws ClassCastException before the binding is built.
    RecyclerView recyclerView = (RecyclerView) rootView;

    return new FragmentUpcomingServicesBinding((RecyclerView) rootView, recyclerView);
  }
}

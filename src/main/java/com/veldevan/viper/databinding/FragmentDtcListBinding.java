/*
 * Binds the fragment_dtc_list layout. The inflate overloads inflate it and pass the root to bind,
 * which requires a RecyclerView, a TextView and a ProgressBar. The first of the three found
 * missing aborts binding with a NullPointerException naming its resource, so a returned instance
 * always has all three fields set.
 */
package com.veldevan.viper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldevan.viper.R;

public final class FragmentDtcListBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView dtcListContent;

    @NonNull
    public final TextView dtcListEmptyLabel;

    @NonNull
    public final ProgressBar dtcListLoader;

    private FragmentDtcListBinding(@NonNull ConstraintLayout rootView,
        @NonNull RecyclerView dtcListContent, @NonNull TextView dtcListEmptyLabel,
        @NonNull ProgressBar dtcListLoader) {
    this.rootView = rootView;
    this.dtcListContent = dtcListContent;
    this.dtcListEmptyLabel = dtcListEmptyLabel;
    this.dtcListLoader = dtcListLoader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDtcListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDtcListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached during inflation. When attachToParent is true it is added with
    // addView afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_dtc_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDtcListBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so on a break it names the view that was not found.
    // Lookups run in field order, starting with dtcListContent.
    missingId: {
      id = com.alrajhitakaful.tarffag.R.id.dtcListContent;
      RecyclerView dtcListContent = ViewBindings.findChildViewById(rootView, id);
      if (dtcListContent == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.dtcListEmptyLabel;
      TextView dtcListEmptyLabel = ViewBindings.findChildViewById(rootView, id);
      if (dtcListEmptyLabel == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.dtcListLoader;
      ProgressBar dtcListLoader = ViewBindings.findChildViewById(rootView, id);
      if (dtcListLoader == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a layout with a different root type would throw
      // ClassCastException here.
      return new FragmentDtcListBinding((ConstraintLayout) rootView, dtcListContent,
          dtcListEmptyLabel, dtcListLoader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the fragment_activities layout to a RecyclerView, a TextView and a ProgressBar under a
 * ConstraintLayout root. The inflate overloads create the view tree and pass it to bind. bind
 * confirms all three children exist before building the binding, or throws naming the first that
 * doesn't.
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

public final class FragmentActivitiesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * bind requires all three views to be present, but it sets no visibility on any of them;
   * toggling between list, empty label and loader is left to the caller.
   */
  @NonNull
  public final RecyclerView activitiesContent;

  @NonNull
  public final TextView activitiesEmptyLabel;

  @NonNull
  public final ProgressBar activitiesLoader;

  /**
   * Only bind calls this, with every child already checked as non-null.
   */
  private FragmentActivitiesBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView activitiesContent, @NonNull TextView activitiesEmptyLabel,
      @NonNull ProgressBar activitiesLoader) {
    this.rootView = rootView;
    this.activitiesContent = activitiesContent;
    this.activitiesEmptyLabel = activitiesEmptyLabel;
    this.activitiesLoader = activitiesLoader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentActivitiesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentActivitiesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the layout root, not the parent, is what gets bound; attaching
    // follows only on request.
    View root = inflater.inflate(R.layout.fragment_activities, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentActivitiesBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block with its id set for the error below.
    int id;
    // Lookups go content, empty label, then loader, and the first null decides which id the
    // exception reports.
    missingId: {
      id = R.id.activitiesContent;
      RecyclerView activitiesContent = ViewBindings.findChildViewById(rootView, id);
      if (activitiesContent == null) {
        break missingId;
      }

      id = R.id.activitiesEmptyLabel;
      TextView activitiesEmptyLabel = ViewBindings.findChildViewById(rootView, id);
      if (activitiesEmptyLabel == null) {
        break missingId;
      }

      id = R.id.activitiesLoader;
      ProgressBar activitiesLoader = ViewBindings.findChildViewById(rootView, id);
      if (activitiesLoader == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new FragmentActivitiesBinding((ConstraintLayout) rootView, activitiesContent,
          activitiesEmptyLabel, activitiesLoader);
    }
    // Resolves the stored id to its package:type/entry name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the fragment_all_notifications layout to eight typed child references under a
 * ConstraintLayout root. One of those children is itself a ConstraintLayout nested in the tree.
 * The two inflate overloads build the view tree and hand it to bind. bind looks up each id in
 * declaration order and either returns a fully populated binding or throws with the first missing
 * id's resource name.
 */
package com.veldevan.viper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldevan.viper.R;

/**
 * Every public field is final and non-null once bind returns, so holders can use them without null
 * checks.
 */
public final class FragmentAllNotificationsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Its layout id is activity_all_notifications_filter, in a different naming style from every
   * other id in this binding, so a search for the camel-case name won't find it in the layout.
   */
  @NonNull
  public final TextView activityAllNotificationsFilter;

  @NonNull
  public final RecyclerView genericNotificationsContent;

  @NonNull
  public final TextView genericNotificationsEmptyLabel;

  @NonNull
  public final ProgressBar genericNotificationsLoader;

  @NonNull
  public final ImageView screenAllNotificationsArrowRight;

  /**
   * A second ConstraintLayout separate from rootView; it is found as a descendant of the root, so
   * it can never be the root itself.
   */
  @NonNull
  public final ConstraintLayout screenAllNotificationsFilterContainer;

  @NonNull
  public final TextView screenAllNotificationsFilterType;

  @NonNull
  public final TextView screenAllNotificationsTitle;

  /**
   * Reached only from bind, after all eight lookups have succeeded.
   */
  private FragmentAllNotificationsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView activityAllNotificationsFilter,
      @NonNull RecyclerView genericNotificationsContent,
      @NonNull TextView genericNotificationsEmptyLabel,
      @NonNull ProgressBar genericNotificationsLoader,
      @NonNull ImageView screenAllNotificationsArrowRight,
      @NonNull ConstraintLayout screenAllNotificationsFilterContainer,
      @NonNull TextView screenAllNotificationsFilterType,
      @NonNull TextView screenAllNotificationsTitle) {
    this.rootView = rootView;
    this.activityAllNotificationsFilter = activityAllNotificationsFilter;
    this.genericNotificationsContent = genericNotificationsContent;
    this.genericNotificationsEmptyLabel = genericNotificationsEmptyLabel;
    this.genericNotificationsLoader = genericNotificationsLoader;
    this.screenAllNotificationsArrowRight = screenAllNotificationsArrowRight;
    this.screenAllNotificationsFilterContainer = screenAllNotificationsFilterContainer;
    this.screenAllNotificationsFilterType = screenAllNotificationsFilterType;
    this.screenAllNotificationsTitle = screenAllNotificationsTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root typed as ConstraintLayout, narrower than the ViewBinding interface
    // requires.
    return rootView;
  }

  @NonNull
  public static FragmentAllNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the caller must add the root to a view
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAllNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the layout root as the returned view, while a non-null parent still
    // supplies matching LayoutParams.
    View root = inflater.inflate(R.layout.fragment_all_notifications, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, otherwise this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAllNotificationsBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block with its id set for the error below.
    int id;
    // Lookups stop at the first null. For example, if both genericNotificationsLoader and
    // screenAllNotificationsTitle are missing, id holds R.id.genericNotificationsLoader when the
    // block is left, and only that name is reported.
    missingId: {
      // Uses the snake-case id, so renaming the layout id means changing this line, not just the
      // field.
      id = R.id.activity_all_notifications_filter;
      TextView activityAllNotificationsFilter = ViewBindings.findChildViewById(rootView, id);
      if (activityAllNotificationsFilter == null) {
        break missingId;
      }

      id = R.id.genericNotificationsContent;
      RecyclerView genericNotificationsContent = ViewBindings.findChildViewById(rootView, id);
      if (genericNotificationsContent == null) {
        break missingId;
      }

      id = R.id.genericNotificationsEmptyLabel;
      TextView genericNotificationsEmptyLabel = ViewBindings.findChildViewById(rootView, id);
      if (genericNotificationsEmptyLabel == null) {
        break missingId;
      }

      id = R.id.genericNotificationsLoader;
      ProgressBar genericNotificationsLoader = ViewBindings.findChildViewById(rootView, id);
      if (genericNotificationsLoader == null) {
        break missingId;
      }

      id = R.id.screenAllNotificationsArrowRight;
      ImageView screenAllNotificationsArrowRight = ViewBindings.findChildViewById(rootView, id);
      if (screenAllNotificationsArrowRight == null) {
        break missingId;
      }

      id = R.id.screenAllNotificationsFilterContainer;
      // findChildViewById searches below rootView only, so the nested container is found while the
      // root, with its own id, would not match.
      ConstraintLayout screenAllNotificationsFilterContainer = ViewBindings.findChildViewById(rootView, id);
      if (screenAllNotificationsFilterContainer == null) {
        break missingId;
      }

      id = R.id.screenAllNotificationsFilterType;
      TextView screenAllNotificationsFilterType = ViewBindings.findChildViewById(rootView, id);
      if (screenAllNotificationsFilterType == null) {
        break missingId;
      }

      id = R.id.screenAllNotificationsTitle;
      TextView screenAllNotificationsTitle = ViewBindings.findChildViewById(rootView, id);
      if (screenAllNotificationsTitle == null) {
        break missingId;
      }

      // The cast assumes a ConstraintLayout root; any other root type throws ClassCastException
      // here, even though all children were found.
      return new FragmentAllNotificationsBinding((ConstraintLayout) rootView,
          activityAllNotificationsFilter, genericNotificationsContent,
          genericNotificationsEmptyLabel, genericNotificationsLoader,
          screenAllNotificationsArrowRight, screenAllNotificationsFilterContainer,
          screenAllNotificationsFilterType, screenAllNotificationsTitle);
    }
    // Turns the id left by the failed lookup into its package:type/entry name, so the exception
    // identifies which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

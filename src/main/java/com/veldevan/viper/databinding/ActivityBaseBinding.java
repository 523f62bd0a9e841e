/*
 * Binds the activity_base layout: a ConstraintLayout holding a top background image, a header icon
 * and title, a content frame and a loader frame. bind resolves these five children by id in that
 * order. It returns a binding holding all of them, or throws with the resource name of the first
 * absent one. inflate builds the tree and hands it to bind.
 */
package com.veldevan.viper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldevan.viper.R;

public final class ActivityBaseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bgTopImage;

  /**
   * The binding adds nothing to this frame; anything placed inside it comes from callers.
   */
  @NonNull
  public final FrameLayout contentLayout;

  @NonNull
  public final ImageView headerIcon;

  @NonNull
  public final TextView headerTitle;

  @NonNull
  public final FrameLayout loaderView;

  private ActivityBaseBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView bgTopImage,
      @NonNull FrameLayout contentLayout, @NonNull ImageView headerIcon,
      @NonNull TextView headerTitle, @NonNull FrameLayout loaderView) {
    this.rootView = rootView;
    this.bgTopImage = bgTopImage;
    this.contentLayout = contentLayout;
    this.headerIcon = headerIcon;
    this.headerTitle = headerTitle;
    this.loaderView = loaderView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies only layout params here. When attachToParent is true, addView attaches the
    // root and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBaseBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      // Every id except contentLayout is read from a different R class than the layout. Lookup
      // order decides which missing id gets reported.
      id = com.alrajhitakaful.tarffag.R.id.bgTopImage;
      ImageView bgTopImage = ViewBindings.findChildViewById(rootView, id);
      if (bgTopImage == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      FrameLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.headerIcon;
      ImageView headerIcon = ViewBindings.findChildViewById(rootView, id);
      if (headerIcon == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.headerTitle;
      TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.loaderView;
      FrameLayout loaderView = ViewBindings.findChildViewById(rootView, id);
      if (loaderView == null) {
        break missingId;
      }

      // The root is cast only after every child is found. A root that is not a ConstraintLayout
      // but has all children present fails here with ClassCastException.
      return new ActivityBaseBinding((ConstraintLayout) rootView, bgTopImage, contentLayout,
          headerIcon, headerTitle, loaderView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the activity_splash layout, whose root is a ConstraintLayout holding an image container
 * with an ImageView and a Guideline, plus a RelativeLayout around a Toolbar. Both inflate
 * overloads end in bind. bind resolves all five children in order and returns a holder of final
 * fields, or throws naming the first id that is missing.
 */
package com.veldevan.viper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldevan.viper.R;

public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView splashScreenCarImage;

  /**
   * A Guideline is itself a View, so bind resolves it like the other children.
   */
  @NonNull
  public final Guideline splashScreenCarImageGuideline;

  /**
   * A nested ConstraintLayout, distinct from the root of the same type.
   */
  @NonNull
  public final ConstraintLayout splashScreenImageContainer;

  @NonNull
  public final RelativeLayout splashScreenToolbarContainer;

  /**
   * The AndroidX Toolbar, not the platform one; a view of a different class under this id fails
   * the assignment.
   */
  @NonNull
  public final Toolbar toolbar;

  private ActivitySplashBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView splashScreenCarImage, @NonNull Guideline splashScreenCarImageGuideline,
      @NonNull ConstraintLayout splashScreenImageContainer,
      @NonNull RelativeLayout splashScreenToolbarContainer, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.splashScreenCarImage = splashScreenCarImage;
    this.splashScreenCarImageGuideline = splashScreenCarImageGuideline;
    this.splashScreenImageContainer = splashScreenImageContainer;
    this.splashScreenToolbarContainer = splashScreenToolbarContainer;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached, with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the parent only supplies layout params, and attachToParent true
    // relies on addView with a non-null parent.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id tracks the lookup in progress, so a break reports that view. A missing toolbar is
    // reported only after the four ids before it were found.
    missingId: {
      id = R.id.splashScreenCarImage;
      ImageView splashScreenCarImage = ViewBindings.findChildViewById(rootView, id);
      if (splashScreenCarImage == null) {
        break missingId;
      }

      id = R.id.splashScreenCarImageGuideline;
      Guideline splashScreenCarImageGuideline = ViewBindings.findChildViewById(rootView, id);
      if (splashScreenCarImageGuideline == null) {
        break missingId;
      }

      id = R.id.splashScreenImageContainer;
      ConstraintLayout splashScreenImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (splashScreenImageContainer == null) {
        break missingId;
      }

      id = R.id.splashScreenToolbarContainer;
      RelativeLayout splashScreenToolbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (splashScreenToolbarContainer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Only reached when every lookup succeeded; casting the root requires a ConstraintLayout.
      return new ActivitySplashBinding((ConstraintLayout) rootView, splashScreenCarImage,
          splashScreenCarImageGuideline, splashScreenImageContainer, splashScreenToolbarContainer,
          toolbar);
    }
    // Converts the id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

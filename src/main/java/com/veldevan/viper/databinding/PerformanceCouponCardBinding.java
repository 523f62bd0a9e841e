/*
 * Binds the performance_coupon_card layout: a ConstraintLayout root holding a nested couponRoot
 * layout, background and logo images, title, price and purchase date texts, two guidelines, and
 * expired, redeemed and locked overlays. Both inflate overloads pass the inflated tree to bind,
 * which looks up fifteen views in a fixed order and throws with the resource name of the first one
 * absent. A returned binding therefore has every field non-null, and callers show the card's state
 * by changing the text, image and visibility of these live views.
 */
package com.veldevan.viper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldevan.viper.R;

public final class PerformanceCouponCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Guideline is an invisible position marker other views are constrained to;
   * changing its position moves the views that use it.
   */
  @NonNull
  public final Guideline backgroundGuideline;

  @NonNull
  public final ImageView couponCardBackgroundImage;

  @NonNull
  public final ImageView couponCardLogoImage;

  @NonNull
  public final TextView couponPrice;

  @NonNull
  public final TextView couponPurchaseDate;

  /**
   * couponRoot is found by id under rootView, so it is a separate ConstraintLayout from the root
   * returned by getRoot.
   */
  @NonNull
  public final ConstraintLayout couponRoot;

  @NonNull
  public final TextView couponTitle;

  /**
   * A ConstraintLayout Group sets visibility for all the views it references together, so toggling
   * expiredGroup or redeemedGroup shows or hides that overlay set in one call.
   */
  @NonNull
  public final Group expiredGroup;

  @NonNull
  public final ImageView expiredSticker;

  /**
   * expiredView and redeemedView are held as plain View, so only View methods are available on
   * them without a cast.
   */
  @NonNull
  public final View expiredView;

  @NonNull
  public final ImageView lockedView;

  @NonNull
  public final Guideline logoGuideline;

  @NonNull
  public final Group redeemedGroup;

  @NonNull
  public final ImageView redeemedSticker;

  @NonNull
  public final View redeemedView;

  /**
   * Arguments follow the field order; every one is found under the root by bind.
   */
  private PerformanceCouponCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline backgroundGuideline, @NonNull ImageView couponCardBackgroundImage,
      @NonNull ImageView couponCardLogoImage, @NonNull TextView couponPrice,
      @NonNull TextView couponPurchaseDate, @NonNull ConstraintLayout couponRoot,
      @NonNull TextView couponTitle, @NonNull Group expiredGroup,
      @NonNull ImageView expiredSticker, @NonNull View expiredView, @NonNull ImageView lockedView,
      @NonNull Guideline logoGuideline, @NonNull Group redeemedGroup,
      @NonNull ImageView redeemedSticker, @NonNull View redeemedView) {
    this.rootView = rootView;
    this.backgroundGuideline = backgroundGuideline;
    this.couponCardBackgroundImage = couponCardBackgroundImage;
    this.couponCardLogoImage = couponCardLogoImage;
    this.couponPrice = couponPrice;
    this.couponPurchaseDate = couponPurchaseDate;
    this.couponRoot = couponRoot;
    this.couponTitle = couponTitle;
    this.expiredGroup = expiredGroup;
    this.expiredSticker = expiredSticker;
    this.expiredView = expiredView;
    this.lockedView = lockedView;
    this.logoGuideline = logoGuideline;
    this.redeemedGroup = redeemedGroup;
    this.redeemedSticker = redeemedSticker;
    this.redeemedView = redeemedView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PerformanceCouponCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PerformanceCouponCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps the returned view the card itself, with parent still giving
    // layout params; when attachToParent is true, addView needs a non-null parent.
    View root = inflater.inflate(R.layout.performance_coupon_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PerformanceCouponCardBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // The fifteen lookups run in the order of the fields; if several views are missing, the
      // message names only the first in this order.
      id = R.id.backgroundGuideline;
      Guideline backgroundGuideline = ViewBindings.findChildViewById(rootView, id);
      if (backgroundGuideline == null) {
        break missingId;
      }

      id = R.id.couponCardBackgroundImage;
      ImageView couponCardBackgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (couponCardBackgroundImage == null) {
        break missingId;
      }

      id = R.id.couponCardLogoImage;
      ImageView couponCardLogoImage = ViewBindings.findChildViewById(rootView, id);
      if (couponCardLogoImage == null) {
        break missingId;
      }

      id = R.id.couponPrice;
      TextView couponPrice = ViewBindings.findChildViewById(rootView, id);
      if (couponPrice == null) {
        break missingId;
      }

      id = R.id.couponPurchaseDate;
      TextView couponPurchaseDate = ViewBindings.findChildViewById(rootView, id);
      if (couponPurchaseDate == null) {
        break missingId;
      }

      // This lookup searches below rootView, so it finds the nested couponRoot and not the root
      // itself.
      id = R.id.couponRoot;
      ConstraintLayout couponRoot = ViewBindings.findChildViewById(rootView, id);
      if (couponRoot == null) {
        break missingId;
      }

      id = R.id.couponTitle;
      TextView couponTitle = ViewBindings.findChildViewById(rootView, id);
      if (couponTitle == null) {
        break missingId;
      }

      // Group is a ConstraintLayout helper that has its own id, so it can be found by id like any
      // other view.
      id = R.id.expiredGroup;
      Group expiredGroup = ViewBindings.findChildViewById(rootView, id);
      if (expiredGroup == null) {
        break missingId;
      }

      id = R.id.expiredSticker;
      ImageView expiredSticker = ViewBindings.findChildViewById(rootView, id);
      if (expiredSticker == null) {
        break missingId;
      }

      // A plain View lookup accepts any widget type the layout uses for this id.
      id = R.id.expiredView;
      View expiredView = ViewBindings.findChildViewById(rootView, id);
      if (expiredView == null) {
        break missingId;
      }

      id = R.id.lockedView;
      ImageView lockedView = ViewBindings.findChildViewById(rootView, id);
      if (lockedView == null) {
        break missingId;
      }

      id = R.id.logoGuideline;
      Guideline logoGuideline = ViewBindings.findChildViewById(rootView, id);
      if (logoGuideline == null) {
        break missingId;
      }

      id = R.id.redeemedGroup;
      Group redeemedGroup = ViewBindings.findChildViewById(rootView, id);
      if (redeemedGroup == null) {
        break missingId;
      }

      id = R.id.redeemedSticker;
      ImageView redeemedSticker = ViewBindings.findChildViewById(rootView, id);
      if (redeemedSticker == null) {
        break missingId;
      }

      id = R.id.redeemedView;
      View redeemedView = ViewBindings.findChildViewById(rootView, id);
      if (redeemedView == null) {
        break missingId;
      }

      // Reached only after all fifteen lookups succeeded; the cast requires the layout root to be
      // a ConstraintLayout.
      return new PerformanceCouponCardBinding((ConstraintLayout) rootView, backgroundGuideline,
          couponCardBackgroundImage, couponCardLogoImage, couponPrice, couponPurchaseDate,
          couponRoot, couponTitle, expiredGroup, expiredSticker, expiredView, lockedView,
          logoGuideline, redeemedGroup, redeemedSticker, redeemedView);
    }
    // Only a break reaches this point, so id holds the lookup that failed; getResourceName gives
    // its full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

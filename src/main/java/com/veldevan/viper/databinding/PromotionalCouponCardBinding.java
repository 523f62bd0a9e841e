/*
 * Binds the promotional coupon card, a LinearLayout root holding title, description, price and
 * purchase-date text, a logo and a lock image, and two FrameLayout overlays for the expired and
 * redeemed states. inflate builds the card, and bind resolves all eight children in alphabetical
 * field order before constructing the binding, whose fields do not change. Holding one instance
 * per card lets its content be set through the public fields without further view lookups.
 */
package com.veldevan.viper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldevan.viper.R;

public final class PromotionalCouponCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView descriptionView;

  /**
   * Typed as FrameLayout; findChildViewById returns a generic type, so if the view with this id
   * were another class, the assignment in bind would fail with ClassCastException.
   */
  @NonNull
  public final FrameLayout expiredView;

  @NonNull
  public final ImageView lockedView;

  @NonNull
  public final ImageView logoView;

  @NonNull
  public final TextView priceView;

  @NonNull
  public final TextView purchaseDateView;

  @NonNull
  public final FrameLayout redeemedView;

  @NonNull
  public final TextView titleView;

  /**
   * Private, so instances come only from bind, which has found every argument before calling it.
   */
  private PromotionalCouponCardBinding(@NonNull LinearLayout rootView,
      @NonNull TextView descriptionView, @NonNull FrameLayout expiredView,
      @NonNull ImageView lockedView, @NonNull ImageView logoView, @NonNull TextView priceView,
      @NonNull TextView purchaseDateView, @NonNull FrameLayout redeemedView,
      @NonNull TextView titleView) {
    this.rootView = rootView;
    this.descriptionView = descriptionView;
    this.expiredView = expiredView;
    this.lockedView = lockedView;
    this.logoView = logoView;
    this.priceView = priceView;
    this.purchaseDateView = purchaseDateView;
    this.redeemedView = redeemedView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PromotionalCouponCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PromotionalCouponCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to generate layout params for the LinearLayout root; the root joins
    // the parent only through the explicit addView below.
    View root = inflater.inflate(R.layout.promotional_coupon_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PromotionalCouponCardBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    missingId: {
      // Any of the eight lookups can end the block; if descriptionView is present but expiredView
      // is missing, id holds the expiredView id when control reaches the throw.
      id = com.alrajhitakaful.tarffag.R.id.descriptionView;
      TextView descriptionView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionView == null) {
        break missingId;
      }

      id = R.id.expiredView;
      FrameLayout expiredView = ViewBindings.findChildViewById(rootView, id);
      if (expiredView == null) {
        break missingId;
      }

      id = R.id.lockedView;
      ImageView lockedView = ViewBindings.findChildViewById(rootView, id);
      if (lockedView == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.logoView;
      ImageView logoView = ViewBindings.findChildViewById(rootView, id);
      if (logoView == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.priceView;
      TextView priceView = ViewBindings.findChildViewById(rootView, id);
      if (priceView == null) {
        break missingId;
      }

      id = R.id.purchaseDateView;
      TextView purchaseDateView = ViewBindings.findChildViewById(rootView, id);
      if (purchaseDateView == null) {
        break missingId;
      }

      id = R.id.redeemedView;
      FrameLayout redeemedView = ViewBindings.findChildViewById(rootView, id);
      if (redeemedView == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.titleView;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // The LinearLayout cast is the last check, so a root of another class passes all lookups and
      // then fails here with ClassCastException rather than the NullPointerException used for
      // missing children.
      return new PromotionalCouponCardBinding((LinearLayout) rootView, descriptionView, expiredView,
          lockedView, logoView, priceView, purchaseDateView, redeemedView, titleView);
    }
    // The message is the fixed prefix followed by the package, type and entry name of the missing
    // id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

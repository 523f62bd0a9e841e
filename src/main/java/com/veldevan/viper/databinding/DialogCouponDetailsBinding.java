/*
 * Binds the dialog_coupon_details layout, rooted in a FrameLayout, to twenty-three typed child
 * references so callers reach each view without their own lookups. Both inflate overloads end in
 * bind, and bind checks every child before building the object, so a returned binding never has a
 * null field. Three of the fields are ConstraintLayout Group helpers, which apply their visibility
 * to whichever views they reference, alongside ordinary text, image and container views. Apart
 * from these references and the root, the binding keeps no listeners or other state.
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
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldevan.viper.R;

public final class DialogCouponDetailsBinding implements ViewBinding {
  /**
   * The root is exposed only through getRoot, which returns the same view passed to bind.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout bottomContainer;

  @NonNull
  public final AppCompatButton buyButton;

  @NonNull
  public final TextView buyCancelButton;

  @NonNull
  public final AppCompatButton buyConfirmButton;

  @NonNull
  public final TextView buyConfirmDescView;

  /**
   * A ConstraintLayout Group draws nothing itself; changing its visibility changes that of every
   * view it references.
   */
  @NonNull
  public final Group buyConfirmGroup;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView codeDescView;

  /**
   * A ConstraintLayout Group; like the other two, it is looked up and required like any ordinary
   * child.
   */
  @NonNull
  public final Group codeGroup;

  @NonNull
  public final ImageView codeImageView;

  @NonNull
  public final TextView codeView;

  @NonNull
  public final TextView descriptionView;

  @NonNull
  public final TextView lockedDescView;

  @NonNull
  public final Group lockedGroup;

  @NonNull
  public final ImageView lockedIconView;

  @NonNull
  public final LinearLayout logoContainer;

  @NonNull
  public final ImageView logoView;

  @NonNull
  public final TextView priceView;

  /**
   * Typed as FrameLayout, so a view of another class at this id throws ClassCastException during
   * bind.
   */
  @NonNull
  public final FrameLayout progressView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final ImageView topImageView;

  @NonNull
  public final ImageView walletImageView;

  @NonNull
  public final TextView walletTextView;

  /**
   * Private so each instance comes through bind; the parameter order matches the alphabetical
   * field order that bind uses.
   */
  private DialogCouponDetailsBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout bottomContainer, @NonNull AppCompatButton buyButton,
      @NonNull TextView buyCancelButton, @NonNull AppCompatButton buyConfirmButton,
      @NonNull TextView buyConfirmDescView, @NonNull Group buyConfirmGroup,
      @NonNull ImageView closeButton, @NonNull TextView codeDescView, @NonNull Group codeGroup,
      @NonNull ImageView codeImageView, @NonNull TextView codeView,
      @NonNull TextView descriptionView, @NonNull TextView lockedDescView,
      @NonNull Group lockedGroup, @NonNull ImageView lockedIconView,
      @NonNull LinearLayout logoContainer, @NonNull ImageView logoView, @NonNull TextView priceView,
      @NonNull FrameLayout progressView, @NonNull TextView titleView,
      @NonNull ImageView topImageView, @NonNull ImageView walletImageView,
      @NonNull TextView walletTextView) {
    this.rootView = rootView;
    this.bottomContainer = bottomContainer;
    this.buyButton = buyButton;
    this.buyCancelButton = buyCancelButton;
    this.buyConfirmButton = buyConfirmButton;
    this.buyConfirmDescView = buyConfirmDescView;
    this.buyConfirmGroup = buyConfirmGroup;
    this.closeButton = closeButton;
    this.codeDescView = codeDescView;
    this.codeGroup = codeGroup;
    this.codeImageView = codeImageView;
    this.codeView = codeView;
    this.descriptionView = descriptionView;
    this.lockedDescView = lockedDescView;
    this.lockedGroup = lockedGroup;
    this.lockedIconView = lockedIconView;
    this.logoContainer = logoContainer;
    this.logoView = logoView;
    this.priceView = priceView;
    this.progressView = progressView;
    this.titleView = titleView;
    this.topImageView = topImageView;
    this.walletImageView = walletImageView;
    this.walletTextView = walletTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCouponDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCouponDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; the parent only supplies layout params, and attaching, if
    // asked for, happens below.
    View root = inflater.inflate(R.layout.dialog_coupon_details, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    // bind runs whether or not the root was attached, so a missing child still throws after the
    // view was added to parent.
    return bind(root);
  }

  @NonNull
  public static DialogCouponDetailsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each step assigns id before its lookup, so a break leaves id naming the view not found. The
    // order is alphabetical by field name: if both codeView and walletTextView were missing, the
    // search stops at codeView, the tenth of the twenty-three lookups, and walletTextView is never
    // reached.
    missingId: {
      id = R.id.bottomContainer;
      // The found view is cast to the local's declared type on assignment, so a view of a
      // different class at this id throws ClassCastException instead of breaking out.
      LinearLayout bottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomContainer == null) {
        break missingId;
      }

      id = R.id.buyButton;
      AppCompatButton buyButton = ViewBindings.findChildViewById(rootView, id);
      if (buyButton == null) {
        break missingId;
      }

      id = R.id.buyCancelButton;
      TextView buyCancelButton = ViewBindings.findChildViewById(rootView, id);
      if (buyCancelButton == null) {
        break missingId;
      }

      id = R.id.buyConfirmButton;
      AppCompatButton buyConfirmButton = ViewBindings.findChildViewById(rootView, id);
      if (buyConfirmButton == null) {
        break missingId;
      }

      id = R.id.buyConfirmDescView;
      TextView buyConfirmDescView = ViewBindings.findChildViewById(rootView, id);
      if (buyConfirmDescView == null) {
        break missingId;
      }

      id = R.id.buyConfirmGroup;
      // Groups are found like any other child, so a layout that drops a Group fails bind just as
      // one that drops a visible view.
      Group buyConfirmGroup = ViewBindings.findChildViewById(rootView, id);
      if (buyConfirmGroup == null) {
        break missingId;
      }

      id = R.id.closeButton;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.codeDescView;
      TextView codeDescView = ViewBindings.findChildViewById(rootView, id);
      if (codeDescView == null) {
        break missingId;
      }

      id = R.id.codeGroup;
      Group codeGroup = ViewBindings.findChildViewById(rootView, id);
      if (codeGroup == null) {
        break missingId;
      }

      id = R.id.codeImageView;
      ImageView codeImageView = ViewBindings.findChildViewById(rootView, id);
      if (codeImageView == null) {
        break missingId;
      }

      id = R.id.codeView;
      TextView codeView = ViewBindings.findChildViewById(rootView, id);
      if (codeView == null) {
        break missingId;
      }

      id = R.id.descriptionView;
      TextView descriptionView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionView == null) {
        break missingId;
      }

      id = R.id.lockedDescView;
      TextView lockedDescView = ViewBindings.findChildViewById(rootView, id);
      if (lockedDescView == null) {
        break missingId;
      }

      id = R.id.lockedGroup;
      Group lockedGroup = ViewBindings.findChildViewById(rootView, id);
      if (lockedGroup == null) {
        break missingId;
      }

      id = R.id.lockedIconView;
      ImageView lockedIconView = ViewBindings.findChildViewById(rootView, id);
      if (lockedIconView == null) {
        break missingId;
      }

      id = R.id.logoContainer;
      LinearLayout logoContainer = ViewBindings.findChildViewById(rootView, id);
      if (logoContainer == null) {
        break missingId;
      }

      id = R.id.logoView;
      ImageView logoView = ViewBindings.findChildViewById(rootView, id);
      if (logoView == null) {
        break missingId;
      }

      id = R.id.priceView;
      TextView priceView = ViewBindings.findChildViewById(rootView, id);
      if (priceView == null) {
        break missingId;
      }

      id = R.id.progressView;
      // A FrameLayout here is a container child of the FrameLayout root, so this lookup only
      // succeeds below the root itself.
      FrameLayout progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.titleView;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.topImageView;
      ImageView topImageView = ViewBindings.findChildViewById(rootView, id);
      if (topImageView == null) {
        break missingId;
      }

      id = R.id.walletImageView;
      ImageView walletImageView = ViewBindings.findChildViewById(rootView, id);
      if (walletImageView == null) {
        break missingId;
      }

      id = R.id.walletTextView;
      // The final lookup; passing it is the only way to reach the constructor, so the block is
      // left only through a break.
      TextView walletTextView = ViewBindings.findChildViewById(rootView, id);
      if (walletTextView == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException even when all
      // twenty-three children were found.
      return new DialogCouponDetailsBinding((FrameLayout) rootView, bottomContainer, buyButton,
          buyCancelButton, buyConfirmButton, buyConfirmDescView, buyConfirmGroup, closeButton,
          codeDescView, codeGroup, codeImageView, codeView, descriptionView, lockedDescView,
          lockedGroup, lockedIconView, logoContainer, logoView, priceView, progressView, titleView,
          topImageView, walletImageView, walletTextView);
    }
    // Reached only through a break; getResourceName turns the int id into a package:type/entry
    // string so the NullPointerException names the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

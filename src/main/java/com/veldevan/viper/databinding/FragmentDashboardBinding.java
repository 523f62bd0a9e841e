/*
 * Wraps an inflated dashboard layout and exposes each of its required child views as a typed final
 * field, so callers reach them without repeated lookups. Callers either use an inflate overload,
 * which inflates the layout resource and passes its root to bind, or call bind directly on a view
 * they already hold. bind resolves every child by resource id in a fixed order. It then either
 * builds the binding through the private constructor or throws as soon as one id is not found.
 * Once built, an instance holds only final references, so the bound views it points to never
 * change.
 */
package com.veldevan.viper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldevan.viper.R;

/**
 * ViewBinding only asks for getRoot; every child view is offered as a public field instead of a
 * getter.
 */
public final class FragmentDashboardBinding implements ViewBinding {
  /**
   * Holds the same object passed to bind, already cast to ConstraintLayout, so getRoot can hand it
   * back with its concrete type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each item container (badges, coupons, distance, exceptions, odometer, time) has its image,
   * subtitle and title bound as separate fields by their own ids; bind does not check how these
   * views are nested in the layout.
   */
  @NonNull
  public final LinearLayout badgesItem;

  @NonNull
  public final ImageView badgesItemImage;

  @NonNull
  public final TextView badgesItemSubtitle;

  @NonNull
  public final TextView badgesItemTitle;

  @NonNull
  public final LinearLayout couponsItem;

  @NonNull
  public final ImageView couponsItemImage;

  @NonNull
  public final TextView couponsItemSubtitle;

  @NonNull
  public final TextView couponsItemTitle;

  @NonNull
  public final LinearLayout distanceItem;

  @NonNull
  public final ImageView distanceItemImage;

  @NonNull
  public final TextView distanceItemSubtitle;

  @NonNull
  public final TextView distanceItemTitle;

  /**
   * A Guideline is bound like any other view, so removing it from the layout makes bind throw even
   * if no code reads this field.
   */
  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final LinearLayout exceptionsItem;

  @NonNull
  public final ImageView exceptionsItemImage;

  @NonNull
  public final TextView exceptionsItemSubtitle;

  @NonNull
  public final TextView exceptionsItemTitle;

  /**
   * The level, money and score views are bound one by one by id, with no container field grouping
   * them.
   */
  @NonNull
  public final ImageView levelImage;

  @NonNull
  public final TextView levelTitleView;

  @NonNull
  public final TextView levelValueView;

  @NonNull
  public final ImageView moneyImage;

  @NonNull
  public final TextView moneyTitleView;

  @NonNull
  public final TextView moneyValueView;

  @NonNull
  public final LinearLayout odometerItem;

  @NonNull
  public final ImageView odometerItemImage;

  @NonNull
  public final TextView odometerItemSubtitle;

  @NonNull
  public final TextView odometerItemTitle;

  @NonNull
  public final ImageView pointsImage;

  @NonNull
  public final TextView scoreTitleView;

  @NonNull
  public final TextView scoreValueView;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final LinearLayout timeItem;

  @NonNull
  public final ImageView timeItemImage;

  @NonNull
  public final TextView timeItemSubtitle;

  @NonNull
  public final TextView timeItemTitle;

  @NonNull
  public final ImageView topImageView;

  /**
   * Private so instances come only from bind, which has already rejected every null lookup. Many
   * parameters share a type, so swapping two TextView arguments in the call from bind would still
   * compile but silently bind the wrong views.
   */
  private FragmentDashboardBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout badgesItem, @NonNull ImageView badgesItemImage,
      @NonNull TextView badgesItemSubtitle, @NonNull TextView badgesItemTitle,
      @NonNull LinearLayout couponsItem, @NonNull ImageView couponsItemImage,
      @NonNull TextView couponsItemSubtitle, @NonNull TextView couponsItemTitle,
      @NonNull LinearLayout distanceItem, @NonNull ImageView distanceItemImage,
      @NonNull TextView distanceItemSubtitle, @NonNull TextView distanceItemTitle,
      @NonNull Guideline endGuideline, @NonNull LinearLayout exceptionsItem,
      @NonNull ImageView exceptionsItemImage, @NonNull TextView exceptionsItemSubtitle,
      @NonNull TextView exceptionsItemTitle, @NonNull ImageView levelImage,
      @NonNull TextView levelTitleView, @NonNull TextView levelValueView,
      @NonNull ImageView moneyImage, @NonNull TextView moneyTitleView,
      @NonNull TextView moneyValueView, @NonNull LinearLayout odometerItem,
      @NonNull ImageView odometerItemImage, @NonNull TextView odometerItemSubtitle,
      @NonNull TextView odometerItemTitle, @NonNull ImageView pointsImage,
      @NonNull TextView scoreTitleView, @NonNull TextView scoreValueView,
      @NonNull Guideline startGuideline, @NonNull LinearLayout timeItem,
      @NonNull ImageView timeItemImage, @NonNull TextView timeItemSubtitle,
      @NonNull TextView timeItemTitle, @NonNull ImageView topImageView) {
    this.rootView = rootView;
    this.badgesItem = badgesItem;
    this.badgesItemImage = badgesItemImage;
    this.badgesItemSubtitle = badgesItemSubtitle;
    this.badgesItemTitle = badgesItemTitle;
    this.couponsItem = couponsItem;
    this.couponsItemImage = couponsItemImage;
    this.couponsItemSubtitle = couponsItemSubtitle;
    this.couponsItemTitle = couponsItemTitle;
    this.distanceItem = distanceItem;
    this.distanceItemImage = distanceItemImage;
    this.distanceItemSubtitle = distanceItemSubtitle;
    this.distanceItemTitle = distanceItemTitle;
    this.endGuideline = endGuideline;
    this.exceptionsItem = exceptionsItem;
    this.exceptionsItemImage = exceptionsItemImage;
    this.exceptionsItemSubtitle = exceptionsItemSubtitle;
    this.exceptionsItemTitle = exceptionsItemTitle;
    this.levelImage = levelImage;
    this.levelTitleView = levelTitleView;
    this.levelValueView = levelValueView;
    this.moneyImage = moneyImage;
    this.moneyTitleView = moneyTitleView;
    this.moneyValueView = moneyValueView;
    this.odometerItem = odometerItem;
    this.odometerItemImage = odometerItemImage;
    this.odometerItemSubtitle = odometerItemSubtitle;
    this.odometerItemTitle = odometerItemTitle;
    this.pointsImage = pointsImage;
    this.scoreTitleView = scoreTitleView;
    this.scoreValueView = scoreValueView;
    this.startGuideline = startGuideline;
    this.timeItem = timeItem;
    this.timeItemImage = timeItemImage;
    this.timeItemSubtitle = timeItemSubtitle;
    this.timeItemTitle = timeItemTitle;
    this.topImageView = topImageView;
  }

  /**
   * Narrows the View return type of ViewBinding to ConstraintLayout, the type the root was cast to
   * in bind.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent, so the root gets no layout params from a container; the caller must attach the
   * returned root itself.
   */
  @NonNull
  public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only while attachToParent is false; with true and a null parent,
   * parent.addView throws NullPointerException.
   */
  @NonNull
  public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent but always asking the inflater not to attach lets it build layout params from
    // the parent. It also makes inflate return the layout's own root rather than the parent, which
    // is the view bind needs.
    View root = inflater.inflate(R.layout.fragment_dashboard, parent, false);
    // Attaching by hand after inflating gives the same tree as attaching during inflation, while
    // root still refers to the inflated view.
    if (attachToParent) {
      parent.addView(root);
    }
    // If a required child is missing, bind throws here after root may already have been added to
    // parent, leaving it attached.
    return bind(root);
  }

  /**
   * rootView must be the root of this layout and a ConstraintLayout. If a lookup finds nothing,
   * bind throws NullPointerException; if the root is some other view type, the cast at
   * construction throws ClassCastException.
   */
  @NonNull
  public static FragmentDashboardBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block and set before each lookup, so after a break it still
    // holds the id of the view that was not found.
    int id;
    // A break leaves this block early, skipping the constructor call and falling through to the
    // error path; getting through every check returns the binding instead.
    missingId: {
      id = R.id.badgesItem;
      // findChildViewById searches the children of rootView and gives null when no view has this
      // id. The result type is inferred from the local variable, so a view of another class with
      // this id fails with ClassCastException rather than null.
      LinearLayout badgesItem = ViewBindings.findChildViewById(rootView, id);
      if (badgesItem == null) {
        break missingId;
      }

      id = R.id.badgesItemImage;
      ImageView badgesItemImage = ViewBindings.findChildViewById(rootView, id);
      if (badgesItemImage == null) {
        break missingId;
      }

      // Lookups run in field order and stop at the first miss, so only one missing id is ever
      // reported. For example, with both badgesItemTitle and topImageView absent, the message
      // names badgesItemTitle.
      id = R.id.badgesItemSubtitle;
      TextView badgesItemSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (badgesItemSubtitle == null) {
        break missingId;
      }

      id = R.id.badgesItemTitle;
      TextView badgesItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (badgesItemTitle == null) {
        break missingId;
      }

      id = R.id.couponsItem;
      LinearLayout couponsItem = ViewBindings.findChildViewById(rootView, id);
      if (couponsItem == null) {
        break missingId;
      }

      id = R.id.couponsItemImage;
      ImageView couponsItemImage = ViewBindings.findChildViewById(rootView, id);
      if (couponsItemImage == null) {
        break missingId;
      }

      id = R.id.couponsItemSubtitle;
      TextView couponsItemSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (couponsItemSubtitle == null) {
        break missingId;
      }

      id = R.id.couponsItemTitle;
      TextView couponsItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (couponsItemTitle == null) {
        break missingId;
      }

      id = R.id.distanceItem;
      LinearLayout distanceItem = ViewBindings.findChildViewById(rootView, id);
      if (distanceItem == null) {
        break missingId;
      }

      id = R.id.distanceItemImage;
      ImageView distanceItemImage = ViewBindings.findChildViewById(rootView, id);
      if (distanceItemImage == null) {
        break missingId;
      }

      id = R.id.distanceItemSubtitle;
      TextView distanceItemSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (distanceItemSubtitle == null) {
        break missingId;
      }

      id = R.id.distanceItemTitle;
      TextView distanceItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (distanceItemTitle == null) {
        break missingId;
      }

      id = R.id.endGuideline;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.exceptionsItem;
      LinearLayout exceptionsItem = ViewBindings.findChildViewById(rootView, id);
      if (exceptionsItem == null) {
        break missingId;
      }

      id = R.id.exceptionsItemImage;
      ImageView exceptionsItemImage = ViewBindings.findChildViewById(rootView, id);
      if (exceptionsItemImage == null) {
        break missingId;
      }

      id = R.id.exceptionsItemSubtitle;
      TextView exceptionsItemSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (exceptionsItemSubtitle == null) {
        break missingId;
      }

      id = R.id.exceptionsItemTitle;
      TextView exceptionsItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (exceptionsItemTitle == null) {
        break missingId;
      }

      id = R.id.levelImage;
      ImageView levelImage = ViewBindings.findChildViewById(rootView, id);
      if (levelImage == null) {
        break missingId;
      }

      id = R.id.levelTitleView;
      TextView levelTitleView = ViewBindings.findChildViewById(rootView, id);
      if (levelTitleView == null) {
        break missingId;
      }

      id = R.id.levelValueView;
      TextView levelValueView = ViewBindings.findChildViewById(rootView, id);
      if (levelValueView == null) {
        break missingId;
      }

      id = R.id.moneyImage;
      ImageView moneyImage = ViewBindings.findChildViewById(rootView, id);
      if (moneyImage == null) {
        break missingId;
      }

      id = R.id.moneyTitleView;
      TextView moneyTitleView = ViewBindings.findChildViewById(rootView, id);
      if (moneyTitleView == null) {
        break missingId;
      }

      id = R.id.moneyValueView;
      TextView moneyValueView = ViewBindings.findChildViewById(rootView, id);
      if (moneyValueView == null) {
        break missingId;
      }

      id = R.id.odometerItem;
      LinearLayout odometerItem = ViewBindings.findChildViewById(rootView, id);
      if (odometerItem == null) {
        break missingId;
      }

      id = R.id.odometerItemImage;
      ImageView odometerItemImage = ViewBindings.findChildViewById(rootView, id);
      if (odometerItemImage == null) {
        break missingId;
      }

      id = R.id.odometerItemSubtitle;
      TextView odometerItemSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (odometerItemSubtitle == null) {
        break missingId;
      }

      id = R.id.odometerItemTitle;
      TextView odometerItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (odometerItemTitle == null) {
        break missingId;
      }

      id = R.id.pointsImage;
      ImageView pointsImage = ViewBindings.findChildViewById(rootView, id);
      if (pointsImage == null) {
        break missingId;
      }

      id = R.id.scoreTitleView;
      TextView scoreTitleView = ViewBindings.findChildViewById(rootView, id);
      if (scoreTitleView == null) {
        break missingId;
      }

      id = R.id.scoreValueView;
      TextView scoreValueView = ViewBindings.findChildViewById(rootView, id);
      if (scoreValueView == null) {
        break missingId;
      }

      id = R.id.startGuideline;
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      id = R.id.timeItem;
      LinearLayout timeItem = ViewBindings.findChildViewById(rootView, id);
      if (timeItem == null) {
        break missingId;
      }

      id = R.id.timeItemImage;
      ImageView timeItemImage = ViewBindings.findChildViewById(rootView, id);
      if (timeItemImage == null) {
        break missingId;
      }

      id = R.id.timeItemSubtitle;
      TextView timeItemSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (timeItemSubtitle == null) {
        break missingId;
      }

      id = R.id.timeItemTitle;
      TextView timeItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (timeItemTitle == null) {
        break missingId;
      }

      id = R.id.topImageView;
      ImageView topImageView = ViewBindings.findChildViewById(rootView, id);
      if (topImageView == null) {
        break missingId;
      }

      // Reached only when all 36 child lookups succeeded, so every constructor argument is
      // non-null.
      return new FragmentDashboardBinding((ConstraintLayout) rootView, badgesItem, badgesItemImage,
          badgesItemSubtitle, badgesItemTitle, couponsItem, couponsItemImage, couponsItemSubtitle,
          couponsItemTitle, distanceItem, distanceItemImage, distanceItemSubtitle,
          distanceItemTitle, endGuideline, exceptionsItem, exceptionsItemImage,
          exceptionsItemSubtitle, exceptionsItemTitle, levelImage, levelTitleView, levelValueView,
          moneyImage, moneyTitleView, moneyValueView, odometerItem, odometerItemImage,
          odometerItemSubtitle, odometerItemTitle, pointsImage, scoreTitleView, scoreValueView,
          startGuideline, timeItem, timeItemImage, timeItemSubtitle, timeItemTitle, topImageView);
    }
    // Turns the failing id back into its full resource name in package:type/entry form. For
    // example, a missing timeItemTitle gives a name ending in id/timeItemTitle.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception means the layout lacks a required view; no partly filled binding is ever
    // returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed, final references to the 29 child views of the unfinished-trip details panel, whose
 * root is a ConstraintLayout, so callers can fill them in without repeated id lookups. A caller
 * gets an instance in one of two ways: one of the two inflate methods builds the layout and passes
 * its root to bind, or the caller calls bind on a root view it already holds. bind resolves every
 * child in a fixed order and calls the private constructor only when all of them are found, so a
 * built instance holds no null view. Otherwise bind throws a NullPointerException that names the
 * first id it could not find.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldevan.viper.R;

/**
 * Implements ViewBinding so that code handling bindings generically can reach the panel through
 * getRoot. Each public field holds the child found under the id of the same name, and none of them
 * can be reassigned after construction.
 */
public final class UnfinishedTripDetailsPanelBinding implements ViewBinding {
  /**
   * Holds the same object bind received, typed as ConstraintLayout by the cast in bind; it is kept
   * private and exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The eight Guideline fields are bound like every other child, so bind throws if the layout
   * lacks any of them, even though callers may never touch them.
   */
  @NonNull
  public final Guideline guideLineSevenVertical;

  @NonNull
  public final Guideline guidelineFiveVertical;

  @NonNull
  public final Guideline guidelineFourVertical;

  @NonNull
  public final Guideline guidelineHorizontalBottom;

  @NonNull
  public final Guideline guidelineHorizontalSecond;

  @NonNull
  public final Guideline guidelineHorizontalThird;

  @NonNull
  public final Guideline guidelineHorizontalTop;

  @NonNull
  public final Guideline guidelineOneVertical;

  /**
   * Both horizontal dividers are typed as plain View, so only View methods are available on them
   * without a cast.
   */
  @NonNull
  public final View horizontalDivider;

  @NonNull
  public final View secondHorizontalDivider;

  @NonNull
  public final ImageView tripEndIcon;

  /**
   * Typed as View, unlike the two ImageView trip icons beside it, so calling ImageView methods
   * such as setImageResource on it needs a cast.
   */
  @NonNull
  public final View tripRouteIcon;

  @NonNull
  public final ImageView tripStartIcon;

  @NonNull
  public final TextView unfinishedTripDestinationEnd;

  @NonNull
  public final TextView unfinishedTripDestinationEndTime;

  @NonNull
  public final TextView unfinishedTripDestinationStart;

  @NonNull
  public final TextView unfinishedTripDestinationStartTime;

  @NonNull
  public final TextView unfinishedTripDistance;

  @NonNull
  public final TextView unfinishedTripDistanceKmsLabel;

  @NonNull
  public final TextView unfinishedTripDistanceLabel;

  @NonNull
  public final TextView unfinishedTripDuration;

  @NonNull
  public final TextView unfinishedTripDurationLabel;

  @NonNull
  public final ImageView unfinishedTripExceptionLogo;

  @NonNull
  public final TextView unfinishedTripExceptionType;

  @NonNull
  public final TextView unfinishedTripExceptionTypeDescription;

  @NonNull
  public final TextView unfinishedTripMaxSpeed;

  @NonNull
  public final TextView unfinishedTripMaxSpeedLabel;

  /**
   * The vertical dividers are ImageViews while the horizontal ones are plain Views, so code that
   * treats all four dividers alike can only use View methods.
   */
  @NonNull
  public final ImageView verticalDivider;

  @NonNull
  public final ImageView verticalDividerSecond;

  /**
   * Reached only from bind, after every lookup has returned a non-null view. The parameter order
   * must match the argument list in bind. Many neighbouring parameters share a type, such as the
   * eight Guidelines and the thirteen TextViews, so a swap would still compile and bind a field to
   * the wrong view.
   */
  private UnfinishedTripDetailsPanelBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideLineSevenVertical, @NonNull Guideline guidelineFiveVertical,
      @NonNull Guideline guidelineFourVertical, @NonNull Guideline guidelineHorizontalBottom,
      @NonNull Guideline guidelineHorizontalSecond, @NonNull Guideline guidelineHorizontalThird,
      @NonNull Guideline guidelineHorizontalTop, @NonNull Guideline guidelineOneVertical,
      @NonNull View horizontalDivider, @NonNull View secondHorizontalDivider,
      @NonNull ImageView tripEndIcon, @NonNull View tripRouteIcon, @NonNull ImageView tripStartIcon,
      @NonNull TextView unfinishedTripDestinationEnd,
      @NonNull TextView unfinishedTripDestinationEndTime,
      @NonNull TextView unfinishedTripDestinationStart,
      @NonNull TextView unfinishedTripDestinationStartTime, @NonNull TextView unfinishedTripDistance,
      @NonNull TextView unfinishedTripDistanceKmsLabel,
      @NonNull TextView unfinishedTripDistanceLabel, @NonNull TextView unfinishedTripDuration,
      @NonNull TextView unfinishedTripDurationLabel,
      @NonNull ImageView unfinishedTripExceptionLogo,
      @NonNull TextView unfinishedTripExceptionType,
      @NonNull TextView unfinishedTripExceptionTypeDescription,
      @NonNull TextView unfinishedTripMaxSpeed, @NonNull TextView unfinishedTripMaxSpeedLabel,
      @NonNull ImageView verticalDivider, @NonNull ImageView verticalDividerSecond) {
    this.rootView = rootView;
    this.guideLineSevenVertical = guideLineSevenVertical;
    this.guidelineFiveVertical = guidelineFiveVertical;
    this.guidelineFourVertical = guidelineFourVertical;
    this.guidelineHorizontalBottom = guidelineHorizontalBottom;
    this.guidelineHorizontalSecond = guidelineHorizontalSecond;
    this.guidelineHorizontalThird = guidelineHorizontalThird;
    this.guidelineHorizontalTop = guidelineHorizontalTop;
    this.guidelineOneVertical = guidelineOneVertical;
    this.horizontalDivider = horizontalDivider;
    this.secondHorizontalDivider = secondHorizontalDivider;
    this.tripEndIcon = tripEndIcon;
    this.tripRouteIcon = tripRouteIcon;
    this.tripStartIcon = tripStartIcon;
    this.unfinishedTripDestinationEnd = unfinishedTripDestinationEnd;
    this.unfinishedTripDestinationEndTime = unfinishedTripDestinationEndTime;
    this.unfinishedTripDestinationStart = unfinishedTripDestinationStart;
    this.unfinishedTripDestinationStartTime = unfinishedTripDestinationStartTime;
    this.unfinishedTripDistance = unfinishedTripDistance;
    this.unfinishedTripDistanceKmsLabel = unfinishedTripDistanceKmsLabel;
    this.unfinishedTripDistanceLabel = unfinishedTripDistanceLabel;
    this.unfinishedTripDuration = unfinishedTripDuration;
    this.unfinishedTripDurationLabel = unfinishedTripDurationLabel;
    this.unfinishedTripExceptionLogo = unfinishedTripExceptionLogo;
    this.unfinishedTripExceptionType = unfinishedTripExceptionType;
    this.unfinishedTripExceptionTypeDescription = unfinishedTripExceptionTypeDescription;
    this.unfinishedTripMaxSpeed = unfinishedTripMaxSpeed;
    this.unfinishedTripMaxSpeedLabel = unfinishedTripMaxSpeedLabel;
    this.verticalDivider = verticalDivider;
    this.verticalDividerSecond = verticalDividerSecond;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root handed to bind; after the one-argument inflate, that is a newly inflated
    // panel with no parent until the caller adds it somewhere.
    return rootView;
  }

  /**
   * Shorthand for the three-argument inflate with no parent and no attaching, so the root's layout
   * params are not generated from any parent.
   */
  @NonNull
  public static UnfinishedTripDetailsPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UnfinishedTripDetailsPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when attaching. Passing parent still lets the
    // inflater build layout params for the root from it, and the inflater then returns the panel's
    // own root instead of parent, which is the view bind must receive. With attachToRoot true, the
    // return value would be parent, not the panel.
    View root = inflater.inflate(R.layout.unfinished_trip_details_panel, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it directly
    // with no check.
    if (attachToParent) {
      parent.addView(root);
    }
    // A missing child makes bind throw here, after the root may already have been added to parent.
    return bind(root);
  }

  /**
   * Looks up each required child beneath rootView in the order the fields are declared and stops
   * at the first lookup that returns null. rootView must be a ConstraintLayout; the cast happens
   * only at the end, so a root of another type passes every lookup and then fails with
   * ClassCastException.
   */
  @NonNull
  public static UnfinishedTripDetailsPanelBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // Each step assigns id before its lookup, so when a break leaves the block, id holds exactly
      // the id of the view that was not found, and the later steps never run.
      id = R.id.guideLineSevenVertical;
      Guideline guideLineSevenVertical = ViewBindings.findChildViewById(rootView, id);
      if (guideLineSevenVertical == null) {
        break missingId;
      }

      id = R.id.guidelineFiveVertical;
      Guideline guidelineFiveVertical = ViewBindings.findChildViewById(rootView, id);
      if (guidelineFiveVertical == null) {
        break missingId;
      }

      id = R.id.guidelineFourVertical;
      Guideline guidelineFourVertical = ViewBindings.findChildViewById(rootView, id);
      if (guidelineFourVertical == null) {
        break missingId;
      }

      id = R.id.guidelineHorizontalBottom;
      Guideline guidelineHorizontalBottom = ViewBindings.findChildViewById(rootView, id);
      if (guidelineHorizontalBottom == null) {
        break missingId;
      }

      id = R.id.guidelineHorizontalSecond;
      Guideline guidelineHorizontalSecond = ViewBindings.findChildViewById(rootView, id);
      if (guidelineHorizontalSecond == null) {
        break missingId;
      }

      id = R.id.guidelineHorizontalThird;
      Guideline guidelineHorizontalThird = ViewBindings.findChildViewById(rootView, id);
      if (guidelineHorizontalThird == null) {
        break missingId;
      }

      id = R.id.guidelineHorizontalTop;
      Guideline guidelineHorizontalTop = ViewBindings.findChildViewById(rootView, id);
      if (guidelineHorizontalTop == null) {
        break missingId;
      }

      id = R.id.guidelineOneVertical;
      Guideline guidelineOneVertical = ViewBindings.findChildViewById(rootView, id);
      if (guidelineOneVertical == null) {
        break missingId;
      }

      id = R.id.horizontalDivider;
      View horizontalDivider = ViewBindings.findChildViewById(rootView, id);
      if (horizontalDivider == null) {
        break missingId;
      }

      id = R.id.secondHorizontalDivider;
      View secondHorizontalDivider = ViewBindings.findChildViewById(rootView, id);
      if (secondHorizontalDivider == null) {
        break missingId;
      }

      id = R.id.tripEndIcon;
      ImageView tripEndIcon = ViewBindings.findChildViewById(rootView, id);
      if (tripEndIcon == null) {
        break missingId;
      }

      id = R.id.tripRouteIcon;
      View tripRouteIcon = ViewBindings.findChildViewById(rootView, id);
      if (tripRouteIcon == null) {
        break missingId;
      }

      id = R.id.tripStartIcon;
      ImageView tripStartIcon = ViewBindings.findChildViewById(rootView, id);
      if (tripStartIcon == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.unfinishedTripDestinationEnd;
      TextView unfinishedTripDestinationEnd = ViewBindings.findChildViewById(rootView, id);
      if (unfinishedTripDestinationEnd == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.unfinishedTripDestinationEndTime;
      TextView unfinishedTripDestinationEndTime = ViewBindings.findChildViewById(rootView, id);
      if (unfinishedTripDestinationEndTime == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.unfinishedTripDestinationStart;
      TextView unfinishedTripDestinationStart = ViewBindings.findChildViewById(rootView, id);
      if (unfinishedTripDestinationStart == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.unfinishedTripDestinationStartTime;
      TextView unfinishedTripDestinationStartTime = ViewBindings.findChildViewById(rootView, id);
      if (unfinishedTripDestinationStartTime == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.unfinishedTripDistance;
      TextView unfinishedTripDistance = ViewBindings.findChildViewById(rootView, id);
      if (unfinishedTripDistance == null) {
        break missingId;
      }

      id = R.id.unfinishedTripDistanceKmsLabel;
      TextView unfinishedTripDistanceKmsLabel = ViewBindings.findChildViewById(rootView, id);
      if (unfinishedTripDistanceKmsLabel == null) {
        break missingId;
      }

      id = R.id.unfinishedTripDistanceLabel;
      TextView unfinishedTripDistanceLabel = ViewBindings.findChildViewById(rootView, id);
      if (unfinishedTripDistanceLabel == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.unfinishedTripDuration;
      TextView unfinishedTripDuration = ViewBindings.findChildViewById(rootView, id);
      if (unfinishedTripDuration == null) {
        break missingId;
      }

      id = R.id.unfinishedTripDurationLabel;
      TextView unfinishedTripDurationLabel = ViewBindings.findChildViewById(rootView, id);
      if (unfinishedTripDurationLabel == null) {
        break missingId;
      }

      id = R.id.unfinishedTripExceptionLogo;
      ImageView unfinishedTripExceptionLogo = ViewBindings.findChildViewById(rootView, id);
      if (unfinishedTripExceptionLogo == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.unfinishedTripExceptionType;
      TextView unfinishedTripExceptionType = ViewBindings.findChildViewById(rootView, id);
      if (unfinishedTripExceptionType == null) {
        break missingId;
      }

      id = R.id.unfinishedTripExceptionTypeDescription;
      TextView unfinishedTripExceptionTypeDescription = ViewBindings.findChildViewById(rootView, id);
      if (unfinishedTripExceptionTypeDescription == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.unfinishedTripMaxSpeed;
      TextView unfinishedTripMaxSpeed = ViewBindings.findChildViewById(rootView, id);
      if (unfinishedTripMaxSpeed == null) {
        break missingId;
      }

      id = R.id.unfinishedTripMaxSpeedLabel;
      TextView unfinishedTripMaxSpeedLabel = ViewBindings.findChildViewById(rootView, id);
      if (unfinishedTripMaxSpeedLabel == null) {
        break missingId;
      }

      id = R.id.verticalDivider;
      ImageView verticalDivider = ViewBindings.findChildViewById(rootView, id);
      if (verticalDivider == null) {
        break missingId;
      }

      id = R.id.verticalDividerSecond;
      ImageView verticalDividerSecond = ViewBindings.findChildViewById(rootView, id);
      if (verticalDividerSecond == null) {
        break missingId;
      }

      // Reached only when all 29 lookups succeeded; this is the single place where a binding is
      // constructed.
      return new UnfinishedTripDetailsPanelBinding((ConstraintLayout) rootView, guideLineSevenVertical,
          guidelineFiveVertical, guidelineFourVertical, guidelineHorizontalBottom,
          guidelineHorizontalSecond, guidelineHorizontalThird, guidelineHorizontalTop,
          guidelineOneVertical, horizontalDivider, secondHorizontalDivider, tripEndIcon,
          tripRouteIcon, tripStartIcon, unfinishedTripDestinationEnd, unfinishedTripDestinationEndTime,
          unfinishedTripDestinationStart, unfinishedTripDestinationStartTime, unfinishedTripDistance,
          unfinishedTripDistanceKmsLabel, unfinishedTripDistanceLabel, unfinishedTripDuration,
          unfinishedTripDurationLabel, unfinishedTripExceptionLogo, unfinishedTripExceptionType,
          unfinishedTripExceptionTypeDescription, unfinishedTripMaxSpeed, unfinishedTripMaxSpeedLabel,
          verticalDivider, verticalDividerSecond);
    }
    // Example: if guideLineSevenVertical is found but guidelineFiveVertical is not, the break
    // leaves id equal to R.id.guidelineFiveVertical. getResourceName turns it into a
    // package-qualified name of the form package:id/guidelineFiveVertical, which the next line
    // appends to the message.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so nothing forces callers of bind or inflate to handle
    // it. A layout in which a bound id is not found beneath the root fails here at run time.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

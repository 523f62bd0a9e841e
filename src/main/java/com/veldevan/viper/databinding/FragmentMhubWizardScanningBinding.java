/*
 * Gives typed, final references to the views of the fragment_mhub_wizard_scanning layout, so
 * callers need no id lookups of their own. Both inflate overloads lead to the three-argument form,
 * which inflates the layout and hands its root to bind. bind looks up each required child by id
 * and fails at once with the missing view's resource name. Only when every lookup succeeds does it
 * call the private constructor, so a binding object either holds all its views or is never
 * created.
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

public final class FragmentMhubWizardScanningBinding implements ViewBinding {
  /**
   * Root of the inflated layout and the value getRoot returns; mhubWizardScanningRoot refers to
   * the same object, since bind passes the root for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline mhubWizardLeftVertical;

  @NonNull
  public final Guideline mhubWizardRightVertical;

  @NonNull
  public final ImageView mhubWizardScanningDashboardImage;

  @NonNull
  public final TextView mhubWizardScanningDevicesLabel;

  @NonNull
  public final TextView mhubWizardScanningPleaseWaitLabel;

  /**
   * Not found by a child lookup: bind sets this to the root view itself, so it is the same object
   * as getRoot().
   */
  @NonNull
  public final ConstraintLayout mhubWizardScanningRoot;

  @NonNull
  public final TextView mhubWizardScanningSecondaryTitle;

  @NonNull
  public final TextView mhubWizardScanningTitle;

  @NonNull
  public final TextView mhubWizardSkip;

  /**
   * Private, so instances come only from bind, which has already checked that none of these views
   * is null.
   */
  private FragmentMhubWizardScanningBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline mhubWizardLeftVertical, @NonNull Guideline mhubWizardRightVertical,
      @NonNull ImageView mhubWizardScanningDashboardImage,
      @NonNull TextView mhubWizardScanningDevicesLabel,
      @NonNull TextView mhubWizardScanningPleaseWaitLabel,
      @NonNull ConstraintLayout mhubWizardScanningRoot,
      @NonNull TextView mhubWizardScanningSecondaryTitle,
      @NonNull TextView mhubWizardScanningTitle, @NonNull TextView mhubWizardSkip) {
    this.rootView = rootView;
    this.mhubWizardLeftVertical = mhubWizardLeftVertical;
    this.mhubWizardRightVertical = mhubWizardRightVertical;
    this.mhubWizardScanningDashboardImage = mhubWizardScanningDashboardImage;
    this.mhubWizardScanningDevicesLabel = mhubWizardScanningDevicesLabel;
    this.mhubWizardScanningPleaseWaitLabel = mhubWizardScanningPleaseWaitLabel;
    this.mhubWizardScanningRoot = mhubWizardScanningRoot;
    this.mhubWizardScanningSecondaryTitle = mhubWizardScanningSecondaryTitle;
    this.mhubWizardScanningTitle = mhubWizardScanningTitle;
    this.mhubWizardSkip = mhubWizardSkip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes have no container to resolve against
   * and the view is not attached; the caller must add it itself.
   */
  @NonNull
  public static FragmentMhubWizardScanningBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMhubWizardScanningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that LayoutInflater returns the layout root rather than
    // parent, which is what bind needs; parent is used only to build layout params, and any
    // attaching is done by addView below.
    View root = inflater.inflate(R.layout.fragment_mhub_wizard_scanning, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMhubWizardScanningBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // Lookups run in this order and stop at the first null, so if several views are missing only
      // the earliest one here is named in the exception.
      id = R.id.mhubWizardLeftVertical;
      Guideline mhubWizardLeftVertical = ViewBindings.findChildViewById(rootView, id);
      if (mhubWizardLeftVertical == null) {
        break missingId;
      }

      id = R.id.mhubWizardRightVertical;
      Guideline mhubWizardRightVertical = ViewBindings.findChildViewById(rootView, id);
      if (mhubWizardRightVertical == null) {
        break missingId;
      }

      id = R.id.mhubWizardScanningDashboardImage;
      // The generic lookup result is cast to the local's declared type, so a view with this id
      // that is not an ImageView fails with ClassCastException rather than with the missing-view
      // error.
      ImageView mhubWizardScanningDashboardImage = ViewBindings.findChildViewById(rootView, id);
      if (mhubWizardScanningDashboardImage == null) {
        break missingId;
      }

      id = R.id.mhubWizardScanningDevicesLabel;
      TextView mhubWizardScanningDevicesLabel = ViewBindings.findChildViewById(rootView, id);
      if (mhubWizardScanningDevicesLabel == null) {
        break missingId;
      }

      id = R.id.mhubWizardScanningPleaseWaitLabel;
      TextView mhubWizardScanningPleaseWaitLabel = ViewBindings.findChildViewById(rootView, id);
      if (mhubWizardScanningPleaseWaitLabel == null) {
        break missingId;
      }

      // The root is cast rather than searched for; a root that is not a ConstraintLayout throws
      // ClassCastException here, after the five lookups above have already passed.
      ConstraintLayout mhubWizardScanningRoot = (ConstraintLayout) rootView;

      id = R.id.mhubWizardScanningSecondaryTitle;
      TextView mhubWizardScanningSecondaryTitle = ViewBindings.findChildViewById(rootView, id);
      if (mhubWizardScanningSecondaryTitle == null) {
        break missingId;
      }

      id = R.id.mhubWizardScanningTitle;
      TextView mhubWizardScanningTitle = ViewBindings.findChildViewById(rootView, id);
      if (mhubWizardScanningTitle == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.mhubWizardSkip;
      TextView mhubWizardSkip = ViewBindings.findChildViewById(rootView, id);
      if (mhubWizardSkip == null) {
        break missingId;
      }

      // Reached only when all eight child lookups succeeded; this root cast repeats the one made
      // for mhubWizardScanningRoot.
      return new FragmentMhubWizardScanningBinding((ConstraintLayout) rootView,
          mhubWizardLeftVertical, mhubWizardRightVertical, mhubWizardScanningDashboardImage,
          mhubWizardScanningDevicesLabel, mhubWizardScanningPleaseWaitLabel,
          mhubWizardScanningRoot, mhubWizardScanningSecondaryTitle, mhubWizardScanningTitle,
          mhubWizardSkip);
    }
    // Runs only after a break, with id still holding the failing id; getResourceName turns it into
    // package:type/entry form, so a missing skip label gives a message ending in
    // id/mhubWizardSkip.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is a NullPointerException, so a caller that wants to handle a missing layout
    // view must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

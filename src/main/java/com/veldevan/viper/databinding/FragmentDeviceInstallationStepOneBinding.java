/*
 * Wraps the inflated first installation-step layout, whose root is a CardView, and exposes its
 * title, two description text views, a text view for users without a device yet, a next button and
 * a top guideline as non-null fields. Callers either use one of the two inflate overloads or pass
 * an already inflated root to bind, and both paths end in bind. bind looks up each child by
 * resource ID in a fixed order and calls the private constructor only after all of them are found.
 * The first absent ID stops the lookup and is reported by name in a NullPointerException.
 */
package com.veldevan.viper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldevan.viper.R;

public final class FragmentDeviceInstallationStepOneBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot; bind casts the view it receives to CardView,
   * so a root of another type fails with ClassCastException.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView deviceInstallationInitialScreenDescriptionFirstPart;

  @NonNull
  public final TextView deviceInstallationInitialScreenDescriptionSecondPart;

  @NonNull
  public final TextView deviceInstallationInitialScreenDoNotHaveDeviceYet;

  @NonNull
  public final AppCompatButton deviceInstallationInitialScreenNextButton;

  @NonNull
  public final TextView deviceInstallationInitialScreenTitle;

  @NonNull
  public final Guideline deviceInstallationInitialScreenTopGuideLine;

  /**
   * Private, so instances come only from bind after every view has been checked non-null; it only
   * stores references and does no checks of its own.
   */
  private FragmentDeviceInstallationStepOneBinding(@NonNull CardView rootView,
      @NonNull TextView deviceInstallationInitialScreenDescriptionFirstPart,
      @NonNull TextView deviceInstallationInitialScreenDescriptionSecondPart,
      @NonNull TextView deviceInstallationInitialScreenDoNotHaveDeviceYet,
      @NonNull AppCompatButton deviceInstallationInitialScreenNextButton,
      @NonNull TextView deviceInstallationInitialScreenTitle,
      @NonNull Guideline deviceInstallationInitialScreenTopGuideLine) {
    this.rootView = rootView;
    this.deviceInstallationInitialScreenDescriptionFirstPart = deviceInstallationInitialScreenDescriptionFirstPart;
    this.deviceInstallationInitialScreenDescriptionSecondPart = deviceInstallationInitialScreenDescriptionSecondPart;
    this.deviceInstallationInitialScreenDoNotHaveDeviceYet = deviceInstallationInitialScreenDoNotHaveDeviceYet;
    this.deviceInstallationInitialScreenNextButton = deviceInstallationInitialScreenNextButton;
    this.deviceInstallationInitialScreenTitle = deviceInstallationInitialScreenTitle;
    this.deviceInstallationInitialScreenTopGuideLine = deviceInstallationInitialScreenTopGuideLine;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeviceInstallationStepOneBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root gets no layout params from a parent
    // and is left detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeviceInstallationStepOneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when attachToParent is true, so inflate returns the
    // layout's own root rather than the parent, and the parent only supplies layout params;
    // attaching is done explicitly below.
    View root = inflater.inflate(R.layout.fragment_device_installation_step_one, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it without
    // a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeviceInstallationStepOneBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up so a missing view can be named in the exception.
    int id;
    // Labelled block: a failed lookup breaks out with id still holding the ID that was not found,
    // which skips the return and reaches the exception below.
    missingId: {
      id = R.id.deviceInstallationInitialScreenDescriptionFirstPart;
      // Searches beneath rootView for the ID; null means the inflated layout has no such view, and
      // bind stops at this first gap without checking the later IDs.
      TextView deviceInstallationInitialScreenDescriptionFirstPart = ViewBindings.findChildViewById(rootView, id);
      if (deviceInstallationInitialScreenDescriptionFirstPart == null) {
        break missingId;
      }

      id = R.id.deviceInstallationInitialScreenDescriptionSecondPart;
      TextView deviceInstallationInitialScreenDescriptionSecondPart = ViewBindings.findChildViewById(rootView, id);
      if (deviceInstallationInitialScreenDescriptionSecondPart == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.deviceInstallationInitialScreenDoNotHaveDeviceYet;
      TextView deviceInstallationInitialScreenDoNotHaveDeviceYet = ViewBindings.findChildViewById(rootView, id);
      if (deviceInstallationInitialScreenDoNotHaveDeviceYet == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.deviceInstallationInitialScreenNextButton;
      AppCompatButton deviceInstallationInitialScreenNextButton = ViewBindings.findChildViewById(rootView, id);
      if (deviceInstallationInitialScreenNextButton == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.deviceInstallationInitialScreenTitle;
      TextView deviceInstallationInitialScreenTitle = ViewBindings.findChildViewById(rootView, id);
      if (deviceInstallationInitialScreenTitle == null) {
        break missingId;
      }

      id = R.id.deviceInstallationInitialScreenTopGuideLine;
      Guideline deviceInstallationInitialScreenTopGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (deviceInstallationInitialScreenTopGuideLine == null) {
        break missingId;
      }

      // Reached only when all six lookups returned views, which is what makes the @NonNull fields
      // hold.
      return new FragmentDeviceInstallationStepOneBinding((CardView) rootView,
          deviceInstallationInitialScreenDescriptionFirstPart,
          deviceInstallationInitialScreenDescriptionSecondPart,
          deviceInstallationInitialScreenDoNotHaveDeviceYet,
          deviceInstallationInitialScreenNextButton, deviceInstallationInitialScreenTitle,
          deviceInstallationInitialScreenTopGuideLine);
    }
    // getResourceName turns the integer ID into its full package:type/name form for the message;
    // for example, a layout missing only the title gets past the first four lookups and reports
    // the title's ID here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

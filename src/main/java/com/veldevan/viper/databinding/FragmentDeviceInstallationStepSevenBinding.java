/*
 * Binds the seventh installation-step layout, a CardView holding a top guideline, a title, a
 * description and a finish button, so callers can reach those views through typed non-null fields.
 * inflate builds the view tree and hands its root to bind, and bind can also be called directly on
 * a root inflated elsewhere. bind resolves the four children in a fixed order and builds the
 * binding only when all are present. Otherwise it throws a NullPointerException naming the first
 * ID that was not found.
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

public final class FragmentDeviceInstallationStepSevenBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Guideline deviceInstallationInitialScreenTopGuideLine;

  @NonNull
  public final TextView deviceInstallationStepSevenDescription;

  @NonNull
  public final AppCompatButton deviceInstallationStepSevenFinish;

  @NonNull
  public final TextView deviceInstallationStepSevenTitle;

  /**
   * Reached only from bind, once each of the four views is known to be non-null; the constructor
   * stores them without further checks.
   */
  private FragmentDeviceInstallationStepSevenBinding(@NonNull CardView rootView,
      @NonNull Guideline deviceInstallationInitialScreenTopGuideLine,
      @NonNull TextView deviceInstallationStepSevenDescription,
      @NonNull AppCompatButton deviceInstallationStepSevenFinish,
      @NonNull TextView deviceInstallationStepSevenTitle) {
    this.rootView = rootView;
    this.deviceInstallationInitialScreenTopGuideLine = deviceInstallationInitialScreenTopGuideLine;
    this.deviceInstallationStepSevenDescription = deviceInstallationStepSevenDescription;
    this.deviceInstallationStepSevenFinish = deviceInstallationStepSevenFinish;
    this.deviceInstallationStepSevenTitle = deviceInstallationStepSevenTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeviceInstallationStepSevenBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and attachToParent false, which returns a
    // detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeviceInstallationStepSevenBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only shapes layout params here; attaching is left to the explicit
    // addView below, and it requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_device_installation_step_seven, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeviceInstallationStepSevenBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up so a missing view can be named in the exception.
    int id;
    // Each failed lookup breaks out of this block, leaving id at the missing view's ID for the
    // error message below.
    missingId: {
      id = R.id.deviceInstallationInitialScreenTopGuideLine;
      Guideline deviceInstallationInitialScreenTopGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (deviceInstallationInitialScreenTopGuideLine == null) {
        break missingId;
      }

      id = R.id.deviceInstallationStepSevenDescription;
      TextView deviceInstallationStepSevenDescription = ViewBindings.findChildViewById(rootView, id);
      if (deviceInstallationStepSevenDescription == null) {
        break missingId;
      }

      // The finish button is typed as AppCompatButton, so the layout must declare a view of that
      // type, or a subclass, under this ID.
      id = com.alrajhitakaful.tarffag.R.id.deviceInstallationStepSevenFinish;
      AppCompatButton deviceInstallationStepSevenFinish = ViewBindings.findChildViewById(rootView, id);
      if (deviceInstallationStepSevenFinish == null) {
        break missingId;
      }

      id = R.id.deviceInstallationStepSevenTitle;
      TextView deviceInstallationStepSevenTitle = ViewBindings.findChildViewById(rootView, id);
      if (deviceInstallationStepSevenTitle == null) {
        break missingId;
      }

      // Only reached when all four lookups succeeded; the cast requires the layout root to be a
      // CardView.
      return new FragmentDeviceInstallationStepSevenBinding((CardView) rootView,
          deviceInstallationInitialScreenTopGuideLine, deviceInstallationStepSevenDescription,
          deviceInstallationStepSevenFinish, deviceInstallationStepSevenTitle);
    }
    // Converts the failing ID to its resource name so the exception identifies the missing view;
    // if only the description is absent, the guideline lookup passes and this reports the
    // description's ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

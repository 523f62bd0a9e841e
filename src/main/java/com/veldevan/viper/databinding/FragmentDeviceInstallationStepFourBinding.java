/*
 * Binds the layout for the fourth device-installation step, whose root is a CardView, and exposes
 * its information label and next button as typed fields. The inflate overloads inflate the layout
 * and pass the root to bind, or callers can call bind on an existing view. bind finds both
 * children by id, label first, and either builds the binding or throws, naming the first id it
 * could not find.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldevan.viper.R;

public final class FragmentDeviceInstallationStepFourBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView deviceInstallationStepFourBackButtonInformationLabel;

  @NonNull
  public final AppCompatButton deviceInstallationStepFourNextButton;

  /**
   * Private so instances come only from bind, where both arguments have already been checked for
   * null.
   */
  private FragmentDeviceInstallationStepFourBinding(@NonNull CardView rootView,
      @NonNull TextView deviceInstallationStepFourBackButtonInformationLabel,
      @NonNull AppCompatButton deviceInstallationStepFourNextButton) {
    this.rootView = rootView;
    this.deviceInstallationStepFourBackButtonInformationLabel = deviceInstallationStepFourBackButtonInformationLabel;
    this.deviceInstallationStepFourNextButton = deviceInstallationStepFourNextButton;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeviceInstallationStepFourBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeviceInstallationStepFourBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so root is the card itself; when attachToParent is true, parent
    // must be non-null for the addView call below.
    View root = inflater.inflate(R.layout.fragment_device_installation_step_four, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeviceInstallationStepFourBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If both views are missing, the label is checked first, so the error names the label's id.
      id = R.id.deviceInstallationStepFourBackButtonInformationLabel;
      TextView deviceInstallationStepFourBackButtonInformationLabel = ViewBindings.findChildViewById(rootView, id);
      if (deviceInstallationStepFourBackButtonInformationLabel == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.deviceInstallationStepFourNextButton;
      AppCompatButton deviceInstallationStepFourNextButton = ViewBindings.findChildViewById(rootView, id);
      if (deviceInstallationStepFourNextButton == null) {
        break missingId;
      }

      // The cast throws ClassCastException when rootView is not a CardView, after both lookups
      // have passed.
      return new FragmentDeviceInstallationStepFourBinding((CardView) rootView,
          deviceInstallationStepFourBackButtonInformationLabel, deviceInstallationStepFourNextButton);
    }
    // Maps the failing id back to its full resource name so the exception message shows which
    // required view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the third installation-step layout, a CardView with a back-button information label and a
 * next button, and exposes both as non-null fields. inflate creates the view tree and passes its
 * root to bind, which can also be used on a root inflated elsewhere. bind checks the two children
 * in order and throws a NullPointerException naming the first one it cannot find.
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

public final class FragmentDeviceInstallationStepThreeBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView deviceInstallationStepThreeBackButtonInformationLabel;

  @NonNull
  public final AppCompatButton deviceInstallationStepThreeNextButton;

  /**
   * Called only from bind once both views are found, so neither field can hold null.
   */
  private FragmentDeviceInstallationStepThreeBinding(@NonNull CardView rootView,
      @NonNull TextView deviceInstallationStepThreeBackButtonInformationLabel,
      @NonNull AppCompatButton deviceInstallationStepThreeNextButton) {
    this.rootView = rootView;
    this.deviceInstallationStepThreeBackButtonInformationLabel = deviceInstallationStepThreeBackButtonInformationLabel;
    this.deviceInstallationStepThreeNextButton = deviceInstallationStepThreeNextButton;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeviceInstallationStepThreeBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment, returning a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeviceInstallationStepThreeBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the layout root itself is returned; when attachToParent is
    // true, parent must be non-null because addView is called on it below.
    View root = inflater.inflate(R.layout.fragment_device_installation_step_three, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeviceInstallationStepThreeBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up so a missing view can be named in the exception.
    int id;
    // A failed lookup breaks out of this block, keeping the unresolved ID in id for the message.
    missingId: {
      id = R.id.deviceInstallationStepThreeBackButtonInformationLabel;
      TextView deviceInstallationStepThreeBackButtonInformationLabel = ViewBindings.findChildViewById(rootView, id);
      if (deviceInstallationStepThreeBackButtonInformationLabel == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.deviceInstallationStepThreeNextButton;
      AppCompatButton deviceInstallationStepThreeNextButton = ViewBindings.findChildViewById(rootView, id);
      if (deviceInstallationStepThreeNextButton == null) {
        break missingId;
      }

      // Reached only when both lookups succeed; a root that is not a CardView fails the cast here.
      return new FragmentDeviceInstallationStepThreeBinding((CardView) rootView,
          deviceInstallationStepThreeBackButtonInformationLabel,
          deviceInstallationStepThreeNextButton);
    }
    // If the label is absent, id still holds the label's ID and the message names it, even though
    // the button is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

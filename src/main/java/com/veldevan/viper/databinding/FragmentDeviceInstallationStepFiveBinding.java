/*
 * Binds the layout for the fifth device-installation step, whose root is a CardView, and exposes a
 * label, a next button, a guideline and an image as typed fields. The inflate overloads inflate
 * the layout and pass its root to bind. bind looks up the four views by id in a fixed order and
 * either builds the binding or throws, naming the first id it could not find.
 */
package com.veldevan.viper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldevan.viper.R;

public final class FragmentDeviceInstallationStepFiveBinding implements ViewBinding {
  /**
   * The root given to bind, cast to CardView; getRoot returns it with that type.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView deviceInstallationStepFiveBackButtonInformationLabel;

  @NonNull
  public final AppCompatButton deviceInstallationStepFiveNextButton;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView imageView;

  /**
   * Private so that only bind, after checking every lookup for null, can create instances.
   */
  private FragmentDeviceInstallationStepFiveBinding(@NonNull CardView rootView,
      @NonNull TextView deviceInstallationStepFiveBackButtonInformationLabel,
      @NonNull AppCompatButton deviceInstallationStepFiveNextButton, @NonNull Guideline guideline,
      @NonNull ImageView imageView) {
    this.rootView = rootView;
    this.deviceInstallationStepFiveBackButtonInformationLabel = deviceInstallationStepFiveBackButtonInformationLabel;
    this.deviceInstallationStepFiveNextButton = deviceInstallationStepFiveNextButton;
    this.guideline = guideline;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeviceInstallationStepFiveBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent, since parent.addView is called on it directly.
   */
  @NonNull
  public static FragmentDeviceInstallationStepFiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself, so root is the card rather than parent, while
    // parent still supplies the layout params.
    View root = inflater.inflate(R.layout.fragment_device_installation_step_five, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeviceInstallationStepFiveBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups stop at the first miss; if both the label and imageView are absent, the error
      // names the label's id.
      id = R.id.deviceInstallationStepFiveBackButtonInformationLabel;
      TextView deviceInstallationStepFiveBackButtonInformationLabel = ViewBindings.findChildViewById(rootView, id);
      if (deviceInstallationStepFiveBackButtonInformationLabel == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.deviceInstallationStepFiveNextButton;
      AppCompatButton deviceInstallationStepFiveNextButton = ViewBindings.findChildViewById(rootView, id);
      if (deviceInstallationStepFiveNextButton == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a CardView, even when all four children were
      // found.
      return new FragmentDeviceInstallationStepFiveBinding((CardView) rootView,
          deviceInstallationStepFiveBackButtonInformationLabel,
          deviceInstallationStepFiveNextButton, guideline, imageView);
    }
    // id still holds the value that failed, which is turned into a package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

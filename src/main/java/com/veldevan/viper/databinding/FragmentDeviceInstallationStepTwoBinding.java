/*
 * Gives typed access to the second installation-step layout, a CardView holding a Lottie animation
 * view, an information label, a next button and a second text view. Both inflate overloads end in
 * bind, which can also be handed an already inflated root. bind looks up the four children in
 * order and constructs the binding only when all are present. Otherwise it reports the first
 * missing ID in a NullPointerException.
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

import com.airbnb.lottie.LottieAnimationView;
import com.veldevan.viper.R;

public final class FragmentDeviceInstallationStepTwoBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Filled from the resource ID animation_view; the field name differs from the ID, so searching
   * the layout for the field name finds nothing.
   */
  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final TextView enableDeviceInstallationInformationLabel;

  @NonNull
  public final AppCompatButton enableDeviceInstallationScreenNextButton;

  @NonNull
  public final TextView enableDeviceInstallationScreenRedLightInvisible;

  private FragmentDeviceInstallationStepTwoBinding(@NonNull CardView rootView,
      @NonNull LottieAnimationView animationView,
      @NonNull TextView enableDeviceInstallationInformationLabel,
      @NonNull AppCompatButton enableDeviceInstallationScreenNextButton,
      @NonNull TextView enableDeviceInstallationScreenRedLightInvisible) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.enableDeviceInstallationInformationLabel = enableDeviceInstallationInformationLabel;
    this.enableDeviceInstallationScreenNextButton = enableDeviceInstallationScreenNextButton;
    this.enableDeviceInstallationScreenRedLightInvisible = enableDeviceInstallationScreenRedLightInvisible;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeviceInstallationStepTwoBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent with attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeviceInstallationStepTwoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so bind receives the layout's root; attaching, when requested, happens on
    // the next lines and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_device_installation_step_two, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeviceInstallationStepTwoBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up so a missing view can be named in the exception.
    int id;
    // Breaking out of this block leaves id at the first ID whose view was not found, and the
    // exception below uses it.
    missingId: {
      id = R.id.animation_view;
      // The animation view must be a LottieAnimationView, or a subclass, because the result is
      // assigned to that type.
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.enableDeviceInstallationInformationLabel;
      TextView enableDeviceInstallationInformationLabel = ViewBindings.findChildViewById(rootView, id);
      if (enableDeviceInstallationInformationLabel == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.enableDeviceInstallationScreenNextButton;
      AppCompatButton enableDeviceInstallationScreenNextButton = ViewBindings.findChildViewById(rootView, id);
      if (enableDeviceInstallationScreenNextButton == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.enableDeviceInstallationScreenRedLightInvisible;
      TextView enableDeviceInstallationScreenRedLightInvisible = ViewBindings.findChildViewById(rootView, id);
      if (enableDeviceInstallationScreenRedLightInvisible == null) {
        break missingId;
      }

      // All four views exist at this point; the root must be a CardView for the cast to succeed.
      return new FragmentDeviceInstallationStepTwoBinding((CardView) rootView, animationView,
          enableDeviceInstallationInformationLabel, enableDeviceInstallationScreenNextButton,
          enableDeviceInstallationScreenRedLightInvisible);
    }
    // The message gives the resource name rather than the raw integer; a layout without the
    // animation view reports animation_view and checks nothing further.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

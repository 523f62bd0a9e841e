/*
 * Holds typed references into the sixth installation-step layout, a CardView containing a recycler
 * list, a progress bar, an image, an empty-content label, a back-button information label, a retry
 * text view, and next and close buttons. The inflate overloads create the view tree and delegate
 * to bind, and bind also accepts a root that was inflated elsewhere. bind resolves eight children
 * in a fixed order, so a binding exists only when every one of them is present. Otherwise the
 * first missing ID ends the lookup in a NullPointerException that names it.
 */
package com.veldevan.viper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldevan.viper.R;

/**
 * The fields are final and assigned once, so they keep pointing at the views of the root they were
 * bound to; binding a newly inflated root requires a new instance.
 */
public final class FragmentDeviceInstallationStepSixBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatButton closeButton;

  /**
   * A RecyclerView shows nothing until the caller supplies an adapter and a layout manager; this
   * binding only hands out the reference.
   */
  @NonNull
  public final RecyclerView deviceInstallationBeaconContent;

  @NonNull
  public final TextView deviceInstallationStepSixBackButtonInformationLabel;

  @NonNull
  public final TextView deviceInstallationStepSixEmptyContentLabel;

  @NonNull
  public final AppCompatButton deviceInstallationStepSixNextButton;

  /**
   * Declared as a TextView despite its retry role, so the caller attaches click handling to a text
   * view here.
   */
  @NonNull
  public final TextView deviceInstallationStepSixRetryButton;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Private and check-free; bind calls it only after all eight lookups return non-null views.
   */
  private FragmentDeviceInstallationStepSixBinding(@NonNull CardView rootView,
      @NonNull AppCompatButton closeButton,
      @NonNull RecyclerView deviceInstallationBeaconContent,
      @NonNull TextView deviceInstallationStepSixBackButtonInformationLabel,
      @NonNull TextView deviceInstallationStepSixEmptyContentLabel,
      @NonNull AppCompatButton deviceInstallationStepSixNextButton,
      @NonNull TextView deviceInstallationStepSixRetryButton, @NonNull ImageView imageView,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.deviceInstallationBeaconContent = deviceInstallationBeaconContent;
    this.deviceInstallationStepSixBackButtonInformationLabel = deviceInstallationStepSixBackButtonInformationLabel;
    this.deviceInstallationStepSixEmptyContentLabel = deviceInstallationStepSixEmptyContentLabel;
    this.deviceInstallationStepSixNextButton = deviceInstallationStepSixNextButton;
    this.deviceInstallationStepSixRetryButton = deviceInstallationStepSixRetryButton;
    this.imageView = imageView;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeviceInstallationStepSixBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the caller must add the returned root to
    // a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeviceInstallationStepSixBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the layout's own root comes back rather than the parent, which
    // bind needs in order to cast the root to CardView.
    View root = inflater.inflate(R.layout.fragment_device_installation_step_six, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is invoked on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeviceInstallationStepSixBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up so a missing view can be named in the exception.
    int id;
    // Labelled block; breaking out leaves id at the ID that was not found and skips the return, so
    // control falls through to the exception after the block.
    missingId: {
      id = com.alrajhitakaful.tarffag.R.id.closeButton;
      AppCompatButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.deviceInstallationBeaconContent;
      // The generic findChildViewById infers RecyclerView from the assignment, so a view of a
      // different type under this ID fails with ClassCastException rather than returning null.
      RecyclerView deviceInstallationBeaconContent = ViewBindings.findChildViewById(rootView, id);
      if (deviceInstallationBeaconContent == null) {
        break missingId;
      }

      id = R.id.deviceInstallationStepSixBackButtonInformationLabel;
      TextView deviceInstallationStepSixBackButtonInformationLabel = ViewBindings.findChildViewById(rootView, id);
      if (deviceInstallationStepSixBackButtonInformationLabel == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.deviceInstallationStepSixEmptyContentLabel;
      TextView deviceInstallationStepSixEmptyContentLabel = ViewBindings.findChildViewById(rootView, id);
      if (deviceInstallationStepSixEmptyContentLabel == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.deviceInstallationStepSixNextButton;
      AppCompatButton deviceInstallationStepSixNextButton = ViewBindings.findChildViewById(rootView, id);
      if (deviceInstallationStepSixNextButton == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.deviceInstallationStepSixRetryButton;
      TextView deviceInstallationStepSixRetryButton = ViewBindings.findChildViewById(rootView, id);
      if (deviceInstallationStepSixRetryButton == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // All eight views are present here; the CardView cast mirrors the type of the rootView
      // field.
      return new FragmentDeviceInstallationStepSixBinding((CardView) rootView, closeButton,
          deviceInstallationBeaconContent, deviceInstallationStepSixBackButtonInformationLabel,
          deviceInstallationStepSixEmptyContentLabel, deviceInstallationStepSixNextButton,
          deviceInstallationStepSixRetryButton, imageView, progressBar);
    }
    // Resolves the numeric ID to its resource name so the error names the view; for example, a
    // layout lacking only progressBar passes seven lookups and reports progressBar's ID here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

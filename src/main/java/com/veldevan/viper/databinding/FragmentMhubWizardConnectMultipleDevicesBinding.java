/*
 * Binds the fragment_mhub_wizard_connect_multiple_devices layout: a RecyclerView, an ImageView, a
 * ConstraintLayout and five TextViews, all held as public final fields next to the root. inflate
 * creates the tree and calls bind. bind looks the eight children up by id in a fixed order and
 * stops at the first absent one to throw a NullPointerException naming it; otherwise it passes
 * them to the private constructor. The binding adds no listeners or state of its own; callers read
 * the fields after bind returns.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldevan.viper.R;

public final class FragmentMhubWizardConnectMultipleDevicesBinding implements ViewBinding {
  /**
   * Root ConstraintLayout, kept private and returned by getRoot. Unlike mhubRoot in
   * FragmentMhubBinding, it has no public alias here.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView mhubWizardConnectMultipleContent;

  @NonNull
  public final ImageView mhubWizardConnectMultipleImage;

  /**
   * This field and the two MainDevice TextViews are looked up from the root like the rest, so they
   * are found wherever they sit in the tree.
   */
  @NonNull
  public final ConstraintLayout mhubWizardConnectMultipleMainDevice;

  @NonNull
  public final TextView mhubWizardConnectMultipleMainDeviceConnect;

  @NonNull
  public final TextView mhubWizardConnectMultipleMainDeviceTitle;

  @NonNull
  public final TextView mhubWizardConnectMultipleShowMoreLabel;

  @NonNull
  public final TextView mhubWizardConnectMultipleSkip;

  @NonNull
  public final TextView mhubWizardConnectMultipleTitle;

  /**
   * Private, and bind is the only caller, so every field is non-null once an instance exists. Five
   * arguments are TextViews, so swapping two in the call would compile and bind the wrong label.
   */
  private FragmentMhubWizardConnectMultipleDevicesBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView mhubWizardConnectMultipleContent,
      @NonNull ImageView mhubWizardConnectMultipleImage,
      @NonNull ConstraintLayout mhubWizardConnectMultipleMainDevice,
      @NonNull TextView mhubWizardConnectMultipleMainDeviceConnect,
      @NonNull TextView mhubWizardConnectMultipleMainDeviceTitle,
      @NonNull TextView mhubWizardConnectMultipleShowMoreLabel,
      @NonNull TextView mhubWizardConnectMultipleSkip, @NonNull TextView mhubWizardConnectMultipleTitle) {
    this.rootView = rootView;
    this.mhubWizardConnectMultipleContent = mhubWizardConnectMultipleContent;
    this.mhubWizardConnectMultipleImage = mhubWizardConnectMultipleImage;
    this.mhubWizardConnectMultipleMainDevice = mhubWizardConnectMultipleMainDevice;
    this.mhubWizardConnectMultipleMainDeviceConnect = mhubWizardConnectMultipleMainDeviceConnect;
    this.mhubWizardConnectMultipleMainDeviceTitle = mhubWizardConnectMultipleMainDeviceTitle;
    this.mhubWizardConnectMultipleShowMoreLabel = mhubWizardConnectMultipleShowMoreLabel;
    this.mhubWizardConnectMultipleSkip = mhubWizardConnectMultipleSkip;
    this.mhubWizardConnectMultipleTitle = mhubWizardConnectMultipleTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMhubWizardConnectMultipleDevicesBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMhubWizardConnectMultipleDevicesBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the root take layout parameters from parent
    // without being added to it. The explicit addView below does the adding, so the returned root
    // is the layout's own view.
    View root = inflater.inflate(R.layout.fragment_mhub_wizard_connect_multiple_devices, parent, false);
    if (attachToParent) {
      // A null parent here throws NullPointerException, so attachToParent true needs a real
      // parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMhubWizardConnectMultipleDevicesBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.mhubWizardConnectMultipleContent;
      // If this id exists but names a view that is not a RecyclerView, the typed assignment throws
      // ClassCastException rather than reaching the missing-view message.
      RecyclerView mhubWizardConnectMultipleContent = ViewBindings.findChildViewById(rootView, id);
      if (mhubWizardConnectMultipleContent == null) {
        break missingId;
      }

      id = R.id.mhubWizardConnectMultipleImage;
      ImageView mhubWizardConnectMultipleImage = ViewBindings.findChildViewById(rootView, id);
      if (mhubWizardConnectMultipleImage == null) {
        break missingId;
      }

      id = R.id.mhubWizardConnectMultipleMainDevice;
      ConstraintLayout mhubWizardConnectMultipleMainDevice = ViewBindings.findChildViewById(rootView, id);
      if (mhubWizardConnectMultipleMainDevice == null) {
        break missingId;
      }

      id = R.id.mhubWizardConnectMultipleMainDeviceConnect;
      TextView mhubWizardConnectMultipleMainDeviceConnect = ViewBindings.findChildViewById(rootView, id);
      if (mhubWizardConnectMultipleMainDeviceConnect == null) {
        break missingId;
      }

      id = R.id.mhubWizardConnectMultipleMainDeviceTitle;
      TextView mhubWizardConnectMultipleMainDeviceTitle = ViewBindings.findChildViewById(rootView, id);
      if (mhubWizardConnectMultipleMainDeviceTitle == null) {
        break missingId;
      }

      id = R.id.mhubWizardConnectMultipleShowMoreLabel;
      TextView mhubWizardConnectMultipleShowMoreLabel = ViewBindings.findChildViewById(rootView, id);
      if (mhubWizardConnectMultipleShowMoreLabel == null) {
        break missingId;
      }

      id = R.id.mhubWizardConnectMultipleSkip;
      TextView mhubWizardConnectMultipleSkip = ViewBindings.findChildViewById(rootView, id);
      if (mhubWizardConnectMultipleSkip == null) {
        break missingId;
      }

      id = R.id.mhubWizardConnectMultipleTitle;
      TextView mhubWizardConnectMultipleTitle = ViewBindings.findChildViewById(rootView, id);
      if (mhubWizardConnectMultipleTitle == null) {
        break missingId;
      }

      // The root cast runs only after all eight lookups pass; a root that is not a
      // ConstraintLayout then throws ClassCastException.
      return new FragmentMhubWizardConnectMultipleDevicesBinding((ConstraintLayout) rootView,
          mhubWizardConnectMultipleContent, mhubWizardConnectMultipleImage,
          mhubWizardConnectMultipleMainDevice, mhubWizardConnectMultipleMainDeviceConnect,
          mhubWizardConnectMultipleMainDeviceTitle, mhubWizardConnectMultipleShowMoreLabel,
          mhubWizardConnectMultipleSkip, mhubWizardConnectMultipleTitle);
    }
    // Example: with the Skip label absent, the first six lookups pass and the seventh breaks. id
    // still holds R.id.mhubWizardConnectMultipleSkip, so that name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the views of the fragment_mhub_information layout, twenty-one required children plus the
 * root ConstraintLayout, to public final fields. inflate creates the tree and passes its root to
 * bind. bind looks each child up by id in a fixed order and builds the instance only after every
 * lookup succeeds, so a returned binding holds no null field. FragmentMhubBinding.bind also calls
 * this bind on one of its own children, so the type is used both on its own and nested. Here the
 * root is reachable only through getRoot.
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

import com.agrawalsuneet.dotsloader.loaders.TashieLoader;
import com.veldevan.viper.R;

public final class FragmentMhubInformationBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot. No public field exposes it in this binding.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The five Guideline fields are bound like any other child, so removing one from the layout
   * makes bind throw even if no code reads it.
   */
  @NonNull
  public final Guideline guidelineHorizontalBottom;

  @NonNull
  public final Guideline guidelineHorizontalMiddle;

  @NonNull
  public final Guideline guidelineHorizontalTop;

  @NonNull
  public final Guideline guidelineLeft;

  @NonNull
  public final Guideline guidelineRight;

  @NonNull
  public final ConstraintLayout itemMHubBackground;

  @NonNull
  public final ImageView itemMHubCloudIcon;

  /**
   * Each connection link has a TashieLoader and an ImageView with the same name plus Failed. The
   * binding only holds them and sets no visibility on either, so which one shows is up to the
   * caller.
   */
  @NonNull
  public final TashieLoader itemMHubConnectionCloudToMobile;

  @NonNull
  public final ImageView itemMHubConnectionCloudToMobileFailed;

  @NonNull
  public final TashieLoader itemMHubConnectionMobileToDevice;

  @NonNull
  public final ImageView itemMHubConnectionMobileToDeviceFailed;

  @NonNull
  public final ImageView itemMHubDeviceIcon;

  @NonNull
  public final TextView itemMHubDeviceName;

  @NonNull
  public final TextView itemMHubDeviceStateLabel;

  @NonNull
  public final TextView itemMHubInformationConnectionFailedTitle;

  @NonNull
  public final TextView itemMHubInformationTitle;

  @NonNull
  public final ImageView itemMHubMobileIcon;

  /**
   * itemMHubRetryButton (ImageView) and itemMhubRetryButton (ConstraintLayout) differ only in the
   * case of one letter. They are separate ids and separate views, so pick the field by its type.
   */
  @NonNull
  public final ImageView itemMHubRetryButton;

  @NonNull
  public final TextView itemMHubRetryLabel;

  @NonNull
  public final ImageView itemMhubDeviceEditIcon;

  @NonNull
  public final ConstraintLayout itemMhubRetryButton;

  /**
   * Takes views that bind has already checked for null. Because the constructor is private, bind
   * is the only way to build an instance. Argument order must match the parameter list: many
   * arguments share a type, so swapping two TextViews or ImageViews would compile and bind the
   * wrong view.
   */
  private FragmentMhubInformationBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guidelineHorizontalBottom, @NonNull Guideline guidelineHorizontalMiddle,
      @NonNull Guideline guidelineHorizontalTop, @NonNull Guideline guidelineLeft,
      @NonNull Guideline guidelineRight, @NonNull ConstraintLayout itemMHubBackground,
      @NonNull ImageView itemMHubCloudIcon, @NonNull TashieLoader itemMHubConnectionCloudToMobile,
      @NonNull ImageView itemMHubConnectionCloudToMobileFailed,
      @NonNull TashieLoader itemMHubConnectionMobileToDevice,
      @NonNull ImageView itemMHubConnectionMobileToDeviceFailed,
      @NonNull ImageView itemMHubDeviceIcon, @NonNull TextView itemMHubDeviceName,
      @NonNull TextView itemMHubDeviceStateLabel,
      @NonNull TextView itemMHubInformationConnectionFailedTitle,
      @NonNull TextView itemMHubInformationTitle, @NonNull ImageView itemMHubMobileIcon,
      @NonNull ImageView itemMHubRetryButton, @NonNull TextView itemMHubRetryLabel,
      @NonNull ImageView itemMhubDeviceEditIcon, @NonNull ConstraintLayout itemMhubRetryButton) {
    this.rootView = rootView;
    this.guidelineHorizontalBottom = guidelineHorizontalBottom;
    this.guidelineHorizontalMiddle = guidelineHorizontalMiddle;
    this.guidelineHorizontalTop = guidelineHorizontalTop;
    this.guidelineLeft = guidelineLeft;
    this.guidelineRight = guidelineRight;
    this.itemMHubBackground = itemMHubBackground;
    this.itemMHubCloudIcon = itemMHubCloudIcon;
    this.itemMHubConnectionCloudToMobile = itemMHubConnectionCloudToMobile;
    this.itemMHubConnectionCloudToMobileFailed = itemMHubConnectionCloudToMobileFailed;
    this.itemMHubConnectionMobileToDevice = itemMHubConnectionMobileToDevice;
    this.itemMHubConnectionMobileToDeviceFailed = itemMHubConnectionMobileToDeviceFailed;
    this.itemMHubDeviceIcon = itemMHubDeviceIcon;
    this.itemMHubDeviceName = itemMHubDeviceName;
    this.itemMHubDeviceStateLabel = itemMHubDeviceStateLabel;
    this.itemMHubInformationConnectionFailedTitle = itemMHubInformationConnectionFailedTitle;
    this.itemMHubInformationTitle = itemMHubInformationTitle;
    this.itemMHubMobileIcon = itemMHubMobileIcon;
    this.itemMHubRetryButton = itemMHubRetryButton;
    this.itemMHubRetryLabel = itemMHubRetryLabel;
    this.itemMhubDeviceEditIcon = itemMhubDeviceEditIcon;
    this.itemMhubRetryButton = itemMhubRetryButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the ConstraintLayout passed in at construction. When this section is nested, that is
    // the child view that FragmentMhubBinding handed to bind.
    return rootView;
  }

  @NonNull
  public static FragmentMhubInformationBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a parent and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMhubInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout's own root rather than parent. Adding it
    // by hand below keeps root pointing at the view that bind expects.
    View root = inflater.inflate(R.layout.fragment_mhub_information, parent, false);
    if (attachToParent) {
      // parent must be non-null here despite @Nullable; a null parent with attachToParent true
      // throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMhubInformationBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // Lookups run top to bottom and the first absent id ends the block. The guidelines are
      // checked first, so a layout missing both a guideline and itemMHubDeviceName reports only
      // the guideline.
      id = R.id.guidelineHorizontalBottom;
      Guideline guidelineHorizontalBottom = ViewBindings.findChildViewById(rootView, id);
      if (guidelineHorizontalBottom == null) {
        break missingId;
      }

      id = R.id.guidelineHorizontalMiddle;
      Guideline guidelineHorizontalMiddle = ViewBindings.findChildViewById(rootView, id);
      if (guidelineHorizontalMiddle == null) {
        break missingId;
      }

      id = R.id.guidelineHorizontalTop;
      Guideline guidelineHorizontalTop = ViewBindings.findChildViewById(rootView, id);
      if (guidelineHorizontalTop == null) {
        break missingId;
      }

      id = R.id.guidelineLeft;
      Guideline guidelineLeft = ViewBindings.findChildViewById(rootView, id);
      if (guidelineLeft == null) {
        break missingId;
      }

      id = R.id.guidelineRight;
      Guideline guidelineRight = ViewBindings.findChildViewById(rootView, id);
      if (guidelineRight == null) {
        break missingId;
      }

      id = R.id.itemMHubBackground;
      ConstraintLayout itemMHubBackground = ViewBindings.findChildViewById(rootView, id);
      if (itemMHubBackground == null) {
        break missingId;
      }

      id = R.id.itemMHubCloudIcon;
      ImageView itemMHubCloudIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemMHubCloudIcon == null) {
        break missingId;
      }

      id = R.id.itemMHubConnectionCloudToMobile;
      // findChildViewById returns the view cast to the local's declared type. If this id belongs
      // to a view of another class, the assignment throws ClassCastException instead of reaching
      // the missing-view error.
      TashieLoader itemMHubConnectionCloudToMobile = ViewBindings.findChildViewById(rootView, id);
      if (itemMHubConnectionCloudToMobile == null) {
        break missingId;
      }

      id = R.id.itemMHubConnectionCloudToMobileFailed;
      ImageView itemMHubConnectionCloudToMobileFailed = ViewBindings.findChildViewById(rootView, id);
      if (itemMHubConnectionCloudToMobileFailed == null) {
        break missingId;
      }

      id = R.id.itemMHubConnectionMobileToDevice;
      TashieLoader itemMHubConnectionMobileToDevice = ViewBindings.findChildViewById(rootView, id);
      if (itemMHubConnectionMobileToDevice == null) {
        break missingId;
      }

      id = R.id.itemMHubConnectionMobileToDeviceFailed;
      ImageView itemMHubConnectionMobileToDeviceFailed = ViewBindings.findChildViewById(rootView, id);
      if (itemMHubConnectionMobileToDeviceFailed == null) {
        break missingId;
      }

      id = R.id.itemMHubDeviceIcon;
      ImageView itemMHubDeviceIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemMHubDeviceIcon == null) {
        break missingId;
      }

      id = R.id.itemMHubDeviceName;
      TextView itemMHubDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (itemMHubDeviceName == null) {
        break missingId;
      }

      id = R.id.itemMHubDeviceStateLabel;
      TextView itemMHubDeviceStateLabel = ViewBindings.findChildViewById(rootView, id);
      if (itemMHubDeviceStateLabel == null) {
        break missingId;
      }

      id = R.id.itemMHubInformationConnectionFailedTitle;
      TextView itemMHubInformationConnectionFailedTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemMHubInformationConnectionFailedTitle == null) {
        break missingId;
      }

      id = R.id.itemMHubInformationTitle;
      TextView itemMHubInformationTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemMHubInformationTitle == null) {
        break missingId;
      }

      id = R.id.itemMHubMobileIcon;
      ImageView itemMHubMobileIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemMHubMobileIcon == null) {
        break missingId;
      }

      id = R.id.itemMHubRetryButton;
      ImageView itemMHubRetryButton = ViewBindings.findChildViewById(rootView, id);
      if (itemMHubRetryButton == null) {
        break missingId;
      }

      id = R.id.itemMHubRetryLabel;
      TextView itemMHubRetryLabel = ViewBindings.findChildViewById(rootView, id);
      if (itemMHubRetryLabel == null) {
        break missingId;
      }

      id = R.id.itemMhubDeviceEditIcon;
      ImageView itemMhubDeviceEditIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemMhubDeviceEditIcon == null) {
        break missingId;
      }

      id = R.id.itemMhubRetryButton;
      ConstraintLayout itemMhubRetryButton = ViewBindings.findChildViewById(rootView, id);
      if (itemMhubRetryButton == null) {
        break missingId;
      }

      // Reached only after all twenty-one lookups succeed. The root cast happens here, last, so a
      // root that is not a ConstraintLayout throws ClassCastException only once every child was
      // found.
      return new FragmentMhubInformationBinding((ConstraintLayout) rootView,
          guidelineHorizontalBottom, guidelineHorizontalMiddle, guidelineHorizontalTop,
          guidelineLeft, guidelineRight, itemMHubBackground, itemMHubCloudIcon,
          itemMHubConnectionCloudToMobile, itemMHubConnectionCloudToMobileFailed,
          itemMHubConnectionMobileToDevice, itemMHubConnectionMobileToDeviceFailed,
          itemMHubDeviceIcon, itemMHubDeviceName, itemMHubDeviceStateLabel,
          itemMHubInformationConnectionFailedTitle, itemMHubInformationTitle, itemMHubMobileIcon,
          itemMHubRetryButton, itemMHubRetryLabel, itemMhubDeviceEditIcon, itemMhubRetryButton);
    }
    // Example: if itemMHubDeviceName is absent, lookups one to twelve pass and the thirteenth
    // breaks with id set to R.id.itemMHubDeviceName. The message then ends with
    // id/itemMHubDeviceName, in the package:type/entry form that getResourceName returns.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is a NullPointerException even though nothing is dereferenced, so code that
    // handles a missing view must catch this type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

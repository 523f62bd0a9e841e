/*
 * Wraps the fragment_mhub_wizard_success layout in a binding whose seven public final fields point
 * at its labels, images, guidelines and OK control. inflate builds the view tree and defers to
 * bind, which checks each required id in turn. bind either throws with the name of the first
 * missing view or passes all of them to the private constructor. The references are never
 * reassigned after construction.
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

public final class FragmentMhubWizardSuccessBinding implements ViewBinding {
  /**
   * Root ConstraintLayout returned by getRoot; no public field refers to it, so callers reach it
   * only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView mhubWizardReadyLabel;

  @NonNull
  public final ImageView mhubWizardSuccessDeviceImage;

  @NonNull
  public final ImageView mhubWizardSuccessImage;

  @NonNull
  public final TextView mhubWizardSuccessLabel;

  @NonNull
  public final Guideline mhubWizardSuccessMiddleGuideline;

  /**
   * Declared as TextView, so bind rejects with ClassCastException any view under this id that is
   * not a TextView or subclass.
   */
  @NonNull
  public final TextView mhubWizardSuccessOkButton;

  @NonNull
  public final Guideline mhubWizardSuccessTopGuideline;

  /**
   * Private; bind is the only caller, and it runs only after every argument was found non-null.
   */
  private FragmentMhubWizardSuccessBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView mhubWizardReadyLabel, @NonNull ImageView mhubWizardSuccessDeviceImage,
      @NonNull ImageView mhubWizardSuccessImage, @NonNull TextView mhubWizardSuccessLabel,
      @NonNull Guideline mhubWizardSuccessMiddleGuideline,
      @NonNull TextView mhubWizardSuccessOkButton,
      @NonNull Guideline mhubWizardSuccessTopGuideline) {
    this.rootView = rootView;
    this.mhubWizardReadyLabel = mhubWizardReadyLabel;
    this.mhubWizardSuccessDeviceImage = mhubWizardSuccessDeviceImage;
    this.mhubWizardSuccessImage = mhubWizardSuccessImage;
    this.mhubWizardSuccessLabel = mhubWizardSuccessLabel;
    this.mhubWizardSuccessMiddleGuideline = mhubWizardSuccessMiddleGuideline;
    this.mhubWizardSuccessOkButton = mhubWizardSuccessOkButton;
    this.mhubWizardSuccessTopGuideline = mhubWizardSuccessTopGuideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMhubWizardSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the result is detached, and its root's layout_
    // attributes have no parent to resolve against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMhubWizardSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned View is the layout root itself, which bind needs;
    // passing true would return parent instead.
    View root = inflater.inflate(R.layout.fragment_mhub_wizard_success, parent, false);
    // addView on a null parent throws NullPointerException, so attachToParent true requires a
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMhubWizardSuccessBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // The order of these lookups decides which id is reported when more than one child is
      // missing: only the first one that fails here.
      id = R.id.mhubWizardReadyLabel;
      TextView mhubWizardReadyLabel = ViewBindings.findChildViewById(rootView, id);
      if (mhubWizardReadyLabel == null) {
        break missingId;
      }

      id = R.id.mhubWizardSuccessDeviceImage;
      ImageView mhubWizardSuccessDeviceImage = ViewBindings.findChildViewById(rootView, id);
      if (mhubWizardSuccessDeviceImage == null) {
        break missingId;
      }

      id = R.id.mhubWizardSuccessImage;
      ImageView mhubWizardSuccessImage = ViewBindings.findChildViewById(rootView, id);
      if (mhubWizardSuccessImage == null) {
        break missingId;
      }

      id = R.id.mhubWizardSuccessLabel;
      TextView mhubWizardSuccessLabel = ViewBindings.findChildViewById(rootView, id);
      if (mhubWizardSuccessLabel == null) {
        break missingId;
      }

      // Guidelines are required like any other child, so a layout without this one fails binding.
      id = R.id.mhubWizardSuccessMiddleGuideline;
      Guideline mhubWizardSuccessMiddleGuideline = ViewBindings.findChildViewById(rootView, id);
      if (mhubWizardSuccessMiddleGuideline == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.mhubWizardSuccessOkButton;
      TextView mhubWizardSuccessOkButton = ViewBindings.findChildViewById(rootView, id);
      if (mhubWizardSuccessOkButton == null) {
        break missingId;
      }

      id = R.id.mhubWizardSuccessTopGuideline;
      Guideline mhubWizardSuccessTopGuideline = ViewBindings.findChildViewById(rootView, id);
      if (mhubWizardSuccessTopGuideline == null) {
        break missingId;
      }

      // The cast assumes the root is a ConstraintLayout; otherwise ClassCastException is thrown,
      // and only after all child lookups have passed.
      return new FragmentMhubWizardSuccessBinding((ConstraintLayout) rootView,
          mhubWizardReadyLabel, mhubWizardSuccessDeviceImage, mhubWizardSuccessImage,
          mhubWizardSuccessLabel, mhubWizardSuccessMiddleGuideline, mhubWizardSuccessOkButton,
          mhubWizardSuccessTopGuideline);
    }
    // Reached only after a break; getResourceName turns the id into its resource name, and it
    // throws Resources.NotFoundException itself if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the fragment_mhub_wizard_container layout, whose root ConstraintLayout holds one required
 * FrameLayout. bind checks that one child and builds the binding, exposing the root both through
 * getRoot and as mhubWizardContainerRoot.
 */
package com.veldevan.viper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldevan.viper.R;

public final class FragmentMhubWizardContainerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout mhubWizardContainerRoot;

  @NonNull
  public final FrameLayout mhubWizardFragmentLayout;

  private FragmentMhubWizardContainerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout mhubWizardContainerRoot,
      @NonNull FrameLayout mhubWizardFragmentLayout) {
    this.rootView = rootView;
    this.mhubWizardContainerRoot = mhubWizardContainerRoot;
    this.mhubWizardFragmentLayout = mhubWizardFragmentLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMhubWizardContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMhubWizardContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false, parent still lends layout parameters. With true, it must be
    // non-null or addView throws.
    View root = inflater.inflate(R.layout.fragment_mhub_wizard_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMhubWizardContainerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // The cast happens before the lookup, so a root of another class throws ClassCastException
      // before the FrameLayout is searched for.
      ConstraintLayout mhubWizardContainerRoot = (ConstraintLayout) rootView;

      // This is the only lookup, so it is the only way to reach the missing-view message below,
      // and that message always names mhubWizardFragmentLayout.
      id = R.id.mhubWizardFragmentLayout;
      FrameLayout mhubWizardFragmentLayout = ViewBindings.findChildViewById(rootView, id);
      if (mhubWizardFragmentLayout == null) {
        break missingId;
      }

      // rootView and mhubWizardContainerRoot are the same object, passed twice.
      return new FragmentMhubWizardContainerBinding((ConstraintLayout) rootView,
          mhubWizardContainerRoot, mhubWizardFragmentLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

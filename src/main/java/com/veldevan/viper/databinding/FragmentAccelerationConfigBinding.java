/*
 * Holds typed references to the thirteen child views of the fragment_acceleration_config layout,
 * plus its ConstraintLayout root. Callers either inflate the layout through one of the two inflate
 * methods, both of which end in bind, or pass an already inflated view straight to bind. bind
 * looks up each id in a fixed order. It then either returns a fully populated instance or throws,
 * so a caller never receives a binding with a missing view.
 */
package com.veldevan.viper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldevan.viper.R;

/**
 * Instances never change after construction, because every field is final and is set once by the
 * private constructor, which only bind calls.
 */
public final class FragmentAccelerationConfigBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, so the root reference can't be swapped out after
   * binding.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView accelerationAcc;

  @NonNull
  public final TextView accelerationBraking;

  @NonNull
  public final TextView accelerationCornering;

  /**
   * accelerationThreshold, brakingThreshold, corneringThreshold and logEditText are the only
   * editable fields; the rest are TextViews, a Guideline and a Button.
   */
  @NonNull
  public final EditText accelerationThreshold;

  @NonNull
  public final TextView accelerationThresholdLabel;

  @NonNull
  public final EditText brakingThreshold;

  @NonNull
  public final TextView brakingThresholdLabel;

  /**
   * A Guideline only positions other views inside a ConstraintLayout and draws nothing, yet bind
   * still requires it, so removing it from the layout makes bind throw.
   */
  @NonNull
  public final Guideline configurableVerticalGuideline;

  @NonNull
  public final EditText corneringThreshold;

  @NonNull
  public final TextView corneringThresholdLabel;

  @NonNull
  public final TextView drivingBehaviourLabel;

  @NonNull
  public final EditText logEditText;

  @NonNull
  public final Button saveConfiguration;

  /**
   * bind reaches this only after all thirteen lookups have returned non-null views, so every
   * argument here is already checked.
   */
  private FragmentAccelerationConfigBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView accelerationAcc, @NonNull TextView accelerationBraking,
      @NonNull TextView accelerationCornering, @NonNull EditText accelerationThreshold,
      @NonNull TextView accelerationThresholdLabel, @NonNull EditText brakingThreshold,
      @NonNull TextView brakingThresholdLabel, @NonNull Guideline configurableVerticalGuideline,
      @NonNull EditText corneringThreshold, @NonNull TextView corneringThresholdLabel,
      @NonNull TextView drivingBehaviourLabel, @NonNull EditText logEditText,
      @NonNull Button saveConfiguration) {
    this.rootView = rootView;
    this.accelerationAcc = accelerationAcc;
    this.accelerationBraking = accelerationBraking;
    this.accelerationCornering = accelerationCornering;
    this.accelerationThreshold = accelerationThreshold;
    this.accelerationThresholdLabel = accelerationThresholdLabel;
    this.brakingThreshold = brakingThreshold;
    this.brakingThresholdLabel = brakingThresholdLabel;
    this.configurableVerticalGuideline = configurableVerticalGuideline;
    this.corneringThreshold = corneringThreshold;
    this.corneringThresholdLabel = corneringThresholdLabel;
    this.drivingBehaviourLabel = drivingBehaviourLabel;
    this.logEditText = logEditText;
    this.saveConfiguration = saveConfiguration;
  }

  /**
   * Narrows the ViewBinding return type to ConstraintLayout, so callers can use layout-specific
   * methods without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAccelerationConfigBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater has no parent to build LayoutParams from, so layout
    // attributes on the root element stay unapplied until the view is added to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccelerationConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the parent supply matching LayoutParams
    // while still returning the layout's own root rather than the parent. Attaching is then done
    // by hand just below.
    View root = inflater.inflate(R.layout.fragment_acceleration_config, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, otherwise this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccelerationConfigBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block with its id set for the error below.
    int id;
    // Lookups run in field order and stop at the first miss. If brakingThreshold and logEditText
    // were both absent, id would hold R.id.brakingThreshold and only that name would be reported.
    missingId: {
      id = R.id.accelerationAcc;
      // findChildViewById searches the views below rootView, not rootView itself, and returns null
      // when no view has the id.
      TextView accelerationAcc = ViewBindings.findChildViewById(rootView, id);
      if (accelerationAcc == null) {
        break missingId;
      }

      id = R.id.accelerationBraking;
      TextView accelerationBraking = ViewBindings.findChildViewById(rootView, id);
      if (accelerationBraking == null) {
        break missingId;
      }

      id = R.id.accelerationCornering;
      TextView accelerationCornering = ViewBindings.findChildViewById(rootView, id);
      if (accelerationCornering == null) {
        break missingId;
      }

      id = R.id.accelerationThreshold;
      EditText accelerationThreshold = ViewBindings.findChildViewById(rootView, id);
      if (accelerationThreshold == null) {
        break missingId;
      }

      id = R.id.accelerationThresholdLabel;
      TextView accelerationThresholdLabel = ViewBindings.findChildViewById(rootView, id);
      if (accelerationThresholdLabel == null) {
        break missingId;
      }

      id = R.id.brakingThreshold;
      EditText brakingThreshold = ViewBindings.findChildViewById(rootView, id);
      if (brakingThreshold == null) {
        break missingId;
      }

      id = R.id.brakingThresholdLabel;
      TextView brakingThresholdLabel = ViewBindings.findChildViewById(rootView, id);
      if (brakingThresholdLabel == null) {
        break missingId;
      }

      id = R.id.configurableVerticalGuideline;
      Guideline configurableVerticalGuideline = ViewBindings.findChildViewById(rootView, id);
      if (configurableVerticalGuideline == null) {
        break missingId;
      }

      id = R.id.corneringThreshold;
      EditText corneringThreshold = ViewBindings.findChildViewById(rootView, id);
      if (corneringThreshold == null) {
        break missingId;
      }

      id = R.id.corneringThresholdLabel;
      TextView corneringThresholdLabel = ViewBindings.findChildViewById(rootView, id);
      if (corneringThresholdLabel == null) {
        break missingId;
      }

      id = R.id.drivingBehaviourLabel;
      TextView drivingBehaviourLabel = ViewBindings.findChildViewById(rootView, id);
      if (drivingBehaviourLabel == null) {
        break missingId;
      }

      id = R.id.logEditText;
      EditText logEditText = ViewBindings.findChildViewById(rootView, id);
      if (logEditText == null) {
        break missingId;
      }

      id = R.id.saveConfiguration;
      Button saveConfiguration = ViewBindings.findChildViewById(rootView, id);
      if (saveConfiguration == null) {
        break missingId;
      }

      // The cast assumes the inflated root is a ConstraintLayout; a root of any other type fails
      // here with ClassCastException, even after every child was found.
      return new FragmentAccelerationConfigBinding((ConstraintLayout) rootView, accelerationAcc,
          accelerationBraking, accelerationCornering, accelerationThreshold,
          accelerationThresholdLabel, brakingThreshold, brakingThresholdLabel,
          configurableVerticalGuideline, corneringThreshold, corneringThresholdLabel,
          drivingBehaviourLabel, logEditText, saveConfiguration);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the exception text
    // names the missing view readably.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

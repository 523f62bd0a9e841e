/*
 * Binds the views of a request-confirmation screen: a done button, a layout guideline and four
 * text views. inflate builds the tree and hands its root to bind, and bind looks up each of the
 * six views in turn. It either returns a binding with all of them set or throws an exception that
 * names the first one it could not find.
 */
package com.veldevan.viper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldevan.viper.R;

/**
 * Created only by bind, since the constructor is private. Each field is final and refers to a view
 * inside the tree that getRoot returns.
 */
public final class FragmentRequestMaintenanceSuccessfulBinding implements ViewBinding {
  /**
   * Outermost view of the layout, returned by getRoot as a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton doneButton;

  /**
   * A Guideline draws nothing and only positions other views, yet bind still requires it, so
   * removing it from the layout breaks binding.
   */
  @NonNull
  public final Guideline guideline16;

  @NonNull
  public final TextView requestMaintenanceSuccessInfo;

  @NonNull
  public final TextView requestMaintenanceSuccessOrderNumber;

  @NonNull
  public final TextView requestMaintenanceSuccessTitle;

  @NonNull
  public final TextView requestMaintenanceSuccessWorkshop;

  /**
   * Stores the already-checked views; no lookups or validation happen here.
   */
  private FragmentRequestMaintenanceSuccessfulBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton doneButton, @NonNull Guideline guideline16,
      @NonNull TextView requestMaintenanceSuccessInfo,
      @NonNull TextView requestMaintenanceSuccessOrderNumber,
      @NonNull TextView requestMaintenanceSuccessTitle,
      @NonNull TextView requestMaintenanceSuccessWorkshop) {
    this.rootView = rootView;
    this.doneButton = doneButton;
    this.guideline16 = guideline16;
    this.requestMaintenanceSuccessInfo = requestMaintenanceSuccessInfo;
    this.requestMaintenanceSuccessOrderNumber = requestMaintenanceSuccessOrderNumber;
    this.requestMaintenanceSuccessTitle = requestMaintenanceSuccessTitle;
    this.requestMaintenanceSuccessWorkshop = requestMaintenanceSuccessWorkshop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRequestMaintenanceSuccessfulBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRequestMaintenanceSuccessfulBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the root's layout parameters match that
    // parent before it is added.
    View root = inflater.inflate(R.layout.fragment_request_maintenance_successful, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRequestMaintenanceSuccessfulBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its id.
    int id;
    // Lookups run in field order. If several views are absent, only the first one reached is
    // reported, because id is overwritten just before each lookup.
    missingId: {
      id = com.alrajhitakaful.tarffag.R.id.doneButton;
      AppCompatButton doneButton = ViewBindings.findChildViewById(rootView, id);
      if (doneButton == null) {
        break missingId;
      }

      id = R.id.guideline16;
      Guideline guideline16 = ViewBindings.findChildViewById(rootView, id);
      if (guideline16 == null) {
        break missingId;
      }

      id = R.id.requestMaintenanceSuccessInfo;
      TextView requestMaintenanceSuccessInfo = ViewBindings.findChildViewById(rootView, id);
      if (requestMaintenanceSuccessInfo == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.requestMaintenanceSuccessOrderNumber;
      TextView requestMaintenanceSuccessOrderNumber = ViewBindings.findChildViewById(rootView, id);
      if (requestMaintenanceSuccessOrderNumber == null) {
        break missingId;
      }

      id = R.id.requestMaintenanceSuccessTitle;
      TextView requestMaintenanceSuccessTitle = ViewBindings.findChildViewById(rootView, id);
      if (requestMaintenanceSuccessTitle == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.requestMaintenanceSuccessWorkshop;
      TextView requestMaintenanceSuccessWorkshop = ViewBindings.findChildViewById(rootView, id);
      if (requestMaintenanceSuccessWorkshop == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed; rootView must itself be a ConstraintLayout for
      // the cast to pass.
      return new FragmentRequestMaintenanceSuccessfulBinding((ConstraintLayout) rootView,
          doneButton, guideline16, requestMaintenanceSuccessInfo, requestMaintenanceSuccessOrderNumber,
          requestMaintenanceSuccessTitle, requestMaintenanceSuccessWorkshop);
    }
    // Converts the id of the failed lookup into its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

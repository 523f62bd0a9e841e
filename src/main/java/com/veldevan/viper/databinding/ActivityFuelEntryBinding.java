/*
 * Binds the fuel entry screen's layout to typed, final fields so callers can reach each child view
 * without repeating id lookups. Both inflate overloads build the view tree from the layout
 * resource and pass its root to bind. bind looks up every required child by id in a fixed order
 * and calls the private constructor only when all of them are found. If a child is absent, the
 * lookups stop and a NullPointerException is thrown that carries that id's resource name. getRoot
 * returns the top of the tree, typed as ConstraintLayout.
 */
package com.veldevan.viper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldevan.viper.R;

/**
 * Holds one reference per required child plus the root. The field types decide which widget class
 * each id must resolve to. If a view of another class sits under one of these ids, the assignment
 * in bind fails with a ClassCastException instead of producing null.
 */
public final class ActivityFuelEntryBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot. bind casts the view it is given to ConstraintLayout,
   * so the layout's top element must be a ConstraintLayout or a subclass of it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView amountLabelView;

  @NonNull
  public final EditText amountValueView;

  @NonNull
  public final TextView costLabelView;

  @NonNull
  public final EditText costValueView;

  @NonNull
  public final TextView dateLabelView;

  @NonNull
  public final AppCompatButton dateValueView;

  /**
   * The eight divider fields are typed as plain View, so any widget class passes the cast. They
   * are still required, and a missing divider aborts binding just like any other child.
   */
  @NonNull
  public final View fuelEntryDivider;

  @NonNull
  public final View fuelEntryDivider2;

  @NonNull
  public final View fuelEntryDivider3;

  @NonNull
  public final View fuelEntryDivider4;

  @NonNull
  public final View fuelEntryDivider5;

  @NonNull
  public final View fuelEntryDivider6;

  @NonNull
  public final View fuelEntryDivider7;

  @NonNull
  public final View fuelEntryDivider8;

  @NonNull
  public final TextView fuelLeftLabelView;

  @NonNull
  public final EditText fuelLeftValueView;

  @NonNull
  public final TextView fullTankLabelView;

  @NonNull
  public final SwitchCompat fullTankSwitch;

  /**
   * Guideline is a ConstraintLayout helper view. It is looked up and required like every other
   * field, even though it draws nothing.
   */
  @NonNull
  public final Guideline guideline17;

  @NonNull
  public final TextView odometerLabelView;

  @NonNull
  public final EditText odometerValueView;

  @NonNull
  public final AppCompatButton scanBtn;

  @NonNull
  public final TextView sellerLabelView;

  @NonNull
  public final EditText sellerValueView;

  @NonNull
  public final TextView stationLabelView;

  @NonNull
  public final EditText stationValueView;

  /**
   * Private, so instances come only from bind, which has already checked each argument for null.
   * Many parameters share a type, so a swapped argument in the call from bind would still compile;
   * the parameter order here and the argument order there must stay in step.
   */
  private ActivityFuelEntryBinding(@NonNull ConstraintLayout rootView, @NonNull TextView amountLabelView,
      @NonNull EditText amountValueView, @NonNull TextView costLabelView,
      @NonNull EditText costValueView, @NonNull TextView dateLabelView,
      @NonNull AppCompatButton dateValueView, @NonNull View fuelEntryDivider,
      @NonNull View fuelEntryDivider2, @NonNull View fuelEntryDivider3,
      @NonNull View fuelEntryDivider4, @NonNull View fuelEntryDivider5,
      @NonNull View fuelEntryDivider6, @NonNull View fuelEntryDivider7,
      @NonNull View fuelEntryDivider8, @NonNull TextView fuelLeftLabelView,
      @NonNull EditText fuelLeftValueView, @NonNull TextView fullTankLabelView,
      @NonNull SwitchCompat fullTankSwitch, @NonNull Guideline guideline17,
      @NonNull TextView odometerLabelView, @NonNull EditText odometerValueView,
      @NonNull AppCompatButton scanBtn, @NonNull TextView sellerLabelView,
      @NonNull EditText sellerValueView, @NonNull TextView stationLabelView,
      @NonNull EditText stationValueView) {
    this.rootView = rootView;
    this.amountLabelView = amountLabelView;
    this.amountValueView = amountValueView;
    this.costLabelView = costLabelView;
    this.costValueView = costValueView;
    this.dateLabelView = dateLabelView;
    this.dateValueView = dateValueView;
    this.fuelEntryDivider = fuelEntryDivider;
    this.fuelEntryDivider2 = fuelEntryDivider2;
    this.fuelEntryDivider3 = fuelEntryDivider3;
    this.fuelEntryDivider4 = fuelEntryDivider4;
    this.fuelEntryDivider5 = fuelEntryDivider5;
    this.fuelEntryDivider6 = fuelEntryDivider6;
    this.fuelEntryDivider7 = fuelEntryDivider7;
    this.fuelEntryDivider8 = fuelEntryDivider8;
    this.fuelLeftLabelView = fuelLeftLabelView;
    this.fuelLeftValueView = fuelLeftValueView;
    this.fullTankLabelView = fullTankLabelView;
    this.fullTankSwitch = fullTankSwitch;
    this.guideline17 = guideline17;
    this.odometerLabelView = odometerLabelView;
    this.odometerValueView = odometerValueView;
    this.scanBtn = scanBtn;
    this.sellerLabelView = sellerLabelView;
    this.sellerValueView = sellerValueView;
    this.stationLabelView = stationLabelView;
    this.stationValueView = stationValueView;
  }

  /**
   * Narrows the ViewBinding return type so callers get the ConstraintLayout without casting. It
   * returns the same instance on every call.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment. LayoutInflater then ignores the root's layout_*
   * attributes, because there is no container to resolve them against.
   */
  @NonNull
  public static ActivityFuelEntryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFuelEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false here even when attaching. That way inflate returns the inflated root itself;
    // with true it would return the parent, which bind could not use as the root.
    View root = inflater.inflate(R.layout.activity_fuel_entry, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attachment, so a missing child throws only after the root has already
    // been added to the parent.
    return bind(root);
  }

  /**
   * Works on any tree inflated from this layout, however it was created.
   * ViewBindings.findChildViewById searches the root's descendants for each id, and the root
   * itself is only cast at the end.
   */
  @NonNull
  public static ActivityFuelEntryBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the first missing view can be reported by name.
    int id;
    // Each failed check uses break missingId to leave this labeled block, so execution lands on
    // the throw below with id still holding the failing value. The later String local can share
    // the label's name because Java keeps labels and variables in separate namespaces.
    missingId: {
      // Lookup order decides which id gets reported. amountLabelView is checked first, so if both
      // it and stationValueView are absent, the message names amountLabelView.
      id = com.alrajhitakaful.tarffag.R.id.amountLabelView;
      TextView amountLabelView = ViewBindings.findChildViewById(rootView, id);
      if (amountLabelView == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.amountValueView;
      EditText amountValueView = ViewBindings.findChildViewById(rootView, id);
      if (amountValueView == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.costLabelView;
      TextView costLabelView = ViewBindings.findChildViewById(rootView, id);
      if (costLabelView == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.costValueView;
      EditText costValueView = ViewBindings.findChildViewById(rootView, id);
      if (costValueView == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.dateLabelView;
      TextView dateLabelView = ViewBindings.findChildViewById(rootView, id);
      if (dateLabelView == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.dateValueView;
      // The date value is bound as an AppCompatButton, not an EditText. A text field under this id
      // would fail the cast.
      AppCompatButton dateValueView = ViewBindings.findChildViewById(rootView, id);
      if (dateValueView == null) {
        break missingId;
      }

      id = R.id.fuelEntryDivider;
      View fuelEntryDivider = ViewBindings.findChildViewById(rootView, id);
      if (fuelEntryDivider == null) {
        break missingId;
      }

      id = R.id.fuelEntryDivider2;
      View fuelEntryDivider2 = ViewBindings.findChildViewById(rootView, id);
      if (fuelEntryDivider2 == null) {
        break missingId;
      }

      id = R.id.fuelEntryDivider3;
      View fuelEntryDivider3 = ViewBindings.findChildViewById(rootView, id);
      if (fuelEntryDivider3 == null) {
        break missingId;
      }

      id = R.id.fuelEntryDivider4;
      View fuelEntryDivider4 = ViewBindings.findChildViewById(rootView, id);
      if (fuelEntryDivider4 == null) {
        break missingId;
      }

      id = R.id.fuelEntryDivider5;
      View fuelEntryDivider5 = ViewBindings.findChildViewById(rootView, id);
      if (fuelEntryDivider5 == null) {
        break missingId;
      }

      id = R.id.fuelEntryDivider6;
      View fuelEntryDivider6 = ViewBindings.findChildViewById(rootView, id);
      if (fuelEntryDivider6 == null) {
        break missingId;
      }

      id = R.id.fuelEntryDivider7;
      View fuelEntryDivider7 = ViewBindings.findChildViewById(rootView, id);
      if (fuelEntryDivider7 == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.fuelEntryDivider8;
      View fuelEntryDivider8 = ViewBindings.findChildViewById(rootView, id);
      if (fuelEntryDivider8 == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.fuelLeftLabelView;
      TextView fuelLeftLabelView = ViewBindings.findChildViewById(rootView, id);
      if (fuelLeftLabelView == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.fuelLeftValueView;
      EditText fuelLeftValueView = ViewBindings.findChildViewById(rootView, id);
      if (fuelLeftValueView == null) {
        break missingId;
      }

      id = R.id.fullTankLabelView;
      TextView fullTankLabelView = ViewBindings.findChildViewById(rootView, id);
      if (fullTankLabelView == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.fullTankSwitch;
      // The view under this id must be the androidx SwitchCompat or a subclass of it. A platform
      // Switch here would fail the cast.
      SwitchCompat fullTankSwitch = ViewBindings.findChildViewById(rootView, id);
      if (fullTankSwitch == null) {
        break missingId;
      }

      id = R.id.guideline17;
      Guideline guideline17 = ViewBindings.findChildViewById(rootView, id);
      if (guideline17 == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.odometerLabelView;
      TextView odometerLabelView = ViewBindings.findChildViewById(rootView, id);
      if (odometerLabelView == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.odometerValueView;
      EditText odometerValueView = ViewBindings.findChildViewById(rootView, id);
      if (odometerValueView == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.scanBtn;
      AppCompatButton scanBtn = ViewBindings.findChildViewById(rootView, id);
      if (scanBtn == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.sellerLabelView;
      TextView sellerLabelView = ViewBindings.findChildViewById(rootView, id);
      if (sellerLabelView == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.sellerValueView;
      EditText sellerValueView = ViewBindings.findChildViewById(rootView, id);
      if (sellerValueView == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.stationLabelView;
      TextView stationLabelView = ViewBindings.findChildViewById(rootView, id);
      if (stationLabelView == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.stationValueView;
      EditText stationValueView = ViewBindings.findChildViewById(rootView, id);
      if (stationValueView == null) {
        break missingId;
      }

      // Reached only when all 26 lookups returned non-null. The root cast comes last, so a root
      // that is not a ConstraintLayout throws ClassCastException here, not the missing-view
      // exception.
      return new ActivityFuelEntryBinding((ConstraintLayout) rootView, amountLabelView,
          amountValueView, costLabelView, costValueView, dateLabelView, dateValueView,
          fuelEntryDivider, fuelEntryDivider2, fuelEntryDivider3, fuelEntryDivider4,
          fuelEntryDivider5, fuelEntryDivider6, fuelEntryDivider7, fuelEntryDivider8,
          fuelLeftLabelView, fuelLeftValueView, fullTankLabelView, fullTankSwitch, guideline17,
          odometerLabelView, odometerValueView, scanBtn, sellerLabelView, sellerValueView,
          stationLabelView, stationValueView);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message. It
    // throws Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // A binding never exists with a null field: callers get either a complete object or this
    // exception, and only the first missing id is named.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds a vehicle picker layout: a ConstraintLayout root that doubles as backgroundLayout, a
 * RecyclerView, a LinearLayout and a header TextView. It mirrors ViewPickerBinding with one extra
 * lookup, for headerPart. inflate inflates without attaching, adds the root to parent only on
 * request, then calls bind. bind resolves bodyPart, dropdownLayout and headerPart in that order
 * and throws on the first absent one.
 */
package com.veldevan.viper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldevan.viper.R;

public final class ViewVehiclePickerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout backgroundLayout;

  @NonNull
  public final RecyclerView bodyPart;

  @NonNull
  public final LinearLayout dropdownLayout;

  @NonNull
  public final TextView headerPart;

  private ViewVehiclePickerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout backgroundLayout, @NonNull RecyclerView bodyPart,
      @NonNull LinearLayout dropdownLayout, @NonNull TextView headerPart) {
    this.rootView = rootView;
    this.backgroundLayout = backgroundLayout;
    this.bodyPart = bodyPart;
    this.dropdownLayout = dropdownLayout;
    this.headerPart = headerPart;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewVehiclePickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewVehiclePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent may be null only when attachToParent is false; otherwise addView on it throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.view_vehicle_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewVehiclePickerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Not a lookup: backgroundLayout is the root, so it is never missing and needs no id.
      ConstraintLayout backgroundLayout = (ConstraintLayout) rootView;

      id = com.alrajhitakaful.tarffag.R.id.bodyPart;
      RecyclerView bodyPart = ViewBindings.findChildViewById(rootView, id);
      if (bodyPart == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.dropdownLayout;
      LinearLayout dropdownLayout = ViewBindings.findChildViewById(rootView, id);
      if (dropdownLayout == null) {
        break missingId;
      }

      // Checked last, so headerPart is reported only when bodyPart and dropdownLayout were both
      // found.
      id = com.alrajhitakaful.tarffag.R.id.headerPart;
      TextView headerPart = ViewBindings.findChildViewById(rootView, id);
      if (headerPart == null) {
        break missingId;
      }

      return new ViewVehiclePickerBinding((ConstraintLayout) rootView, backgroundLayout, bodyPart,
          dropdownLayout, headerPart);
    }
    // getResourceName turns the failing id into a package:type/entry string, which is appended to
    // the fixed message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

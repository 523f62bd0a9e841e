/*
 * Binds a picker layout made of a ConstraintLayout root, a RecyclerView and a LinearLayout.
 * backgroundLayout is not looked up; it is the root cast to ConstraintLayout, so getRoot and
 * backgroundLayout return the same object. Both inflate overloads inflate without attaching,
 * optionally add the root to parent, and pass it to bind. bind checks bodyPart before
 * dropdownLayout.
 */
package com.veldevan.viper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldevan.viper.R;

public final class ViewPickerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout backgroundLayout;

  @NonNull
  public final RecyclerView bodyPart;

  @NonNull
  public final LinearLayout dropdownLayout;

  private ViewPickerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout backgroundLayout, @NonNull RecyclerView bodyPart,
      @NonNull LinearLayout dropdownLayout) {
    this.rootView = rootView;
    this.backgroundLayout = backgroundLayout;
    this.bodyPart = bodyPart;
    this.dropdownLayout = dropdownLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPickerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // A root of another type fails here with ClassCastException. No break comes before the first
      // assignment of id, which keeps id definitely assigned for the error path below.
      ConstraintLayout backgroundLayout = (ConstraintLayout) rootView;

      // Both ids looked up here come from a fully qualified R class other than the imported
      // com.veldevan.viper.R. findChildViewById returns null when no descendant carries the id.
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

      return new ViewPickerBinding((ConstraintLayout) rootView, backgroundLayout, bodyPart,
          dropdownLayout);
    }
    // id holds the id of bodyPart or dropdownLayout, whichever lookup failed first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

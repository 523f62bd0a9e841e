/*
 * Gives typed access to the title text, details text and plain view of the
 * item_settings_title_details layout, so callers avoid repeated view lookups. Both inflate
 * overloads end in bind, which looks up each required child by id and builds the holder only when
 * all three are found. If a child is missing, bind throws a NullPointerException that names that
 * id, so a layout that loses an id fails at bind time rather than on first use.
 */
package com.veldevan.viper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldevan.viper.R;

public final class ItemSettingsTitleDetailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView detailsTextView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final View view;

  /**
   * The constructor is private, so bind is the only way to get an instance, and every public field
   * therefore holds a non-null view.
   */
  private ItemSettingsTitleDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView detailsTextView, @NonNull TextView titleTextView, @NonNull View view) {
    this.rootView = rootView;
    this.detailsTextView = detailsTextView;
    this.titleTextView = titleTextView;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSettingsTitleDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSettingsTitleDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets the parent supply layout params without attaching, so the inflated top
    // view itself is returned and handed to bind.
    View root = inflater.inflate(R.layout.item_settings_title_details, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, since addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSettingsTitleDetailsBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out of this labeled block, and id still holds the id that was not
    // found, which the error path then reports.
    missingId: {
      id = R.id.detailsTextView;
      TextView detailsTextView = ViewBindings.findChildViewById(rootView, id);
      if (detailsTextView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a layout with a different top view type throws
      // ClassCastException here.
      return new ItemSettingsTitleDetailsBinding((ConstraintLayout) rootView, detailsTextView,
          titleTextView, view);
    }
    // getResourceName turns the numeric id into its package:type/name string for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

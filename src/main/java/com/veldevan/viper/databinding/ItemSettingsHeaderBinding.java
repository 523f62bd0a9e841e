/*
 * Binds the item_settings_header layout, whose root is a LinearLayout holding a title text and a
 * view. inflate creates the views and bind looks up the two children in order, throwing and naming
 * the first id missing.
 */
package com.veldevan.viper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldevan.viper.R;

public final class ItemSettingsHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final View view;

  private ItemSettingsHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView titleTextView, @NonNull View view) {
    this.rootView = rootView;
    this.titleTextView = titleTextView;
    this.view = view;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSettingsHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing attachToParent true with a null parent fails at addView, because inflation itself
   * never attaches.
   */
  @NonNull
  public static ItemSettingsHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_settings_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSettingsHeaderBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so a missing view can be named in the exception.
    int id;
    // Breaking out of this block skips the return. id at that point is the child whose lookup came
    // back null.
    missingId: {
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

      // The LinearLayout cast happens only after both children are found. This differs from the
      // ConstraintLayout roots of the sibling settings item bindings.
      return new ItemSettingsHeaderBinding((LinearLayout) rootView, titleTextView, view);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

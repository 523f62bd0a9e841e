/*
 * Binds the item_vehicle_picker layout, whose LinearLayout root holds a separator view and a title
 * text. Both inflate overloads pass the inflated root to bind, which requires both children. bind
 * throws a NullPointerException naming the first missing id, separatorView being checked before
 * titleTextView.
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

public final class ItemVehiclePickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View separatorView;

  @NonNull
  public final TextView titleTextView;

  private ItemVehiclePickerBinding(@NonNull LinearLayout rootView, @NonNull View separatorView,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.separatorView = separatorView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVehiclePickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVehiclePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout's own LinearLayout root, not the parent, because attach is false in this
    // call.
    View root = inflater.inflate(R.layout.item_vehicle_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVehiclePickerBinding bind(@NonNull View rootView) {
    int id;
    // For example, if only titleTextView is absent, separatorView resolves, id is then set to
    // titleTextView's id, and the break reports that id.
    missingId: {
      id = R.id.separatorView;
      View separatorView = ViewBindings.findChildViewById(rootView, id);
      if (separatorView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // Built only after both lookups succeed. The cast requires the layout's top view to be a
      // LinearLayout.
      return new ItemVehiclePickerBinding((LinearLayout) rootView, separatorView, titleTextView);
    }
    // id holds the missing child's id, converted to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

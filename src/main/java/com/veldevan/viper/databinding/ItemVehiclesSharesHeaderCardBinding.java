/*
 * Binds the item_vehicles_shares_header_card layout, which exposes only a groupTitle text view
 * under a ConstraintLayout root. The inflate overloads feed bind, which requires that one child
 * and throws a NullPointerException naming its id when it is absent.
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

public final class ItemVehiclesSharesHeaderCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView groupTitle;

  private ItemVehiclesSharesHeaderCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView groupTitle) {
    this.rootView = rootView;
    this.groupTitle = groupTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVehiclesSharesHeaderCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVehiclesSharesHeaderCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_vehicles_shares_header_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVehiclesSharesHeaderCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This is the only required child, so a failed lookup here is the only way to reach the
      // throw below.
      id = R.id.groupTitle;
      TextView groupTitle = ViewBindings.findChildViewById(rootView, id);
      if (groupTitle == null) {
        break missingId;
      }

      // The cast assumes a ConstraintLayout root, matching the rootView field and getRoot.
      return new ItemVehiclesSharesHeaderCardBinding((ConstraintLayout) rootView, groupTitle);
    }
    // On failure id can only be groupTitle's id, and its resource name is put into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

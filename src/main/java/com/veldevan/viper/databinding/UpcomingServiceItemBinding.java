/*
 * Binds the three TextViews of an upcoming-service row whose root is a TableLayout, by the same
 * inflate-then-bind path. bind looks each view up in order and throws, naming the first missing
 * id, so a built instance holds no null view.
 */
package com.veldevan.viper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldevan.viper.R;

public final class UpcomingServiceItemBinding implements ViewBinding {
  @NonNull
  private final TableLayout rootView;

  @NonNull
  public final TextView addressView;

  @NonNull
  public final TextView dateView;

  @NonNull
  public final TextView workshopView;

  private UpcomingServiceItemBinding(@NonNull TableLayout rootView, @NonNull TextView addressView,
      @NonNull TextView dateView, @NonNull TextView workshopView) {
    this.rootView = rootView;
    this.addressView = addressView;
    this.dateView = dateView;
    this.workshopView = workshopView;
  }

  @Override
  @NonNull
  public TableLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UpcomingServiceItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UpcomingServiceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated with attachToRoot false and attached by hand, so that bind receives the
    // row's own root rather than parent. A true attachToParent with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.upcoming_service_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UpcomingServiceItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.addressView;
      TextView addressView = ViewBindings.findChildViewById(rootView, id);
      if (addressView == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.dateView;
      TextView dateView = ViewBindings.findChildViewById(rootView, id);
      if (dateView == null) {
        break missingId;
      }

      id = R.id.workshopView;
      TextView workshopView = ViewBindings.findChildViewById(rootView, id);
      if (workshopView == null) {
        break missingId;
      }

      // The root is cast to TableLayout, so binding a root of another type throws
      // ClassCastException after all three lookups succeed.
      return new UpcomingServiceItemBinding((TableLayout) rootView, addressView, dateView,
          workshopView);
    }
    // Example: with addressView found and dateView missing, id still holds the dateView id when
    // the block is left, so the message names dateView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

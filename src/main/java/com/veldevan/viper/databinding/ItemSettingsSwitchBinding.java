/*
 * Binds the item_settings_switch layout: a Switch, a title and a view under a ConstraintLayout
 * root. inflate creates the views and passes the root to bind. bind resolves prefSwitch, then
 * titleTextView, then view, and throws naming the first that is absent. A returned holder has all
 * three set.
 */
package com.veldevan.viper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldevan.viper.R;

public final class ItemSettingsSwitchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Switch prefSwitch;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final View view;

  private ItemSettingsSwitchBinding(@NonNull ConstraintLayout rootView,
      @NonNull Switch prefSwitch, @NonNull TextView titleTextView, @NonNull View view) {
    this.rootView = rootView;
    this.prefSwitch = prefSwitch;
    this.titleTextView = titleTextView;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSettingsSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The view is inflated detached, and addView attaches it afterwards only when attachToParent is
   * true, which needs a non-null parent.
   */
  @NonNull
  public static ItemSettingsSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_settings_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSettingsSwitchBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.prefSwitch;
      // The result is cast implicitly to Switch, so a view of another class under this id throws
      // ClassCastException rather than taking the missing-view path.
      Switch prefSwitch = ViewBindings.findChildViewById(rootView, id);
      if (prefSwitch == null) {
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

      // The root cast follows all three lookups, so a wrong root type is only detected once every
      // child is found.
      return new ItemSettingsSwitchBinding((ConstraintLayout) rootView, prefSwitch, titleTextView,
          view);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the fuel initials layout: an odometer label and two editable fields under
 * a ScrollView root. inflate builds the tree and bind resolves the three children by id in order,
 * constructing the binding only if every one is present. Otherwise it throws with the first
 * missing id's resource name.
 */
package com.veldevan.viper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldevan.viper.R;

public final class ActivityFuelInitialsBinding implements ViewBinding {
  /**
   * bind casts the root to ScrollView, so the layout's top element must be a ScrollView or a
   * subclass of it.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final EditText amountView;

  @NonNull
  public final TextView odometerEntryLabelView;

  @NonNull
  public final EditText odometerView;

  private ActivityFuelInitialsBinding(@NonNull ScrollView rootView, @NonNull EditText amountView,
      @NonNull TextView odometerEntryLabelView, @NonNull EditText odometerView) {
    this.rootView = rootView;
    this.amountView = amountView;
    this.odometerEntryLabelView = odometerEntryLabelView;
    this.odometerView = odometerView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFuelInitialsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFuelInitialsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the next step so that root stays the inflated ScrollView. When
    // attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.activity_fuel_initials, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFuelInitialsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the first missing view can be reported by name.
    int id;
    missingId: {
      // amountView is checked first, so if it and odometerView are both missing, the error names
      // amountView.
      id = com.alrajhitakaful.tarffag.R.id.amountView;
      EditText amountView = ViewBindings.findChildViewById(rootView, id);
      if (amountView == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.odometerEntryLabelView;
      TextView odometerEntryLabelView = ViewBindings.findChildViewById(rootView, id);
      if (odometerEntryLabelView == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.odometerView;
      EditText odometerView = ViewBindings.findChildViewById(rootView, id);
      if (odometerView == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed. A non-ScrollView root fails here with a
      // ClassCastException.
      return new ActivityFuelInitialsBinding((ScrollView) rootView, amountView, odometerEntryLabelView,
          odometerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

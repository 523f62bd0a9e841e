/*
 * Wraps the list_item_accident layout so callers get its root ConstraintLayout and its
 * accidentTitle text view without repeated id lookups. Both inflate overloads end in bind, which
 * finds the title once and keeps it in a final field; callers then read accidentTitle directly and
 * place getRoot in a list or parent.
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

public final class ListItemAccidentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView accidentTitle;

  private ListItemAccidentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView accidentTitle) {
    this.rootView = rootView;
    this.accidentTitle = accidentTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemAccidentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemAccidentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false makes inflate return the new row rather than parent,
    // while parent still supplies layout params; attaching is done by hand below, so a true flag
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.list_item_accident, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemAccidentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.accidentTitle;
      TextView accidentTitle = ViewBindings.findChildViewById(rootView, id);
      if (accidentTitle == null) {
        break missingId;
      }

      // Reached only when the lookup found the view; the cast requires the layout root to be a
      // ConstraintLayout, or a ClassCastException follows.
      return new ListItemAccidentBinding((ConstraintLayout) rootView, accidentTitle);
    }
    // Reached only through the break, so id still holds the lookup that failed; getResourceName
    // turns that int into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

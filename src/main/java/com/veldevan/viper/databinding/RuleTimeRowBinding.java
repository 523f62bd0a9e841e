/*
 * Binds a time rule row: a RelativeLayout root with a delete ImageButton, title and details text
 * views, and an included divider exposed as a ListDividerBinding. inflate produces the row and
 * bind fills the binding. bind checks four ids in order, wraps the divider as soon as it is found,
 * and throws on the first missing id, so a returned binding has every field set.
 */
package com.veldevan.viper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldevan.viper.R;

public final class RuleTimeRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The binding only exposes this button; it attaches no listener of its own.
   */
  @NonNull
  public final ImageButton deleteButton;

  @NonNull
  public final TextView detailsTextView;

  @NonNull
  public final ListDividerBinding dividerView;

  @NonNull
  public final TextView titleTextView;

  private RuleTimeRowBinding(@NonNull RelativeLayout rootView, @NonNull ImageButton deleteButton,
      @NonNull TextView detailsTextView, @NonNull ListDividerBinding dividerView,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.deleteButton = deleteButton;
    this.detailsTextView = detailsTextView;
    this.dividerView = dividerView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RuleTimeRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RuleTimeRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attach set to false; attachToParent only controls the
    // later addView call, which adds the row at the end of parent.
    View root = inflater.inflate(R.layout.rule_time_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RuleTimeRowBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    missingId: {
      // Checks run in this order: delete_button, details_textView, dividerView, title_textView, so
      // a missing delete button is reported before any other problem.
      id = R.id.delete_button;
      ImageButton deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.details_textView;
      TextView detailsTextView = ViewBindings.findChildViewById(rootView, id);
      if (detailsTextView == null) {
        break missingId;
      }

      id = R.id.dividerView;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }
      // Only the divider is turned into a nested binding; the other three children are stored as
      // found.
      ListDividerBinding binding_dividerView = ListDividerBinding.bind(dividerView);

      id = R.id.title_textView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The RelativeLayout cast matches getRoot's return type, so callers get the root as a
      // RelativeLayout without casting.
      return new RuleTimeRowBinding((RelativeLayout) rootView, deleteButton, detailsTextView,
          binding_dividerView, titleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

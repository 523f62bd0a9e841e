/*
 * Binds a checkbox row in a LinearLayout with a title TextView and an included divider. Unlike the
 * plain children, the divider is wrapped in its own ListDividerBinding during bind, so callers
 * reach it as a nested binding. bind resolves the checkbox, divider and title in that order and
 * throws a NullPointerException naming the first missing id.
 */
package com.veldevan.viper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldevan.viper.R;

public final class RuleAnotherLocationRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox checkboxButton;

  /**
   * Holds the nested binding for the included divider rather than the divider view itself.
   */
  @NonNull
  public final ListDividerBinding dividerView;

  @NonNull
  public final TextView titleTextView;

  private RuleAnotherLocationRowBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox checkboxButton, @NonNull ListDividerBinding dividerView,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.checkboxButton = checkboxButton;
    this.dividerView = dividerView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RuleAnotherLocationRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RuleAnotherLocationRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.rule_another_location_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RuleAnotherLocationRowBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.checkbox_button;
      CheckBox checkboxButton = ViewBindings.findChildViewById(rootView, id);
      if (checkboxButton == null) {
        break missingId;
      }

      id = R.id.dividerView;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }
      // The divider view is passed to ListDividerBinding.bind only after the null check, so that
      // method never receives null here; any exception it throws passes out of this bind
      // unchanged.
      ListDividerBinding binding_dividerView = ListDividerBinding.bind(dividerView);

      // id is reassigned only after the nested bind returns, so a missing title is still reported
      // by its own id.
      id = R.id.title_textView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      return new RuleAnotherLocationRowBinding((LinearLayout) rootView, checkboxButton,
          binding_dividerView, titleTextView);
    }
    // Only the three ids checked in this method can be named here; a failure inside the nested
    // bind never reaches this line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

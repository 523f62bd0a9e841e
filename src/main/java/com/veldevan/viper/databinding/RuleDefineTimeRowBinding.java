/*
 * Binds a row that holds only a title TextView and an included divider inside a LinearLayout. bind
 * resolves the divider first, wraps it in a ListDividerBinding and then finds the title, so a
 * layout missing both reports the divider's id.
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

public final class RuleDefineTimeRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListDividerBinding dividerView;

  @NonNull
  public final TextView titleTextView;

  /**
   * Receives the nested divider binding that bind has already built, not a raw view.
   */
  private RuleDefineTimeRowBinding(@NonNull LinearLayout rootView,
      @NonNull ListDividerBinding dividerView, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.dividerView = dividerView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RuleDefineTimeRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RuleDefineTimeRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // bind can also be called directly on a view tree inflated elsewhere; this overload is
    // inflation followed by that same call.
    View root = inflater.inflate(R.layout.rule_define_time_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RuleDefineTimeRowBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.dividerView;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }
      // Built before the title lookup, so the nested binding is created even if the method then
      // throws for a missing title, in which case it is discarded.
      ListDividerBinding binding_dividerView = ListDividerBinding.bind(dividerView);

      id = R.id.title_textView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The cast applies to the root passed in, so bind requires that view itself, not one of its
      // children, to be a LinearLayout.
      return new RuleDefineTimeRowBinding((LinearLayout) rootView, binding_dividerView,
          titleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

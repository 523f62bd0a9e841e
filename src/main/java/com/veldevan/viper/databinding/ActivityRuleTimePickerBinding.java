/*
 * Wraps the activity_rule_time_picker layout: a LinearLayout root holding a start and an end time
 * row, each with a TextView, plus seven ToggleButtons. Callers either inflate through the
 * overloads or call bind on an existing view. bind fetches every child by id and returns a holder
 * whose public fields never change afterwards. If any id is absent, bind throws instead of
 * returning a partly filled binding.
 */
package com.veldevan.viper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldevan.viper.R;

public final class ActivityRuleTimePickerBinding implements ViewBinding {
  /**
   * The bound root; getRoot returns it typed as LinearLayout rather than plain View.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Row containers for the two times are exposed apart from their TextViews, so a caller can
   * handle the row and its text separately.
   */
  @NonNull
  public final LinearLayout endTimeLayout;

  @NonNull
  public final TextView endTimeTextView;

  /**
   * First of the seven ToggleButton fields; bind resolves them in the alphabetical order of their
   * ids, not in field or screen order.
   */
  @NonNull
  public final ToggleButton fToggleButton;

  @NonNull
  public final ToggleButton mToggleButton;

  @NonNull
  public final ToggleButton sToggleButton;

  @NonNull
  public final LinearLayout startTimeLayout;

  @NonNull
  public final TextView startTimeTextView;

  @NonNull
  public final ToggleButton sunToggleButton;

  @NonNull
  public final ToggleButton tToggleButton;

  @NonNull
  public final ToggleButton thToggleButton;

  @NonNull
  public final ToggleButton wToggleButton;

  /**
   * Private so that instances come only from bind, after every view has been checked for null.
   */
  private ActivityRuleTimePickerBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout endTimeLayout, @NonNull TextView endTimeTextView,
      @NonNull ToggleButton fToggleButton, @NonNull ToggleButton mToggleButton,
      @NonNull ToggleButton sToggleButton, @NonNull LinearLayout startTimeLayout,
      @NonNull TextView startTimeTextView, @NonNull ToggleButton sunToggleButton,
      @NonNull ToggleButton tToggleButton, @NonNull ToggleButton thToggleButton,
      @NonNull ToggleButton wToggleButton) {
    this.rootView = rootView;
    this.endTimeLayout = endTimeLayout;
    this.endTimeTextView = endTimeTextView;
    this.fToggleButton = fToggleButton;
    this.mToggleButton = mToggleButton;
    this.sToggleButton = sToggleButton;
    this.startTimeLayout = startTimeLayout;
    this.startTimeTextView = startTimeTextView;
    this.sunToggleButton = sunToggleButton;
    this.tToggleButton = tToggleButton;
    this.thToggleButton = thToggleButton;
    this.wToggleButton = wToggleButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRuleTimePickerBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the returned root has no parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRuleTimePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; a true attachToParent is handled by addView below
    // and then requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_rule_time_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRuleTimePickerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id before looking it up, so a break leaves the failing id in place. For
    // example, if f_toggleButton is missing, endTime_layout and endTime_textView have already
    // passed, id equals R.id.f_toggleButton, and the remaining eight lookups are skipped.
    missingId: {
      id = R.id.endTime_layout;
      LinearLayout endTimeLayout = ViewBindings.findChildViewById(rootView, id);
      if (endTimeLayout == null) {
        break missingId;
      }

      id = R.id.endTime_textView;
      TextView endTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (endTimeTextView == null) {
        break missingId;
      }

      id = R.id.f_toggleButton;
      ToggleButton fToggleButton = ViewBindings.findChildViewById(rootView, id);
      if (fToggleButton == null) {
        break missingId;
      }

      id = R.id.m_toggleButton;
      ToggleButton mToggleButton = ViewBindings.findChildViewById(rootView, id);
      if (mToggleButton == null) {
        break missingId;
      }

      id = R.id.s_toggleButton;
      ToggleButton sToggleButton = ViewBindings.findChildViewById(rootView, id);
      if (sToggleButton == null) {
        break missingId;
      }

      id = R.id.startTime_layout;
      LinearLayout startTimeLayout = ViewBindings.findChildViewById(rootView, id);
      if (startTimeLayout == null) {
        break missingId;
      }

      id = R.id.startTime_textView;
      TextView startTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (startTimeTextView == null) {
        break missingId;
      }

      id = R.id.sun_toggleButton;
      ToggleButton sunToggleButton = ViewBindings.findChildViewById(rootView, id);
      if (sunToggleButton == null) {
        break missingId;
      }

      id = R.id.t_toggleButton;
      ToggleButton tToggleButton = ViewBindings.findChildViewById(rootView, id);
      if (tToggleButton == null) {
        break missingId;
      }

      id = R.id.th_toggleButton;
      ToggleButton thToggleButton = ViewBindings.findChildViewById(rootView, id);
      if (thToggleButton == null) {
        break missingId;
      }

      id = R.id.w_toggleButton;
      ToggleButton wToggleButton = ViewBindings.findChildViewById(rootView, id);
      if (wToggleButton == null) {
        break missingId;
      }

      // Runs only after all eleven child lookups return non-null; the cast expects the root to be
      // a LinearLayout.
      return new ActivityRuleTimePickerBinding((LinearLayout) rootView, endTimeLayout,
          endTimeTextView, fToggleButton, mToggleButton, sToggleButton, startTimeLayout,
          startTimeTextView, sunToggleButton, tToggleButton, thToggleButton, wToggleButton);
    }
    // The message carries the resource name of the first missing id, not its integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

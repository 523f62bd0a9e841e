/*
 * Gives typed access to the four child views of the dialog_battery_optimization layout, whose root
 * is a LinearLayout. Both inflate overloads end in bind, and bind resolves every child by id
 * before building the object, so a returned binding never holds a null view.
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
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldevan.viper.R;

public final class DialogBatteryOptimizationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final TextView msgView;

  @NonNull
  public final AppCompatButton okBtn;

  @NonNull
  public final TextView titleView;

  private DialogBatteryOptimizationBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox checkBox, @NonNull TextView msgView, @NonNull AppCompatButton okBtn,
      @NonNull TextView titleView) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.msgView = msgView;
    this.okBtn = okBtn;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBatteryOptimizationBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBatteryOptimizationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the parent only supplies layout params; attaching
    // happens afterwards, and passing true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.dialog_battery_optimization, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBatteryOptimizationBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each step sets id before its lookup, so a break leaves id naming the missing view: with
    // checkBox present but no msgView, the lookup stops at msgView and okBtn and titleView are
    // never searched.
    missingId: {
      id = R.id.checkBox;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.msgView;
      TextView msgView = ViewBindings.findChildViewById(rootView, id);
      if (msgView == null) {
        break missingId;
      }

      id = R.id.okBtn;
      AppCompatButton okBtn = ViewBindings.findChildViewById(rootView, id);
      if (okBtn == null) {
        break missingId;
      }

      id = R.id.titleView;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other root type throws ClassCastException here.
      return new DialogBatteryOptimizationBinding((LinearLayout) rootView, checkBox, msgView,
          okBtn, titleView);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the exception text
    // names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

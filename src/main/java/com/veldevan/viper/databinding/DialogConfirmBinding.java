/*
 * Binds the dialog_confirm layout, whose root is a LinearLayout, to four typed children. inflate
 * always hands its result to bind, which resolves msgView, noBtn, titleView and yesBtn by id and
 * throws on the first that is absent.
 */
package com.veldevan.viper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldevan.viper.R;

public final class DialogConfirmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView msgView;

  @NonNull
  public final AppCompatButton noBtn;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final AppCompatButton yesBtn;

  private DialogConfirmBinding(@NonNull LinearLayout rootView, @NonNull TextView msgView,
      @NonNull AppCompatButton noBtn, @NonNull TextView titleView,
      @NonNull AppCompatButton yesBtn) {
    this.rootView = rootView;
    this.msgView = msgView;
    this.noBtn = noBtn;
    this.titleView = titleView;
    this.yesBtn = yesBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, no layout params are generated and the root is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false; with attachToParent true the view is added below, which
    // requires parent to be non-null.
    View root = inflater.inflate(R.layout.dialog_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogConfirmBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Lookups follow the alphabetical order of the field names: if msgView exists but noBtn does
    // not, id stays R.id.noBtn, the block is left, and titleView and yesBtn are never searched.
    missingId: {
      id = R.id.msgView;
      TextView msgView = ViewBindings.findChildViewById(rootView, id);
      if (msgView == null) {
        break missingId;
      }

      id = R.id.noBtn;
      AppCompatButton noBtn = ViewBindings.findChildViewById(rootView, id);
      if (noBtn == null) {
        break missingId;
      }

      id = R.id.titleView;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.yesBtn;
      AppCompatButton yesBtn = ViewBindings.findChildViewById(rootView, id);
      if (yesBtn == null) {
        break missingId;
      }

      // Casting requires a LinearLayout root, otherwise ClassCastException is thrown even though
      // every child was found.
      return new DialogConfirmBinding((LinearLayout) rootView, msgView, noBtn, titleView, yesBtn);
    }
    // getResourceName formats the missing id as package:type/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * View binding for the activity_bonding_call layout: it keeps the layout's root LinearLayout
 * together with its two text views and its cancel button. Callers either use inflate, which
 * inflates the layout and then runs bind on the new root, or pass an already inflated root
 * straight to bind. bind looks up every required child by id and either builds the binding through
 * the private constructor or throws. Because only bind calls that constructor, a binding never has
 * an unset view.
 */
package com.veldevan.ibeacons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldevan.ibeacons.R;

public final class ActivityBondingCallBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView bondingCallDescription;

  @NonNull
  public final TextView bondingCallPinCode;

  /**
   * This is the same object as rootView: bind casts the root itself instead of searching for a
   * child.
   */
  @NonNull
  public final LinearLayout bondingRootView;

  @NonNull
  public final Button cancelBondingProcess;

  private ActivityBondingCallBinding(@NonNull LinearLayout rootView,
      @NonNull TextView bondingCallDescription, @NonNull TextView bondingCallPinCode,
      @NonNull LinearLayout bondingRootView, @NonNull Button cancelBondingProcess) {
    this.rootView = rootView;
    this.bondingCallDescription = bondingCallDescription;
    this.bondingCallPinCode = bondingCallPinCode;
    this.bondingRootView = bondingRootView;
    this.cancelBondingProcess = cancelBondingProcess;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBondingCallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBondingCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false to the inflater, so parent supplies only layout
    // parameters; when attaching is asked for, the view is added explicitly below, and parent is
    // dereferenced there.
    View root = inflater.inflate(R.layout.activity_bonding_call, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBondingCallBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.bondingCallDescription;
      // The children are checked in the order description, PIN code, cancel button, and the first
      // one that is absent decides the id in the error.
      TextView bondingCallDescription = ViewBindings.findChildViewById(rootView, id);
      if (bondingCallDescription == null) {
        break missingId;
      }

      id = R.id.bondingCallPinCode;
      TextView bondingCallPinCode = ViewBindings.findChildViewById(rootView, id);
      if (bondingCallPinCode == null) {
        break missingId;
      }

      // There is no lookup for this field: the root is reused, and the cast throws
      // ClassCastException if the layout's root is not a LinearLayout.
      LinearLayout bondingRootView = (LinearLayout) rootView;

      id = R.id.cancelBondingProcess;
      Button cancelBondingProcess = ViewBindings.findChildViewById(rootView, id);
      if (cancelBondingProcess == null) {
        break missingId;
      }

      return new ActivityBondingCallBinding((LinearLayout) rootView, bondingCallDescription,
          bondingCallPinCode, bondingRootView, cancelBondingProcess);
    }
    // Reached only through a break. For example, if both text views are found but
    // cancelBondingProcess is not, id still holds R.id.cancelBondingProcess, and getResourceName
    // gives its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

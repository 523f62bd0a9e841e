/*
 * Binds the Bluetooth error dialog layout to its three text views, one guideline and the root.
 * inflate builds the tree from that layout and passes it to bind. bind looks up each child by ID,
 * stops at the first one that is absent, and throws with that view's resource name.
 */
package com.veldevan.viper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldevan.viper.R;

public final class DialogFragmentMhubBluetoothErrorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView mhubBluetoothInfo;

  @NonNull
  public final TextView mhubBluetoothOkButton;

  @NonNull
  public final TextView mhubBluetoothTitle;

  /**
   * Bound like the text views, so the guideline is required too; bind fails if the layout drops
   * it.
   */
  @NonNull
  public final Guideline mhubEditDialogMiddleGuideline;

  private DialogFragmentMhubBluetoothErrorBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView mhubBluetoothInfo, @NonNull TextView mhubBluetoothOkButton,
      @NonNull TextView mhubBluetoothTitle, @NonNull Guideline mhubEditDialogMiddleGuideline) {
    this.rootView = rootView;
    this.mhubBluetoothInfo = mhubBluetoothInfo;
    this.mhubBluetoothOkButton = mhubBluetoothOkButton;
    this.mhubBluetoothTitle = mhubBluetoothTitle;
    this.mhubEditDialogMiddleGuideline = mhubEditDialogMiddleGuideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentMhubBluetoothErrorBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached and no container layout params are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentMhubBluetoothErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens below so bind gets the layout
    // root. A non-null parent is required whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_fragment_mhub_bluetooth_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentMhubBluetoothErrorBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first one missing is reported by its ID.
    int id;
    // Four lookups in field order; a break at any of them skips construction and leaves id on the
    // view that was not found.
    missingId: {
      id = R.id.mhubBluetoothInfo;
      TextView mhubBluetoothInfo = ViewBindings.findChildViewById(rootView, id);
      if (mhubBluetoothInfo == null) {
        break missingId;
      }

      id = R.id.mhubBluetoothOkButton;
      TextView mhubBluetoothOkButton = ViewBindings.findChildViewById(rootView, id);
      if (mhubBluetoothOkButton == null) {
        break missingId;
      }

      id = R.id.mhubBluetoothTitle;
      TextView mhubBluetoothTitle = ViewBindings.findChildViewById(rootView, id);
      if (mhubBluetoothTitle == null) {
        break missingId;
      }

      id = R.id.mhubEditDialogMiddleGuideline;
      Guideline mhubEditDialogMiddleGuideline = ViewBindings.findChildViewById(rootView, id);
      if (mhubEditDialogMiddleGuideline == null) {
        break missingId;
      }

      // The root is cast with no earlier check, so a tree whose root is not a ConstraintLayout
      // fails here with ClassCastException after all four children were found.
      return new DialogFragmentMhubBluetoothErrorBinding((ConstraintLayout) rootView,
          mhubBluetoothInfo, mhubBluetoothOkButton, mhubBluetoothTitle,
          mhubEditDialogMiddleGuideline);
    }
    // If mhubBluetoothOkButton is absent, id still holds R.id.mhubBluetoothOkButton, and the
    // message ends with :id/mhubBluetoothOkButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * View binding for the activity_dfu layout, which holds a root LinearLayout with a cancel button,
 * a progress bar and a percent text view. A binding comes either from inflate, which inflates the
 * layout and passes the new root to bind, or from bind on a root the caller has already inflated.
 * bind finds each required child by id and builds the binding through the private constructor, or
 * throws if one of them is absent.
 */
package com.veldevan.ibeacons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldevan.ibeacons.R;

public final class ActivityDfuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final ProgressBar dfuProgressBar;

  @NonNull
  public final TextView dfuProgressPercents;

  private ActivityDfuBinding(@NonNull LinearLayout rootView, @NonNull Button cancelButton,
      @NonNull ProgressBar dfuProgressBar, @NonNull TextView dfuProgressPercents) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.dfuProgressBar = dfuProgressBar;
    this.dfuProgressPercents = dfuProgressPercents;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDfuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDfuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false here so that the inflater uses parent only for layout
    // parameters, and the view is attached by addView below when asked; parent is dereferenced in
    // that case.
    View root = inflater.inflate(R.layout.activity_dfu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDfuBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.cancelButton;
      // The lookups run in the order cancelButton, dfuProgressBar, dfuProgressPercents, and the
      // first one that returns null decides which id the exception names.
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.dfuProgressBar;
      ProgressBar dfuProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (dfuProgressBar == null) {
        break missingId;
      }

      id = R.id.dfuProgressPercents;
      TextView dfuProgressPercents = ViewBindings.findChildViewById(rootView, id);
      if (dfuProgressPercents == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a layout whose root is not a LinearLayout fails
      // here with ClassCastException instead of the missing-view exception.
      return new ActivityDfuBinding((LinearLayout) rootView, cancelButton, dfuProgressBar,
          dfuProgressPercents);
    }
    // Reached only through a break: for example, if cancelButton and dfuProgressBar are found but
    // dfuProgressPercents is not, id still holds R.id.dfuProgressPercents, and getResourceName
    // turns it into the resource's full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

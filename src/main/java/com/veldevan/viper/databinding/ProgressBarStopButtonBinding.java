/*
 * Binds the stop-button layout, whose ConstraintLayout root holds a state TextView, a time
 * TextView and a separate stopProgressBar. Callers either inflate it or bind an existing tree.
 * bind checks the three children in turn and then either returns a fully populated binding or
 * throws, so no field of a returned instance is null.
 */
package com.veldevan.viper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldevan.viper.R;

public final class ProgressBarStopButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView parkingMeterStartStopState;

  @NonNull
  public final TextView parkingMeterTime;

  @NonNull
  public final ProgressBar stopProgressBar;

  private ProgressBarStopButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView parkingMeterStartStopState, @NonNull TextView parkingMeterTime,
      @NonNull ProgressBar stopProgressBar) {
    this.rootView = rootView;
    this.parkingMeterStartStopState = parkingMeterStartStopState;
    this.parkingMeterTime = parkingMeterTime;
    this.stopProgressBar = stopProgressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressBarStopButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgressBarStopButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The returned root stays detached unless attachToParent is true, in which case addView
    // appends it as the last child of parent.
    View root = inflater.inflate(R.layout.progress_bar_stop_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressBarStopButtonBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    missingId: {
      // The three lookups run in sequence. If only parkingMeterTime is missing, the first lookup
      // succeeds, the second breaks out, the message names parkingMeterTime, and stopProgressBar
      // is never searched.
      id = R.id.parkingMeterStartStopState;
      TextView parkingMeterStartStopState = ViewBindings.findChildViewById(rootView, id);
      if (parkingMeterStartStopState == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.parkingMeterTime;
      TextView parkingMeterTime = ViewBindings.findChildViewById(rootView, id);
      if (parkingMeterTime == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.stopProgressBar;
      ProgressBar stopProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (stopProgressBar == null) {
        break missingId;
      }

      // All three references are checked before construction, so the constructor only stores them
      // and performs no checks of its own.
      return new ProgressBarStopButtonBinding((ConstraintLayout) rootView,
          parkingMeterStartStopState, parkingMeterTime, stopProgressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

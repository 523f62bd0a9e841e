/*
 * Wraps the small score progress layout, a ConstraintLayout holding a ProgressBar and a TextView,
 * so callers reach both children through final fields instead of repeated lookups. Either inflate
 * overload builds the view tree and passes it to bind. bind finds each child below the root and
 * throws a NullPointerException naming the first missing id, and the binding does not change once
 * built.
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

public final class ProgressBarScoreSmallBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns the narrower ConstraintLayout
   * type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView scoreLabel;

  private ProgressBarScoreSmallBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar progressBar, @NonNull TextView scoreLabel) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.scoreLabel = scoreLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressBarScoreSmallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgressBarScoreSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when the caller asked to attach, so the call returns
    // the layout root rather than the parent, while parent still supplies layout params for that
    // root. Attaching is done by hand afterwards, and that step throws on a null parent if
    // attachToParent is true.
    View root = inflater.inflate(R.layout.progress_bar_score_small, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressBarScoreSmallBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    missingId: {
      id = com.alrajhitakaful.tarffag.R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.scoreLabel;
      TextView scoreLabel = ViewBindings.findChildViewById(rootView, id);
      if (scoreLabel == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind is given a root view whose class is not
      // ConstraintLayout.
      return new ProgressBarScoreSmallBinding((ConstraintLayout) rootView, progressBar,
          scoreLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

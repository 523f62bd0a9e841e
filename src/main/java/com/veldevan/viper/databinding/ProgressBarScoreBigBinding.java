/*
 * Binds the progress_bar_score_big layout, exposing a ProgressBar and a totalScoreLabel text view
 * under a ConstraintLayout root. Both inflate overloads end in bind, which finds the progress bar
 * first and then the label, and throws with the resource name of the first one missing. Callers
 * set the bar's progress and the label's text through the fields.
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

public final class ProgressBarScoreBigBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView totalScoreLabel;

  private ProgressBarScoreBigBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar progressBar, @NonNull TextView totalScoreLabel) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.totalScoreLabel = totalScoreLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressBarScoreBigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgressBarScoreBigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag makes inflate return the new view rather than parent; attaching is done by
    // hand below and needs parent to be non-null when requested.
    View root = inflater.inflate(R.layout.progress_bar_score_big, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressBarScoreBigBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // Both ids here come from an R class in another package than the layout id, so each must
      // match an id written in progress_bar_score_big.
      id = com.alrajhitakaful.tarffag.R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.totalScoreLabel;
      TextView totalScoreLabel = ViewBindings.findChildViewById(rootView, id);
      if (totalScoreLabel == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new ProgressBarScoreBigBinding((ConstraintLayout) rootView, progressBar,
          totalScoreLabel);
    }
    // Only a break reaches this point, so id names whichever of the two views was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

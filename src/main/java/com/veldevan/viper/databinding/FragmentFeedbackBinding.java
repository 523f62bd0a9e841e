/*
 * Binds the fragment_feedback layout, whose required children are a RecyclerView and a FrameLayout
 * stored in the progress field. inflate creates the hierarchy and defers to bind. bind either
 * returns a fully populated instance or throws a NullPointerException naming the first child it
 * could not find.
 */
package com.veldevan.viper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldevan.viper.R;

public final class FragmentFeedbackBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView feedbackContent;

    @NonNull
    public final FrameLayout progress;

    private FragmentFeedbackBinding(@NonNull ConstraintLayout rootView,
        @NonNull RecyclerView feedbackContent, @NonNull FrameLayout progress) {
    this.rootView = rootView;
    this.feedbackContent = feedbackContent;
    this.progress = progress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and does not attach, so the root's layout parameters are left to whoever
    // adds it to a container later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFeedbackBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block skips the return and falls through to the error report, with id
    // still holding the ID of the failed lookup.
    missingId: {
      id = com.alrajhitakaful.tarffag.R.id.feedbackContent;
      RecyclerView feedbackContent = ViewBindings.findChildViewById(rootView, id);
      if (feedbackContent == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.progress;
      FrameLayout progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      return new FragmentFeedbackBinding((ConstraintLayout) rootView, feedbackContent, progress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Collects typed references to the views of the fragment_image_recognition_session layout, so
 * callers can use them without their own id lookups. Both inflate overloads inflate that layout
 * and pass the result to bind. bind can also be called on a view tree that was inflated elsewhere.
 * It looks up each required child by id in a fixed order and throws at the first one that is
 * absent; otherwise it hands every view to the private constructor. The object holds nothing
 * beyond these final references.
 */
package com.veldevan.viper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.florent37.shapeofview.shapes.RoundRectView;
import com.veldevan.viper.R;

/**
 * Instances come only from bind, because the constructor is private, and every field is final and
 * set once there.
 */
public final class FragmentImageRecognitionSessionBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the bound view to ConstraintLayout, so a root of any other
   * type fails with ClassCastException before any object exists.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView emptySessionContent;

  @NonNull
  public final ImageView menuButton;

  /**
   * A ConstraintLayout guideline, which positions other views and draws nothing itself.
   */
  @NonNull
  public final Guideline middleGuideline;

  @NonNull
  public final TextView processingSessionContent;

  @NonNull
  public final ProgressBar sessionProgressBar;

  /**
   * This is the same object as rootView, because bind assigns the cast root here instead of
   * searching the children.
   */
  @NonNull
  public final ConstraintLayout sessionRoot;

  @NonNull
  public final TextView sessionSendAllButton;

  @NonNull
  public final TextView sessionSent;

  /**
   * Declared as a plain View, so any widget class carrying this id binds, and callers get only
   * View methods without a cast.
   */
  @NonNull
  public final View sessionSentActiveLabel;

  @NonNull
  public final RoundRectView sessionSentTab;

  @NonNull
  public final View sessionTabSeparator;

  @NonNull
  public final TextView sessionTitle;

  @NonNull
  public final TextView sessionUnsent;

  @NonNull
  public final View sessionUnsentActiveLabel;

  @NonNull
  public final RoundRectView sessionUnsentTab;

  @NonNull
  public final RecyclerView sessionsContent;

  /**
   * Stores the arguments unchanged and checks nothing, so the non-null guarantee on each field
   * comes from bind.
   */
  private FragmentImageRecognitionSessionBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView emptySessionContent, @NonNull ImageView menuButton,
      @NonNull Guideline middleGuideline, @NonNull TextView processingSessionContent,
      @NonNull ProgressBar sessionProgressBar, @NonNull ConstraintLayout sessionRoot,
      @NonNull TextView sessionSendAllButton, @NonNull TextView sessionSent,
      @NonNull View sessionSentActiveLabel, @NonNull RoundRectView sessionSentTab,
      @NonNull View sessionTabSeparator, @NonNull TextView sessionTitle,
      @NonNull TextView sessionUnsent, @NonNull View sessionUnsentActiveLabel,
      @NonNull RoundRectView sessionUnsentTab, @NonNull RecyclerView sessionsContent) {
    this.rootView = rootView;
    this.emptySessionContent = emptySessionContent;
    this.menuButton = menuButton;
    this.middleGuideline = middleGuideline;
    this.processingSessionContent = processingSessionContent;
    this.sessionProgressBar = sessionProgressBar;
    this.sessionRoot = sessionRoot;
    this.sessionSendAllButton = sessionSendAllButton;
    this.sessionSent = sessionSent;
    this.sessionSentActiveLabel = sessionSentActiveLabel;
    this.sessionSentTab = sessionSentTab;
    this.sessionTabSeparator = sessionTabSeparator;
    this.sessionTitle = sessionTitle;
    this.sessionUnsent = sessionUnsent;
    this.sessionUnsentActiveLabel = sessionUnsentActiveLabel;
    this.sessionUnsentTab = sessionUnsentTab;
    this.sessionsContent = sessionsContent;
  }

  /**
   * Returns the root passed to bind, not a copy or a new lookup.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout params are not generated for any container.
   */
  @NonNull
  public static FragmentImageRecognitionSessionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentImageRecognitionSessionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build fitting layout params. Attaching always
    // waits for the explicit addView below, whatever attachToParent says.
    View root = inflater.inflate(R.layout.fragment_image_recognition_session, parent, false);
    // With attachToParent true the parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentImageRecognitionSessionBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this labeled block and skips the return, so control reaches
    // the throw with id still naming the missing view. If several views are absent, only the first
    // in this order is reported. A view whose class differs from its declared local type fails
    // here with ClassCastException instead.
    missingId: {
      id = R.id.emptySessionContent;
      TextView emptySessionContent = ViewBindings.findChildViewById(rootView, id);
      if (emptySessionContent == null) {
        break missingId;
      }

      id = R.id.menuButton;
      ImageView menuButton = ViewBindings.findChildViewById(rootView, id);
      if (menuButton == null) {
        break missingId;
      }

      id = R.id.middleGuideline;
      Guideline middleGuideline = ViewBindings.findChildViewById(rootView, id);
      if (middleGuideline == null) {
        break missingId;
      }

      id = R.id.processingSessionContent;
      TextView processingSessionContent = ViewBindings.findChildViewById(rootView, id);
      if (processingSessionContent == null) {
        break missingId;
      }

      id = R.id.sessionProgressBar;
      ProgressBar sessionProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (sessionProgressBar == null) {
        break missingId;
      }

      // No id lookup takes place here; the root itself becomes sessionRoot.
      ConstraintLayout sessionRoot = (ConstraintLayout) rootView;

      id = R.id.sessionSendAllButton;
      TextView sessionSendAllButton = ViewBindings.findChildViewById(rootView, id);
      if (sessionSendAllButton == null) {
        break missingId;
      }

      id = R.id.sessionSent;
      TextView sessionSent = ViewBindings.findChildViewById(rootView, id);
      if (sessionSent == null) {
        break missingId;
      }

      id = R.id.sessionSentActiveLabel;
      View sessionSentActiveLabel = ViewBindings.findChildViewById(rootView, id);
      if (sessionSentActiveLabel == null) {
        break missingId;
      }

      id = R.id.sessionSentTab;
      RoundRectView sessionSentTab = ViewBindings.findChildViewById(rootView, id);
      if (sessionSentTab == null) {
        break missingId;
      }

      id = R.id.sessionTabSeparator;
      View sessionTabSeparator = ViewBindings.findChildViewById(rootView, id);
      if (sessionTabSeparator == null) {
        break missingId;
      }

      id = R.id.sessionTitle;
      TextView sessionTitle = ViewBindings.findChildViewById(rootView, id);
      if (sessionTitle == null) {
        break missingId;
      }

      id = R.id.sessionUnsent;
      TextView sessionUnsent = ViewBindings.findChildViewById(rootView, id);
      if (sessionUnsent == null) {
        break missingId;
      }

      id = R.id.sessionUnsentActiveLabel;
      View sessionUnsentActiveLabel = ViewBindings.findChildViewById(rootView, id);
      if (sessionUnsentActiveLabel == null) {
        break missingId;
      }

      id = R.id.sessionUnsentTab;
      RoundRectView sessionUnsentTab = ViewBindings.findChildViewById(rootView, id);
      if (sessionUnsentTab == null) {
        break missingId;
      }

      id = R.id.sessionsContent;
      RecyclerView sessionsContent = ViewBindings.findChildViewById(rootView, id);
      if (sessionsContent == null) {
        break missingId;
      }

      // Reached only after every lookup above has found its view.
      return new FragmentImageRecognitionSessionBinding((ConstraintLayout) rootView,
          emptySessionContent, menuButton, middleGuideline, processingSessionContent,
          sessionProgressBar, sessionRoot, sessionSendAllButton, sessionSent,
          sessionSentActiveLabel, sessionSentTab, sessionTabSeparator, sessionTitle, sessionUnsent,
          sessionUnsentActiveLabel, sessionUnsentTab, sessionsContent);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

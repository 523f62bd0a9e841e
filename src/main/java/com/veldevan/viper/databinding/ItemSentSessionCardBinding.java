/*
 * Wraps the item_sent_session_card layout: a date, a time and a separator under a ConstraintLayout
 * root. inflate creates the views and passes the root to bind. bind checks the children in a fixed
 * order and throws for the first one missing. The root is also published as sentSessionCardRoot,
 * so two fields refer to one object.
 */
package com.veldevan.viper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldevan.viper.R;

public final class ItemSentSessionCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the same object as rootView, because bind casts the root into this field instead of
   * looking up a child.
   */
  @NonNull
  public final ConstraintLayout sentSessionCardRoot;

  @NonNull
  public final TextView sentSessionDate;

  @NonNull
  public final View sentSessionSeparator;

  @NonNull
  public final TextView sentSessionTime;

  private ItemSentSessionCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout sentSessionCardRoot, @NonNull TextView sentSessionDate,
      @NonNull View sentSessionSeparator, @NonNull TextView sentSessionTime) {
    this.rootView = rootView;
    this.sentSessionCardRoot = sentSessionCardRoot;
    this.sentSessionDate = sentSessionDate;
    this.sentSessionSeparator = sentSessionSeparator;
    this.sentSessionTime = sentSessionTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSentSessionCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation uses the parent only for layout params. addView attaches afterwards and needs parent
   * to be non-null when attachToParent is true.
   */
  @NonNull
  public static ItemSentSessionCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_sent_session_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSentSessionCardBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so a missing view can be named in the exception.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root of the wrong type fails with
      // ClassCastException before any missing-child check.
      ConstraintLayout sentSessionCardRoot = (ConstraintLayout) rootView;

      id = R.id.sentSessionDate;
      TextView sentSessionDate = ViewBindings.findChildViewById(rootView, id);
      if (sentSessionDate == null) {
        break missingId;
      }

      // The separator is typed as a plain View, so any view class with this id satisfies the
      // lookup.
      id = R.id.sentSessionSeparator;
      View sentSessionSeparator = ViewBindings.findChildViewById(rootView, id);
      if (sentSessionSeparator == null) {
        break missingId;
      }

      id = R.id.sentSessionTime;
      TextView sentSessionTime = ViewBindings.findChildViewById(rootView, id);
      if (sentSessionTime == null) {
        break missingId;
      }

      return new ItemSentSessionCardBinding((ConstraintLayout) rootView, sentSessionCardRoot,
          sentSessionDate, sentSessionSeparator, sentSessionTime);
    }
    // For example, if the date is found but the separator is not, id still holds
    // sentSessionSeparator and its name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the item_notification_card layout in a holder with one final field per required child plus
 * the root. inflate creates the views and passes the root to bind. bind checks the four children
 * in a fixed order and stops at the first one absent, so a holder that is returned never has a
 * null field. Fields are assigned once in the private constructor and never changed, so one holder
 * stays tied to one view tree.
 */
package com.veldevan.viper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldevan.viper.R;

public final class ItemNotificationCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View notificationCardBusinessMark;

  @NonNull
  public final TextView notificationEventDate;

  @NonNull
  public final ImageView notificationEventLogo;

  @NonNull
  public final TextView tripStartLocation;

  private ItemNotificationCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull View notificationCardBusinessMark, @NonNull TextView notificationEventDate,
      @NonNull ImageView notificationEventLogo, @NonNull TextView tripStartLocation) {
    this.rootView = rootView;
    this.notificationCardBusinessMark = notificationCardBusinessMark;
    this.notificationEventDate = notificationEventDate;
    this.notificationEventLogo = notificationEventLogo;
    this.tripStartLocation = tripStartLocation;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNotificationCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is used only for layout params during inflation. Attaching is a separate addView
   * call, which requires a non-null parent when attachToParent is true.
   */
  @NonNull
  public static ItemNotificationCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_notification_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNotificationCardBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so a missing view can be named in the exception.
    int id;
    // A failed lookup breaks out of this labeled block with id still holding the id just tried.
    // Falling through to the return means all four children were found.
    missingId: {
      id = R.id.notificationCardBusinessMark;
      View notificationCardBusinessMark = ViewBindings.findChildViewById(rootView, id);
      if (notificationCardBusinessMark == null) {
        break missingId;
      }

      id = R.id.notificationEventDate;
      TextView notificationEventDate = ViewBindings.findChildViewById(rootView, id);
      if (notificationEventDate == null) {
        break missingId;
      }

      id = R.id.notificationEventLogo;
      // findChildViewById is generic, so a view found under this id but of another class fails the
      // implicit cast with ClassCastException instead of reaching the missing-view path.
      ImageView notificationEventLogo = ViewBindings.findChildViewById(rootView, id);
      if (notificationEventLogo == null) {
        break missingId;
      }

      id = R.id.tripStartLocation;
      TextView tripStartLocation = ViewBindings.findChildViewById(rootView, id);
      if (tripStartLocation == null) {
        break missingId;
      }

      // The root is cast only after every lookup succeeds, so a root of the wrong class passes all
      // the checks and then throws ClassCastException.
      return new ItemNotificationCardBinding((ConstraintLayout) rootView,
          notificationCardBusinessMark, notificationEventDate, notificationEventLogo,
          tripStartLocation);
    }
    // For example, if only notificationEventLogo is absent, the first two checks pass, id is left
    // at notificationEventLogo, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

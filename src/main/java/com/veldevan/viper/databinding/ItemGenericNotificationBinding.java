/*
 * Binds the three child views of the item_generic_notification layout, a date text, a delete image
 * and a type text, under a ConstraintLayout root. inflate creates the layout and delegates to
 * bind. bind searches the root for each id in order and throws naming the first one absent. Only
 * then does it call the private constructor, so a returned binding always has all three fields
 * set.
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

public final class ItemGenericNotificationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView genericNotificationDate;

  @NonNull
  public final ImageView genericNotificationDelete;

  @NonNull
  public final TextView genericNotificationType;

  /**
   * Reached only from bind, after every argument has passed its null check.
   */
  private ItemGenericNotificationBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView genericNotificationDate, @NonNull ImageView genericNotificationDelete,
      @NonNull TextView genericNotificationType) {
    this.rootView = rootView;
    this.genericNotificationDate = genericNotificationDate;
    this.genericNotificationDelete = genericNotificationDelete;
    this.genericNotificationType = genericNotificationType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGenericNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent and no attachment; the root then has no layout params
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGenericNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_generic_notification, parent, false);
    // Requires a non-null parent when true, because addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGenericNotificationBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A failed lookup breaks to the error path, skipping the constructor, with id still naming the
    // missing view. For example, if only genericNotificationType is absent, the first two lookups
    // succeed and the message names that third id.
    missingId: {
      id = com.alrajhitakaful.tarffag.R.id.genericNotificationDate;
      TextView genericNotificationDate = ViewBindings.findChildViewById(rootView, id);
      if (genericNotificationDate == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.genericNotificationDelete;
      ImageView genericNotificationDelete = ViewBindings.findChildViewById(rootView, id);
      if (genericNotificationDelete == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.genericNotificationType;
      TextView genericNotificationType = ViewBindings.findChildViewById(rootView, id);
      if (genericNotificationType == null) {
        break missingId;
      }

      return new ItemGenericNotificationBinding((ConstraintLayout) rootView,
          genericNotificationDate, genericNotificationDelete, genericNotificationType);
    }
    // Resolves the id to its full resource name, so the message shows a readable name rather than
    // a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

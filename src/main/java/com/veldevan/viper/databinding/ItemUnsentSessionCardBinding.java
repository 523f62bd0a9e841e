/*
 * Binds the item_unsent_session_card layout, exposing its date, time, separator and send button
 * views plus the card's top ConstraintLayout. bind casts the root first, then resolves the four
 * children in order and throws a NullPointerException naming the first one that is absent.
 * unsentSessionCardRoot and the private rootView both refer to the inflated top view, so getRoot()
 * and that public field return the same object.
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

public final class ItemUnsentSessionCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout unsentSessionCardRoot;

  @NonNull
  public final TextView unsentSessionDate;

  @NonNull
  public final TextView unsentSessionSendButton;

  @NonNull
  public final View unsentSessionSeparator;

  @NonNull
  public final TextView unsentSessionTime;

  private ItemUnsentSessionCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout unsentSessionCardRoot, @NonNull TextView unsentSessionDate,
      @NonNull TextView unsentSessionSendButton, @NonNull View unsentSessionSeparator,
      @NonNull TextView unsentSessionTime) {
    this.rootView = rootView;
    this.unsentSessionCardRoot = unsentSessionCardRoot;
    this.unsentSessionDate = unsentSessionDate;
    this.unsentSessionSendButton = unsentSessionSendButton;
    this.unsentSessionSeparator = unsentSessionSeparator;
    this.unsentSessionTime = unsentSessionTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUnsentSessionCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUnsentSessionCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params here, and attachment follows separately only when
    // requested.
    View root = inflater.inflate(R.layout.item_unsent_session_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUnsentSessionCardBinding bind(@NonNull View rootView) {
    // The top view is cast before any lookup because it is stored as a field, so a
    // non-ConstraintLayout root fails here even when every child is present.
    ConstraintLayout unsentSessionCardRoot = (ConstraintLayout) rootView;

    int id;
    // A failed lookup breaks out with id set to the missing child's id.
    missingId: {
      id = R.id.unsentSessionDate;
      TextView unsentSessionDate = ViewBindings.findChildViewById(rootView, id);
      if (unsentSessionDate == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.unsentSessionSendButton;
      TextView unsentSessionSendButton = ViewBindings.findChildViewById(rootView, id);
      if (unsentSessionSendButton == null) {
        break missingId;
      }

      id = R.id.unsentSessionSeparator;
      View unsentSessionSeparator = ViewBindings.findChildViewById(rootView, id);
      if (unsentSessionSeparator == null) {
        break missingId;
      }

      id = R.id.unsentSessionTime;
      TextView unsentSessionTime = ViewBindings.findChildViewById(rootView, id);
      if (unsentSessionTime == null) {
        break missingId;
      }

      // The same root object is passed twice: once as the private rootView and once as the public
      // unsentSessionCardRoot field.
      return new ItemUnsentSessionCardBinding(unsentSessionCardRoot, unsentSessionCardRoot,
          unsentSessionDate, unsentSessionSendButton, unsentSessionSeparator, unsentSessionTime);
    }
    // Reached only through a break. getResourceName yields the readable id name used in the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

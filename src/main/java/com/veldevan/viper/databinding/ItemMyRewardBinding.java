/*
 * Binds the views of the item_my_reward layout, whose root is a FrameLayout holding a description
 * text, an image and a title text. inflate builds the layout and passes the root to bind. bind
 * looks up the three children and stops at the first one missing with a NullPointerException that
 * names it. Otherwise it builds the binding. The root is stored twice, as the private rootView and
 * as the public frameListCardItem.
 */
package com.veldevan.viper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldevan.viper.R;

public final class ItemMyRewardBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView descriptionView;

  /**
   * Same instance as getRoot(); it is the root itself, not a child.
   */
  @NonNull
  public final FrameLayout frameListCardItem;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView titleView;

  private ItemMyRewardBinding(@NonNull FrameLayout rootView, @NonNull TextView descriptionView,
      @NonNull FrameLayout frameListCardItem, @NonNull ImageView imageView,
      @NonNull TextView titleView) {
    this.rootView = rootView;
    this.descriptionView = descriptionView;
    this.frameListCardItem = frameListCardItem;
    this.imageView = imageView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMyRewardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMyRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is off so the returned view is the FrameLayout root. A requested attachment goes
    // through addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_my_reward, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMyRewardBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Any break skips the constructor and carries id, naming the missing child, to the error path
    // below.
    missingId: {
      id = com.alrajhitakaful.tarffag.R.id.descriptionView;
      TextView descriptionView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionView == null) {
        break missingId;
      }

      // Taken by cast because the child search looks only beneath the root. A root that is not a
      // FrameLayout throws ClassCastException here, after descriptionView is found and before the
      // image lookup.
      FrameLayout frameListCardItem = (FrameLayout) rootView;

      id = com.alrajhitakaful.tarffag.R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.titleView;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      return new ItemMyRewardBinding((FrameLayout) rootView, descriptionView, frameListCardItem,
          imageView, titleView);
    }
    // Turns the failing id into its resource name for the message. For example, a missing
    // imageView is reported by its id/imageView name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

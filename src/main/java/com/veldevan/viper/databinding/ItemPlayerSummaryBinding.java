/*
 * Gives typed access to the item_player_summary layout: three text children and the FrameLayout
 * root. inflate creates the views and passes the root to bind. bind resolves children in the order
 * currencyView, experienceView, levelNameView and throws on the first one missing. The root
 * doubles as frameListCardItem, so that field and getRoot refer to the same object.
 */
package com.veldevan.viper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldevan.viper.R;

public final class ItemPlayerSummaryBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView currencyView;

  @NonNull
  public final TextView experienceView;

  @NonNull
  public final FrameLayout frameListCardItem;

  @NonNull
  public final TextView levelNameView;

  private ItemPlayerSummaryBinding(@NonNull FrameLayout rootView, @NonNull TextView currencyView,
      @NonNull TextView experienceView, @NonNull FrameLayout frameListCardItem,
      @NonNull TextView levelNameView) {
    this.rootView = rootView;
    this.currencyView = currencyView;
    this.experienceView = experienceView;
    this.frameListCardItem = frameListCardItem;
    this.levelNameView = levelNameView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPlayerSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only shapes layout params during inflation. A true attachToParent with a null
   * parent fails at addView.
   */
  @NonNull
  public static ItemPlayerSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_player_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPlayerSummaryBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so a missing view can be named in the exception.
    int id;
    // Each lookup assigns id first, so the exception names whichever child was being sought when
    // the block was left.
    missingId: {
      id = com.alrajhitakaful.tarffag.R.id.currencyView;
      TextView currencyView = ViewBindings.findChildViewById(rootView, id);
      if (currencyView == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.experienceView;
      TextView experienceView = ViewBindings.findChildViewById(rootView, id);
      if (experienceView == null) {
        break missingId;
      }

      // This cast sits between lookups. If currencyView or experienceView is missing, the
      // NullPointerException is thrown before the root's type is ever checked. Otherwise a
      // non-FrameLayout root throws ClassCastException here, even if levelNameView is also
      // missing.
      FrameLayout frameListCardItem = (FrameLayout) rootView;

      id = com.alrajhitakaful.tarffag.R.id.levelNameView;
      TextView levelNameView = ViewBindings.findChildViewById(rootView, id);
      if (levelNameView == null) {
        break missingId;
      }

      return new ItemPlayerSummaryBinding((FrameLayout) rootView, currencyView, experienceView,
          frameListCardItem, levelNameView);
    }
    // getResourceName converts the stored int id back to its resource name so the message
    // identifies the child by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

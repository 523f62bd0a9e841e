/*
 * Binds the activity_abs_sliding_panel layout, whose root is a SlidingUpPanelLayout, to fields for
 * the action panel, curtain, main container and toolbar. inflate creates the tree and defers to
 * bind. bind finds each child by id in a fixed order, stops at the first one absent and throws
 * with its resource name. Several ids come from a different R class than the layout, so they must
 * exist there for the lookups to compile.
 */
package com.veldevan.viper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldevan.viper.R;
import com.veldevan.viper.view.ActionPanel;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

public final class ActivityAbsSlidingPanelBinding implements ViewBinding {
  @NonNull
  private final SlidingUpPanelLayout rootView;

  @NonNull
  public final ActionPanel actionPanel;

  @NonNull
  public final FrameLayout curtainView;

  @NonNull
  public final FrameLayout mainContainer;

  /**
   * Refers to the same object as the root view, because the layout root doubles as the panel
   * layout.
   */
  @NonNull
  public final SlidingUpPanelLayout slidingUpPanelLayout;

  @NonNull
  public final Toolbar toolbar;

  private ActivityAbsSlidingPanelBinding(@NonNull SlidingUpPanelLayout rootView,
      @NonNull ActionPanel actionPanel, @NonNull FrameLayout curtainView,
      @NonNull FrameLayout mainContainer, @NonNull SlidingUpPanelLayout slidingUpPanelLayout,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.actionPanel = actionPanel;
    this.curtainView = curtainView;
    this.mainContainer = mainContainer;
    this.slidingUpPanelLayout = slidingUpPanelLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public SlidingUpPanelLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAbsSlidingPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAbsSlidingPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params here. When attachToParent is true, the root is added by
    // addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_abs_sliding_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAbsSlidingPanelBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      // This id and several below are read from a different R class than the one used for the
      // layout. The search matches whichever view under the root carries that numeric id.
      id = com.alrajhitakaful.tarffag.R.id.actionPanel;
      ActionPanel actionPanel = ViewBindings.findChildViewById(rootView, id);
      if (actionPanel == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.curtainView;
      FrameLayout curtainView = ViewBindings.findChildViewById(rootView, id);
      if (curtainView == null) {
        break missingId;
      }

      id = R.id.mainContainer;
      FrameLayout mainContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainContainer == null) {
        break missingId;
      }

      // The root is used directly rather than searched for, because findChildViewById only looks
      // among the root's descendants. A root of another type fails this cast with
      // ClassCastException.
      SlidingUpPanelLayout slidingUpPanelLayout = (SlidingUpPanelLayout) rootView;

      id = com.alrajhitakaful.tarffag.R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityAbsSlidingPanelBinding((SlidingUpPanelLayout) rootView, actionPanel,
          curtainView, mainContainer, slidingUpPanelLayout, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the item_score_category layout: a title and a progress indicator, which is itself wrapped
 * in a nested ProgressBarScoreSmallBinding. bind finds the indicator's root view, hands it to that
 * class's bind, then finds the title. Any missing id ends in an exception naming it. The nested
 * holder is built during bind, so its views are resolved once, together with this one's.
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

public final class ItemScoreCategoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This field holds the nested binding, not the view; the indicator's root is reached through its
   * getRoot.
   */
  @NonNull
  public final ProgressBarScoreSmallBinding categoryProgressIndicator;

  @NonNull
  public final TextView categoryTitle;

  private ItemScoreCategoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBarScoreSmallBinding categoryProgressIndicator,
      @NonNull TextView categoryTitle) {
    this.rootView = rootView;
    this.categoryProgressIndicator = categoryProgressIndicator;
    this.categoryTitle = categoryTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemScoreCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent must be non-null when attachToParent is true, since attaching is a separate addView
   * call after a detached inflation.
   */
  @NonNull
  public static ItemScoreCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_score_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemScoreCategoryBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.categoryProgressIndicator;
      View categoryProgressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (categoryProgressIndicator == null) {
        break missingId;
      }
      // Any exception from the nested bind passes through uncaught, so a fault inside the
      // indicator's own layout aborts this bind before categoryTitle is looked up.
      ProgressBarScoreSmallBinding binding_categoryProgressIndicator = ProgressBarScoreSmallBinding.bind(categoryProgressIndicator);

      id = R.id.categoryTitle;
      TextView categoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (categoryTitle == null) {
        break missingId;
      }

      return new ItemScoreCategoryBinding((ConstraintLayout) rootView,
          binding_categoryProgressIndicator, categoryTitle);
    }
    // Reached only when categoryProgressIndicator or categoryTitle itself is missing. Children
    // missing inside the indicator fail in the nested bind instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds direct references to the views of the log book fragment layout, so callers can reach them
 * without repeated lookups. Callers either inflate the layout through one of the inflate
 * overloads, which both end in bind, or call bind on a root that is already inflated. bind looks
 * up every required child in a fixed order and builds the instance only when all of them are
 * present; otherwise it throws, naming the first missing ID. The score header is an included
 * layout, so it is exposed as its own nested binding rather than as a plain view.
 */
package com.veldevan.viper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldevan.viper.R;

public final class FragmentLogBookBinding implements ViewBinding {
  /**
   * Kept private, so callers reach the root only through getRoot, which returns this same
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the same object as rootView: bind casts the root itself into this field instead of
   * searching for a child.
   */
  @NonNull
  public final ConstraintLayout fragmentLogBookRoot;

  /**
   * Nested binding for the included score layout, built by ProgressBarScoreBigBinding.bind on the
   * view found under the include's ID.
   */
  @NonNull
  public final ProgressBarScoreBigBinding logBookScoreBig;

  @NonNull
  public final RecyclerView scoreCategoriesList;

  @NonNull
  public final ConstraintLayout scoreContainer;

  @NonNull
  public final TextView scoreDateLabel;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final RecyclerView tripContentList;

  @NonNull
  public final ProgressBar tripLoader;

  private FragmentLogBookBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout fragmentLogBookRoot,
      @NonNull ProgressBarScoreBigBinding logBookScoreBig,
      @NonNull RecyclerView scoreCategoriesList, @NonNull ConstraintLayout scoreContainer,
      @NonNull TextView scoreDateLabel, @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull RecyclerView tripContentList, @NonNull ProgressBar tripLoader) {
    this.rootView = rootView;
    this.fragmentLogBookRoot = fragmentLogBookRoot;
    this.logBookScoreBig = logBookScoreBig;
    this.scoreCategoriesList = scoreCategoriesList;
    this.scoreContainer = scoreContainer;
    this.scoreDateLabel = scoreDateLabel;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.tripContentList = tripContentList;
    this.tripLoader = tripLoader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLogBookBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout parameters are not resolved against any
    // container and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLogBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false, so the parent only supplies layout parameters and the call
    // returns the layout's own root rather than the parent. Attaching is done by hand below, which
    // requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_log_book, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLogBookBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: each failed lookup breaks out to the throw below while id still holds the ID
    // just searched for. The message therefore names the first missing view in lookup order.
    missingId: {
      // The root is itself the fragmentLogBookRoot view, so it is cast rather than searched for. A
      // root that is not a ConstraintLayout fails here with ClassCastException.
      ConstraintLayout fragmentLogBookRoot = (ConstraintLayout) rootView;

      id = com.alrajhitakaful.tarffag.R.id.logBookScoreBig;
      // findChildViewById searches the descendants of rootView, not rootView itself.
      View logBookScoreBig = ViewBindings.findChildViewById(rootView, id);
      if (logBookScoreBig == null) {
        break missingId;
      }
      ProgressBarScoreBigBinding binding_logBookScoreBig = ProgressBarScoreBigBinding.bind(logBookScoreBig);

      id = com.alrajhitakaful.tarffag.R.id.scoreCategoriesList;
      RecyclerView scoreCategoriesList = ViewBindings.findChildViewById(rootView, id);
      if (scoreCategoriesList == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.scoreContainer;
      ConstraintLayout scoreContainer = ViewBindings.findChildViewById(rootView, id);
      if (scoreContainer == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.scoreDateLabel;
      TextView scoreDateLabel = ViewBindings.findChildViewById(rootView, id);
      if (scoreDateLabel == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.tripContentList;
      RecyclerView tripContentList = ViewBindings.findChildViewById(rootView, id);
      if (tripContentList == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.tripLoader;
      ProgressBar tripLoader = ViewBindings.findChildViewById(rootView, id);
      if (tripLoader == null) {
        break missingId;
      }

      return new FragmentLogBookBinding((ConstraintLayout) rootView, fragmentLogBookRoot,
          binding_logBookScoreBig, scoreCategoriesList, scoreContainer, scoreDateLabel,
          swipeRefreshLayout, tripContentList, tripLoader);
    }
    // Reached only through a break. getResourceName turns the numeric ID into its full resource
    // name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

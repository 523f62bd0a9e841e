/*
 * Binds the fragment_trophy_cabinet_games layout: a ConstraintLayout root holding an empty-state
 * label, a loading ProgressBar and a RecyclerView. inflate builds the tree, and bind resolves the
 * three children by ID in that order. The binding is built only if all three are present;
 * otherwise bind throws with the missing ID's name. The binding only holds references and sets no
 * visibility, so choosing which of the three views to show is left to the code that uses it.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldevan.viper.R;

public final class FragmentTrophyCabinetGamesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView gamesEmptyLabel;

  @NonNull
  public final ProgressBar gamesLoader;

  @NonNull
  public final RecyclerView gamesRecyclerView;

  private FragmentTrophyCabinetGamesBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView gamesEmptyLabel, @NonNull ProgressBar gamesLoader,
      @NonNull RecyclerView gamesRecyclerView) {
    this.rootView = rootView;
    this.gamesEmptyLabel = gamesEmptyLabel;
    this.gamesLoader = gamesLoader;
    this.gamesRecyclerView = gamesRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTrophyCabinetGamesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTrophyCabinetGamesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that parent supplies only layout params. attachToParent true
    // with a null parent throws at addView below.
    View root = inflater.inflate(R.layout.fragment_trophy_cabinet_games, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTrophyCabinetGamesBinding bind(@NonNull View rootView) {
    int id;
    // The first missing view ends the search. For example, if gamesLoader is absent,
    // gamesRecyclerView is never looked up, and the exception names gamesLoader.
    missingId: {
      id = com.alrajhitakaful.tarffag.R.id.gamesEmptyLabel;
      TextView gamesEmptyLabel = ViewBindings.findChildViewById(rootView, id);
      if (gamesEmptyLabel == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.gamesLoader;
      ProgressBar gamesLoader = ViewBindings.findChildViewById(rootView, id);
      if (gamesLoader == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.gamesRecyclerView;
      RecyclerView gamesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (gamesRecyclerView == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed. The root cast throws ClassCastException if
      // the layout's top element is not a ConstraintLayout.
      return new FragmentTrophyCabinetGamesBinding((ConstraintLayout) rootView, gamesEmptyLabel,
          gamesLoader, gamesRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

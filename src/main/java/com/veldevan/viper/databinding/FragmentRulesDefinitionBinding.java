/*
 * Binds a screen made of a progress overlay, a list and a save button. inflate creates the tree
 * and passes its root to bind, which requires all three views and otherwise throws with the
 * resource name of the first missing one.
 */
package com.veldevan.viper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldevan.viper.R;

public final class FragmentRulesDefinitionBinding implements ViewBinding {
  /**
   * The outermost view of the layout; it is a RelativeLayout here, so getRoot returns that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout progress;

  @NonNull
  public final RecyclerView rulesRecyclerView;

  @NonNull
  public final AppCompatButton saveBtn;

  private FragmentRulesDefinitionBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout progress, @NonNull RecyclerView rulesRecyclerView,
      @NonNull AppCompatButton saveBtn) {
    this.rootView = rootView;
    this.progress = progress;
    this.rulesRecyclerView = rulesRecyclerView;
    this.saveBtn = saveBtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRulesDefinitionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRulesDefinitionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout parameters here; attaching happens separately when
    // it is asked for.
    View root = inflater.inflate(R.layout.fragment_rules_definition, parent, false);
    // A true attachToParent with a null parent fails at addView, so callers that attach must pass
    // a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRulesDefinitionBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its id.
    int id;
    missingId: {
      // id is set before each lookup so the failure path can report which view was absent.
      id = com.alrajhitakaful.tarffag.R.id.progress;
      FrameLayout progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // The layout id uses underscores while the field is named rulesRecyclerView; renaming the id
      // in the layout means changing this lookup too.
      id = com.alrajhitakaful.tarffag.R.id.rules_recycler_view;
      RecyclerView rulesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (rulesRecyclerView == null) {
        break missingId;
      }

      id = R.id.saveBtn;
      AppCompatButton saveBtn = ViewBindings.findChildViewById(rootView, id);
      if (saveBtn == null) {
        break missingId;
      }

      // Runs only when all three views are found. A root that is not a RelativeLayout fails the
      // cast with a ClassCastException.
      return new FragmentRulesDefinitionBinding((RelativeLayout) rootView, progress,
          rulesRecyclerView, saveBtn);
    }
    // The resource name lets the error identify the missing view by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds direct references to the views of the activity_rule_details layout, so callers need no
 * findViewById calls of their own. Both inflate overloads end in bind. bind resolves each required
 * child id in a fixed order, then either builds this immutable holder or throws an exception
 * naming the first id it could not find.
 */
package com.veldevan.viper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.veldevan.viper.R;

public final class ActivityRuleDetailsBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot, which narrows the ViewBinding return type to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FloatingActionButton addButton;

  @NonNull
  public final LinearLayout emptyView;

  @NonNull
  public final LinearLayout listLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final View repeatDivider;

  @NonNull
  public final SwitchCompat repeatSwitch;

  private ActivityRuleDetailsBinding(@NonNull RelativeLayout rootView,
      @NonNull FloatingActionButton addButton, @NonNull LinearLayout emptyView,
      @NonNull LinearLayout listLayout, @NonNull RecyclerView recyclerView,
      @NonNull View repeatDivider, @NonNull SwitchCompat repeatSwitch) {
    this.rootView = rootView;
    this.addButton = addButton;
    this.emptyView = emptyView;
    this.listLayout = listLayout;
    this.recyclerView = recyclerView;
    this.repeatDivider = repeatDivider;
    this.repeatSwitch = repeatSwitch;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRuleDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without parent layout params and left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRuleDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; the parent only supplies layout params, and the explicit
    // addView below does any attaching, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_rule_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRuleDetailsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is overwritten before each lookup, so a failed lookup breaks out still holding the
    // missing id; if add_button is found but empty_view is not, the exception below names
    // empty_view and no later id is checked.
    missingId: {
      id = R.id.add_button;
      FloatingActionButton addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      id = R.id.empty_view;
      LinearLayout emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.listLayout;
      LinearLayout listLayout = ViewBindings.findChildViewById(rootView, id);
      if (listLayout == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.repeatDivider;
      View repeatDivider = ViewBindings.findChildViewById(rootView, id);
      if (repeatDivider == null) {
        break missingId;
      }

      id = R.id.repeatSwitch;
      SwitchCompat repeatSwitch = ViewBindings.findChildViewById(rootView, id);
      if (repeatSwitch == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed; the cast requires the bound root to be a
      // RelativeLayout.
      return new ActivityRuleDetailsBinding((RelativeLayout) rootView, addButton, emptyView,
          listLayout, recyclerView, repeatDivider, repeatSwitch);
    }
    // Turns the numeric id into its resource name so the exception text is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Ties the views of the accordion_selection_view layout to typed fields. inflate builds the view
 * tree and hands it to bind. bind looks up the title text, the divider and the switch by id and
 * returns a binding that holds them along with the root FrameLayout. If any of these views is
 * missing, bind throws with that view's resource name.
 */
package com.veldevan.viper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldevan.viper.R;

public final class AccordionSelectionViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView childTitleTextView;

  /**
   * Holds a nested binding built from the included divider view, not the raw view itself.
   */
  @NonNull
  public final ListDividerBinding dividerView;

  @NonNull
  public final SwitchCompat itemSwitch;

  private AccordionSelectionViewBinding(@NonNull FrameLayout rootView,
      @NonNull TextView childTitleTextView, @NonNull ListDividerBinding dividerView,
      @NonNull SwitchCompat itemSwitch) {
    this.rootView = rootView;
    this.childTitleTextView = childTitleTextView;
    this.dividerView = dividerView;
    this.itemSwitch = itemSwitch;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccordionSelectionViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccordionSelectionViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets parent supply only layout params. Attaching is done by the addView below,
    // so the tree is not added twice.
    View root = inflater.inflate(R.layout.accordion_selection_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccordionSelectionViewBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.child_title_text_view;
      TextView childTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (childTitleTextView == null) {
        break missingId;
      }

      id = R.id.dividerView;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }
      // The nested bind runs only after the divider view is found, so a missing divider reports
      // its own id instead of failing inside the nested binding.
      ListDividerBinding bindingDividerView = ListDividerBinding.bind(dividerView);

      id = R.id.item_switch;
      SwitchCompat itemSwitch = ViewBindings.findChildViewById(rootView, id);
      if (itemSwitch == null) {
        break missingId;
      }

      return new AccordionSelectionViewBinding((FrameLayout) rootView, childTitleTextView,
          bindingDividerView, itemSwitch);
    }
    // id still holds the last id assigned before the break, which is the view that was not found.
    // getResourceName turns it into a readable package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

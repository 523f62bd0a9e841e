/*
 * Binds the item_activities_card layout, a ConstraintLayout with a logo container and four
 * TextViews. inflate inflates and optionally attaches the card, then bind finds each of the five
 * children by id in field order and builds the binding, or throws naming the first missing id.
 * Calling bind on a view that was inflated elsewhere skips inflation and runs only the lookups.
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

public final class ItemActivitiesCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout container, not an image; nothing inside it is bound here.
   */
  @NonNull
  public final ConstraintLayout itemActivitiedCardLogo;

  @NonNull
  public final TextView itemActivityBeacons;

  @NonNull
  public final TextView itemActivityDate;

  /**
   * A TextView, so any click handling for it is attached by the caller, not by the binding.
   */
  @NonNull
  public final TextView itemActivityEditButton;

  @NonNull
  public final TextView itemActivityTitle;

  private ItemActivitiesCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout itemActivitiedCardLogo, @NonNull TextView itemActivityBeacons,
      @NonNull TextView itemActivityDate, @NonNull TextView itemActivityEditButton,
      @NonNull TextView itemActivityTitle) {
    this.rootView = rootView;
    this.itemActivitiedCardLogo = itemActivitiedCardLogo;
    this.itemActivityBeacons = itemActivityBeacons;
    this.itemActivityDate = itemActivityDate;
    this.itemActivityEditButton = itemActivityEditButton;
    this.itemActivityTitle = itemActivityTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemActivitiesCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemActivitiesCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against the parent for its layout params but not attached by the inflater; when
    // attachToParent is true the parent must be non-null for addView.
    View root = inflater.inflate(R.layout.item_activities_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemActivitiesCardBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its resource id can be reported.
    int id;
    // Each step records the id before searching, so the exception below names the child that was
    // absent; if only itemActivityDate is missing, the logo and beacons are found, then the block
    // exits with id set to itemActivityDate.
    missingId: {
      id = R.id.itemActivitiedCardLogo;
      ConstraintLayout itemActivitiedCardLogo = ViewBindings.findChildViewById(rootView, id);
      if (itemActivitiedCardLogo == null) {
        break missingId;
      }

      id = R.id.itemActivityBeacons;
      TextView itemActivityBeacons = ViewBindings.findChildViewById(rootView, id);
      if (itemActivityBeacons == null) {
        break missingId;
      }

      id = R.id.itemActivityDate;
      TextView itemActivityDate = ViewBindings.findChildViewById(rootView, id);
      if (itemActivityDate == null) {
        break missingId;
      }

      id = R.id.itemActivityEditButton;
      TextView itemActivityEditButton = ViewBindings.findChildViewById(rootView, id);
      if (itemActivityEditButton == null) {
        break missingId;
      }

      id = R.id.itemActivityTitle;
      TextView itemActivityTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemActivityTitle == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed; the root cast throws ClassCastException if
      // the layout's top view is not a ConstraintLayout.
      return new ItemActivitiesCardBinding((ConstraintLayout) rootView, itemActivitiedCardLogo,
          itemActivityBeacons, itemActivityDate, itemActivityEditButton, itemActivityTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the seven views of the gamification item layout (three ImageViews, three TextViews and a
 * RoundRectView) to typed public fields, so callers avoid repeated id lookups. The layout is
 * inflated straight into a caller-supplied parent, and that parent then serves as the binding's
 * root. This means bind must be given the parent, not a child of it. bind looks each view up in a
 * fixed order and stops at the first id it cannot find, reporting that id's resource name in a
 * NullPointerException.
 */
package com.veldevan.viper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.florent37.shapeofview.shapes.RoundRectView;
import com.veldevan.viper.R;

import java.util.Objects;

/**
 * Custom view for gamification item
 */
public final class ViewDashboardGamificationItemBinding implements ViewBinding {
  /**
   * Holds the view passed to bind; after inflate this is the caller's parent, not a freshly
   * inflated view.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView currencyLogoView;

  @NonNull
  public final TextView currencyView;

  @NonNull
  public final ImageView experienceLogoView;

  @NonNull
  public final TextView experienceView;

  @NonNull
  public final RoundRectView imageLayout;

  @NonNull
  public final TextView levelLabelView;

  @NonNull
  public final ImageView levelLogoView;

  private ViewDashboardGamificationItemBinding(@NonNull View rootView,
      @NonNull ImageView currencyLogoView, @NonNull TextView currencyView,
      @NonNull ImageView experienceLogoView, @NonNull TextView experienceView,
      @NonNull RoundRectView imageLayout, @NonNull TextView levelLabelView,
      @NonNull ImageView levelLogoView) {
    this.rootView = rootView;
    this.currencyLogoView = currencyLogoView;
    this.currencyView = currencyView;
    this.experienceLogoView = experienceLogoView;
    this.experienceView = experienceView;
    this.imageLayout = imageLayout;
    this.levelLabelView = levelLabelView;
    this.levelLogoView = levelLogoView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * The two-argument LayoutInflater.inflate attaches the inflated views to a non-null parent, so
   * parent itself is what gets bound. Calling this twice on the same parent adds the views twice,
   * and bind then finds the first match.
   */
  @NonNull
  public static ViewDashboardGamificationItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails fast with the message "parent" instead of letting a null parent reach the inflater.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.view_dashboard_gamification_item, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewDashboardGamificationItemBinding bind(@NonNull View rootView) {
    // Records the id currently being looked up, so after a break it still names the view that was
    // missing.
    int id;
    // Each lookup that returns null breaks out of this labelled block, which skips the constructor
    // and falls through to the exception below. For example, if only experienceView is absent, id
    // holds its id when the break happens.
    missingId: {
      id = R.id.currencyLogoView;
      ImageView currencyLogoView = ViewBindings.findChildViewById(rootView, id);
      if (currencyLogoView == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.currencyView;
      TextView currencyView = ViewBindings.findChildViewById(rootView, id);
      if (currencyView == null) {
        break missingId;
      }

      id = R.id.experienceLogoView;
      ImageView experienceLogoView = ViewBindings.findChildViewById(rootView, id);
      if (experienceLogoView == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.experienceView;
      TextView experienceView = ViewBindings.findChildViewById(rootView, id);
      if (experienceView == null) {
        break missingId;
      }

      id = R.id.imageLayout;
      RoundRectView imageLayout = ViewBindings.findChildViewById(rootView, id);
      if (imageLayout == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.levelLabelView;
      TextView levelLabelView = ViewBindings.findChildViewById(rootView, id);
      if (levelLabelView == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.levelLogoView;
      ImageView levelLogoView = ViewBindings.findChildViewById(rootView, id);
      if (levelLogoView == null) {
        break missingId;
      }

      return new ViewDashboardGamificationItemBinding((View) rootView, currencyLogoView,
          currencyView, experienceLogoView, experienceView, imageLayout, levelLabelView,
          levelLogoView);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the error
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

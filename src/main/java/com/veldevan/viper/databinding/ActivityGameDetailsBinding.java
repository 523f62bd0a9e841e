/*
 * Binds the game details layout, whose root is a FrameLayout, to final typed fields for its text
 * views, image, loader container and rewards list. inflate builds the tree from the layout
 * resource, optionally adds it to a parent, then calls bind. bind resolves each of the twelve
 * children by id in a fixed order. Any absent child stops binding and raises a
 * NullPointerException naming that id, so the private constructor runs only when all are present.
 * Nothing here sets an adapter or layout manager on the RecyclerView.
 */
package com.veldevan.viper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldevan.viper.R;

/**
 * Every public field is non-null for the life of the object, because bind refuses to construct it
 * otherwise. The root stays private behind getRoot.
 */
public final class ActivityGameDetailsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView completedDateLabel;

  @NonNull
  public final TextView completedDateView;

  @NonNull
  public final TextView currencyView;

  @NonNull
  public final TextView descriptionView;

  @NonNull
  public final TextView experienceView;

  @NonNull
  public final ImageView imageView;

  /**
   * A FrameLayout nested inside the FrameLayout root. It has to be a descendant, not the root
   * itself, because findChildViewById does not match the view it starts from.
   */
  @NonNull
  public final FrameLayout loaderView;

  @NonNull
  public final TextView nameView;

  /**
   * Must be the androidx RecyclerView or a subclass of it. The field type enforces this through
   * the cast in bind.
   */
  @NonNull
  public final RecyclerView rewardsRecyclerView;

  @NonNull
  public final TextView rewardsTitleView;

  @NonNull
  public final TextView startedDateLabel;

  @NonNull
  public final TextView startedDateView;

  /**
   * Nine parameters share the TextView type, so swapping two in the call from bind would compile
   * and quietly bind the wrong views. The order here and in that call must stay aligned.
   */
  private ActivityGameDetailsBinding(@NonNull FrameLayout rootView,
      @NonNull TextView completedDateLabel, @NonNull TextView completedDateView,
      @NonNull TextView currencyView, @NonNull TextView descriptionView,
      @NonNull TextView experienceView, @NonNull ImageView imageView,
      @NonNull FrameLayout loaderView, @NonNull TextView nameView,
      @NonNull RecyclerView rewardsRecyclerView, @NonNull TextView rewardsTitleView,
      @NonNull TextView startedDateLabel, @NonNull TextView startedDateView) {
    this.rootView = rootView;
    this.completedDateLabel = completedDateLabel;
    this.completedDateView = completedDateView;
    this.currencyView = currencyView;
    this.descriptionView = descriptionView;
    this.experienceView = experienceView;
    this.imageView = imageView;
    this.loaderView = loaderView;
    this.nameView = nameView;
    this.rewardsRecyclerView = rewardsRecyclerView;
    this.rewardsTitleView = rewardsTitleView;
    this.startedDateLabel = startedDateLabel;
    this.startedDateView = startedDateView;
  }

  /**
   * Returns the same FrameLayout instance on every call, already typed for callers.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGameDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGameDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so root is the FrameLayout itself; attachment follows only when
    // asked. A true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_game_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any tree inflated from this layout. Only the root's descendants are searched, and the
   * root must be a FrameLayout for the final cast.
   */
  @NonNull
  public static ActivityGameDetailsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the first missing view can be reported by name.
    int id;
    missingId: {
      // completedDateLabel is checked first, so a layout missing both it and startedDateView
      // reports completedDateLabel.
      id = com.alrajhitakaful.tarffag.R.id.completedDateLabel;
      TextView completedDateLabel = ViewBindings.findChildViewById(rootView, id);
      if (completedDateLabel == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.completedDateView;
      TextView completedDateView = ViewBindings.findChildViewById(rootView, id);
      if (completedDateView == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.currencyView;
      TextView currencyView = ViewBindings.findChildViewById(rootView, id);
      if (currencyView == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.descriptionView;
      TextView descriptionView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionView == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.experienceView;
      TextView experienceView = ViewBindings.findChildViewById(rootView, id);
      if (experienceView == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.loaderView;
      FrameLayout loaderView = ViewBindings.findChildViewById(rootView, id);
      if (loaderView == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.nameView;
      TextView nameView = ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.rewardsRecyclerView;
      RecyclerView rewardsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (rewardsRecyclerView == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.rewardsTitleView;
      TextView rewardsTitleView = ViewBindings.findChildViewById(rootView, id);
      if (rewardsTitleView == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.startedDateLabel;
      TextView startedDateLabel = ViewBindings.findChildViewById(rootView, id);
      if (startedDateLabel == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.startedDateView;
      TextView startedDateView = ViewBindings.findChildViewById(rootView, id);
      if (startedDateView == null) {
        break missingId;
      }

      // All twelve locals are non-null here. The root cast happens last, so a non-FrameLayout root
      // whose children are all present throws ClassCastException instead of the missing-view
      // error.
      return new ActivityGameDetailsBinding((FrameLayout) rootView, completedDateLabel,
          completedDateView, currencyView, descriptionView, experienceView, imageView, loaderView,
          nameView, rewardsRecyclerView, rewardsTitleView, startedDateLabel, startedDateView);
    }
    // Only the first missing id is named. Once that view is restored, the next absent one, if any,
    // is reported on the following call.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the views of the fragment_dtc layout that bind requires, so callers
 * reach them through fields instead of repeated lookups. Either inflate overload inflates the
 * layout and hands its root to bind. bind looks up each required child in a fixed order and fails
 * fast on the first one it cannot find. Six of the children are included sub-layouts, and each is
 * wrapped in its own ItemDtcErrorBinding before being stored. All fields are final and set once in
 * the private constructor, so an instance keeps pointing at the hierarchy it was bound to.
 */
package com.veldevan.viper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldevan.viper.R;

public final class FragmentDtcBinding implements ViewBinding {
    /**
     * Root of the bound hierarchy and the value getRoot returns; it is the same view passed to
     * bind, cast to ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView dtcEmptyLabel;

    /**
     * The six error slots are stored as bindings of included layouts rather than raw views, so
     * callers reach each slot's inner views through these objects.
     */
    @NonNull
    public final ItemDtcErrorBinding dtcErrorBottomLeft;

    @NonNull
    public final ItemDtcErrorBinding dtcErrorBottomRight;

    @NonNull
    public final ItemDtcErrorBinding dtcErrorMiddleLeft;

    @NonNull
    public final ItemDtcErrorBinding dtcErrorMiddleRight;

    @NonNull
    public final ItemDtcErrorBinding dtcErrorTopLeft;

    @NonNull
    public final ItemDtcErrorBinding dtcErrorTopRight;

    @NonNull
    public final Guideline dtcHorizontalGuideline;

    @NonNull
    public final ProgressBar dtcLoader;

    @NonNull
    public final LinearLayout dtcLoadingContainer;

    @NonNull
    public final TextView dtcShowMoreButton;

    @NonNull
    public final ImageView dtcVehicleBodyView;

    @NonNull
    public final TextView dtcVehicleMessagesTitle;

    @NonNull
    public final Guideline dtcVerticalGuidelineOne;

    @NonNull
    public final Guideline dtcVerticalGuidelineTwo;

    @NonNull
    public final LinearLayout linearLayout;

    /**
     * Private, so instances come only from bind, which has already checked every argument for null
     * before calling this.
     */
    private FragmentDtcBinding(@NonNull ConstraintLayout rootView, @NonNull TextView dtcEmptyLabel,
        @NonNull ItemDtcErrorBinding dtcErrorBottomLeft,
        @NonNull ItemDtcErrorBinding dtcErrorBottomRight,
        @NonNull ItemDtcErrorBinding dtcErrorMiddleLeft,
        @NonNull ItemDtcErrorBinding dtcErrorMiddleRight,
        @NonNull ItemDtcErrorBinding dtcErrorTopLeft,
        @NonNull ItemDtcErrorBinding dtcErrorTopRight, @NonNull Guideline dtcHorizontalGuideline,
        @NonNull ProgressBar dtcLoader, @NonNull LinearLayout dtcLoadingContainer,
        @NonNull TextView dtcShowMoreButton, @NonNull ImageView dtcVehicleBodyView,
        @NonNull TextView dtcVehicleMessagesTitle, @NonNull Guideline dtcVerticalGuidelineOne,
        @NonNull Guideline dtcVerticalGuidelineTwo, @NonNull LinearLayout linearLayout) {
    this.rootView = rootView;
    this.dtcEmptyLabel = dtcEmptyLabel;
    this.dtcErrorBottomLeft = dtcErrorBottomLeft;
    this.dtcErrorBottomRight = dtcErrorBottomRight;
    this.dtcErrorMiddleLeft = dtcErrorMiddleLeft;
    this.dtcErrorMiddleRight = dtcErrorMiddleRight;
    this.dtcErrorTopLeft = dtcErrorTopLeft;
    this.dtcErrorTopRight = dtcErrorTopRight;
    this.dtcHorizontalGuideline = dtcHorizontalGuideline;
    this.dtcLoader = dtcLoader;
    this.dtcLoadingContainer = dtcLoadingContainer;
    this.dtcShowMoreButton = dtcShowMoreButton;
    this.dtcVehicleBodyView = dtcVehicleBodyView;
    this.dtcVehicleMessagesTitle = dtcVehicleMessagesTitle;
    this.dtcVerticalGuidelineOne = dtcVerticalGuidelineOne;
    this.dtcVerticalGuidelineTwo = dtcVerticalGuidelineTwo;
    this.linearLayout = linearLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container; use the
   * three-argument overload when the future parent is known.
   */
  @NonNull
  public static FragmentDtcBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDtcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters for the root.
    // Attaching is always deferred to the addView below, so the inflated root is what gets bound,
    // never the parent.
    View root = inflater.inflate(R.layout.fragment_dtc, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDtcBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the ID of the
    // lookup that failed.
    int id;
    // Each lookup assigns id before searching and breaks out of this block on a null result, so
    // only the first missing view in this order is reported. For example, if dtcLoader is absent,
    // id ends as the dtcLoader ID and none of the later lookups run.
    missingId: {
      id = com.alrajhitakaful.tarffag.R.id.dtcEmptyLabel;
      TextView dtcEmptyLabel = ViewBindings.findChildViewById(rootView, id);
      if (dtcEmptyLabel == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.dtcErrorBottomLeft;
      View dtcErrorBottomLeft = ViewBindings.findChildViewById(rootView, id);
      if (dtcErrorBottomLeft == null) {
        break missingId;
      }
      // The included layout's root is bound right after its lookup succeeds. If a later view is
      // missing, sub-bindings already created here are simply dropped with the exception.
      ItemDtcErrorBinding binding_dtcErrorBottomLeft = ItemDtcErrorBinding.bind(dtcErrorBottomLeft);

      id = com.alrajhitakaful.tarffag.R.id.dtcErrorBottomRight;
      View dtcErrorBottomRight = ViewBindings.findChildViewById(rootView, id);
      if (dtcErrorBottomRight == null) {
        break missingId;
      }
      ItemDtcErrorBinding binding_dtcErrorBottomRight = ItemDtcErrorBinding.bind(dtcErrorBottomRight);

      id = com.alrajhitakaful.tarffag.R.id.dtcErrorMiddleLeft;
      View dtcErrorMiddleLeft = ViewBindings.findChildViewById(rootView, id);
      if (dtcErrorMiddleLeft == null) {
        break missingId;
      }
      ItemDtcErrorBinding binding_dtcErrorMiddleLeft = ItemDtcErrorBinding.bind(dtcErrorMiddleLeft);

      id = com.alrajhitakaful.tarffag.R.id.dtcErrorMiddleRight;
      View dtcErrorMiddleRight = ViewBindings.findChildViewById(rootView, id);
      if (dtcErrorMiddleRight == null) {
        break missingId;
      }
      ItemDtcErrorBinding binding_dtcErrorMiddleRight = ItemDtcErrorBinding.bind(dtcErrorMiddleRight);

      id = com.alrajhitakaful.tarffag.R.id.dtcErrorTopLeft;
      View dtcErrorTopLeft = ViewBindings.findChildViewById(rootView, id);
      if (dtcErrorTopLeft == null) {
        break missingId;
      }
      ItemDtcErrorBinding binding_dtcErrorTopLeft = ItemDtcErrorBinding.bind(dtcErrorTopLeft);

      id = com.alrajhitakaful.tarffag.R.id.dtcErrorTopRight;
      View dtcErrorTopRight = ViewBindings.findChildViewById(rootView, id);
      if (dtcErrorTopRight == null) {
        break missingId;
      }
      ItemDtcErrorBinding binding_dtcErrorTopRight = ItemDtcErrorBinding.bind(dtcErrorTopRight);

      id = R.id.dtcHorizontalGuideline;
      Guideline dtcHorizontalGuideline = ViewBindings.findChildViewById(rootView, id);
      if (dtcHorizontalGuideline == null) {
        break missingId;
      }

      id = R.id.dtcLoader;
      ProgressBar dtcLoader = ViewBindings.findChildViewById(rootView, id);
      if (dtcLoader == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.dtcLoadingContainer;
      LinearLayout dtcLoadingContainer = ViewBindings.findChildViewById(rootView, id);
      if (dtcLoadingContainer == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.dtcShowMoreButton;
      TextView dtcShowMoreButton = ViewBindings.findChildViewById(rootView, id);
      if (dtcShowMoreButton == null) {
        break missingId;
      }

      id = R.id.dtcVehicleBodyView;
      ImageView dtcVehicleBodyView = ViewBindings.findChildViewById(rootView, id);
      if (dtcVehicleBodyView == null) {
        break missingId;
      }

      id = R.id.dtcVehicleMessagesTitle;
      TextView dtcVehicleMessagesTitle = ViewBindings.findChildViewById(rootView, id);
      if (dtcVehicleMessagesTitle == null) {
        break missingId;
      }

      id = R.id.dtcVerticalGuidelineOne;
      Guideline dtcVerticalGuidelineOne = ViewBindings.findChildViewById(rootView, id);
      if (dtcVerticalGuidelineOne == null) {
        break missingId;
      }

      id = R.id.dtcVerticalGuidelineTwo;
      Guideline dtcVerticalGuidelineTwo = ViewBindings.findChildViewById(rootView, id);
      if (dtcVerticalGuidelineTwo == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups succeeded. The cast assumes the layout's root is a
      // ConstraintLayout and throws ClassCastException otherwise.
      return new FragmentDtcBinding((ConstraintLayout) rootView, dtcEmptyLabel,
          binding_dtcErrorBottomLeft, binding_dtcErrorBottomRight, binding_dtcErrorMiddleLeft,
          binding_dtcErrorMiddleRight, binding_dtcErrorTopLeft, binding_dtcErrorTopRight,
          dtcHorizontalGuideline, dtcLoader, dtcLoadingContainer, dtcShowMoreButton,
          dtcVehicleBodyView, dtcVehicleMessagesTitle, dtcVerticalGuidelineOne,
          dtcVerticalGuidelineTwo, linearLayout);
    }
    // Turns the failed numeric ID into its resource name, in the form package:id/name, so the
    // message identifies which view was missing.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning a partly bound object, so callers never get a binding with a
    // null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the trip details screen layout to typed view references. inflate loads the layout resource
 * and hands the new tree to bind. bind looks up each required descendant by ID, wraps the two
 * nested panel views in their own binding types, and builds one holder whose fields are all final.
 * Lookups run in a fixed order inside a labeled block, so the first view not found stops the chain
 * and its resource name goes into the thrown NullPointerException. Callers reach the views through
 * the public fields and the root through getRoot.
 */
package com.veldevan.viper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldevan.viper.R;

/**
 * Instances are created only by bind, and only after every required view has been found, so no
 * field is null once an object exists.
 */
public final class ActivityTripDetailsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout businessTripContainer;

    @NonNull
    public final TextView businessTripLabel;

    @NonNull
    public final FrameLayout detailsInfoContainer;

    /**
     * The three guidelines are bound like any other view, so each must exist in the layout even
     * though code may never touch them.
     */
    @NonNull
    public final Guideline guidelineBottom;

    @NonNull
    public final Guideline guidelineThird;

    @NonNull
    public final Guideline guidelineTop;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final ProgressBar tripDetailsLoader;

    /**
     * Nested binding for an included panel; its inner views are resolved by
     * TripDetailsPanelBinding.bind while this binding is being built.
     */
    @NonNull
    public final TripDetailsPanelBinding tripDetailsPanel;

    @NonNull
    public final UnfinishedTripDetailsPanelBinding unfinishedTripDetailsPanel;

    private ActivityTripDetailsBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout businessTripContainer, @NonNull TextView businessTripLabel,
            @NonNull FrameLayout detailsInfoContainer, @NonNull Guideline guidelineBottom,
            @NonNull Guideline guidelineThird, @NonNull Guideline guidelineTop,
            @NonNull Toolbar toolbar, @NonNull ProgressBar tripDetailsLoader,
            @NonNull TripDetailsPanelBinding tripDetailsPanel,
            @NonNull UnfinishedTripDetailsPanelBinding unfinishedTripDetailsPanel) {
        this.rootView = rootView;
        this.businessTripContainer = businessTripContainer;
        this.businessTripLabel = businessTripLabel;
        this.detailsInfoContainer = detailsInfoContainer;
        this.guidelineBottom = guidelineBottom;
        this.guidelineThird = guidelineThird;
        this.guidelineTop = guidelineTop;
        this.toolbar = toolbar;
        this.tripDetailsLoader = tripDetailsLoader;
        this.tripDetailsPanel = tripDetailsPanel;
        this.unfinishedTripDetailsPanel = unfinishedTripDetailsPanel;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityTripDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a container, so the root is created detached and gets no layout params
        // from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityTripDetailsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToRoot false and attaches by hand below, so the value passed
        // to bind is the inflated layout root rather than the parent the inflater would return
        // when attaching.
        View root = inflater.inflate(R.layout.activity_trip_details, parent, false);
        // If the flag is true and parent is null, the addView call throws NullPointerException, so
        // callers must pass a parent whenever they ask to attach.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityTripDetailsBinding bind(@NonNull View rootView) {
        // Holds the ID of the lookup in progress, so after a break it names the view that was
        // missing.
        int id;
        // Each break jumps past the return to the error code after the block; the block ends
        // normally only by returning a complete binding.
        missingId: {
            id = com.alrajhitakaful.tarffag.R.id.businessTripContainer;
            // findChildViewById searches the root's descendants, not the root view itself.
            ConstraintLayout businessTripContainer = ViewBindings.findChildViewById(rootView, id);
            if (businessTripContainer == null) {
                break missingId;
            }

            id = R.id.businessTripLabel;
            TextView businessTripLabel = ViewBindings.findChildViewById(rootView, id);
            if (businessTripLabel == null) {
                break missingId;
            }

            id = R.id.detailsInfoContainer;
            FrameLayout detailsInfoContainer = ViewBindings.findChildViewById(rootView, id);
            if (detailsInfoContainer == null) {
                break missingId;
            }

            id = R.id.guidelineBottom;
            Guideline guidelineBottom = ViewBindings.findChildViewById(rootView, id);
            if (guidelineBottom == null) {
                break missingId;
            }

            id = R.id.guidelineThird;
            Guideline guidelineThird = ViewBindings.findChildViewById(rootView, id);
            if (guidelineThird == null) {
                break missingId;
            }

            id = R.id.guidelineTop;
            Guideline guidelineTop = ViewBindings.findChildViewById(rootView, id);
            if (guidelineTop == null) {
                break missingId;
            }

            id = com.alrajhitakaful.tarffag.R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = com.alrajhitakaful.tarffag.R.id.tripDetailsLoader;
            ProgressBar tripDetailsLoader = ViewBindings.findChildViewById(rootView, id);
            if (tripDetailsLoader == null) {
                break missingId;
            }

            id = com.alrajhitakaful.tarffag.R.id.tripDetailsPanel;
            // Found as a plain View because the nested binding's bind does its own typed lookups
            // inside this subtree.
            View tripDetailsPanel = ViewBindings.findChildViewById(rootView, id);
            if (tripDetailsPanel == null) {
                break missingId;
            }
            // The nested bind can throw its own exception for a view missing inside the panel,
            // before the remaining outer lookups run.
            TripDetailsPanelBinding binding_tripDetailsPanel = TripDetailsPanelBinding.bind(tripDetailsPanel);

            id = com.alrajhitakaful.tarffag.R.id.unfinishedTripDetailsPanel;
            View unfinishedTripDetailsPanel = ViewBindings.findChildViewById(rootView, id);
            if (unfinishedTripDetailsPanel == null) {
                break missingId;
            }
            UnfinishedTripDetailsPanelBinding binding_unfinishedTripDetailsPanel = UnfinishedTripDetailsPanelBinding.bind(unfinishedTripDetailsPanel);

            // Casting the root throws ClassCastException if the layout's top view is not a
            // ConstraintLayout.
            return new ActivityTripDetailsBinding((ConstraintLayout) rootView, businessTripContainer,
                    businessTripLabel, detailsInfoContainer, guidelineBottom, guidelineThird,
                    guidelineTop, toolbar, tripDetailsLoader, binding_tripDetailsPanel,
                    binding_unfinishedTripDetailsPanel);
        }
        // Turns the numeric ID back into its full resource name for the message; for example, a
        // missing toolbar gives a message ending in ":id/toolbar".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

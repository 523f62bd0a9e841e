/*
 * Wraps the activity_book_service layout so callers reach its views through typed final fields
 * instead of repeated lookups. Both inflate overloads build the view tree and pass its root to
 * bind. bind resolves each required child in a fixed order and builds the instance through the
 * private constructor. At the first absent child it throws a NullPointerException naming that
 * view's resource, so a returned binding has every field filled. getRoot exposes the top-level
 * RelativeLayout so it can be set as the activity's content.
 */
package com.veldevan.viper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldevan.viper.R;
import com.veldevan.viper.view.CalendarView;

public final class ActivityBookServiceBinding implements ViewBinding {
    /**
     * Top-level view of the inflated layout, kept private and reached only through getRoot.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final AppCompatButton bookButton;

    @NonNull
    public final CalendarView calendarView;

    @NonNull
    public final TextView costView;

    @NonNull
    public final ImageView distanceIcon;

    @NonNull
    public final LinearLayout distanceLayout;

    @NonNull
    public final TextView distanceView;

    @NonNull
    public final FrameLayout loaderView;

    @NonNull
    public final RatingBar ratingBar;

    @NonNull
    public final TextView workshopNameView;

    /**
     * Private so instances come only from bind, which has already checked every argument against
     * null.
     */
    private ActivityBookServiceBinding(@NonNull RelativeLayout rootView,
                                       @NonNull AppCompatButton bookButton, @NonNull CalendarView calendarView,
                                       @NonNull TextView costView, @NonNull ImageView distanceIcon,
                                       @NonNull LinearLayout distanceLayout, @NonNull TextView distanceView,
                                       @NonNull FrameLayout loaderView, @NonNull RatingBar ratingBar,
                                       @NonNull TextView workshopNameView) {
        this.rootView = rootView;
        this.bookButton = bookButton;
        this.calendarView = calendarView;
        this.costView = costView;
        this.distanceIcon = distanceIcon;
        this.distanceLayout = distanceLayout;
        this.distanceView = distanceView;
        this.loaderView = loaderView;
        this.ratingBar = ratingBar;
        this.workshopNameView = workshopNameView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityBookServiceBinding inflate(@NonNull LayoutInflater inflater) {
        // Convenience overload with no parent, so the tree is neither attached nor given layout
        // params derived from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityBookServiceBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent,
                                                     boolean attachToParent) {
        // Passing false stops the inflater from attaching the view; a non-null parent still
        // supplies the layout params for the root.
        View root = inflater.inflate(R.layout.activity_book_service, parent, false);
        // parent must be non-null whenever attachToParent is true. Attachment happens before bind,
        // so a layout that lacks a required view is already in parent when bind throws.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityBookServiceBinding bind(@NonNull View rootView) {
        int id;
        // id always holds the id of the lookup in progress, so breaking out of this block leaves
        // the failing id for the error message below.
        missingId: {
            id = com.alrajhitakaful.tarffag.R.id.bookButton;
            // findChildViewById searches below rootView; null means the layout has no view with
            // this id.
            AppCompatButton bookButton = ViewBindings.findChildViewById(rootView, id);
            if (bookButton == null) {
                break missingId;
            }

            id = com.alrajhitakaful.tarffag.R.id.calendarView;
            CalendarView calendarView = ViewBindings.findChildViewById(rootView, id);
            if (calendarView == null) {
                break missingId;
            }

            id = com.alrajhitakaful.tarffag.R.id.costView;
            TextView costView = ViewBindings.findChildViewById(rootView, id);
            if (costView == null) {
                break missingId;
            }

            id = R.id.distanceIcon;
            ImageView distanceIcon = ViewBindings.findChildViewById(rootView, id);
            if (distanceIcon == null) {
                break missingId;
            }

            id = com.alrajhitakaful.tarffag.R.id.distanceLayout;
            LinearLayout distanceLayout = ViewBindings.findChildViewById(rootView, id);
            if (distanceLayout == null) {
                break missingId;
            }

            id = com.alrajhitakaful.tarffag.R.id.distanceView;
            TextView distanceView = ViewBindings.findChildViewById(rootView, id);
            if (distanceView == null) {
                break missingId;
            }

            id = com.alrajhitakaful.tarffag.R.id.loaderView;
            FrameLayout loaderView = ViewBindings.findChildViewById(rootView, id);
            if (loaderView == null) {
                break missingId;
            }

            id = com.alrajhitakaful.tarffag.R.id.ratingBar;
            RatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
            if (ratingBar == null) {
                break missingId;
            }

            id = com.alrajhitakaful.tarffag.R.id.workshopNameView;
            TextView workshopNameView = ViewBindings.findChildViewById(rootView, id);
            if (workshopNameView == null) {
                break missingId;
            }

            // Reached only when all nine lookups succeed. The cast requires the layout root to be
            // a RelativeLayout.
            return new ActivityBookServiceBinding((RelativeLayout) rootView, bookButton, calendarView,
                    costView, distanceIcon, distanceLayout, distanceView, loaderView, ratingBar,
                    workshopNameView);
        }
        // Reached only by a break. For example, if ratingBar is absent, the first seven lookups
        // pass, id holds the ratingBar id, and the message ends with that id's full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

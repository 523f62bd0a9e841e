/*
 * Binds a device list row. The ConstraintLayout root doubles as beaconCardRoot. bind finds a
 * progress bar, a pairing image, a title and a plain view with ID view among the root's
 * descendants. The first missing descendant ends the lookup with a NullPointerException naming its
 * resource ID; otherwise one holder with every reference set is returned.
 */
package com.veldevan.viper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldevan.viper.R;

public final class DeviceListItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ProgressBar beaconCardProgressBar;

    /**
     * Holds the same object as rootView, filled in by a cast rather than an ID lookup.
     */
    @NonNull
    public final ConstraintLayout beaconCardRoot;

    @NonNull
    public final ImageView beaconCardSuccessfullyPaired;

    @NonNull
    public final TextView beaconCardTitle;

    /**
     * Kept as a plain View, so any view class with this ID satisfies the lookup and no cast can
     * fail.
     */
    @NonNull
    public final View view;

    private DeviceListItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull ProgressBar beaconCardProgressBar, @NonNull ConstraintLayout beaconCardRoot,
            @NonNull ImageView beaconCardSuccessfullyPaired, @NonNull TextView beaconCardTitle,
            @NonNull View view) {
        this.rootView = rootView;
        this.beaconCardProgressBar = beaconCardProgressBar;
        this.beaconCardRoot = beaconCardRoot;
        this.beaconCardSuccessfullyPaired = beaconCardSuccessfullyPaired;
        this.beaconCardTitle = beaconCardTitle;
        this.view = view;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DeviceListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DeviceListItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates detached so that bind receives the row's ConstraintLayout, which it also uses
        // as beaconCardRoot.
        View root = inflater.inflate(R.layout.device_list_item, parent, false);
        // attachToParent true requires a non-null parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DeviceListItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.beaconCardProgressBar;
            ProgressBar beaconCardProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (beaconCardProgressBar == null) {
                break missingId;
            }

            // The root view itself is the beaconCardRoot layout
            ConstraintLayout beaconCardRoot = (ConstraintLayout) rootView;

            // beaconCardRoot needs no lookup because findChildViewById never matches the root
            // itself; the cast above instead requires the root to be a ConstraintLayout, else
            // ClassCastException.
            id = R.id.beaconCardSuccessfullyPaired;
            ImageView beaconCardSuccessfullyPaired = ViewBindings.findChildViewById(rootView, id);
            if (beaconCardSuccessfullyPaired == null) {
                break missingId;
            }

            id = R.id.beaconCardTitle;
            TextView beaconCardTitle = ViewBindings.findChildViewById(rootView, id);
            if (beaconCardTitle == null) {
                break missingId;
            }

            id = R.id.view;
            // Any view type with this ID is accepted; only its absence triggers the error path.
            View view = ViewBindings.findChildViewById(rootView, id);
            if (view == null) {
                break missingId;
            }

            // rootView and beaconCardRoot are passed as the same object, so getRoot and the
            // beaconCardRoot field return one view.
            return new DeviceListItemBinding((ConstraintLayout) rootView, beaconCardProgressBar,
                    beaconCardRoot, beaconCardSuccessfullyPaired, beaconCardTitle, view);
        }
        // Reached only after a break, so id names the first of the four looked-up views that was
        // missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

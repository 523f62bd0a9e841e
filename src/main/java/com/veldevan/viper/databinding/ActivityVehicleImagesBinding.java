/*
 * Binds the vehicle images layout. inflate creates the tree from its resource, and bind checks
 * that the frame container with ID fragmentLayout exists before wrapping it with the root in a new
 * holder. If that container is absent, bind throws a NullPointerException naming its resource ID.
 */
package com.veldevan.viper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldevan.viper.R;

public final class ActivityVehicleImagesBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout fragmentLayout;

    private ActivityVehicleImagesBinding(@NonNull ConstraintLayout rootView,
            @NonNull FrameLayout fragmentLayout) {
        this.rootView = rootView;
        this.fragmentLayout = fragmentLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityVehicleImagesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityVehicleImagesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates detached and attaches by hand, so bind gets the layout root; attachToParent
        // true requires a non-null parent.
        View root = inflater.inflate(R.layout.activity_vehicle_images, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityVehicleImagesBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.fragmentLayout;
            // Only descendants of the root are searched; a root that is not a ViewGroup yields
            // null and so leads to the error below.
            FrameLayout fragmentLayout = ViewBindings.findChildViewById(rootView, id);
            if (fragmentLayout == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout or this cast throws ClassCastException.
            return new ActivityVehicleImagesBinding((ConstraintLayout) rootView, fragmentLayout);
        }
        // Reached only through the break, with id still set to fragmentLayout's ID.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

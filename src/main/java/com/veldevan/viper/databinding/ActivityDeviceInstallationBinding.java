/*
 * Binds the activity_device_installation layout to a single FrameLayout child, which sits inside a
 * ConstraintLayout root and appears by its name to host a fragment. inflate builds the tree and
 * passes it to bind. bind finds the FrameLayout by id and keeps the root for getRoot. If the child
 * is absent, bind throws a NullPointerException naming its resource.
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

public final class ActivityDeviceInstallationBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Set only after bind has confirmed that the lookup returned non-null.
     */
    @NonNull
    public final FrameLayout deviceInstallationFragmentLayout;

    private ActivityDeviceInstallationBinding(@NonNull ConstraintLayout rootView,
                                              @NonNull FrameLayout deviceInstallationFragmentLayout) {
        this.rootView = rootView;
        this.deviceInstallationFragmentLayout = deviceInstallationFragmentLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityDeviceInstallationBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached, without a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityDeviceInstallationBinding inflate(@NonNull LayoutInflater inflater,
                                                            @Nullable ViewGroup parent,
                                                            boolean attachToParent) {
        // false keeps the inflater from attaching; parent, if given, only shapes the root's layout
        // params here.
        View root = inflater.inflate(R.layout.activity_device_installation, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityDeviceInstallationBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The only lookup, so the error below can name only this id.
            id = R.id.deviceInstallationFragmentLayout;
            FrameLayout deviceInstallationFragmentLayout = ViewBindings.findChildViewById(rootView, id);
            if (deviceInstallationFragmentLayout == null) {
                break missingId;
            }

            // The cast assumes the layout root is a ConstraintLayout and throws ClassCastException
            // otherwise.
            return new ActivityDeviceInstallationBinding((ConstraintLayout) rootView,
                    deviceInstallationFragmentLayout);
        }
        // Reached only when the FrameLayout lookup returned null; getResourceName turns the
        // numeric id into its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

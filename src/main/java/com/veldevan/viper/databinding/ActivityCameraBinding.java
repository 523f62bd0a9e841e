/*
 * Binds the activity_camera layout to typed fields. inflate builds the tree, and bind looks up the
 * capture button, header, preview layout and target view in that order. The root ConstraintLayout
 * is exposed twice: as getRoot's value and as the public rootLayout field. A missing child makes
 * bind throw a NullPointerException naming its resource; otherwise every field is set.
 */
package com.veldevan.viper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldevan.viper.R;
import com.veldevan.viper.features.camera.CameraActivity;

public final class ActivityCameraBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatButton captureButton;

    @NonNull
    public final TextView headerView;

    @NonNull
    public final RelativeLayout previewLayout;

    /**
     * Same object as rootView; bind fills it by casting the root rather than by a child lookup.
     */
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final CameraActivity.TargetView targetView;

    private ActivityCameraBinding(@NonNull ConstraintLayout rootView,
                                  @NonNull AppCompatButton captureButton, @NonNull TextView headerView,
                                  @NonNull RelativeLayout previewLayout,
                                  @NonNull ConstraintLayout rootLayout,
                                  @NonNull CameraActivity.TargetView targetView) {
        this.rootView = rootView;
        this.captureButton = captureButton;
        this.headerView = headerView;
        this.previewLayout = previewLayout;
        this.rootLayout = rootLayout;
        this.targetView = targetView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCameraBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and leaves the tree unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCameraBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent,
                                                boolean attachToParent) {
        // The inflater never attaches the view; the optional attach below does it, and needs a
        // non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_camera, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCameraBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out of this labeled block with id still set to the id that
        // failed.
        missingId: {
            id = com.alrajhitakaful.tarffag.R.id.captureButton;
            AppCompatButton captureButton = ViewBindings.findChildViewById(rootView, id);
            if (captureButton == null) {
                break missingId;
            }

            id = com.alrajhitakaful.tarffag.R.id.headerView;
            TextView headerView = ViewBindings.findChildViewById(rootView, id);
            if (headerView == null) {
                break missingId;
            }

            id = com.alrajhitakaful.tarffag.R.id.previewLayout;
            RelativeLayout previewLayout = ViewBindings.findChildViewById(rootView, id);
            if (previewLayout == null) {
                break missingId;
            }

            // findChildViewById looks only among rootView's descendants, so the root is taken
            // directly. The cast throws ClassCastException if the layout root is not a
            // ConstraintLayout.
            ConstraintLayout rootLayout = (ConstraintLayout) rootView;

            id = com.alrajhitakaful.tarffag.R.id.targetView;
            // The generic lookup casts at assignment, so a view with this id but of another type
            // throws ClassCastException instead of yielding null.
            CameraActivity.TargetView targetView = ViewBindings.findChildViewById(rootView, id);
            if (targetView == null) {
                break missingId;
            }

            // rootView and rootLayout are passed as the same object.
            return new ActivityCameraBinding((ConstraintLayout) rootView, captureButton, headerView,
                    previewLayout, rootLayout, targetView);
        }
        // For example, if the first two lookups succeed and previewLayout is absent, id holds the
        // previewLayout id and the message names that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Binds the background view layout: a RelativeLayout root that must contain a LinearLayout with ID
 * backgroundViewRoot. bind finds that child below the root and returns a holder with both. It
 * throws a NullPointerException with the child's resource name when the child cannot be found.
 */
package com.veldevan.viper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldevan.viper.R;

public final class BackgroundViewBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Despite its name, this is a child of the root found by ID, not the object getRoot returns.
     */
    @NonNull
    public final LinearLayout backgroundViewRoot;

    private BackgroundViewBinding(@NonNull RelativeLayout rootView,
            @NonNull LinearLayout backgroundViewRoot) {
        this.rootView = rootView;
        this.backgroundViewRoot = backgroundViewRoot;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BackgroundViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BackgroundViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates detached so bind receives the RelativeLayout root, not the parent.
        View root = inflater.inflate(R.layout.background_view, parent, false);
        // With attachToParent true, parent must be non-null or addView fails.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BackgroundViewBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.backgroundViewRoot;
            // Matches only a descendant, so a root that carried this ID itself would not be found.
            LinearLayout backgroundViewRoot = ViewBindings.findChildViewById(rootView, id);
            if (backgroundViewRoot == null) {
                break missingId;
            }

            // The cast requires the inflated root to be a RelativeLayout.
            return new BackgroundViewBinding((RelativeLayout) rootView, backgroundViewRoot);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Binds the activity_deep_link layout, which exposes only its FrameLayout root, so bind performs
 * no child lookups.
 */
package com.veldevan.viper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldevan.viper.R;

public final class ActivityDeepLinkBinding implements ViewBinding {
    /**
     * The only view held; getRoot returns it.
     */
    @NonNull
    private final FrameLayout rootView;

    private ActivityDeepLinkBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityDeepLinkBinding inflate(@NonNull LayoutInflater inflater) {
        // Overload with no parent and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityDeepLinkBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is done by hand below, so parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_deep_link, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityDeepLinkBinding bind(@NonNull View rootView) {
        // Gives a null argument a NullPointerException whose message is "rootView", before the
        // cast.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The cast throws ClassCastException if the layout root is not a FrameLayout.
        return new ActivityDeepLinkBinding((FrameLayout) rootView);
    }
}

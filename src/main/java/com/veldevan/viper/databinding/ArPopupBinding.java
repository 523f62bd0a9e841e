/*
 * Binds the popup layout, a FrameLayout root holding a ListView with ID commentsListView. inflate
 * creates the tree and hands it to bind. bind finds the list and builds the holder, or throws a
 * NullPointerException naming the list's resource ID if it is missing.
 */
package com.veldevan.viper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldevan.viper.R;

public final class ArPopupBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ListView commentsListView;

    private ArPopupBinding(@NonNull FrameLayout rootView, @NonNull ListView commentsListView) {
        this.rootView = rootView;
        this.commentsListView = commentsListView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ArPopupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ArPopupBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false and calling addView afterwards keeps the returned view the inflated root,
        // which bind expects.
        View root = inflater.inflate(R.layout.ar_popup, parent, false);
        // A true flag requires a non-null parent, or addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ArPopupBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.commentsListView;
            // The search covers only views below the root, so the list must be a descendant of the
            // FrameLayout.
            ListView commentsListView = ViewBindings.findChildViewById(rootView, id);
            if (commentsListView == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a FrameLayout.
            return new ArPopupBinding((FrameLayout) rootView, commentsListView);
        }
        // Reached only after the break; the ID stored just before it is the one reported.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Binds the layout for a create button: a ConstraintLayout root containing a TextView with ID
 * itemActivityCreateButton. bind looks up that TextView beneath the root and returns a holder with
 * both. It throws a NullPointerException naming the ID when the TextView is missing.
 */
package com.veldevan.viper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldevan.viper.R;

public final class ButtonNewActivityBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Declared as a TextView, so any view class extending TextView, buttons included, satisfies
     * the lookup.
     */
    @NonNull
    public final TextView itemActivityCreateButton;

    private ButtonNewActivityBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView itemActivityCreateButton) {
        this.rootView = rootView;
        this.itemActivityCreateButton = itemActivityCreateButton;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ButtonNewActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ButtonNewActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates detached and attaches by hand, so bind always receives the ConstraintLayout
        // root.
        View root = inflater.inflate(R.layout.button_new_activity, parent, false);
        // A null parent with attachToParent true throws NullPointerException here.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ButtonNewActivityBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.itemActivityCreateButton;
            // A view with the right ID but not extending TextView throws ClassCastException at
            // this assignment instead of reaching the null check.
            TextView itemActivityCreateButton = ViewBindings.findChildViewById(rootView, id);
            if (itemActivityCreateButton == null) {
                break missingId;
            }

            // The cast requires the inflated root to be a ConstraintLayout.
            return new ButtonNewActivityBinding((ConstraintLayout) rootView, itemActivityCreateButton);
        }
        // Only reached after the break, so id holds itemActivityCreateButton's ID.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

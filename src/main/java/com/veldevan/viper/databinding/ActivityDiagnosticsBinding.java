/*
 * Binds the activity_diagnostics layout, which has a fragment container, a header title and a
 * toolbar under a LinearLayout root. inflate creates the tree, optionally attaches it to a parent,
 * and calls bind. bind looks up the three children in order, building the binding only if all are
 * found. Otherwise it throws a NullPointerException naming the first missing resource.
 */
package com.veldevan.viper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldevan.viper.R;

public final class ActivityDiagnosticsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Holds the container view only; the fragment placed inside it is handled elsewhere.
     */
    @NonNull
    public final FragmentContainerView fragmentContainerView;

    @NonNull
    public final TextView headerTitle;

    @NonNull
    public final Toolbar toolbar;

    private ActivityDiagnosticsBinding(@NonNull LinearLayout rootView,
                                       @NonNull FragmentContainerView fragmentContainerView,
                                       @NonNull TextView headerTitle, @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.fragmentContainerView = fragmentContainerView;
        this.headerTitle = headerTitle;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityDiagnosticsBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent, so the result stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityDiagnosticsBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached; the attach below requires a non-null parent when attachToParent is
        // true.
        View root = inflater.inflate(R.layout.activity_diagnostics, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityDiagnosticsBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The first lookup; id is updated before each lookup so a break carries the right id.
            id = R.id.fragment_container_view;
            FragmentContainerView fragmentContainerView = ViewBindings.findChildViewById(rootView, id);
            if (fragmentContainerView == null) {
                break missingId;
            }

            id = com.alrajhitakaful.tarffag.R.id.headerTitle;
            TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
            if (headerTitle == null) {
                break missingId;
            }

            // The toolbar is checked last, so its id is reported only when the container and the
            // title were both found.
            id = com.alrajhitakaful.tarffag.R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // The cast requires a LinearLayout root; all three children are known to be non-null
            // here.
            return new ActivityDiagnosticsBinding((LinearLayout) rootView, fragmentContainerView,
                    headerTitle, toolbar);
        }
        // For example, if the headerTitle lookup returns null, id holds the headerTitle id and the
        // exception names that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

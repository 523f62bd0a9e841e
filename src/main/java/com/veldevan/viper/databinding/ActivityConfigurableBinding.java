/*
 * Binds the activity_configurable layout, which holds a TabLayout and a ViewPager under a
 * ConstraintLayout root. inflate creates the tree and passes it to bind. bind looks up the two
 * children in order and reuses the root as configurableRoot. A missing child raises a
 * NullPointerException with that view's resource name, so a constructed binding always holds both
 * children.
 */
package com.veldevan.viper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.veldevan.viper.R;

public final class ActivityConfigurableBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TabLayout configTabLayout;

    @NonNull
    public final ViewPager configViewPager;

    /**
     * The layout root itself, the same object that getRoot returns.
     */
    @NonNull
    public final ConstraintLayout configurableRoot;

    private ActivityConfigurableBinding(@NonNull ConstraintLayout rootView,
                                        @NonNull TabLayout configTabLayout,
                                        @NonNull ViewPager configViewPager,
                                        @NonNull ConstraintLayout configurableRoot) {
        this.rootView = rootView;
        this.configTabLayout = configTabLayout;
        this.configViewPager = configViewPager;
        this.configurableRoot = configurableRoot;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityConfigurableBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the result is detached and has no parent-derived layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityConfigurableBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached; attaching, when requested, is done explicitly and requires a
        // non-null parent.
        View root = inflater.inflate(R.layout.activity_configurable, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityConfigurableBinding bind(@NonNull View rootView) {
        int id;
        // id tracks the current lookup so the throw after the block can name whichever view was
        // missing.
        missingId: {
            id = com.alrajhitakaful.tarffag.R.id.configTabLayout;
            TabLayout configTabLayout = ViewBindings.findChildViewById(rootView, id);
            if (configTabLayout == null) {
                break missingId;
            }

            id = com.alrajhitakaful.tarffag.R.id.configViewPager;
            ViewPager configViewPager = ViewBindings.findChildViewById(rootView, id);
            if (configViewPager == null) {
                break missingId;
            }

            // The root is not searched for, because findChildViewById looks only below rootView;
            // the cast assumes a ConstraintLayout root.
            ConstraintLayout configurableRoot = (ConstraintLayout) rootView;

            // Reached only when both the tab layout and the view pager were found.
            return new ActivityConfigurableBinding((ConstraintLayout) rootView, configTabLayout,
                    configViewPager, configurableRoot);
        }
        // For example, if configTabLayout resolves but configViewPager does not, id holds the
        // configViewPager id and the exception message names it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

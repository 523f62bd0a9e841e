/*
 * Binds the activity_coupon_terms layout, made of a WebView and an included toolbar under a
 * LinearLayout root. bind finds the toolbar's root view and hands it to ToolbarBinding.bind,
 * giving a nested binding, then finds the WebView. Any absent view ends bind with a
 * NullPointerException carrying that resource's name.
 */
package com.veldevan.viper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldevan.viper.R;

public final class ActivityCouponTermsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Nested binding built from the included toolbar view rather than the view itself.
     */
    @NonNull
    public final ToolbarBinding layoutToolbar;

    @NonNull
    public final WebView webView;

    private ActivityCouponTermsBinding(@NonNull LinearLayout rootView,
                                       @NonNull ToolbarBinding layoutToolbar, @NonNull WebView webView) {
        this.rootView = rootView;
        this.layoutToolbar = layoutToolbar;
        this.webView = webView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCouponTermsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCouponTermsBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is not attached here; the explicit attach below needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_coupon_terms, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCouponTermsBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The included layout is found by its include id, as a plain View, before its own
            // binding is made.
            id = R.id.layout_toolbar;
            View layoutToolbar = ViewBindings.findChildViewById(rootView, id);
            if (layoutToolbar == null) {
                break missingId;
            }
            // ToolbarBinding.bind applies its own checks to the toolbar's children, and any
            // exception it raises passes straight through this method.
            ToolbarBinding binding_layoutToolbar = ToolbarBinding.bind(layoutToolbar);

            // id moves on to the WebView so a later failure names the WebView and not the toolbar.
            id = com.alrajhitakaful.tarffag.R.id.webView;
            WebView webView = ViewBindings.findChildViewById(rootView, id);
            if (webView == null) {
                break missingId;
            }

            return new ActivityCouponTermsBinding((LinearLayout) rootView, binding_layoutToolbar,
                    webView);
        }
        // Reached only by a break. id holds the id whose lookup returned null, for example
        // layout_toolbar when the include is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Binds a coupons screen layout. The layout holds a balance area (an image, a container and the
 * balance text), a RecyclerView, an empty-content label and a progress bar. bind finds all six
 * descendants in order and stops at the first missing one, throwing a NullPointerException with
 * its resource name. Otherwise it returns a holder with every reference set. inflate only creates
 * the view tree and delegates to bind.
 */
package com.veldevan.viper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldevan.viper.R;

public final class CouponsLayoutBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView balanceImage;

    @NonNull
    public final ConstraintLayout balanceViewRoot;

    /**
     * Typed as RecyclerView, so the view with this ID must be one, or the assignment in bind
     * throws ClassCastException.
     */
    @NonNull
    public final RecyclerView content;

    /**
     * bind sets no visibility, so whether this label, the list or the progress bar shows at first
     * comes from the layout alone.
     */
    @NonNull
    public final TextView emptyContentLabel;

    @NonNull
    public final ProgressBar progressView;

    @NonNull
    public final TextView userBalance;

    private CouponsLayoutBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView balanceImage, @NonNull ConstraintLayout balanceViewRoot,
            @NonNull RecyclerView content, @NonNull TextView emptyContentLabel,
            @NonNull ProgressBar progressView, @NonNull TextView userBalance) {
        this.rootView = rootView;
        this.balanceImage = balanceImage;
        this.balanceViewRoot = balanceViewRoot;
        this.content = content;
        this.emptyContentLabel = emptyContentLabel;
        this.progressView = progressView;
        this.userBalance = userBalance;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CouponsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CouponsLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching by hand after a detached inflate keeps the value passed to bind the layout's
        // own root.
        View root = inflater.inflate(R.layout.coupons_layout, parent, false);
        // attachToParent true requires a non-null parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CouponsLayoutBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup below sets id first, so the shared error path reports the view that broke
        // the chain.
        missingId: {
            id = R.id.balanceImage;
            ImageView balanceImage = ViewBindings.findChildViewById(rootView, id);
            if (balanceImage == null) {
                break missingId;
            }

            // The balance container is searched from the root, like balanceImage, so neither
            // lookup depends on the other being nested inside it.
            id = com.alrajhitakaful.tarffag.R.id.balanceViewRoot;
            ConstraintLayout balanceViewRoot = ViewBindings.findChildViewById(rootView, id);
            if (balanceViewRoot == null) {
                break missingId;
            }

            // This ID comes from a different R class than the layout resource, so the lookup
            // succeeds only if that constant equals the ID used in the inflated layout.
            id = com.veldevan.R.id.content;
            RecyclerView content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            id = com.alrajhitakaful.tarffag.R.id.emptyContentLabel;
            TextView emptyContentLabel = ViewBindings.findChildViewById(rootView, id);
            if (emptyContentLabel == null) {
                break missingId;
            }

            id = com.alrajhitakaful.tarffag.R.id.progressView;
            ProgressBar progressView = ViewBindings.findChildViewById(rootView, id);
            if (progressView == null) {
                break missingId;
            }

            id = com.alrajhitakaful.tarffag.R.id.userBalance;
            TextView userBalance = ViewBindings.findChildViewById(rootView, id);
            if (userBalance == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a ConstraintLayout.
            return new CouponsLayoutBinding((ConstraintLayout) rootView, balanceImage,
                    balanceViewRoot, content, emptyContentLabel, progressView, userBalance);
        }
        // Resolves the stored ID to a name such as one ending in ":id/userBalance" when that last
        // lookup fails.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

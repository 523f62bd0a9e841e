/*
 * Binds one beacon wizard list row. inflate creates the row from its layout resource. bind
 * resolves six required descendants: a card, a button, a logo container, a logo image and two text
 * views. It stores them with the root in one holder. Lookups happen in declared order and stop at
 * the first absence, whose ID is turned into a resource name for the NullPointerException. Holding
 * the references spares repeated ID searches each time the row's views are used.
 */
package com.veldevan.viper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldevan.viper.R;

/**
 * Every field is final and set once in the private constructor, which only bind calls with
 * non-null views.
 */
public final class BeaconWizardListItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CardView beaconView;

    /**
     * Typed as AppCompatButton, so the view with this ID must be that class or a subclass,
     * otherwise the assignment in bind throws ClassCastException.
     */
    @NonNull
    public final AppCompatButton button;

    @NonNull
    public final ConstraintLayout logoContainer;

    @NonNull
    public final ImageView logoImageView;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final TextView vehicleView;

    private BeaconWizardListItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull CardView beaconView, @NonNull AppCompatButton button,
            @NonNull ConstraintLayout logoContainer, @NonNull ImageView logoImageView,
            @NonNull TextView titleView, @NonNull TextView vehicleView) {
        this.rootView = rootView;
        this.beaconView = beaconView;
        this.button = button;
        this.logoContainer = logoContainer;
        this.logoImageView = logoImageView;
        this.titleView = titleView;
        this.vehicleView = vehicleView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BeaconWizardListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BeaconWizardListItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so the row's own root reaches bind; attaching, when asked,
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.beacon_wizard_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BeaconWizardListItemBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets one shared error path report whichever lookup failed.
        missingId: {
            id = R.id.beaconView;
            // Order matters for error reporting: if both beaconView and button are missing, the
            // message names beaconView.
            CardView beaconView = ViewBindings.findChildViewById(rootView, id);
            if (beaconView == null) {
                break missingId;
            }

            id = R.id.button;
            AppCompatButton button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            id = R.id.logoContainer;
            ConstraintLayout logoContainer = ViewBindings.findChildViewById(rootView, id);
            if (logoContainer == null) {
                break missingId;
            }

            id = R.id.logoImageView;
            // The logo image is looked up from the whole root, not from inside logoContainer, so
            // it only has to lie somewhere below the root.
            ImageView logoImageView = ViewBindings.findChildViewById(rootView, id);
            if (logoImageView == null) {
                break missingId;
            }

            id = com.alrajhitakaful.tarffag.R.id.titleView;
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            id = R.id.vehicleView;
            TextView vehicleView = ViewBindings.findChildViewById(rootView, id);
            if (vehicleView == null) {
                break missingId;
            }

            // The cast requires the row's root to be a ConstraintLayout.
            return new BeaconWizardListItemBinding((ConstraintLayout) rootView, beaconView, button,
                    logoContainer, logoImageView, titleView, vehicleView);
        }
        // getResourceName needs an ID the resources know; here it is always one of the IDs tried
        // above.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Binds a list item layout whose only view is a TextView at its root. bind therefore does no ID
 * lookup and exposes that one view both through getRoot and as text1.
 */
package com.veldevan.viper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldevan.viper.R;

public final class ArListItemBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    @NonNull
    public final TextView text1;

    private ArListItemBinding(@NonNull TextView rootView, @NonNull TextView text1) {
        this.rootView = rootView;
        this.text1 = text1;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static ArListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ArListItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching by hand after inflating keeps the returned view the TextView itself, which
        // bind casts directly.
        View root = inflater.inflate(R.layout.ar_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ArListItemBinding bind(@NonNull View rootView) {
        // Checked explicitly because the NonNull annotation alone does not stop a null argument at
        // run time.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // text1 and the root are the same object, so changes made through either affect one view;
        // a root that is not a TextView throws ClassCastException here.
        TextView text1 = (TextView) rootView;
        return new ArListItemBinding((TextView) rootView, text1);
    }
}

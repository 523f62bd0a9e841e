/*
 * Binds the dialog_list_item layout, whose root is itself a single TextView with no children to
 * look up. bind only checks the root for null and casts it, so the binding is just a typed handle
 * on that view.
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

import java.util.Objects;

public final class DialogListItemBinding implements ViewBinding {
  /**
   * The whole layout is this one TextView.
   */
  @NonNull
  private final TextView rootView;

  private DialogListItemBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached here, so root is the TextView itself rather than parent.
    View root = inflater.inflate(R.layout.dialog_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogListItemBinding bind(@NonNull View rootView) {
    // Stands in for the child lookups of other bindings: a null root fails here with the message
    // "rootView".
    Objects.requireNonNull(rootView, "rootView");

    // The cast fails with ClassCastException if the layout root is not a TextView.
    return new DialogListItemBinding((TextView) rootView);
  }
}

/*
 * Binds a layout whose root is a ConstraintLayout holding one TextView for connection information.
 * The root is exposed twice, through getRoot and through networkConnectionViewRoot, and both refer
 * to the same object. inflate never attaches during inflation; it adds the root to parent only
 * when attachToParent is true and then hands it to bind, which looks up only the single TextView.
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

public final class ViewNetworkConnectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView networkConnectionInfo;

  @NonNull
  public final ConstraintLayout networkConnectionViewRoot;

  private ViewNetworkConnectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView networkConnectionInfo,
      @NonNull ConstraintLayout networkConnectionViewRoot) {
    this.rootView = rootView;
    this.networkConnectionInfo = networkConnectionInfo;
    this.networkConnectionViewRoot = networkConnectionViewRoot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNetworkConnectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewNetworkConnectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    View root = inflater.inflate(R.layout.view_network_connection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewNetworkConnectionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.networkConnectionInfo;
      TextView networkConnectionInfo = ViewBindings.findChildViewById(rootView, id);
      if (networkConnectionInfo == null) {
        break missingId;
      }

      // No lookup happens here: the field is the root itself. A root that is not a
      // ConstraintLayout throws ClassCastException here rather than a missing-id error.
      ConstraintLayout networkConnectionViewRoot = (ConstraintLayout) rootView;

      return new ViewNetworkConnectionBinding((ConstraintLayout) rootView, networkConnectionInfo,
          networkConnectionViewRoot);
    }
    // Only networkConnectionInfo can be missing, so id always names it when this line runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

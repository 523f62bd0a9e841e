/*
 * Binds the list_item_consent_label layout, exposing the consentGroupLabel text view under a
 * ConstraintLayout root. Inflation and binding follow one path: inflate creates the view tree,
 * then bind resolves the label by id and throws with the id's resource name if the layout lacks
 * it.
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

public final class ListItemConsentLabelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView consentGroupLabel;

  private ListItemConsentLabelBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView consentGroupLabel) {
    this.rootView = rootView;
    this.consentGroupLabel = consentGroupLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemConsentLabelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemConsentLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag makes inflate return the inflated view itself rather than parent, with parent
    // still giving layout params; attaching happens by hand below and needs a non-null parent.
    View root = inflater.inflate(R.layout.list_item_consent_label, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemConsentLabelBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // The label must sit below the root with this id; a null result breaks out to report its
      // name.
      id = R.id.consentGroupLabel;
      TextView consentGroupLabel = ViewBindings.findChildViewById(rootView, id);
      if (consentGroupLabel == null) {
        break missingId;
      }

      // The cast holds only while the layout root is a ConstraintLayout.
      return new ListItemConsentLabelBinding((ConstraintLayout) rootView, consentGroupLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

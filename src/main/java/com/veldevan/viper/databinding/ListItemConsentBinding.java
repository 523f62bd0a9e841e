/*
 * Binds the list_item_consent layout, exposing a check box and a description text beside its
 * ConstraintLayout root. Both inflate overloads end in bind, which looks the two views up in a
 * fixed order and fails with the name of the first one absent. The object only holds references,
 * so reading or changing checkBox and consentDescription acts on the live views.
 */
package com.veldevan.viper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldevan.viper.R;

public final class ListItemConsentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final TextView consentDescription;

  private ListItemConsentBinding(@NonNull ConstraintLayout rootView, @NonNull CheckBox checkBox,
      @NonNull TextView consentDescription) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.consentDescription = consentDescription;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemConsentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemConsentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching here keeps the returned view the inflated item itself; addView below does the
    // attaching, which needs parent to be non-null when the flag is true.
    View root = inflater.inflate(R.layout.list_item_consent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemConsentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // This id comes from an R class in another package than the layout id, so it must match the
      // id written in list_item_consent for the lookup to succeed.
      id = com.alrajhitakaful.tarffag.R.id.checkBox;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.consentDescription;
      TextView consentDescription = ViewBindings.findChildViewById(rootView, id);
      if (consentDescription == null) {
        break missingId;
      }

      // Reached only after both lookups returned views; the root must be a ConstraintLayout for
      // this cast.
      return new ListItemConsentBinding((ConstraintLayout) rootView, checkBox, consentDescription);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

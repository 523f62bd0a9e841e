/*
 * Binds a LinearLayout-rooted row holding an icon view and a SwitchCompat. inflate inflates
 * without attaching, adds the root to parent when attachToParent is true, and passes it to bind.
 * bind looks up volume_icon, then volume_switch, and throws a NullPointerException naming the
 * first missing id.
 */
package com.veldevan.viper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldevan.viper.R;

/**
 * Volume switch button
 */
public final class VolumeSwitchButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as plain View, so any view class carrying the volume_icon id satisfies the lookup.
   */
  @NonNull
  public final View volumeIcon;

  @NonNull
  public final SwitchCompat volumeSwitch;

  private VolumeSwitchButtonBinding(@NonNull LinearLayout rootView, @NonNull View volumeIcon,
      @NonNull SwitchCompat volumeSwitch) {
    this.rootView = rootView;
    this.volumeIcon = volumeIcon;
    this.volumeSwitch = volumeSwitch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VolumeSwitchButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VolumeSwitchButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A null parent is allowed only together with attachToParent false, because addView is called
    // on parent directly.
    View root = inflater.inflate(R.layout.volume_switch_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VolumeSwitchButtonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The resource names use underscores while the fields are camel-cased, and error messages
      // show the resource names.
      id = R.id.volume_icon;
      View volumeIcon = ViewBindings.findChildViewById(rootView, id);
      if (volumeIcon == null) {
        break missingId;
      }

      id = R.id.volume_switch;
      SwitchCompat volumeSwitch = ViewBindings.findChildViewById(rootView, id);
      if (volumeSwitch == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException even after both
      // lookups have succeeded.
      return new VolumeSwitchButtonBinding((LinearLayout) rootView, volumeIcon, volumeSwitch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

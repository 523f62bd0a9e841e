/*
 * Binds a two-image layout, a background ImageView and a progress ImageView, both looked up
 * beneath a parent view. inflate adds the layout's views directly to a required parent and then
 * binds that parent, so getRoot returns the caller's parent. A missing image makes bind throw a
 * NullPointerException naming the first absent id; bgImage is checked before progressImage.
 */
package com.veldevan.viper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldevan.viper.R;

import java.util.Objects;

public final class ViewLevelProgressBarBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView bgImage;

  @NonNull
  public final ImageView progressImage;

  private ViewLevelProgressBarBinding(@NonNull View rootView, @NonNull ImageView bgImage,
      @NonNull ImageView progressImage) {
    this.rootView = rootView;
    this.bgImage = bgImage;
    this.progressImage = progressImage;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLevelProgressBarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent must be non-null, because it is both where the views are attached and the root that
    // bind searches.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.view_level_progress_bar, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewLevelProgressBarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bgImage;
      ImageView bgImage = ViewBindings.findChildViewById(rootView, id);
      if (bgImage == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.progressImage;
      ImageView progressImage = ViewBindings.findChildViewById(rootView, id);
      if (progressImage == null) {
        break missingId;
      }

      return new ViewLevelProgressBarBinding((View) rootView, bgImage, progressImage);
    }
    // Reached only after a break, when id holds whichever of the two ids was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

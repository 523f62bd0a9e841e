/*
 * Binds the driving-conditions layout, a ConstraintLayout holding a next button and a text view,
 * and exposes both as non-null fields. The inflate overloads inflate the layout and delegate to
 * bind, which can also take a root inflated elsewhere. bind finds the two children in order and
 * throws a NullPointerException naming the first ID it cannot resolve.
 */
package com.veldevan.viper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldevan.viper.R;

public final class FragmentDrivingConditionsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button nextButton;

  @NonNull
  public final TextView textView4;

  /**
   * Private, so instances exist only after bind has found both views.
   */
  private FragmentDrivingConditionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button nextButton, @NonNull TextView textView4) {
    this.rootView = rootView;
    this.nextButton = nextButton;
    this.textView4 = textView4;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDrivingConditionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDrivingConditionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the ConstraintLayout root is returned; when attachToParent is
    // true, parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.fragment_driving_conditions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDrivingConditionsBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up so a missing view can be named in the exception.
    int id;
    // A failed lookup breaks out of this block with id holding the missing view's ID.
    missingId: {
      id = com.alrajhitakaful.tarffag.R.id.nextButton;
      Button nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      // Reached only with both views found; a root that is not a ConstraintLayout fails the cast.
      return new FragmentDrivingConditionsBinding((ConstraintLayout) rootView, nextButton, textView4);
    }
    // For a layout that lacks only textView4, the button lookup succeeds and the message names
    // textView4's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

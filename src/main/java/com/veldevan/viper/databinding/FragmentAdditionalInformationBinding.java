/*
 * Binds the fragment_additional_information layout to seven typed child references under a
 * ConstraintLayout root. These include an AppCompatButton, an EditText, a ProgressBar, two
 * TextViews, a Guideline and a plain View. Both inflate overloads end in bind. bind finds every
 * child by id in declaration order and returns a complete binding, or throws on the first id it
 * can't find.
 */
package com.veldevan.viper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldevan.viper.R;

public final class FragmentAdditionalInformationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as AppCompatButton, so the layout element with this id must be that class or a subclass
   * for the assignment in bind to hold.
   */
  @NonNull
  public final AppCompatButton additionalInfoConfirmButton;

  /**
   * Despite its name this field is an EditText, so it accepts input rather than only showing text.
   */
  @NonNull
  public final EditText additionalInfoLabel;

  @NonNull
  public final ProgressBar additionalInfoLoader;

  @NonNull
  public final TextView additionalInfoSubtitle;

  @NonNull
  public final TextView additionalInfoTitle;

  /**
   * Required by bind even though a Guideline only positions other views and draws nothing.
   */
  @NonNull
  public final Guideline guideline16;

  /**
   * Typed as plain View, so any view class with this id satisfies bind.
   */
  @NonNull
  public final View underlineThree;

  /**
   * bind calls this only after all seven lookups have returned non-null views.
   */
  private FragmentAdditionalInformationBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton additionalInfoConfirmButton,
      @NonNull EditText additionalInfoLabel, @NonNull ProgressBar additionalInfoLoader,
      @NonNull TextView additionalInfoSubtitle, @NonNull TextView additionalInfoTitle,
      @NonNull Guideline guideline16, @NonNull View underlineThree) {
    this.rootView = rootView;
    this.additionalInfoConfirmButton = additionalInfoConfirmButton;
    this.additionalInfoLabel = additionalInfoLabel;
    this.additionalInfoLoader = additionalInfoLoader;
    this.additionalInfoSubtitle = additionalInfoSubtitle;
    this.additionalInfoTitle = additionalInfoTitle;
    this.guideline16 = guideline16;
    this.underlineThree = underlineThree;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAdditionalInformationBinding inflate(@NonNull LayoutInflater inflater) {
    // The parent is null here, so the root's layout attributes get no LayoutParams until the view
    // is added to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAdditionalInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build LayoutParams; attachToRoot false keeps the layout root as
    // the returned view.
    View root = inflater.inflate(R.layout.fragment_additional_information, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAdditionalInformationBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block with its id set for the error below.
    int id;
    // Order matters for the error: if both guideline16 and underlineThree are missing, the
    // exception names guideline16, because the block is left there.
    missingId: {
      id = R.id.additionalInfoConfirmButton;
      // findChildViewById looks only below rootView and returns null when the id is absent, which
      // sends control to the error below.
      AppCompatButton additionalInfoConfirmButton = ViewBindings.findChildViewById(rootView, id);
      if (additionalInfoConfirmButton == null) {
        break missingId;
      }

      id = R.id.additionalInfoLabel;
      EditText additionalInfoLabel = ViewBindings.findChildViewById(rootView, id);
      if (additionalInfoLabel == null) {
        break missingId;
      }

      id = R.id.additionalInfoLoader;
      ProgressBar additionalInfoLoader = ViewBindings.findChildViewById(rootView, id);
      if (additionalInfoLoader == null) {
        break missingId;
      }

      id = R.id.additionalInfoSubtitle;
      TextView additionalInfoSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (additionalInfoSubtitle == null) {
        break missingId;
      }

      id = R.id.additionalInfoTitle;
      TextView additionalInfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (additionalInfoTitle == null) {
        break missingId;
      }

      id = R.id.guideline16;
      Guideline guideline16 = ViewBindings.findChildViewById(rootView, id);
      if (guideline16 == null) {
        break missingId;
      }

      id = R.id.underlineThree;
      View underlineThree = ViewBindings.findChildViewById(rootView, id);
      if (underlineThree == null) {
        break missingId;
      }

      // Fails with ClassCastException if the inflated root is not a ConstraintLayout.
      return new FragmentAdditionalInformationBinding((ConstraintLayout) rootView,
          additionalInfoConfirmButton, additionalInfoLabel, additionalInfoLoader,
          additionalInfoSubtitle, additionalInfoTitle, guideline16, underlineThree);
    }
    // getResourceName gives the id's package:type/entry form, so the message names the view
    // instead of a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

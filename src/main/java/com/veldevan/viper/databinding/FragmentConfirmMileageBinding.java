/*
 * Binds the views of the fragment_confirm_mileage layout to typed final fields: an editable value
 * field with its title, info and unit labels, a confirm button, a loader, a guideline and a plain
 * underline view. Both inflate overloads lead into bind, which finds each child by id and passes
 * them to the private constructor. If a child is not found, bind throws an exception that names
 * the first missing id.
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

public final class FragmentConfirmMileageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton confirmMileageConfirmButton;

  @NonNull
  public final TextView confirmMileageInfo;

  @NonNull
  public final TextView confirmMileageKm;

  @NonNull
  public final ProgressBar confirmMileageLoader;

  @NonNull
  public final TextView confirmMileageTitle;

  @NonNull
  public final EditText confirmMileageValue;

  @NonNull
  public final Guideline guideline16;

  /**
   * Declared as a plain View, so a view of any class carrying this id satisfies the lookup.
   */
  @NonNull
  public final View underlineThree;

  /**
   * Private so that only bind, after its null checks, can create instances; the constructor only
   * stores the references.
   */
  private FragmentConfirmMileageBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton confirmMileageConfirmButton, @NonNull TextView confirmMileageInfo,
      @NonNull TextView confirmMileageKm, @NonNull ProgressBar confirmMileageLoader,
      @NonNull TextView confirmMileageTitle, @NonNull EditText confirmMileageValue,
      @NonNull Guideline guideline16, @NonNull View underlineThree) {
    this.rootView = rootView;
    this.confirmMileageConfirmButton = confirmMileageConfirmButton;
    this.confirmMileageInfo = confirmMileageInfo;
    this.confirmMileageKm = confirmMileageKm;
    this.confirmMileageLoader = confirmMileageLoader;
    this.confirmMileageTitle = confirmMileageTitle;
    this.confirmMileageValue = confirmMileageValue;
    this.guideline16 = guideline16;
    this.underlineThree = underlineThree;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConfirmMileageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false so that the inflated root, not parent, is what reaches bind,
   * while parent still supplies layout params. Passing attachToParent true with a null parent
   * throws at parent.addView.
   */
  @NonNull
  public static FragmentConfirmMileageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_confirm_mileage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConfirmMileageBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first one missing ends the lookup with an error.
    int id;
    // Checks run in field order; for example, with both confirmMileageKm and underlineThree
    // missing, the message names confirmMileageKm.
    missingId: {
      id = com.alrajhitakaful.tarffag.R.id.confirmMileageConfirmButton;
      AppCompatButton confirmMileageConfirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmMileageConfirmButton == null) {
        break missingId;
      }

      id = R.id.confirmMileageInfo;
      TextView confirmMileageInfo = ViewBindings.findChildViewById(rootView, id);
      if (confirmMileageInfo == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.confirmMileageKm;
      TextView confirmMileageKm = ViewBindings.findChildViewById(rootView, id);
      if (confirmMileageKm == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.confirmMileageLoader;
      ProgressBar confirmMileageLoader = ViewBindings.findChildViewById(rootView, id);
      if (confirmMileageLoader == null) {
        break missingId;
      }

      id = R.id.confirmMileageTitle;
      TextView confirmMileageTitle = ViewBindings.findChildViewById(rootView, id);
      if (confirmMileageTitle == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.confirmMileageValue;
      // Typed as EditText, so a TextInputEditText or AppCompatEditText with this id also
      // qualifies, because both extend EditText.
      EditText confirmMileageValue = ViewBindings.findChildViewById(rootView, id);
      if (confirmMileageValue == null) {
        break missingId;
      }

      id = R.id.guideline16;
      Guideline guideline16 = ViewBindings.findChildViewById(rootView, id);
      if (guideline16 == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.underlineThree;
      View underlineThree = ViewBindings.findChildViewById(rootView, id);
      if (underlineThree == null) {
        break missingId;
      }

      // The cast requires the root view to be a ConstraintLayout; otherwise a ClassCastException
      // follows even though every child was found.
      return new FragmentConfirmMileageBinding((ConstraintLayout) rootView,
          confirmMileageConfirmButton, confirmMileageInfo, confirmMileageKm, confirmMileageLoader,
          confirmMileageTitle, confirmMileageValue, guideline16, underlineThree);
    }
    // id still holds the value from the failing lookup, because each step assigns it before
    // searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

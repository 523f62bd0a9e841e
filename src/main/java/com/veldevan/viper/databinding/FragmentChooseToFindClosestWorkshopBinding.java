/*
 * Gives calling code typed, final references to the views of the
 * fragment_choose_to_find_closest_workshop layout, so it does not need repeated findViewById
 * calls. A caller either inflates the layout through one of the two inflate methods or passes an
 * already inflated root to bind. Both paths end in bind, which looks up each child id and hands
 * the results to the private constructor. bind is therefore the only way to get an instance, and
 * it either returns a binding whose fields are all non-null or throws. Instances share no state;
 * each one wraps a single view tree.
 */
package com.veldevan.viper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.veldevan.viper.R;

/**
 * Instances are immutable: every field is final and set once in the constructor, so a binding
 * stays tied to the view tree it was built from, and inflating again produces a new binding rather
 * than updating this one.
 */
public final class FragmentChooseToFindClosestWorkshopBinding implements ViewBinding {
  /**
   * Root of the wrapped tree, kept private and exposed only through getRoot; bind fills it by
   * casting the view it receives to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout addressContainer;

  @NonNull
  public final AppCompatButton cancelClosestWorkshopButton;

  @NonNull
  public final TextInputEditText cityEditText;

  @NonNull
  public final ProgressBar closestWorkshopLoader;

  @NonNull
  public final AppCompatButton confirmClosestWorkshopButton;

  @NonNull
  public final TextInputEditText districtEditText;

  @NonNull
  public final TextView emptyContent;

  @NonNull
  public final AppCompatButton findClosestWorkshopButton;

  /**
   * A Guideline only serves to position other children, yet bind still requires it, so removing it
   * from the layout makes bind throw.
   */
  @NonNull
  public final Guideline guideline16;

  @NonNull
  public final AppCompatButton openLizyChatBotButton;

  /**
   * The three option buttons are bound as separate fields alongside their RadioGroup
   * (workshopOptionsGroup), so code can check a button directly or read the group's checked id.
   */
  @NonNull
  public final RadioButton optionAddress;

  @NonNull
  public final RadioButton optionLocation;

  @NonNull
  public final RadioButton optionZipCode;

  @NonNull
  public final ConstraintLayout resultsContainer;

  @NonNull
  public final TextInputEditText stateCodeEditText;

  @NonNull
  public final TextInputLayout textInputLayout;

  @NonNull
  public final TextInputLayout textInputLayout2;

  @NonNull
  public final TextInputLayout textInputLayout3;

  @NonNull
  public final TextInputLayout textInputLayout4;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final RadioGroup workshopOptionsGroup;

  @NonNull
  public final TextView workshopResultAddress;

  @NonNull
  public final TextView workshopResultDistance;

  @NonNull
  public final TextView workshopResultName;

  @NonNull
  public final ConstraintLayout zipCodeContainer;

  @NonNull
  public final TextInputEditText zipCodeEditText;

  /**
   * Private so that instances only come from bind, which has already checked every argument for
   * null; the constructor runs no checks of its own and just stores the references.
   */
  private FragmentChooseToFindClosestWorkshopBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout addressContainer, @NonNull AppCompatButton cancelClosestWorkshopButton,
      @NonNull TextInputEditText cityEditText, @NonNull ProgressBar closestWorkshopLoader,
      @NonNull AppCompatButton confirmClosestWorkshopButton,
      @NonNull TextInputEditText districtEditText, @NonNull TextView emptyContent,
      @NonNull AppCompatButton findClosestWorkshopButton, @NonNull Guideline guideline16,
      @NonNull AppCompatButton openLizyChatBotButton, @NonNull RadioButton optionAddress,
      @NonNull RadioButton optionLocation, @NonNull RadioButton optionZipCode,
      @NonNull ConstraintLayout resultsContainer, @NonNull TextInputEditText stateCodeEditText,
      @NonNull TextInputLayout textInputLayout, @NonNull TextInputLayout textInputLayout2,
      @NonNull TextInputLayout textInputLayout3, @NonNull TextInputLayout textInputLayout4,
      @NonNull TextView textView2, @NonNull TextView textView3,
      @NonNull RadioGroup workshopOptionsGroup, @NonNull TextView workshopResultAddress,
      @NonNull TextView workshopResultDistance, @NonNull TextView workshopResultName,
      @NonNull ConstraintLayout zipCodeContainer, @NonNull TextInputEditText zipCodeEditText) {
    this.rootView = rootView;
    this.addressContainer = addressContainer;
    this.cancelClosestWorkshopButton = cancelClosestWorkshopButton;
    this.cityEditText = cityEditText;
    this.closestWorkshopLoader = closestWorkshopLoader;
    this.confirmClosestWorkshopButton = confirmClosestWorkshopButton;
    this.districtEditText = districtEditText;
    this.emptyContent = emptyContent;
    this.findClosestWorkshopButton = findClosestWorkshopButton;
    this.guideline16 = guideline16;
    this.openLizyChatBotButton = openLizyChatBotButton;
    this.optionAddress = optionAddress;
    this.optionLocation = optionLocation;
    this.optionZipCode = optionZipCode;
    this.resultsContainer = resultsContainer;
    this.stateCodeEditText = stateCodeEditText;
    this.textInputLayout = textInputLayout;
    this.textInputLayout2 = textInputLayout2;
    this.textInputLayout3 = textInputLayout3;
    this.textInputLayout4 = textInputLayout4;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.workshopOptionsGroup = workshopOptionsGroup;
    this.workshopResultAddress = workshopResultAddress;
    this.workshopResultDistance = workshopResultDistance;
    this.workshopResultName = workshopResultName;
    this.zipCodeContainer = zipCodeContainer;
    this.zipCodeEditText = zipCodeEditText;
  }

  /**
   * Returns the exact view that bind received, which is the view a caller hands to the framework
   * as the fragment's content.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience overload that passes no parent and no attaching, so the inflater has no container
   * from which to build layout params for the root element.
   */
  @NonNull
  public static FragmentChooseToFindClosestWorkshopBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToRoot false but still passes parent, so the inflater can build
   * layout params for the root from it. Attaching is then done here with addView, because
   * inflating with attachToRoot true would return the parent instead of the inflated root that
   * bind needs. Calling with attachToParent true and a null parent reaches parent.addView and
   * throws a NullPointerException.
   */
  @NonNull
  public static FragmentChooseToFindClosestWorkshopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_choose_to_find_closest_workshop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose descendants carry the expected ids, including one inflated elsewhere.
   * The view itself must be a ConstraintLayout, or the cast at the end throws a ClassCastException
   * after all lookups have succeeded.
   */
  @NonNull
  public static FragmentChooseToFindClosestWorkshopBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first one missing ends the lookup with an error.
    int id;
    // id is declared outside the labeled block and reassigned before each lookup. After a break it
    // therefore still holds the id that failed, and the code after the block turns that id into a
    // name for the error message.
    missingId: {
      // Lookups run in field order and stop at the first null, so if both addressContainer and
      // zipCodeEditText are absent, only addressContainer is reported. findChildViewById returns a
      // generic type; if a view with the id exists but has another class, the assignment to the
      // typed local fails with a ClassCastException rather than producing null.
      id = com.alrajhitakaful.tarffag.R.id.addressContainer;
      ConstraintLayout addressContainer = ViewBindings.findChildViewById(rootView, id);
      if (addressContainer == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.cancelClosestWorkshopButton;
      AppCompatButton cancelClosestWorkshopButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelClosestWorkshopButton == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.cityEditText;
      TextInputEditText cityEditText = ViewBindings.findChildViewById(rootView, id);
      if (cityEditText == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.closestWorkshopLoader;
      ProgressBar closestWorkshopLoader = ViewBindings.findChildViewById(rootView, id);
      if (closestWorkshopLoader == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.confirmClosestWorkshopButton;
      AppCompatButton confirmClosestWorkshopButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmClosestWorkshopButton == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.districtEditText;
      TextInputEditText districtEditText = ViewBindings.findChildViewById(rootView, id);
      if (districtEditText == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.emptyContent;
      TextView emptyContent = ViewBindings.findChildViewById(rootView, id);
      if (emptyContent == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.findClosestWorkshopButton;
      AppCompatButton findClosestWorkshopButton = ViewBindings.findChildViewById(rootView, id);
      if (findClosestWorkshopButton == null) {
        break missingId;
      }

      id = R.id.guideline16;
      Guideline guideline16 = ViewBindings.findChildViewById(rootView, id);
      if (guideline16 == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.openLizyChatBotButton;
      AppCompatButton openLizyChatBotButton = ViewBindings.findChildViewById(rootView, id);
      if (openLizyChatBotButton == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.optionAddress;
      RadioButton optionAddress = ViewBindings.findChildViewById(rootView, id);
      if (optionAddress == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.optionLocation;
      RadioButton optionLocation = ViewBindings.findChildViewById(rootView, id);
      if (optionLocation == null) {
        break missingId;
      }

      id = R.id.optionZipCode;
      RadioButton optionZipCode = ViewBindings.findChildViewById(rootView, id);
      if (optionZipCode == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.resultsContainer;
      ConstraintLayout resultsContainer = ViewBindings.findChildViewById(rootView, id);
      if (resultsContainer == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.stateCodeEditText;
      TextInputEditText stateCodeEditText = ViewBindings.findChildViewById(rootView, id);
      if (stateCodeEditText == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.textInputLayout;
      TextInputLayout textInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayout == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.textInputLayout2;
      TextInputLayout textInputLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayout2 == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.textInputLayout3;
      TextInputLayout textInputLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayout3 == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.textInputLayout4;
      TextInputLayout textInputLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayout4 == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.workshopOptionsGroup;
      RadioGroup workshopOptionsGroup = ViewBindings.findChildViewById(rootView, id);
      if (workshopOptionsGroup == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.workshopResultAddress;
      TextView workshopResultAddress = ViewBindings.findChildViewById(rootView, id);
      if (workshopResultAddress == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.workshopResultDistance;
      TextView workshopResultDistance = ViewBindings.findChildViewById(rootView, id);
      if (workshopResultDistance == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.workshopResultName;
      TextView workshopResultName = ViewBindings.findChildViewById(rootView, id);
      if (workshopResultName == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.zipCodeContainer;
      ConstraintLayout zipCodeContainer = ViewBindings.findChildViewById(rootView, id);
      if (zipCodeContainer == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.zipCodeEditText;
      TextInputEditText zipCodeEditText = ViewBindings.findChildViewById(rootView, id);
      if (zipCodeEditText == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, which matches the field order.
      // Swapping two arguments of the same type, such as the four TextInputLayouts or the two
      // TextView labels, would still compile but would bind the wrong views.
      return new FragmentChooseToFindClosestWorkshopBinding((ConstraintLayout) rootView,
          addressContainer, cancelClosestWorkshopButton, cityEditText, closestWorkshopLoader,
          confirmClosestWorkshopButton, districtEditText, emptyContent, findClosestWorkshopButton,
          guideline16, openLizyChatBotButton, optionAddress, optionLocation, optionZipCode,
          resultsContainer, stateCodeEditText, textInputLayout, textInputLayout2, textInputLayout3,
          textInputLayout4, textView2, textView3, workshopOptionsGroup, workshopResultAddress,
          workshopResultDistance, workshopResultName, zipCodeContainer, zipCodeEditText);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry form, so a missing zipCodeEditText yields a message ending in
    // id/zipCodeEditText. If the id is unknown to these resources, getResourceName throws
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a half-filled binding; the
    // exception is unchecked, so the compiler does not force callers to catch it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

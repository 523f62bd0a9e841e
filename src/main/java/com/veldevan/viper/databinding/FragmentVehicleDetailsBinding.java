/*
 * Wraps the inflated fragment_vehicle_details layout in an object that holds a typed, non-null
 * reference to each view the screen uses, so callers read fields instead of searching by id. Both
 * inflate overloads inflate the layout, optionally attach it to a parent, and hand the root to
 * bind. bind looks up each child in a fixed order and builds the instance through the private
 * constructor, or throws on the first view it cannot find. Instances hold no other state and offer
 * no way to swap views, so a binding stays tied to the view tree it was made from.
 */
package com.veldevan.viper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldevan.viper.R;

public final class FragmentVehicleDetailsBinding implements ViewBinding {
  /**
   * The top of the inflated tree, returned by getRoot; bind fills it with the same object it
   * stores in vehicleDetailsRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View backgroundView;

  @NonNull
  public final EditText carFriendlyNameLabel;

  @NonNull
  public final EditText carMileageLabel;

  @NonNull
  public final ConstraintLayout carModelLogo;

  @NonNull
  public final ImageView carModelLogoImage;

  @NonNull
  public final EditText carRegistrationLabel;

  @NonNull
  public final Guideline guideLineVehicleDetailsFiveth;

  @NonNull
  public final Guideline guideLineVehicleDetailsFourth;

  @NonNull
  public final Guideline guideLineVehicleDetailsSecond;

  @NonNull
  public final Guideline guideLineVehicleDetailsStart;

  @NonNull
  public final Guideline guideLineVehicleDetailsThird;

  @NonNull
  public final Guideline guideLineVehicleDetailsVerticalEnd;

  @NonNull
  public final Guideline guideLineVehicleDetailsVerticalStart;

  /**
   * A ConstraintLayout Group, so visibility set on it is applied to the views it references in the
   * layout rather than to a view of its own.
   */
  @NonNull
  public final Group mileageGroup;

  @NonNull
  public final ConstraintLayout mileageLogo;

  @NonNull
  public final ImageView mileageLogoImage;

  @NonNull
  public final ConstraintLayout registrationLogo;

  @NonNull
  public final ImageView registrationLogoImage;

  @NonNull
  public final TextView saveButton;

  @NonNull
  public final TextView screenVehicleDetailsKm;

  @NonNull
  public final View underlineOne;

  @NonNull
  public final View underlineThree;

  @NonNull
  public final View underlineTwo;

  /**
   * Holds the same object as rootView: bind casts the root into it instead of searching for a
   * child.
   */
  @NonNull
  public final ConstraintLayout vehicleDetailsRoot;

  /**
   * Private so that instances come only from bind, which calls this only after every lookup has
   * returned non-null; the fields therefore never hold null.
   */
  private FragmentVehicleDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull View backgroundView, @NonNull EditText carFriendlyNameLabel,
      @NonNull EditText carMileageLabel, @NonNull ConstraintLayout carModelLogo,
      @NonNull ImageView carModelLogoImage, @NonNull EditText carRegistrationLabel,
      @NonNull Guideline guideLineVehicleDetailsFiveth,
      @NonNull Guideline guideLineVehicleDetailsFourth,
      @NonNull Guideline guideLineVehicleDetailsSecond,
      @NonNull Guideline guideLineVehicleDetailsStart,
      @NonNull Guideline guideLineVehicleDetailsThird,
      @NonNull Guideline guideLineVehicleDetailsVerticalEnd,
      @NonNull Guideline guideLineVehicleDetailsVerticalStart, @NonNull Group mileageGroup,
      @NonNull ConstraintLayout mileageLogo, @NonNull ImageView mileageLogoImage,
      @NonNull ConstraintLayout registrationLogo, @NonNull ImageView registrationLogoImage,
      @NonNull TextView saveButton, @NonNull TextView screenVehicleDetailsKm,
      @NonNull View underlineOne, @NonNull View underlineThree, @NonNull View underlineTwo,
      @NonNull ConstraintLayout vehicleDetailsRoot) {
    this.rootView = rootView;
    this.backgroundView = backgroundView;
    this.carFriendlyNameLabel = carFriendlyNameLabel;
    this.carMileageLabel = carMileageLabel;
    this.carModelLogo = carModelLogo;
    this.carModelLogoImage = carModelLogoImage;
    this.carRegistrationLabel = carRegistrationLabel;
    this.guideLineVehicleDetailsFiveth = guideLineVehicleDetailsFiveth;
    this.guideLineVehicleDetailsFourth = guideLineVehicleDetailsFourth;
    this.guideLineVehicleDetailsSecond = guideLineVehicleDetailsSecond;
    this.guideLineVehicleDetailsStart = guideLineVehicleDetailsStart;
    this.guideLineVehicleDetailsThird = guideLineVehicleDetailsThird;
    this.guideLineVehicleDetailsVerticalEnd = guideLineVehicleDetailsVerticalEnd;
    this.guideLineVehicleDetailsVerticalStart = guideLineVehicleDetailsVerticalStart;
    this.mileageGroup = mileageGroup;
    this.mileageLogo = mileageLogo;
    this.mileageLogoImage = mileageLogoImage;
    this.registrationLogo = registrationLogo;
    this.registrationLogoImage = registrationLogoImage;
    this.saveButton = saveButton;
    this.screenVehicleDetailsKm = screenVehicleDetailsKm;
    this.underlineOne = underlineOne;
    this.underlineThree = underlineThree;
    this.underlineTwo = underlineTwo;
    this.vehicleDetailsRoot = vehicleDetailsRoot;
  }

  /**
   * Satisfies ViewBinding; returning the layout type instead of View lets callers use
   * ConstraintLayout methods on the root without casting.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no parent: the root gets no layout params from a container, and nothing
   * is attached.
   */
  @NonNull
  public static FragmentVehicleDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVehicleDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root from its
    // layout_ attributes; attaching is always left to the step below, hence false.
    View root = inflater.inflate(R.layout.fragment_vehicle_details, parent, false);
    // An attachToParent of true needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Child lookup and validation happen in bind, so inflating and binding an existing view share
    // one path.
    return bind(root);
  }

  /**
   * Searches rootView's tree for each required child by id and builds the binding; the first
   * missing view stops the search and ends in an exception naming that id, and later views are not
   * looked up.
   */
  @NonNull
  public static FragmentVehicleDetailsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its resource id can be reported.
    int id;
    missingId: {
      // The id is stored before each lookup so that, after a break, id still names the view that
      // failed and the code after the block can report it.
      id = R.id.backgroundView;
      View backgroundView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundView == null) {
        break missingId;
      }

      id = R.id.carFriendlyNameLabel;
      EditText carFriendlyNameLabel = ViewBindings.findChildViewById(rootView, id);
      if (carFriendlyNameLabel == null) {
        break missingId;
      }

      id = R.id.carMileageLabel;
      EditText carMileageLabel = ViewBindings.findChildViewById(rootView, id);
      if (carMileageLabel == null) {
        break missingId;
      }

      id = R.id.carModelLogo;
      ConstraintLayout carModelLogo = ViewBindings.findChildViewById(rootView, id);
      if (carModelLogo == null) {
        break missingId;
      }

      id = R.id.carModelLogoImage;
      ImageView carModelLogoImage = ViewBindings.findChildViewById(rootView, id);
      if (carModelLogoImage == null) {
        break missingId;
      }

      id = R.id.carRegistrationLabel;
      EditText carRegistrationLabel = ViewBindings.findChildViewById(rootView, id);
      if (carRegistrationLabel == null) {
        break missingId;
      }

      id = R.id.guideLineVehicleDetailsFiveth;
      Guideline guideLineVehicleDetailsFiveth = ViewBindings.findChildViewById(rootView, id);
      if (guideLineVehicleDetailsFiveth == null) {
        break missingId;
      }

      id = R.id.guideLineVehicleDetailsFourth;
      Guideline guideLineVehicleDetailsFourth = ViewBindings.findChildViewById(rootView, id);
      if (guideLineVehicleDetailsFourth == null) {
        break missingId;
      }

      id = R.id.guideLineVehicleDetailsSecond;
      Guideline guideLineVehicleDetailsSecond = ViewBindings.findChildViewById(rootView, id);
      if (guideLineVehicleDetailsSecond == null) {
        break missingId;
      }

      id = R.id.guideLineVehicleDetailsStart;
      Guideline guideLineVehicleDetailsStart = ViewBindings.findChildViewById(rootView, id);
      if (guideLineVehicleDetailsStart == null) {
        break missingId;
      }

      id = R.id.guideLineVehicleDetailsThird;
      Guideline guideLineVehicleDetailsThird = ViewBindings.findChildViewById(rootView, id);
      if (guideLineVehicleDetailsThird == null) {
        break missingId;
      }

      id = R.id.guideLineVehicleDetailsVerticalEnd;
      Guideline guideLineVehicleDetailsVerticalEnd = ViewBindings.findChildViewById(rootView, id);
      if (guideLineVehicleDetailsVerticalEnd == null) {
        break missingId;
      }

      id = R.id.guideLineVehicleDetailsVerticalStart;
      Guideline guideLineVehicleDetailsVerticalStart = ViewBindings.findChildViewById(rootView, id);
      if (guideLineVehicleDetailsVerticalStart == null) {
        break missingId;
      }

      id = R.id.mileageGroup;
      Group mileageGroup = ViewBindings.findChildViewById(rootView, id);
      if (mileageGroup == null) {
        break missingId;
      }

      id = R.id.mileageLogo;
      ConstraintLayout mileageLogo = ViewBindings.findChildViewById(rootView, id);
      if (mileageLogo == null) {
        break missingId;
      }

      id = R.id.mileageLogoImage;
      ImageView mileageLogoImage = ViewBindings.findChildViewById(rootView, id);
      if (mileageLogoImage == null) {
        break missingId;
      }

      id = R.id.registrationLogo;
      ConstraintLayout registrationLogo = ViewBindings.findChildViewById(rootView, id);
      if (registrationLogo == null) {
        break missingId;
      }

      id = R.id.registrationLogoImage;
      ImageView registrationLogoImage = ViewBindings.findChildViewById(rootView, id);
      if (registrationLogoImage == null) {
        break missingId;
      }

      id = R.id.saveButton;
      TextView saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.screenVehicleDetailsKm;
      TextView screenVehicleDetailsKm = ViewBindings.findChildViewById(rootView, id);
      if (screenVehicleDetailsKm == null) {
        break missingId;
      }

      id = R.id.underlineOne;
      View underlineOne = ViewBindings.findChildViewById(rootView, id);
      if (underlineOne == null) {
        break missingId;
      }

      id = R.id.underlineThree;
      View underlineThree = ViewBindings.findChildViewById(rootView, id);
      if (underlineThree == null) {
        break missingId;
      }

      id = R.id.underlineTwo;
      View underlineTwo = ViewBindings.findChildViewById(rootView, id);
      if (underlineTwo == null) {
        break missingId;
      }

      // A direct cast of the root; a layout whose top element is not a ConstraintLayout would
      // throw ClassCastException here rather than the missing-view exception.
      ConstraintLayout vehicleDetailsRoot = (ConstraintLayout) rootView;

      // Reached only when every lookup returned non-null; the block never falls through, so the
      // code after it runs only after a break.
      return new FragmentVehicleDetailsBinding((ConstraintLayout) rootView, backgroundView,
          carFriendlyNameLabel, carMileageLabel, carModelLogo, carModelLogoImage,
          carRegistrationLabel, guideLineVehicleDetailsFiveth, guideLineVehicleDetailsFourth,
          guideLineVehicleDetailsSecond, guideLineVehicleDetailsStart,
          guideLineVehicleDetailsThird, guideLineVehicleDetailsVerticalEnd,
          guideLineVehicleDetailsVerticalStart, mileageGroup, mileageLogo, mileageLogoImage,
          registrationLogo, registrationLogoImage, saveButton, screenVehicleDetailsKm, underlineOne,
          underlineThree, underlineTwo, vehicleDetailsRoot);
    }
    // Turns the numeric id into its resource name, for example a name ending in id/saveButton, so
    // a missing saveButton yields "Missing required view with ID: " followed by that name.
    String missingId = rootView.getResources().getResourceName(id);
    // Any caller of either inflate overload gets this exception too, since both end in bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

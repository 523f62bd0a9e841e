/*
 * Holds typed references to the views of the fragment_image_recognition_camera layout, so callers
 * reach them through fields instead of doing their own id lookups. Control runs from either
 * inflate overload, which builds the view tree from the layout and may attach it to a parent, into
 * bind, which finds each required child by id and hands all of them to the private constructor.
 * bind stops at the first id it cannot find and throws with that id's resource name, so a binding
 * exists only when every listed view was found. The constructor only copies references into final
 * fields, so a built binding never changes and getRoot returns the same root that the lookups
 * searched.
 */
package com.veldevan.viper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.florent37.shapeofview.shapes.TriangleView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.veldevan.viper.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * The ViewBinding interface asks only for getRoot; every other member here is specific to this
 * layout. Sixteen numbered position slots, 00 through 15, each made of three fields: a circular
 * image, a checkmark image and a triangle shadow, all sharing the same two-digit index.
 */
public final class FragmentImageRecognitionCameraBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot. bind casts the same root object for this field and
   * for imageRecognitionRoot, so the two always refer to one instance.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The three mode buttons are separate public fields next to recognitionModeGroup; nothing in
   * this class links them to the group, so any such link comes from the layout itself.
   */
  @NonNull
  public final MaterialButton advancedModeButton;

  @NonNull
  public final MaterialButton autoModeButton;

  /**
   * Typed as ConstraintLayout, so the view in the layout under this id must be a ConstraintLayout
   * or a subclass; otherwise bind fails with a ClassCastException instead of returning a binding.
   */
  @NonNull
  public final ConstraintLayout bottomController;

  /**
   * Guidelines are views too, so they are found and null-checked the same way as the visible
   * views, and a layout without this id makes bind throw.
   */
  @NonNull
  public final Guideline bottomGuideline;

  @NonNull
  public final TextView boundingBoxErrorTitle;

  /**
   * Kept apart from positionProgressBar further down; the two are distinct fields with distinct
   * ids, so code that shows or hides one does not touch the other.
   */
  @NonNull
  public final ProgressBar cameraProgressBar;

  /**
   * Declared only as View, so any view class in the layout under this id passes the type check in
   * bind, and callers get only the methods of View without a cast.
   */
  @NonNull
  public final View carSideContainerSeparator;

  @NonNull
  public final ConstraintLayout carSideController;

  @NonNull
  public final TextView carSideModeLabel;

  @NonNull
  public final ImageView carSideModeVehicle;

  /**
   * Not looked up by id: bind casts the root passed to it, so this field is the same object that
   * getRoot returns, and using either one changes the same view.
   */
  @NonNull
  public final ConstraintLayout imageRecognitionRoot;

  @NonNull
  public final MaterialButton manualModeButton;

  @NonNull
  public final ConstraintLayout manualModeContainer;

  /**
   * Typed as ImageView rather than a button class, so callers attach click handling through the
   * methods that View provides.
   */
  @NonNull
  public final ImageView manualModeTakePhotoButton;

  @NonNull
  public final TextView manualModeTakePhotoLabel;

  /**
   * Declared as a ConstraintLayout even though its name says button, so callers use it as a
   * container and set listeners on it as on any View.
   */
  @NonNull
  public final ConstraintLayout menuButton;

  /**
   * First of the sixteen position slots. Code that walks the slots by index has to keep the
   * circle, checkmark and shadow of one index together, because each is a separate field with no
   * array or list grouping them.
   */
  @NonNull
  public final CircleImageView position00;

  @NonNull
  public final ImageView position00Checkmark;

  /**
   * TriangleView comes from the shapeofview library; like the other slot parts it is required, so
   * removing any slot's shadow from the layout makes bind throw for that id.
   */
  @NonNull
  public final TriangleView position00Shadow;

  @NonNull
  public final CircleImageView position01;

  @NonNull
  public final ImageView position01Checkmark;

  @NonNull
  public final TriangleView position01Shadow;

  @NonNull
  public final CircleImageView position02;

  @NonNull
  public final ImageView position02Checkmark;

  @NonNull
  public final TriangleView position02Shadow;

  @NonNull
  public final CircleImageView position03;

  @NonNull
  public final ImageView position03Checkmark;

  @NonNull
  public final TriangleView position03Shadow;

  @NonNull
  public final CircleImageView position04;

  @NonNull
  public final ImageView position04Checkmark;

  @NonNull
  public final TriangleView position04Shadow;

  @NonNull
  public final CircleImageView position05;

  @NonNull
  public final ImageView position05Checkmark;

  @NonNull
  public final TriangleView position05Shadow;

  @NonNull
  public final CircleImageView position06;

  @NonNull
  public final ImageView position06Checkmark;

  @NonNull
  public final TriangleView position06Shadow;

  @NonNull
  public final CircleImageView position07;

  @NonNull
  public final ImageView position07Checkmark;

  @NonNull
  public final TriangleView position07Shadow;

  @NonNull
  public final CircleImageView position08;

  @NonNull
  public final ImageView position08Checkmark;

  @NonNull
  public final TriangleView position08Shadow;

  @NonNull
  public final CircleImageView position09;

  @NonNull
  public final ImageView position09Checkmark;

  @NonNull
  public final TriangleView position09Shadow;

  /**
   * Slots from 10 upward keep the same two-digit naming, so field and id names sort in numeric
   * order when listed alphabetically.
   */
  @NonNull
  public final CircleImageView position10;

  @NonNull
  public final ImageView position10Checkmark;

  @NonNull
  public final TriangleView position10Shadow;

  @NonNull
  public final CircleImageView position11;

  @NonNull
  public final ImageView position11Checkmark;

  @NonNull
  public final TriangleView position11Shadow;

  @NonNull
  public final CircleImageView position12;

  @NonNull
  public final ImageView position12Checkmark;

  @NonNull
  public final TriangleView position12Shadow;

  @NonNull
  public final CircleImageView position13;

  @NonNull
  public final ImageView position13Checkmark;

  @NonNull
  public final TriangleView position13Shadow;

  @NonNull
  public final CircleImageView position14;

  @NonNull
  public final ImageView position14Checkmark;

  @NonNull
  public final TriangleView position14Shadow;

  /**
   * Last of the sixteen slots; no field exists past index 15, so adding a slot in the layout also
   * needs a new field, constructor parameter, lookup and argument here.
   */
  @NonNull
  public final CircleImageView position15;

  @NonNull
  public final ImageView position15Checkmark;

  @NonNull
  public final TriangleView position15Shadow;

  @NonNull
  public final ProgressBar positionProgressBar;

  /**
   * A MaterialButtonToggleGroup from the Material components library; only its reference is stored
   * here, and selection state and listeners are left to the callers.
   */
  @NonNull
  public final MaterialButtonToggleGroup recognitionModeGroup;

  /**
   * Typed as TextView despite its name, so only TextView and View methods are available on it
   * without a cast.
   */
  @NonNull
  public final TextView sessionDoneButton;

  @NonNull
  public final ImageView thumbnailImageView;

  @NonNull
  public final ConstraintLayout topController;

  @NonNull
  public final Guideline topGuideline;

  /**
   * CameraX PreviewView used as the camera preview surface; this class only stores the reference,
   * and binding a camera to it happens elsewhere.
   */
  @NonNull
  public final PreviewView viewFinder;

  /**
   * Private, so bind is the only way to build an instance. Parameters are in the same order as the
   * arguments in bind's constructor call; many of them share a type, such as the sixteen ImageView
   * checkmarks, so swapping two would still compile and would quietly attach the wrong view to a
   * field.
   */
  private FragmentImageRecognitionCameraBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton advancedModeButton, @NonNull MaterialButton autoModeButton,
      @NonNull ConstraintLayout bottomController, @NonNull Guideline bottomGuideline,
      @NonNull TextView boundingBoxErrorTitle, @NonNull ProgressBar cameraProgressBar,
      @NonNull View carSideContainerSeparator, @NonNull ConstraintLayout carSideController,
      @NonNull TextView carSideModeLabel, @NonNull ImageView carSideModeVehicle,
      @NonNull ConstraintLayout imageRecognitionRoot, @NonNull MaterialButton manualModeButton,
      @NonNull ConstraintLayout manualModeContainer, @NonNull ImageView manualModeTakePhotoButton,
      @NonNull TextView manualModeTakePhotoLabel, @NonNull ConstraintLayout menuButton,
      @NonNull CircleImageView position00, @NonNull ImageView position00Checkmark,
      @NonNull TriangleView position00Shadow, @NonNull CircleImageView position01,
      @NonNull ImageView position01Checkmark, @NonNull TriangleView position01Shadow,
      @NonNull CircleImageView position02, @NonNull ImageView position02Checkmark,
      @NonNull TriangleView position02Shadow, @NonNull CircleImageView position03,
      @NonNull ImageView position03Checkmark, @NonNull TriangleView position03Shadow,
      @NonNull CircleImageView position04, @NonNull ImageView position04Checkmark,
      @NonNull TriangleView position04Shadow, @NonNull CircleImageView position05,
      @NonNull ImageView position05Checkmark, @NonNull TriangleView position05Shadow,
      @NonNull CircleImageView position06, @NonNull ImageView position06Checkmark,
      @NonNull TriangleView position06Shadow, @NonNull CircleImageView position07,
      @NonNull ImageView position07Checkmark, @NonNull TriangleView position07Shadow,
      @NonNull CircleImageView position08, @NonNull ImageView position08Checkmark,
      @NonNull TriangleView position08Shadow, @NonNull CircleImageView position09,
      @NonNull ImageView position09Checkmark, @NonNull TriangleView position09Shadow,
      @NonNull CircleImageView position10, @NonNull ImageView position10Checkmark,
      @NonNull TriangleView position10Shadow, @NonNull CircleImageView position11,
      @NonNull ImageView position11Checkmark, @NonNull TriangleView position11Shadow,
      @NonNull CircleImageView position12, @NonNull ImageView position12Checkmark,
      @NonNull TriangleView position12Shadow, @NonNull CircleImageView position13,
      @NonNull ImageView position13Checkmark, @NonNull TriangleView position13Shadow,
      @NonNull CircleImageView position14, @NonNull ImageView position14Checkmark,
      @NonNull TriangleView position14Shadow, @NonNull CircleImageView position15,
      @NonNull ImageView position15Checkmark, @NonNull TriangleView position15Shadow,
      @NonNull ProgressBar positionProgressBar,
      @NonNull MaterialButtonToggleGroup recognitionModeGroup,
      @NonNull TextView sessionDoneButton, @NonNull ImageView thumbnailImageView,
      @NonNull ConstraintLayout topController, @NonNull Guideline topGuideline,
      @NonNull PreviewView viewFinder) {
    // The root passed in here is the same object that bind also passes as imageRecognitionRoot.
    this.rootView = rootView;
    this.advancedModeButton = advancedModeButton;
    this.autoModeButton = autoModeButton;
    this.bottomController = bottomController;
    this.bottomGuideline = bottomGuideline;
    this.boundingBoxErrorTitle = boundingBoxErrorTitle;
    this.cameraProgressBar = cameraProgressBar;
    this.carSideContainerSeparator = carSideContainerSeparator;
    this.carSideController = carSideController;
    this.carSideModeLabel = carSideModeLabel;
    this.carSideModeVehicle = carSideModeVehicle;
    // Receives the same reference as rootView, so this field and getRoot always agree.
    this.imageRecognitionRoot = imageRecognitionRoot;
    this.manualModeButton = manualModeButton;
    this.manualModeContainer = manualModeContainer;
    this.manualModeTakePhotoButton = manualModeTakePhotoButton;
    this.manualModeTakePhotoLabel = manualModeTakePhotoLabel;
    this.menuButton = menuButton;
    this.position00 = position00;
    this.position00Checkmark = position00Checkmark;
    this.position00Shadow = position00Shadow;
    this.position01 = position01;
    this.position01Checkmark = position01Checkmark;
    this.position01Shadow = position01Shadow;
    this.position02 = position02;
    this.position02Checkmark = position02Checkmark;
    this.position02Shadow = position02Shadow;
    this.position03 = position03;
    this.position03Checkmark = position03Checkmark;
    this.position03Shadow = position03Shadow;
    this.position04 = position04;
    this.position04Checkmark = position04Checkmark;
    this.position04Shadow = position04Shadow;
    this.position05 = position05;
    this.position05Checkmark = position05Checkmark;
    this.position05Shadow = position05Shadow;
    this.position06 = position06;
    this.position06Checkmark = position06Checkmark;
    this.position06Shadow = position06Shadow;
    this.position07 = position07;
    this.position07Checkmark = position07Checkmark;
    this.position07Shadow = position07Shadow;
    this.position08 = position08;
    this.position08Checkmark = position08Checkmark;
    this.position08Shadow = position08Shadow;
    this.position09 = position09;
    this.position09Checkmark = position09Checkmark;
    this.position09Shadow = position09Shadow;
    this.position10 = position10;
    this.position10Checkmark = position10Checkmark;
    this.position10Shadow = position10Shadow;
    this.position11 = position11;
    this.position11Checkmark = position11Checkmark;
    this.position11Shadow = position11Shadow;
    this.position12 = position12;
    this.position12Checkmark = position12Checkmark;
    this.position12Shadow = position12Shadow;
    this.position13 = position13;
    this.position13Checkmark = position13Checkmark;
    this.position13Shadow = position13Shadow;
    this.position14 = position14;
    this.position14Checkmark = position14Checkmark;
    this.position14Shadow = position14Shadow;
    this.position15 = position15;
    this.position15Checkmark = position15Checkmark;
    this.position15Shadow = position15Shadow;
    this.positionProgressBar = positionProgressBar;
    this.recognitionModeGroup = recognitionModeGroup;
    this.sessionDoneButton = sessionDoneButton;
    this.thumbnailImageView = thumbnailImageView;
    this.topController = topController;
    this.topGuideline = topGuideline;
    this.viewFinder = viewFinder;
  }

  /**
   * Required by ViewBinding, and it returns the root that inflate produced or that the caller
   * handed to bind.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // The return type is narrowed to ConstraintLayout, which is valid because bind casts the root
    // to that type before it calls the constructor.
    return rootView;
  }

  /**
   * Calls the three-argument overload with no parent and no attaching, so the view tree is
   * returned detached. With no parent, LayoutInflater has no container to build layout params
   * from, so the root's own layout_ attributes take effect only once the caller adds it with
   * suitable params.
   */
  @NonNull
  public static FragmentImageRecognitionCameraBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing false here matters because the other overload adds the root to the parent when
    // asked, and a null parent would then fail.
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates without attaching and then adds the root by hand, so the view passed to bind
   * is the layout root itself rather than the parent. A null parent with attachToParent set to
   * true ends in a NullPointerException at addView.
   */
  @NonNull
  public static FragmentImageRecognitionCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while giving false lets the inflater build layout params for the root
    // from the parent's type, even when the root is not attached.
    View root = inflater.inflate(R.layout.fragment_image_recognition_camera, parent, false);
    if (attachToParent) {
      // addView uses the layout params the inflater produced, so the root takes its place in the
      // parent with the sizes declared in the layout.
      parent.addView(root);
    }
    // Any missing view makes bind throw, and in the attached case the root has already been added
    // to the parent by then.
    return bind(root);
  }

  /**
   * The root must be a ConstraintLayout, since it is cast twice below. The lookups run in a fixed
   * order, and the cast comes after the first ten, so a root of another type whose first ten ids
   * are all present fails with a ClassCastException, while a missing id among those ten is
   * reported first as a missing view.
   */
  @NonNull
  public static FragmentImageRecognitionCameraBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    // Every break jumps to the code after this labeled block and skips the constructor call. The
    // block itself ends in a return, so the code after it runs only when some lookup came back
    // null.
    missingId: {
      // The order of lookups decides which id gets reported. If both manualModeButton and
      // viewFinder were absent, the message would name manualModeButton, because it is checked
      // first and the search stops there.
      id = R.id.advancedModeButton;
      // The generic result type is taken from the variable it is assigned to, so a view of the
      // wrong class under this id throws a ClassCastException here instead of giving null and
      // reaching the missing-id message.
      MaterialButton advancedModeButton = ViewBindings.findChildViewById(rootView, id);
      if (advancedModeButton == null) {
        break missingId;
      }

      id = R.id.autoModeButton;
      MaterialButton autoModeButton = ViewBindings.findChildViewById(rootView, id);
      if (autoModeButton == null) {
        break missingId;
      }

      id = R.id.bottomController;
      ConstraintLayout bottomController = ViewBindings.findChildViewById(rootView, id);
      if (bottomController == null) {
        break missingId;
      }

      id = R.id.bottomGuideline;
      Guideline bottomGuideline = ViewBindings.findChildViewById(rootView, id);
      if (bottomGuideline == null) {
        break missingId;
      }

      id = R.id.boundingBoxErrorTitle;
      TextView boundingBoxErrorTitle = ViewBindings.findChildViewById(rootView, id);
      if (boundingBoxErrorTitle == null) {
        break missingId;
      }

      id = R.id.cameraProgressBar;
      ProgressBar cameraProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (cameraProgressBar == null) {
        break missingId;
      }

      id = R.id.carSideContainerSeparator;
      View carSideContainerSeparator = ViewBindings.findChildViewById(rootView, id);
      if (carSideContainerSeparator == null) {
        break missingId;
      }

      id = R.id.carSideController;
      ConstraintLayout carSideController = ViewBindings.findChildViewById(rootView, id);
      if (carSideController == null) {
        break missingId;
      }

      id = R.id.carSideModeLabel;
      TextView carSideModeLabel = ViewBindings.findChildViewById(rootView, id);
      if (carSideModeLabel == null) {
        break missingId;
      }

      id = R.id.carSideModeVehicle;
      ImageView carSideModeVehicle = ViewBindings.findChildViewById(rootView, id);
      if (carSideModeVehicle == null) {
        break missingId;
      }

      // The root is cast rather than searched for by id, so there is no null check, and id is not
      // updated; if this cast fails, the exception is a ClassCastException and not the
      // missing-view message.
      ConstraintLayout imageRecognitionRoot = (ConstraintLayout) rootView;

      // Lookups continue after the root cast in the same pattern, with id set before each call so
      // the failure path can name it.
      id = R.id.manualModeButton;
      MaterialButton manualModeButton = ViewBindings.findChildViewById(rootView, id);
      if (manualModeButton == null) {
        break missingId;
      }

      id = R.id.manualModeContainer;
      ConstraintLayout manualModeContainer = ViewBindings.findChildViewById(rootView, id);
      if (manualModeContainer == null) {
        break missingId;
      }

      id = R.id.manualModeTakePhotoButton;
      ImageView manualModeTakePhotoButton = ViewBindings.findChildViewById(rootView, id);
      if (manualModeTakePhotoButton == null) {
        break missingId;
      }

      id = R.id.manualModeTakePhotoLabel;
      TextView manualModeTakePhotoLabel = ViewBindings.findChildViewById(rootView, id);
      if (manualModeTakePhotoLabel == null) {
        break missingId;
      }

      id = R.id.menuButton;
      ConstraintLayout menuButton = ViewBindings.findChildViewById(rootView, id);
      if (menuButton == null) {
        break missingId;
      }

      // The position slots are looked up in index order, each as circle, then checkmark, then
      // shadow. With slot 07 missing its checkmark, for example, bind stops after finding
      // position07 and reports position07Checkmark, and slots 08 through 15 are never searched.
      id = R.id.position00;
      CircleImageView position00 = ViewBindings.findChildViewById(rootView, id);
      if (position00 == null) {
        break missingId;
      }

      id = R.id.position00Checkmark;
      ImageView position00Checkmark = ViewBindings.findChildViewById(rootView, id);
      if (position00Checkmark == null) {
        break missingId;
      }

      id = R.id.position00Shadow;
      TriangleView position00Shadow = ViewBindings.findChildViewById(rootView, id);
      if (position00Shadow == null) {
        break missingId;
      }

      id = R.id.position01;
      CircleImageView position01 = ViewBindings.findChildViewById(rootView, id);
      if (position01 == null) {
        break missingId;
      }

      id = R.id.position01Checkmark;
      ImageView position01Checkmark = ViewBindings.findChildViewById(rootView, id);
      if (position01Checkmark == null) {
        break missingId;
      }

      id = R.id.position01Shadow;
      TriangleView position01Shadow = ViewBindings.findChildViewById(rootView, id);
      if (position01Shadow == null) {
        break missingId;
      }

      id = R.id.position02;
      CircleImageView position02 = ViewBindings.findChildViewById(rootView, id);
      if (position02 == null) {
        break missingId;
      }

      id = R.id.position02Checkmark;
      ImageView position02Checkmark = ViewBindings.findChildViewById(rootView, id);
      if (position02Checkmark == null) {
        break missingId;
      }

      id = R.id.position02Shadow;
      TriangleView position02Shadow = ViewBindings.findChildViewById(rootView, id);
      if (position02Shadow == null) {
        break missingId;
      }

      id = R.id.position03;
      CircleImageView position03 = ViewBindings.findChildViewById(rootView, id);
      if (position03 == null) {
        break missingId;
      }

      id = R.id.position03Checkmark;
      ImageView position03Checkmark = ViewBindings.findChildViewById(rootView, id);
      if (position03Checkmark == null) {
        break missingId;
      }

      id = R.id.position03Shadow;
      TriangleView position03Shadow = ViewBindings.findChildViewById(rootView, id);
      if (position03Shadow == null) {
        break missingId;
      }

      id = R.id.position04;
      CircleImageView position04 = ViewBindings.findChildViewById(rootView, id);
      if (position04 == null) {
        break missingId;
      }

      id = R.id.position04Checkmark;
      ImageView position04Checkmark = ViewBindings.findChildViewById(rootView, id);
      if (position04Checkmark == null) {
        break missingId;
      }

      id = R.id.position04Shadow;
      TriangleView position04Shadow = ViewBindings.findChildViewById(rootView, id);
      if (position04Shadow == null) {
        break missingId;
      }

      id = R.id.position05;
      CircleImageView position05 = ViewBindings.findChildViewById(rootView, id);
      if (position05 == null) {
        break missingId;
      }

      id = R.id.position05Checkmark;
      ImageView position05Checkmark = ViewBindings.findChildViewById(rootView, id);
      if (position05Checkmark == null) {
        break missingId;
      }

      id = R.id.position05Shadow;
      TriangleView position05Shadow = ViewBindings.findChildViewById(rootView, id);
      if (position05Shadow == null) {
        break missingId;
      }

      id = R.id.position06;
      CircleImageView position06 = ViewBindings.findChildViewById(rootView, id);
      if (position06 == null) {
        break missingId;
      }

      id = R.id.position06Checkmark;
      ImageView position06Checkmark = ViewBindings.findChildViewById(rootView, id);
      if (position06Checkmark == null) {
        break missingId;
      }

      id = R.id.position06Shadow;
      TriangleView position06Shadow = ViewBindings.findChildViewById(rootView, id);
      if (position06Shadow == null) {
        break missingId;
      }

      id = R.id.position07;
      CircleImageView position07 = ViewBindings.findChildViewById(rootView, id);
      if (position07 == null) {
        break missingId;
      }

      id = R.id.position07Checkmark;
      ImageView position07Checkmark = ViewBindings.findChildViewById(rootView, id);
      if (position07Checkmark == null) {
        break missingId;
      }

      id = R.id.position07Shadow;
      TriangleView position07Shadow = ViewBindings.findChildViewById(rootView, id);
      if (position07Shadow == null) {
        break missingId;
      }

      id = R.id.position08;
      CircleImageView position08 = ViewBindings.findChildViewById(rootView, id);
      if (position08 == null) {
        break missingId;
      }

      id = R.id.position08Checkmark;
      ImageView position08Checkmark = ViewBindings.findChildViewById(rootView, id);
      if (position08Checkmark == null) {
        break missingId;
      }

      id = R.id.position08Shadow;
      TriangleView position08Shadow = ViewBindings.findChildViewById(rootView, id);
      if (position08Shadow == null) {
        break missingId;
      }

      id = R.id.position09;
      CircleImageView position09 = ViewBindings.findChildViewById(rootView, id);
      if (position09 == null) {
        break missingId;
      }

      id = R.id.position09Checkmark;
      ImageView position09Checkmark = ViewBindings.findChildViewById(rootView, id);
      if (position09Checkmark == null) {
        break missingId;
      }

      id = R.id.position09Shadow;
      TriangleView position09Shadow = ViewBindings.findChildViewById(rootView, id);
      if (position09Shadow == null) {
        break missingId;
      }

      id = R.id.position10;
      CircleImageView position10 = ViewBindings.findChildViewById(rootView, id);
      if (position10 == null) {
        break missingId;
      }

      id = R.id.position10Checkmark;
      ImageView position10Checkmark = ViewBindings.findChildViewById(rootView, id);
      if (position10Checkmark == null) {
        break missingId;
      }

      id = R.id.position10Shadow;
      TriangleView position10Shadow = ViewBindings.findChildViewById(rootView, id);
      if (position10Shadow == null) {
        break missingId;
      }

      id = R.id.position11;
      CircleImageView position11 = ViewBindings.findChildViewById(rootView, id);
      if (position11 == null) {
        break missingId;
      }

      id = R.id.position11Checkmark;
      ImageView position11Checkmark = ViewBindings.findChildViewById(rootView, id);
      if (position11Checkmark == null) {
        break missingId;
      }

      id = R.id.position11Shadow;
      TriangleView position11Shadow = ViewBindings.findChildViewById(rootView, id);
      if (position11Shadow == null) {
        break missingId;
      }

      id = R.id.position12;
      CircleImageView position12 = ViewBindings.findChildViewById(rootView, id);
      if (position12 == null) {
        break missingId;
      }

      id = R.id.position12Checkmark;
      ImageView position12Checkmark = ViewBindings.findChildViewById(rootView, id);
      if (position12Checkmark == null) {
        break missingId;
      }

      id = R.id.position12Shadow;
      TriangleView position12Shadow = ViewBindings.findChildViewById(rootView, id);
      if (position12Shadow == null) {
        break missingId;
      }

      id = R.id.position13;
      CircleImageView position13 = ViewBindings.findChildViewById(rootView, id);
      if (position13 == null) {
        break missingId;
      }

      id = R.id.position13Checkmark;
      ImageView position13Checkmark = ViewBindings.findChildViewById(rootView, id);
      if (position13Checkmark == null) {
        break missingId;
      }

      id = R.id.position13Shadow;
      TriangleView position13Shadow = ViewBindings.findChildViewById(rootView, id);
      if (position13Shadow == null) {
        break missingId;
      }

      id = R.id.position14;
      CircleImageView position14 = ViewBindings.findChildViewById(rootView, id);
      if (position14 == null) {
        break missingId;
      }

      id = R.id.position14Checkmark;
      ImageView position14Checkmark = ViewBindings.findChildViewById(rootView, id);
      if (position14Checkmark == null) {
        break missingId;
      }

      id = R.id.position14Shadow;
      TriangleView position14Shadow = ViewBindings.findChildViewById(rootView, id);
      if (position14Shadow == null) {
        break missingId;
      }

      id = R.id.position15;
      CircleImageView position15 = ViewBindings.findChildViewById(rootView, id);
      if (position15 == null) {
        break missingId;
      }

      id = R.id.position15Checkmark;
      ImageView position15Checkmark = ViewBindings.findChildViewById(rootView, id);
      if (position15Checkmark == null) {
        break missingId;
      }

      id = R.id.position15Shadow;
      TriangleView position15Shadow = ViewBindings.findChildViewById(rootView, id);
      if (position15Shadow == null) {
        break missingId;
      }

      // After the sixteen slots come the remaining controls. A missing positionProgressBar is
      // reported only when all forty-eight slot views before it were found.
      id = R.id.positionProgressBar;
      ProgressBar positionProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (positionProgressBar == null) {
        break missingId;
      }

      id = R.id.recognitionModeGroup;
      MaterialButtonToggleGroup recognitionModeGroup = ViewBindings.findChildViewById(rootView, id);
      if (recognitionModeGroup == null) {
        break missingId;
      }

      id = R.id.sessionDoneButton;
      TextView sessionDoneButton = ViewBindings.findChildViewById(rootView, id);
      if (sessionDoneButton == null) {
        break missingId;
      }

      id = R.id.thumbnailImageView;
      ImageView thumbnailImageView = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailImageView == null) {
        break missingId;
      }

      id = R.id.topController;
      ConstraintLayout topController = ViewBindings.findChildViewById(rootView, id);
      if (topController == null) {
        break missingId;
      }

      id = R.id.topGuideline;
      Guideline topGuideline = ViewBindings.findChildViewById(rootView, id);
      if (topGuideline == null) {
        break missingId;
      }

      // The last of seventy lookups by id. Only when this one succeeds does control reach the
      // constructor call below.
      id = R.id.viewFinder;
      PreviewView viewFinder = ViewBindings.findChildViewById(rootView, id);
      if (viewFinder == null) {
        break missingId;
      }

      // The root is cast again for the first constructor argument. It is the same object as
      // imageRecognitionRoot, which is why both fields end up holding one reference.
      return new FragmentImageRecognitionCameraBinding((ConstraintLayout) rootView,
          advancedModeButton, autoModeButton, bottomController, bottomGuideline,
          boundingBoxErrorTitle, cameraProgressBar, carSideContainerSeparator, carSideController,
          carSideModeLabel, carSideModeVehicle, imageRecognitionRoot, manualModeButton,
          manualModeContainer, manualModeTakePhotoButton, manualModeTakePhotoLabel, menuButton,
          position00, position00Checkmark, position00Shadow, position01, position01Checkmark,
          position01Shadow, position02, position02Checkmark, position02Shadow, position03,
          position03Checkmark, position03Shadow, position04, position04Checkmark, position04Shadow,
          position05, position05Checkmark, position05Shadow, position06, position06Checkmark,
          position06Shadow, position07, position07Checkmark, position07Shadow, position08,
          position08Checkmark, position08Shadow, position09, position09Checkmark, position09Shadow,
          position10, position10Checkmark, position10Shadow, position11, position11Checkmark,
          position11Shadow, position12, position12Checkmark, position12Shadow, position13,
          position13Checkmark, position13Shadow, position14, position14Checkmark, position14Shadow,
          position15, position15Checkmark, position15Shadow, positionProgressBar,
          recognitionModeGroup, sessionDoneButton, thumbnailImageView, topController, topGuideline,
          viewFinder);
    }
    // Reached only through a break, so id still holds the identifier whose lookup returned null.
    // getResourceName turns it into a name of the form package:id/entry, so a missing viewFinder
    // is reported by its layout name instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws a NullPointerException whose message gives the full resource name, for example one
    // ending in id/viewFinder, so the caller learns which layout id is missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

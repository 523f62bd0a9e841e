/*
 * Binds the views of the order-status layout to typed, non-null fields so callers can reach them
 * without repeated id lookups. Callers either inflate the layout through one of the two inflate
 * overloads, both of which end in bind, or pass an already inflated root straight to bind. bind
 * looks up every child id in a fixed order. Only when all of them are found does it call the
 * private constructor, which stores each reference in a final field. A missing child stops binding
 * with a NullPointerException that names the first absent id, so a partly filled binding is never
 * returned.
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
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldevan.viper.R;

/**
 * Final with a private constructor, so instances come only from bind, either directly or through
 * inflate. Every public field is final and is set once from the same inflated tree.
 */
public final class FragmentOrderStatusBinding implements ViewBinding {
  /**
   * Held privately and exposed only through getRoot. It is the very view passed to bind, not a
   * copy, so changes made through it show on screen.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as a plain View, so only View methods are available without a cast; the divider and Link
   * fields below are typed the same way.
   */
  @NonNull
  public final View blueTopContainer;

  @NonNull
  public final TextView carInfoLabel;

  @NonNull
  public final TextView carModel;

  @NonNull
  public final TextView carNumber;

  @NonNull
  public final TextView collectionOptionOneLabel;

  /**
   * Both collection switches are held by reference, so their checked state is read from the live
   * view, and a later read reflects any toggling since bind ran.
   */
  @NonNull
  public final SwitchCompat collectionOptionSwitchOne;

  @NonNull
  public final SwitchCompat collectionOptionSwitchTwo;

  @NonNull
  public final TextView collectionOptionTwoLabel;

  @NonNull
  public final View firstDividerBlueTopContainer;

  /**
   * Guideline fields are bound like any other child, so removing one from the layout makes bind
   * throw even though a guideline draws nothing.
   */
  @NonNull
  public final Guideline guideline10;

  @NonNull
  public final Guideline guideline13;

  @NonNull
  public final Guideline guideline14;

  @NonNull
  public final Guideline guideline15;

  @NonNull
  public final TextView orderDateLabel;

  @NonNull
  public final TextView orderInfoLabel;

  @NonNull
  public final TextView orderNoLabel;

  @NonNull
  public final TextView orderNumber;

  @NonNull
  public final TextView orderTimeLabel;

  @NonNull
  public final View secondDividerBlueTopContainer;

  @NonNull
  public final AppCompatButton statusVehicleCollectionButton;

  @NonNull
  public final ImageView statusVehicleCollectionCarImage;

  @NonNull
  public final CardView statusVehicleCollectionCircle;

  @NonNull
  public final ImageView statusVehicleCollectionCircleIcon;

  /**
   * The Link fields are bound by id alone; bind checks neither their size nor their visibility,
   * only that a view with that id exists below the root.
   */
  @NonNull
  public final View statusVehicleCollectionCircleLink;

  @NonNull
  public final AppCompatButton statusVehicleCollectionConfirmButton;

  /**
   * A nested ConstraintLayout separate from rootView. bind finds it, and any views inside it, by
   * searching the whole tree below the root, so moving a view into or out of this container in the
   * layout needs no change here.
   */
  @NonNull
  public final ConstraintLayout statusVehicleCollectionContainer;

  @NonNull
  public final ProgressBar statusVehicleCollectionLoader;

  @NonNull
  public final TextView statusVehicleCollectionTitle;

  @NonNull
  public final CardView statusVehicleCompletedCircle;

  @NonNull
  public final ImageView statusVehicleCompletedCircleIcon;

  @NonNull
  public final TextView statusVehicleCompletedTitle;

  @NonNull
  public final TextView statusVehicleDispatchTitle;

  @NonNull
  public final CardView statusVehicleInDispatchCircle;

  @NonNull
  public final ImageView statusVehicleInDispatchCircleIcon;

  @NonNull
  public final View statusVehicleInDispatchCircleLink;

  @NonNull
  public final CardView statusVehicleInProductionCircle;

  @NonNull
  public final View statusVehicleInProductionCircleLink;

  @NonNull
  public final ImageView statusVehicleInProductionIcon;

  @NonNull
  public final CardView statusVehicleOrderedCircle;

  @NonNull
  public final View statusVehicleOrderedCircleLink;

  @NonNull
  public final TextView statusVehicleOrderedDate;

  @NonNull
  public final ImageView statusVehicleOrderedIcon;

  @NonNull
  public final TextView statusVehicleOrderedTitle;

  @NonNull
  public final TextView statusVehicleProductionTitle;

  /**
   * Takes the root plus one argument per field in declaration order and assigns each one directly.
   * Many parameters in a row share a type (several TextViews, CardViews or Views), so swapping two
   * arguments at the call in bind would still compile but wire fields to the wrong views; the
   * argument list there must stay aligned with this one.
   */
  private FragmentOrderStatusBinding(@NonNull ConstraintLayout rootView, @NonNull View blueTopContainer,
      @NonNull TextView carInfoLabel, @NonNull TextView carModel, @NonNull TextView carNumber,
      @NonNull TextView collectionOptionOneLabel, @NonNull SwitchCompat collectionOptionSwitchOne,
      @NonNull SwitchCompat collectionOptionSwitchTwo, @NonNull TextView collectionOptionTwoLabel,
      @NonNull View firstDividerBlueTopContainer, @NonNull Guideline guideline10,
      @NonNull Guideline guideline13, @NonNull Guideline guideline14, @NonNull Guideline guideline15,
      @NonNull TextView orderDateLabel, @NonNull TextView orderInfoLabel, @NonNull TextView orderNoLabel,
      @NonNull TextView orderNumber, @NonNull TextView orderTimeLabel,
      @NonNull View secondDividerBlueTopContainer, @NonNull AppCompatButton statusVehicleCollectionButton,
      @NonNull ImageView statusVehicleCollectionCarImage,
      @NonNull CardView statusVehicleCollectionCircle,
      @NonNull ImageView statusVehicleCollectionCircleIcon,
      @NonNull View statusVehicleCollectionCircleLink,
      @NonNull AppCompatButton statusVehicleCollectionConfirmButton,
      @NonNull ConstraintLayout statusVehicleCollectionContainer,
      @NonNull ProgressBar statusVehicleCollectionLoader,
      @NonNull TextView statusVehicleCollectionTitle,
      @NonNull CardView statusVehicleCompletedCircle,
      @NonNull ImageView statusVehicleCompletedCircleIcon,
      @NonNull TextView statusVehicleCompletedTitle, @NonNull TextView statusVehicleDispatchTitle,
      @NonNull CardView statusVehicleInDispatchCircle,
      @NonNull ImageView statusVehicleInDispatchCircleIcon,
      @NonNull View statusVehicleInDispatchCircleLink,
      @NonNull CardView statusVehicleInProductionCircle,
      @NonNull View statusVehicleInProductionCircleLink,
      @NonNull ImageView statusVehicleInProductionIcon,
      @NonNull CardView statusVehicleOrderedCircle, @NonNull View statusVehicleOrderedCircleLink,
      @NonNull TextView statusVehicleOrderedDate, @NonNull ImageView statusVehicleOrderedIcon,
      @NonNull TextView statusVehicleOrderedTitle, @NonNull TextView statusVehicleProductionTitle) {
    this.rootView = rootView;
    this.blueTopContainer = blueTopContainer;
    this.carInfoLabel = carInfoLabel;
    this.carModel = carModel;
    this.carNumber = carNumber;
    this.collectionOptionOneLabel = collectionOptionOneLabel;
    this.collectionOptionSwitchOne = collectionOptionSwitchOne;
    this.collectionOptionSwitchTwo = collectionOptionSwitchTwo;
    this.collectionOptionTwoLabel = collectionOptionTwoLabel;
    this.firstDividerBlueTopContainer = firstDividerBlueTopContainer;
    this.guideline10 = guideline10;
    this.guideline13 = guideline13;
    this.guideline14 = guideline14;
    this.guideline15 = guideline15;
    this.orderDateLabel = orderDateLabel;
    this.orderInfoLabel = orderInfoLabel;
    this.orderNoLabel = orderNoLabel;
    this.orderNumber = orderNumber;
    this.orderTimeLabel = orderTimeLabel;
    this.secondDividerBlueTopContainer = secondDividerBlueTopContainer;
    this.statusVehicleCollectionButton = statusVehicleCollectionButton;
    this.statusVehicleCollectionCarImage = statusVehicleCollectionCarImage;
    this.statusVehicleCollectionCircle = statusVehicleCollectionCircle;
    this.statusVehicleCollectionCircleIcon = statusVehicleCollectionCircleIcon;
    this.statusVehicleCollectionCircleLink = statusVehicleCollectionCircleLink;
    this.statusVehicleCollectionConfirmButton = statusVehicleCollectionConfirmButton;
    this.statusVehicleCollectionContainer = statusVehicleCollectionContainer;
    this.statusVehicleCollectionLoader = statusVehicleCollectionLoader;
    this.statusVehicleCollectionTitle = statusVehicleCollectionTitle;
    this.statusVehicleCompletedCircle = statusVehicleCompletedCircle;
    this.statusVehicleCompletedCircleIcon = statusVehicleCompletedCircleIcon;
    this.statusVehicleCompletedTitle = statusVehicleCompletedTitle;
    this.statusVehicleDispatchTitle = statusVehicleDispatchTitle;
    this.statusVehicleInDispatchCircle = statusVehicleInDispatchCircle;
    this.statusVehicleInDispatchCircleIcon = statusVehicleInDispatchCircleIcon;
    this.statusVehicleInDispatchCircleLink = statusVehicleInDispatchCircleLink;
    this.statusVehicleInProductionCircle = statusVehicleInProductionCircle;
    this.statusVehicleInProductionCircleLink = statusVehicleInProductionCircleLink;
    this.statusVehicleInProductionIcon = statusVehicleInProductionIcon;
    this.statusVehicleOrderedCircle = statusVehicleOrderedCircle;
    this.statusVehicleOrderedCircleLink = statusVehicleOrderedCircleLink;
    this.statusVehicleOrderedDate = statusVehicleOrderedDate;
    this.statusVehicleOrderedIcon = statusVehicleOrderedIcon;
    this.statusVehicleOrderedTitle = statusVehicleOrderedTitle;
    this.statusVehicleProductionTitle = statusVehicleProductionTitle;
  }

  /**
   * Narrows the interface's View return type to ConstraintLayout, so callers can use
   * layout-specific methods on the root without casting.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment. With a null parent the inflater builds no
   * LayoutParams for the root, so the root's own layout_ attributes are dropped until a container
   * that supplies LayoutParams adds it.
   */
  @NonNull
  public static FragmentOrderStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is then called on it.
   */
  @NonNull
  public static FragmentOrderStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false here even when attaching. A non-null parent still lets the inflater build
    // LayoutParams for the root from its layout_ attributes. With false, inflate returns the
    // inflated root itself rather than parent (which it returns when attaching), and the root is
    // what bind needs.
    View root = inflater.inflate(R.layout.fragment_order_status, parent, false);
    if (attachToParent) {
      // Attached only after inflation, so the root keeps the LayoutParams generated for parent.
      // Binding runs after attachment, so if bind throws, the root is already inside parent.
      parent.addView(root);
    }
    // bind receives the inflated root, not parent, so every lookup starts from this layout's top
    // view.
    return bind(root);
  }

  /**
   * Also usable on a root that was inflated elsewhere. That view must be this layout's
   * ConstraintLayout root, with every required id somewhere beneath it. Each call builds and
   * returns a new binding; nothing is cached on the view.
   */
  @NonNull
  public static FragmentOrderStatusBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so that a missing view can be reported by name.
    int id;
    // The labeled block acts as a single exit for failures. Any failed lookup breaks out past the
    // return to the shared throw below, so the constructor is reached only when every local is
    // non-null.
    missingId: {
      id = R.id.blueTopContainer;
      // findChildViewById searches the descendants of rootView, not rootView itself, and returns
      // null rather than throwing when the id is absent. Its generic result is cast to the local's
      // declared type, so a view of another class under that id fails here with
      // ClassCastException, not with the missing-id error.
      View blueTopContainer = ViewBindings.findChildViewById(rootView, id);
      if (blueTopContainer == null) {
        break missingId;
      }

      id = R.id.carInfoLabel;
      TextView carInfoLabel = ViewBindings.findChildViewById(rootView, id);
      if (carInfoLabel == null) {
        break missingId;
      }

      // This and several later ids are read through a fully qualified class in another package
      // instead of the imported one. Whichever class supplies it, the int must equal the id that
      // this layout gave the view; otherwise the lookup returns null and bind throws.
      id = com.alrajhitakaful.tarffag.R.id.carModel;
      // Lookups run in field order and stop at the first miss. If both carModel and orderNumber
      // were absent, only carModel would be reported, because the break happens before
      // orderNumber's id is ever assigned.
      TextView carModel = ViewBindings.findChildViewById(rootView, id);
      if (carModel == null) {
        break missingId;
      }

      id = R.id.carNumber;
      TextView carNumber = ViewBindings.findChildViewById(rootView, id);
      if (carNumber == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.collectionOptionOneLabel;
      TextView collectionOptionOneLabel = ViewBindings.findChildViewById(rootView, id);
      if (collectionOptionOneLabel == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.collectionOptionSwitchOne;
      SwitchCompat collectionOptionSwitchOne = ViewBindings.findChildViewById(rootView, id);
      if (collectionOptionSwitchOne == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.collectionOptionSwitchTwo;
      SwitchCompat collectionOptionSwitchTwo = ViewBindings.findChildViewById(rootView, id);
      if (collectionOptionSwitchTwo == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.collectionOptionTwoLabel;
      TextView collectionOptionTwoLabel = ViewBindings.findChildViewById(rootView, id);
      if (collectionOptionTwoLabel == null) {
        break missingId;
      }

      id = R.id.firstDividerBlueTopContainer;
      View firstDividerBlueTopContainer = ViewBindings.findChildViewById(rootView, id);
      if (firstDividerBlueTopContainer == null) {
        break missingId;
      }

      id = R.id.guideline10;
      // A Guideline is a ConstraintLayout helper view, so it is found the same way as any visible
      // child, as long as it is a descendant of the root.
      Guideline guideline10 = ViewBindings.findChildViewById(rootView, id);
      if (guideline10 == null) {
        break missingId;
      }

      id = R.id.guideline13;
      Guideline guideline13 = ViewBindings.findChildViewById(rootView, id);
      if (guideline13 == null) {
        break missingId;
      }

      id = R.id.guideline14;
      Guideline guideline14 = ViewBindings.findChildViewById(rootView, id);
      if (guideline14 == null) {
        break missingId;
      }

      id = R.id.guideline15;
      Guideline guideline15 = ViewBindings.findChildViewById(rootView, id);
      if (guideline15 == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.orderDateLabel;
      TextView orderDateLabel = ViewBindings.findChildViewById(rootView, id);
      if (orderDateLabel == null) {
        break missingId;
      }

      id = R.id.orderInfoLabel;
      TextView orderInfoLabel = ViewBindings.findChildViewById(rootView, id);
      if (orderInfoLabel == null) {
        break missingId;
      }

      id = R.id.orderNoLabel;
      TextView orderNoLabel = ViewBindings.findChildViewById(rootView, id);
      if (orderNoLabel == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.orderNumber;
      TextView orderNumber = ViewBindings.findChildViewById(rootView, id);
      if (orderNumber == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.orderTimeLabel;
      TextView orderTimeLabel = ViewBindings.findChildViewById(rootView, id);
      if (orderTimeLabel == null) {
        break missingId;
      }

      id = R.id.secondDividerBlueTopContainer;
      View secondDividerBlueTopContainer = ViewBindings.findChildViewById(rootView, id);
      if (secondDividerBlueTopContainer == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.statusVehicleCollectionButton;
      AppCompatButton statusVehicleCollectionButton = ViewBindings.findChildViewById(rootView, id);
      if (statusVehicleCollectionButton == null) {
        break missingId;
      }

      id = R.id.statusVehicleCollectionCarImage;
      ImageView statusVehicleCollectionCarImage = ViewBindings.findChildViewById(rootView, id);
      if (statusVehicleCollectionCarImage == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.statusVehicleCollectionCircle;
      CardView statusVehicleCollectionCircle = ViewBindings.findChildViewById(rootView, id);
      if (statusVehicleCollectionCircle == null) {
        break missingId;
      }

      id = R.id.statusVehicleCollectionCircleIcon;
      ImageView statusVehicleCollectionCircleIcon = ViewBindings.findChildViewById(rootView, id);
      if (statusVehicleCollectionCircleIcon == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.statusVehicleCollectionCircleLink;
      View statusVehicleCollectionCircleLink = ViewBindings.findChildViewById(rootView, id);
      if (statusVehicleCollectionCircleLink == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.statusVehicleCollectionConfirmButton;
      AppCompatButton statusVehicleCollectionConfirmButton = ViewBindings.findChildViewById(rootView, id);
      if (statusVehicleCollectionConfirmButton == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.statusVehicleCollectionContainer;
      // This lookup finds a ConstraintLayout nested somewhere below the root. It is a different
      // view from the root that is cast when the binding is built.
      ConstraintLayout statusVehicleCollectionContainer = ViewBindings.findChildViewById(rootView, id);
      if (statusVehicleCollectionContainer == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.statusVehicleCollectionLoader;
      ProgressBar statusVehicleCollectionLoader = ViewBindings.findChildViewById(rootView, id);
      if (statusVehicleCollectionLoader == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.statusVehicleCollectionTitle;
      TextView statusVehicleCollectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (statusVehicleCollectionTitle == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.statusVehicleCompletedCircle;
      CardView statusVehicleCompletedCircle = ViewBindings.findChildViewById(rootView, id);
      if (statusVehicleCompletedCircle == null) {
        break missingId;
      }

      id = R.id.statusVehicleCompletedCircleIcon;
      ImageView statusVehicleCompletedCircleIcon = ViewBindings.findChildViewById(rootView, id);
      if (statusVehicleCompletedCircleIcon == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.statusVehicleCompletedTitle;
      TextView statusVehicleCompletedTitle = ViewBindings.findChildViewById(rootView, id);
      if (statusVehicleCompletedTitle == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.statusVehicleDispatchTitle;
      TextView statusVehicleDispatchTitle = ViewBindings.findChildViewById(rootView, id);
      if (statusVehicleDispatchTitle == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.statusVehicleInDispatchCircle;
      CardView statusVehicleInDispatchCircle = ViewBindings.findChildViewById(rootView, id);
      if (statusVehicleInDispatchCircle == null) {
        break missingId;
      }

      id = R.id.statusVehicleInDispatchCircleIcon;
      ImageView statusVehicleInDispatchCircleIcon = ViewBindings.findChildViewById(rootView, id);
      if (statusVehicleInDispatchCircleIcon == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.statusVehicleInDispatchCircleLink;
      View statusVehicleInDispatchCircleLink = ViewBindings.findChildViewById(rootView, id);
      if (statusVehicleInDispatchCircleLink == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.statusVehicleInProductionCircle;
      CardView statusVehicleInProductionCircle = ViewBindings.findChildViewById(rootView, id);
      if (statusVehicleInProductionCircle == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.statusVehicleInProductionCircleLink;
      View statusVehicleInProductionCircleLink = ViewBindings.findChildViewById(rootView, id);
      if (statusVehicleInProductionCircleLink == null) {
        break missingId;
      }

      id = R.id.statusVehicleInProductionIcon;
      ImageView statusVehicleInProductionIcon = ViewBindings.findChildViewById(rootView, id);
      if (statusVehicleInProductionIcon == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.statusVehicleOrderedCircle;
      CardView statusVehicleOrderedCircle = ViewBindings.findChildViewById(rootView, id);
      if (statusVehicleOrderedCircle == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.statusVehicleOrderedCircleLink;
      View statusVehicleOrderedCircleLink = ViewBindings.findChildViewById(rootView, id);
      if (statusVehicleOrderedCircleLink == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.statusVehicleOrderedDate;
      TextView statusVehicleOrderedDate = ViewBindings.findChildViewById(rootView, id);
      if (statusVehicleOrderedDate == null) {
        break missingId;
      }

      id = R.id.statusVehicleOrderedIcon;
      ImageView statusVehicleOrderedIcon = ViewBindings.findChildViewById(rootView, id);
      if (statusVehicleOrderedIcon == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.statusVehicleOrderedTitle;
      TextView statusVehicleOrderedTitle = ViewBindings.findChildViewById(rootView, id);
      if (statusVehicleOrderedTitle == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.statusVehicleProductionTitle;
      TextView statusVehicleProductionTitle = ViewBindings.findChildViewById(rootView, id);
      if (statusVehicleProductionTitle == null) {
        break missingId;
      }

      // The cast to ConstraintLayout runs only after every lookup has succeeded. If the passed
      // root is some other type, this line throws ClassCastException instead of the missing-id
      // NullPointerException.
      return new FragmentOrderStatusBinding((ConstraintLayout) rootView, blueTopContainer,
          carInfoLabel, carModel, carNumber, collectionOptionOneLabel, collectionOptionSwitchOne,
          collectionOptionSwitchTwo, collectionOptionTwoLabel, firstDividerBlueTopContainer,
          guideline10, guideline13, guideline14, guideline15, orderDateLabel, orderInfoLabel,
          orderNoLabel, orderNumber, orderTimeLabel, secondDividerBlueTopContainer,
          statusVehicleCollectionButton, statusVehicleCollectionCarImage, statusVehicleCollectionCircle,
          statusVehicleCollectionCircleIcon, statusVehicleCollectionCircleLink,
          statusVehicleCollectionConfirmButton, statusVehicleCollectionContainer,
          statusVehicleCollectionLoader, statusVehicleCollectionTitle, statusVehicleCompletedCircle,
          statusVehicleCompletedCircleIcon, statusVehicleCompletedTitle, statusVehicleDispatchTitle,
          statusVehicleInDispatchCircle, statusVehicleInDispatchCircleIcon,
          statusVehicleInDispatchCircleLink, statusVehicleInProductionCircle,
          statusVehicleInProductionCircleLink, statusVehicleInProductionIcon,
          statusVehicleOrderedCircle, statusVehicleOrderedCircleLink, statusVehicleOrderedDate,
          statusVehicleOrderedIcon, statusVehicleOrderedTitle, statusVehicleProductionTitle);
    }
    // Reached only by a break, when id still holds the constant of the lookup that failed.
    // getResourceName returns the package:type/entry form, so a missing carModel yields a name
    // ending in id/carModel after its package prefix. If the id is unknown to these resources,
    // getResourceName throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here rather than returning null keeps the NonNull return of bind true, and of both
    // inflate overloads, which return bind's result unchanged.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the views of the all-notifications filter layout, so callers can reach
 * its switches, titles, containers, arrows, dividers and expandable sections without their own id
 * lookups. Control enters through inflate, which builds the view tree from the layout resource, or
 * goes straight to bind when a view tree already exists. bind looks up each required child by id
 * in a fixed order. It then either passes all of them to the private constructor or throws an
 * exception naming the first id it could not find. Every field is final and assigned once, and
 * getRoot returns the ScrollView that holds the whole tree.
 */
package com.veldevan.viper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldevan.viper.R;

import net.cachapa.expandablelayout.ExpandableLayout;

/**
 * Implements ViewBinding so generic code can get the root through getRoot. The constructor is
 * private, so the static factories are the only way to build an instance, and they construct one
 * only after every lookup returned a view.
 */
public final class FragmentAllNotificationsFilterBinding implements ViewBinding {
  /**
   * Top of the inflated tree, reachable only through getRoot. bind obtains it by casting the view
   * it was given, so the layout's top element must be a ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Each ConstraintLayout field here is a row or group that bind requires to exist. The binding
   * only stores it: showing, hiding or wiring clicks on it is left to the code that holds this
   * binding.
   */
  @NonNull
  public final ConstraintLayout accelerationContainer;

  /**
   * Arrow image for the beacons section. Together with beaconsTitle and expandedBeacons it makes
   * up one collapsible group, but nothing in this class toggles or rotates it.
   */
  @NonNull
  public final ImageView beaconsArrow;

  /**
   * Distinct from beaconsContainer1: this view is found through the beacons_container id of the
   * fully qualified R class. The other is found through the beaconsContainer id of the imported R,
   * and the trailing 1 only keeps the two field names apart.
   */
  @NonNull
  public final ConstraintLayout beaconsContainer;

  @NonNull
  public final ConstraintLayout beaconsContainer1;

  @NonNull
  public final TextView beaconsTitle;

  @NonNull
  public final ConstraintLayout brakingContainer;

  @NonNull
  public final ConstraintLayout commonBeaconContainer;

  @NonNull
  public final ConstraintLayout corneringContainer;

  @NonNull
  public final ConstraintLayout distractionContainerEnd;

  @NonNull
  public final ConstraintLayout distractionContainerStart;

  /**
   * The four dividers are typed as plain View. bind still requires each of them, so a layout
   * without one of them fails to bind even though nothing here reads them.
   */
  @NonNull
  public final View dividerFour;

  @NonNull
  public final View dividerOne;

  @NonNull
  public final View dividerThree;

  @NonNull
  public final View dividerTwo;

  @NonNull
  public final ImageView drivingExceptionArrow;

  @NonNull
  public final TextView drivingExceptionTitle;

  /**
   * Same pairing as the beacons containers: driving_exceptions_container from the qualified R
   * fills this field, and drivingExceptionsContainer from the imported R fills
   * drivingExceptionsContainer1.
   */
  @NonNull
  public final ConstraintLayout drivingExceptionsContainer;

  @NonNull
  public final ConstraintLayout drivingExceptionsContainer1;

  /**
   * Collapsible body from the expandablelayout library. The three expanded* fields each pair with
   * an arrow and a title, and their expanded state is whatever the layout or the caller sets.
   */
  @NonNull
  public final ExpandableLayout expandedBeacons;

  @NonNull
  public final ExpandableLayout expandedDrivingExceptions;

  @NonNull
  public final ExpandableLayout expandedSmartDrive;

  @NonNull
  public final ConstraintLayout gamificationContainer;

  @NonNull
  public final TextView gamificationTitle;

  @NonNull
  public final ConstraintLayout missingBeaconsContainer;

  @NonNull
  public final ConstraintLayout ooaNotificationContainer;

  @NonNull
  public final TextView ooaNotificationTitle;

  @NonNull
  public final ConstraintLayout parkingNotificationContainer;

  @NonNull
  public final TextView parkingNotificationTitle;

  @NonNull
  public final ConstraintLayout placeNotificationContainer;

  @NonNull
  public final TextView placeNotificationTitle;

  @NonNull
  public final ConstraintLayout pushNotificationContainer;

  @NonNull
  public final TextView pushNotificationsTitle;

  @NonNull
  public final ImageView smartDriveArrow;

  @NonNull
  public final ConstraintLayout smartDriveContainer;

  /**
   * Filled from the imported R's smartDriveContainer id, while smartDriveContainer comes from
   * smart_drive_container in the qualified R. These are two separate lookups that may resolve to
   * different views.
   */
  @NonNull
  public final ConstraintLayout smartDriveContainer1;

  @NonNull
  public final TextView smartDriveTitle;

  /**
   * Each switch field is typed SwitchCompat. The lookup's generic return is checked on assignment
   * in bind, so a view with the right id but another class throws ClassCastException there instead
   * of returning null.
   */
  @NonNull
  public final SwitchCompat switchBeacons;

  @NonNull
  public final SwitchCompat switchCommonBeacon;

  @NonNull
  public final SwitchCompat switchDrivingAcceleration;

  @NonNull
  public final SwitchCompat switchDrivingBraking;

  @NonNull
  public final SwitchCompat switchDrivingCornering;

  @NonNull
  public final SwitchCompat switchDrivingDistractionEnd;

  @NonNull
  public final SwitchCompat switchDrivingDistractionStart;

  @NonNull
  public final SwitchCompat switchDrivingExceptions;

  @NonNull
  public final SwitchCompat switchEndTrip;

  @NonNull
  public final SwitchCompat switchGamification;

  @NonNull
  public final SwitchCompat switchMissingBeacons;

  @NonNull
  public final SwitchCompat switchOoaNotifications;

  @NonNull
  public final SwitchCompat switchParkingNotifications;

  @NonNull
  public final SwitchCompat switchPlaceNotifications;

  @NonNull
  public final SwitchCompat switchPushNotifications;

  @NonNull
  public final SwitchCompat switchSmartDrive;

  @NonNull
  public final SwitchCompat switchStartTrip;

  /**
   * Generic text view found through the imported R's textView id. Like every field, it must be
   * present for bind to succeed.
   */
  @NonNull
  public final TextView textView;

  @NonNull
  public final ConstraintLayout tripEndContainer;

  @NonNull
  public final ConstraintLayout tripStartContainer;

  /**
   * Takes one argument per field, in the same alphabetical order that bind passes them. Many
   * adjacent parameters share a type, such as ConstraintLayout or SwitchCompat, so swapping two of
   * them would still compile; any edit must keep this list and the call in bind aligned.
   */
  private FragmentAllNotificationsFilterBinding(@NonNull ScrollView rootView,
      @NonNull ConstraintLayout accelerationContainer, @NonNull ImageView beaconsArrow,
      @NonNull ConstraintLayout beaconsContainer, @NonNull ConstraintLayout beaconsContainer1,
      @NonNull TextView beaconsTitle, @NonNull ConstraintLayout brakingContainer,
      @NonNull ConstraintLayout commonBeaconContainer, @NonNull ConstraintLayout corneringContainer,
      @NonNull ConstraintLayout distractionContainerEnd,
      @NonNull ConstraintLayout distractionContainerStart, @NonNull View dividerFour,
      @NonNull View dividerOne, @NonNull View dividerThree, @NonNull View dividerTwo,
      @NonNull ImageView drivingExceptionArrow, @NonNull TextView drivingExceptionTitle,
      @NonNull ConstraintLayout drivingExceptionsContainer,
      @NonNull ConstraintLayout drivingExceptionsContainer1,
      @NonNull ExpandableLayout expandedBeacons,
      @NonNull ExpandableLayout expandedDrivingExceptions,
      @NonNull ExpandableLayout expandedSmartDrive, @NonNull ConstraintLayout gamificationContainer,
      @NonNull TextView gamificationTitle, @NonNull ConstraintLayout missingBeaconsContainer,
      @NonNull ConstraintLayout ooaNotificationContainer, @NonNull TextView ooaNotificationTitle,
      @NonNull ConstraintLayout parkingNotificationContainer,
      @NonNull TextView parkingNotificationTitle, @NonNull ConstraintLayout placeNotificationContainer,
      @NonNull TextView placeNotificationTitle, @NonNull ConstraintLayout pushNotificationContainer,
      @NonNull TextView pushNotificationsTitle, @NonNull ImageView smartDriveArrow,
      @NonNull ConstraintLayout smartDriveContainer, @NonNull ConstraintLayout smartDriveContainer1,
      @NonNull TextView smartDriveTitle, @NonNull SwitchCompat switchBeacons,
      @NonNull SwitchCompat switchCommonBeacon,
      @NonNull SwitchCompat switchDrivingAcceleration, @NonNull SwitchCompat switchDrivingBraking,
      @NonNull SwitchCompat switchDrivingCornering,
      @NonNull SwitchCompat switchDrivingDistractionEnd,
      @NonNull SwitchCompat switchDrivingDistractionStart,
      @NonNull SwitchCompat switchDrivingExceptions, @NonNull SwitchCompat switchEndTrip,
      @NonNull SwitchCompat switchGamification, @NonNull SwitchCompat switchMissingBeacons,
      @NonNull SwitchCompat switchOoaNotifications,
      @NonNull SwitchCompat switchParkingNotifications,
      @NonNull SwitchCompat switchPlaceNotifications,
      @NonNull SwitchCompat switchPushNotifications, @NonNull SwitchCompat switchSmartDrive,
      @NonNull SwitchCompat switchStartTrip, @NonNull TextView textView,
      @NonNull ConstraintLayout tripEndContainer, @NonNull ConstraintLayout tripStartContainer) {
    // Each reference is stored as given, with no checks. The non-null promise rests on bind, which
    // calls this only after all 56 lookups succeeded.
    this.rootView = rootView;
    this.accelerationContainer = accelerationContainer;
    this.beaconsArrow = beaconsArrow;
    this.beaconsContainer = beaconsContainer;
    this.beaconsContainer1 = beaconsContainer1;
    this.beaconsTitle = beaconsTitle;
    this.brakingContainer = brakingContainer;
    this.commonBeaconContainer = commonBeaconContainer;
    this.corneringContainer = corneringContainer;
    this.distractionContainerEnd = distractionContainerEnd;
    this.distractionContainerStart = distractionContainerStart;
    this.dividerFour = dividerFour;
    this.dividerOne = dividerOne;
    this.dividerThree = dividerThree;
    this.dividerTwo = dividerTwo;
    this.drivingExceptionArrow = drivingExceptionArrow;
    this.drivingExceptionTitle = drivingExceptionTitle;
    this.drivingExceptionsContainer = drivingExceptionsContainer;
    this.drivingExceptionsContainer1 = drivingExceptionsContainer1;
    this.expandedBeacons = expandedBeacons;
    this.expandedDrivingExceptions = expandedDrivingExceptions;
    this.expandedSmartDrive = expandedSmartDrive;
    this.gamificationContainer = gamificationContainer;
    this.gamificationTitle = gamificationTitle;
    this.missingBeaconsContainer = missingBeaconsContainer;
    this.ooaNotificationContainer = ooaNotificationContainer;
    this.ooaNotificationTitle = ooaNotificationTitle;
    this.parkingNotificationContainer = parkingNotificationContainer;
    this.parkingNotificationTitle = parkingNotificationTitle;
    this.placeNotificationContainer = placeNotificationContainer;
    this.placeNotificationTitle = placeNotificationTitle;
    this.pushNotificationContainer = pushNotificationContainer;
    this.pushNotificationsTitle = pushNotificationsTitle;
    this.smartDriveArrow = smartDriveArrow;
    this.smartDriveContainer = smartDriveContainer;
    this.smartDriveContainer1 = smartDriveContainer1;
    this.smartDriveTitle = smartDriveTitle;
    this.switchBeacons = switchBeacons;
    this.switchCommonBeacon = switchCommonBeacon;
    this.switchDrivingAcceleration = switchDrivingAcceleration;
    this.switchDrivingBraking = switchDrivingBraking;
    this.switchDrivingCornering = switchDrivingCornering;
    this.switchDrivingDistractionEnd = switchDrivingDistractionEnd;
    this.switchDrivingDistractionStart = switchDrivingDistractionStart;
    this.switchDrivingExceptions = switchDrivingExceptions;
    this.switchEndTrip = switchEndTrip;
    this.switchGamification = switchGamification;
    this.switchMissingBeacons = switchMissingBeacons;
    this.switchOoaNotifications = switchOoaNotifications;
    this.switchParkingNotifications = switchParkingNotifications;
    this.switchPlaceNotifications = switchPlaceNotifications;
    this.switchPushNotifications = switchPushNotifications;
    this.switchSmartDrive = switchSmartDrive;
    this.switchStartTrip = switchStartTrip;
    this.textView = textView;
    this.tripEndContainer = tripEndContainer;
    this.tripStartContainer = tripStartContainer;
  }

  /**
   * Satisfies ViewBinding with the narrower ScrollView return type, so callers need no cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    // Returns the same instance on every call. This is the view that must be attached to, or
    // handed back to, whatever hosts the layout.
    return rootView;
  }

  /**
   * Inflates without a parent. The root therefore gets no layout params from a container, and the
   * caller has to attach it later.
   */
  @NonNull
  public static FragmentAllNotificationsFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and attachToParent false, so the addView branch in the three-argument
    // overload never runs on this path.
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: when attachToParent is true, parent must not be null, because it is dereferenced
   * directly for addView. When attachToParent is false, parent may be null; if given, it only
   * supplies layout params for the root.
   */
  @NonNull
  public static FragmentAllNotificationsFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater and attaches separately below. That way root stays the
    // inflated ScrollView itself, not the parent that LayoutInflater returns when it attaches.
    // Only with a non-null parent does the inflater build layout params for the root.
    View root = inflater.inflate(R.layout.fragment_all_notifications_filter, parent, false);
    if (attachToParent) {
      // Adds root as the parent's last child; for example, a parent with two children receives
      // root at index 2.
      parent.addView(root);
    }
    // Binding happens after any attach. If a required view is missing, the exception is thrown
    // while root is already a child of parent.
    return bind(root);
  }

  /**
   * Works on any view tree built from this layout, whether it came from inflate or from elsewhere.
   * The lookups run in alphabetical field order, not layout order, so the id reported on failure
   * is the first missing one in that order.
   */
  @NonNull
  public static FragmentAllNotificationsFilterBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the id whose lookup
    // returned null. The error path below turns that id into a name.
    int id;
    // The labeled block is the single exit for every failed lookup: break jumps past the return
    // straight to the error code. For example, if beaconsArrow is absent, id holds its id and the
    // remaining 54 lookups never run.
    missingId: {
      // The ids used here come from two generated R classes: the fully qualified one on this line
      // and the R imported for this package. Either way, the value must match a view inside the
      // tree passed in, or the lookup yields null and bind fails.
      id = com.alrajhitakaful.tarffag.R.id.acceleration_container;
      // findChildViewById searches below rootView for a view with this id and returns null when
      // none matches. The result takes the type of the local it is assigned to.
      ConstraintLayout accelerationContainer = ViewBindings.findChildViewById(rootView, id);
      if (accelerationContainer == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.beaconsArrow;
      ImageView beaconsArrow = ViewBindings.findChildViewById(rootView, id);
      if (beaconsArrow == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.beacons_container;
      ConstraintLayout beaconsContainer = ViewBindings.findChildViewById(rootView, id);
      if (beaconsContainer == null) {
        break missingId;
      }

      // Uses the imported R's beaconsContainer id. The local is named beaconsContainer1 because
      // beaconsContainer already holds the view found through beacons_container.
      id = R.id.beaconsContainer;
      ConstraintLayout beaconsContainer1 = ViewBindings.findChildViewById(rootView, id);
      if (beaconsContainer1 == null) {
        break missingId;
      }

      id = R.id.beaconsTitle;
      TextView beaconsTitle = ViewBindings.findChildViewById(rootView, id);
      if (beaconsTitle == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.braking_container;
      ConstraintLayout brakingContainer = ViewBindings.findChildViewById(rootView, id);
      if (brakingContainer == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.common_beacon_container;
      ConstraintLayout commonBeaconContainer = ViewBindings.findChildViewById(rootView, id);
      if (commonBeaconContainer == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.cornering_container;
      ConstraintLayout corneringContainer = ViewBindings.findChildViewById(rootView, id);
      if (corneringContainer == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.distraction_container_end;
      ConstraintLayout distractionContainerEnd = ViewBindings.findChildViewById(rootView, id);
      if (distractionContainerEnd == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.distraction_container_start;
      ConstraintLayout distractionContainerStart = ViewBindings.findChildViewById(rootView, id);
      if (distractionContainerStart == null) {
        break missingId;
      }

      // The divider lookups gate construction just like the interactive views do: a null here ends
      // bind as surely as a missing switch.
      id = R.id.dividerFour;
      View dividerFour = ViewBindings.findChildViewById(rootView, id);
      if (dividerFour == null) {
        break missingId;
      }

      id = R.id.dividerOne;
      View dividerOne = ViewBindings.findChildViewById(rootView, id);
      if (dividerOne == null) {
        break missingId;
      }

      id = R.id.dividerThree;
      View dividerThree = ViewBindings.findChildViewById(rootView, id);
      if (dividerThree == null) {
        break missingId;
      }

      id = R.id.dividerTwo;
      View dividerTwo = ViewBindings.findChildViewById(rootView, id);
      if (dividerTwo == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.drivingExceptionArrow;
      ImageView drivingExceptionArrow = ViewBindings.findChildViewById(rootView, id);
      if (drivingExceptionArrow == null) {
        break missingId;
      }

      id = R.id.drivingExceptionTitle;
      TextView drivingExceptionTitle = ViewBindings.findChildViewById(rootView, id);
      if (drivingExceptionTitle == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.driving_exceptions_container;
      ConstraintLayout drivingExceptionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (drivingExceptionsContainer == null) {
        break missingId;
      }

      id = R.id.drivingExceptionsContainer;
      ConstraintLayout drivingExceptionsContainer1 = ViewBindings.findChildViewById(rootView, id);
      if (drivingExceptionsContainer1 == null) {
        break missingId;
      }

      // Typed to the library's ExpandableLayout. A view with this id but of another class throws
      // ClassCastException at this assignment, not the NullPointerException at the end.
      id = com.alrajhitakaful.tarffag.R.id.expanded_beacons;
      ExpandableLayout expandedBeacons = ViewBindings.findChildViewById(rootView, id);
      if (expandedBeacons == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.expanded_driving_exceptions;
      ExpandableLayout expandedDrivingExceptions = ViewBindings.findChildViewById(rootView, id);
      if (expandedDrivingExceptions == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.expanded_smart_drive;
      ExpandableLayout expandedSmartDrive = ViewBindings.findChildViewById(rootView, id);
      if (expandedSmartDrive == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.gamification_container;
      ConstraintLayout gamificationContainer = ViewBindings.findChildViewById(rootView, id);
      if (gamificationContainer == null) {
        break missingId;
      }

      id = R.id.gamificationTitle;
      TextView gamificationTitle = ViewBindings.findChildViewById(rootView, id);
      if (gamificationTitle == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.missing_beacons_container;
      ConstraintLayout missingBeaconsContainer = ViewBindings.findChildViewById(rootView, id);
      if (missingBeaconsContainer == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.ooa_notification_container;
      ConstraintLayout ooaNotificationContainer = ViewBindings.findChildViewById(rootView, id);
      if (ooaNotificationContainer == null) {
        break missingId;
      }

      id = R.id.ooaNotificationTitle;
      TextView ooaNotificationTitle = ViewBindings.findChildViewById(rootView, id);
      if (ooaNotificationTitle == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.parking_notification_container;
      ConstraintLayout parkingNotificationContainer = ViewBindings.findChildViewById(rootView, id);
      if (parkingNotificationContainer == null) {
        break missingId;
      }

      id = R.id.parkingNotificationTitle;
      TextView parkingNotificationTitle = ViewBindings.findChildViewById(rootView, id);
      if (parkingNotificationTitle == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.place_notification_container;
      ConstraintLayout placeNotificationContainer = ViewBindings.findChildViewById(rootView, id);
      if (placeNotificationContainer == null) {
        break missingId;
      }

      id = R.id.placeNotificationTitle;
      TextView placeNotificationTitle = ViewBindings.findChildViewById(rootView, id);
      if (placeNotificationTitle == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.push_notification_container;
      ConstraintLayout pushNotificationContainer = ViewBindings.findChildViewById(rootView, id);
      if (pushNotificationContainer == null) {
        break missingId;
      }

      id = R.id.pushNotificationsTitle;
      TextView pushNotificationsTitle = ViewBindings.findChildViewById(rootView, id);
      if (pushNotificationsTitle == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.smartDriveArrow;
      ImageView smartDriveArrow = ViewBindings.findChildViewById(rootView, id);
      if (smartDriveArrow == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.smart_drive_container;
      ConstraintLayout smartDriveContainer = ViewBindings.findChildViewById(rootView, id);
      if (smartDriveContainer == null) {
        break missingId;
      }

      id = R.id.smartDriveContainer;
      ConstraintLayout smartDriveContainer1 = ViewBindings.findChildViewById(rootView, id);
      if (smartDriveContainer1 == null) {
        break missingId;
      }

      id = R.id.smartDriveTitle;
      TextView smartDriveTitle = ViewBindings.findChildViewById(rootView, id);
      if (smartDriveTitle == null) {
        break missingId;
      }

      // The switch lookups follow the same pattern with the qualified R ids. The order here sets
      // which id gets reported if several switches are missing at once.
      id = com.alrajhitakaful.tarffag.R.id.switch_beacons;
      SwitchCompat switchBeacons = ViewBindings.findChildViewById(rootView, id);
      if (switchBeacons == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.switch_common_beacon;
      SwitchCompat switchCommonBeacon = ViewBindings.findChildViewById(rootView, id);
      if (switchCommonBeacon == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.switch_driving_acceleration;
      SwitchCompat switchDrivingAcceleration = ViewBindings.findChildViewById(rootView, id);
      if (switchDrivingAcceleration == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.switch_driving_braking;
      SwitchCompat switchDrivingBraking = ViewBindings.findChildViewById(rootView, id);
      if (switchDrivingBraking == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.switch_driving_cornering;
      SwitchCompat switchDrivingCornering = ViewBindings.findChildViewById(rootView, id);
      if (switchDrivingCornering == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.switch_driving_distraction_end;
      SwitchCompat switchDrivingDistractionEnd = ViewBindings.findChildViewById(rootView, id);
      if (switchDrivingDistractionEnd == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.switch_driving_distraction_start;
      SwitchCompat switchDrivingDistractionStart = ViewBindings.findChildViewById(rootView, id);
      if (switchDrivingDistractionStart == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.switch_driving_exceptions;
      SwitchCompat switchDrivingExceptions = ViewBindings.findChildViewById(rootView, id);
      if (switchDrivingExceptions == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.switch_end_trip;
      SwitchCompat switchEndTrip = ViewBindings.findChildViewById(rootView, id);
      if (switchEndTrip == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.switch_gamification;
      SwitchCompat switchGamification = ViewBindings.findChildViewById(rootView, id);
      if (switchGamification == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.switch_missing_beacons;
      SwitchCompat switchMissingBeacons = ViewBindings.findChildViewById(rootView, id);
      if (switchMissingBeacons == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.switch_ooa_notifications;
      SwitchCompat switchOoaNotifications = ViewBindings.findChildViewById(rootView, id);
      if (switchOoaNotifications == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.switch_parking_notifications;
      SwitchCompat switchParkingNotifications = ViewBindings.findChildViewById(rootView, id);
      if (switchParkingNotifications == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.switch_place_notifications;
      SwitchCompat switchPlaceNotifications = ViewBindings.findChildViewById(rootView, id);
      if (switchPlaceNotifications == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.switch_push_notifications;
      SwitchCompat switchPushNotifications = ViewBindings.findChildViewById(rootView, id);
      if (switchPushNotifications == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.switch_smart_drive;
      SwitchCompat switchSmartDrive = ViewBindings.findChildViewById(rootView, id);
      if (switchSmartDrive == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.switch_start_trip;
      SwitchCompat switchStartTrip = ViewBindings.findChildViewById(rootView, id);
      if (switchStartTrip == null) {
        break missingId;
      }

      // The only lookup using a bare textView id from the imported R. If it is missing, the
      // message names that id.
      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.trip_end_container;
      ConstraintLayout tripEndContainer = ViewBindings.findChildViewById(rootView, id);
      if (tripEndContainer == null) {
        break missingId;
      }

      // Last lookup. Once it passes, every one of the 56 child references is known to be non-null.
      id = com.alrajhitakaful.tarffag.R.id.trip_start_container;
      ConstraintLayout tripStartContainer = ViewBindings.findChildViewById(rootView, id);
      if (tripStartContainer == null) {
        break missingId;
      }

      // The cast requires rootView to be a ScrollView. It is checked only after all lookups
      // succeed, so a wrong root type surfaces as ClassCastException here, not as a missing-id
      // error. The argument order must match the constructor's parameter list exactly.
      return new FragmentAllNotificationsFilterBinding((ScrollView) rootView, accelerationContainer,
          beaconsArrow, beaconsContainer, beaconsContainer1, beaconsTitle, brakingContainer,
          commonBeaconContainer, corneringContainer, distractionContainerEnd,
          distractionContainerStart, dividerFour, dividerOne, dividerThree, dividerTwo,
          drivingExceptionArrow, drivingExceptionTitle, drivingExceptionsContainer,
          drivingExceptionsContainer1, expandedBeacons, expandedDrivingExceptions,
          expandedSmartDrive, gamificationContainer, gamificationTitle, missingBeaconsContainer,
          ooaNotificationContainer, ooaNotificationTitle, parkingNotificationContainer,
          parkingNotificationTitle, placeNotificationContainer, placeNotificationTitle,
          pushNotificationContainer, pushNotificationsTitle, smartDriveArrow, smartDriveContainer,
          smartDriveContainer1, smartDriveTitle, switchBeacons, switchCommonBeacon,
          switchDrivingAcceleration, switchDrivingBraking, switchDrivingCornering,
          switchDrivingDistractionEnd, switchDrivingDistractionStart, switchDrivingExceptions,
          switchEndTrip, switchGamification, switchMissingBeacons, switchOoaNotifications,
          switchParkingNotifications, switchPlaceNotifications, switchPushNotifications,
          switchSmartDrive, switchStartTrip, textView, tripEndContainer, tripStartContainer);
    }
    // Reached only through a break. getResourceName turns the numeric id into a package:type/entry
    // name, and it throws Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the first absent view as a NullPointerException carrying that resource name. A
    // layout variant that lacks a required view therefore fails at bind time with the id named,
    // not later when a field would be null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

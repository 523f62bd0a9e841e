/*
 * Lets the user choose which notification categories show in the all-notifications list. The
 * choice lives in a NotificationsFilter that onCreate loads from shared preferences and onPause
 * writes back. initListeners must run before initFilter, so that setting each switch from the
 * saved filter goes through the same listeners a tap would. In grouped categories the parent
 * switch sets every child and expands or collapses its section through the invalidate extension,
 * while each child sets the parent to the OR of its siblings. Rows for categories that
 * ConfigHelper reports as disabled are hidden, and the action bar shows a back arrow until
 * onDestroy restores the menu icon.
 */
package com.veldevan.viper.features.all_notifications

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SwitchCompat
import com.veldevan.viper.R
import com.veldevan.viper.app.AbsFragment
import com.veldevan.viper.app.MyApp
import com.veldevan.viper.features.all_notifications.model.NotificationsFilter
import com.veldevan.viper.features.shared.MainActivity
import com.veldevan.viper.utils.AnimationUtil
import com.veldevan.viper.utils.ColorHelper
import com.veldevan.viper.utils.ConfigHelper
import kotlinx.android.synthetic.main.fragment_all_notifications_filter.view.*
import net.cachapa.expandablelayout.ExpandableLayout

class AllNotificationsFilterFragment : AbsFragment() {
    /**
     * Assigned in onCreate, before any view exists, so the listeners and initFilter can always
     * read it. Switch listeners change it in place and saveFilterPreferences persists it.
     */
    private lateinit var filter: NotificationsFilter
    /**
     * Used only by the invalidate extension to rotate the section arrows.
     */
    private val animationUtil = AnimationUtil()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Swaps the home indicator to a back arrow for as long as this fragment is alive.
        // onDestroy puts the menu icon back.
        setHasOptionsMenu(true)
        (activity as? MainActivity)?.supportActionBar?.setHomeAsUpIndicator(
            ColorHelper.tintedDrawable(
                MyApp.context,
                R.drawable.ic_back,
                R.color.actionMenuTextColor
            )
        )

        // The filter is built from the stored preferences together with ConfigHelper.
        filter = NotificationsFilter.create(
            MyApp.getSharedPreferencesManager().notificationsAllFilterPreferences,
            ConfigHelper
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_all_notifications_filter, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Listeners go first, so every isChecked assignment in initFilter fires them when it
        // changes a switch's state. This keeps the filter flags, the child switches and the
        // expanded sections consistent with the parent switches from the start.
        initListeners()
        initFilter()
    }

    override fun onPause() {
        super.onPause()
        // Changes are only persisted here, so each trip through onPause writes the whole filter,
        // including any edits made since the last pause.
        saveFilterPreferences()
    }

    override fun onDestroy() {
        // Restores the menu icon that onCreate replaced with the back arrow.
        super.onDestroy()
        (activity as? MainActivity)?.supportActionBar?.setHomeAsUpIndicator(
            ColorHelper.tintedDrawable(
                MyApp.context,
                R.drawable.ic_menu,
                R.color.actionMenuTextColor
            )
        )
    }

    /**
     * Hands the whole in-memory filter to the preferences manager in one call, rather than saving
     * individual flags.
     */
    private fun saveFilterPreferences() {
        MyApp.getSharedPreferencesManager().run {
            setNotificationsAllFilterPreferences(filter)
        }
    }

    /**
     * Each category is either shown with its saved state or hidden when ConfigHelper reports it
     * disabled. Parent switches are set before their children, so the saved child values win over
     * what the parent listener writes.
     */
    private fun initFilter() {
        if (ConfigHelper.isNotificationEnabled("DrivingExceptions")) {
            // The child flags are read into locals first because setting the parent switch below
            // fires its listener. That listener overwrites all five child flags in the filter with
            // the parent's value.
            val braking = filter.drivingExceptionBraking
            val acceleration = filter.drivingExceptionAcceleration
            val cornering = filter.drivingExceptionCornering
            val distractionStart = filter.drivingExceptionDistractionStart
            val distractionEnd = filter.drivingExceptionDistractionEnd
            // Example: saved parent true, braking false and the rest true. The parent listener
            // sets all children true. Setting braking back to false then recomputes the OR, which
            // is still true, so the parent stays on.
            requireView().switch_driving_exceptions.isChecked = filter.drivingExceptions
            requireView().switch_driving_braking.isChecked = braking
            requireView().switch_driving_acceleration.isChecked = acceleration
            requireView().switch_driving_cornering.isChecked = cornering
            requireView().switch_driving_distraction_start.isChecked = distractionStart
            requireView().switch_driving_distraction_end.isChecked = distractionEnd
        } else {
            // If the switch was checked, this fires its listener, which clears every driving child
            // flag in the filter, and onPause later saves those cleared flags.
            requireView().switch_driving_exceptions.isChecked = false
            requireView().driving_exceptions_container.visibility = View.GONE
        }

        if (ConfigHelper.isNotificationEnabled("SmartDrive")) {
            // Captured before the parent is set, for the same reason as the driving-exception
            // locals.
            val tripStart = filter.smartDriveTripStart
            val tripEnd = filter.smartDriveTripEnd
            requireView().switch_smart_drive.isChecked = filter.smartDrive
            requireView().switch_start_trip.isChecked = tripStart
            requireView().switch_end_trip.isChecked = tripEnd
        } else {
            // As with driving exceptions, turning this off clears both trip flags in the filter if
            // the switch was on.
            requireView().switch_smart_drive.isChecked = false
            requireView().smart_drive_container.visibility = View.GONE
        }

        if (ConfigHelper.isNotificationEnabled("MBeacons")) {
            val missingBeacons = filter.missingBeacons
            val commonBeaconEvents = filter.commonBeaconEvents
            requireView().switch_beacons.isChecked = filter.beacons
            requireView().switch_missing_beacons.isChecked = missingBeacons
            requireView().switch_common_beacon.isChecked = commonBeaconEvents
        } else {
            requireView().switch_beacons.isChecked = false
            requireView().beacons_container.visibility = View.GONE
        }

        if (ConfigHelper.isNotificationEnabled("GroupMessages")) {
            // Single-switch categories have no children, so the flag is read directly and no
            // locals are needed.
            requireView().switch_push_notifications.isChecked = filter.groupMessages
        } else {
            requireView().push_notification_container.visibility = View.GONE
        }

        if (ConfigHelper.isNotificationEnabled("Gamification")) {
            requireView().switch_gamification.isChecked = filter.gamification
        } else {
            requireView().gamification_container.visibility = View.GONE
        }

        if (ConfigHelper.isNotificationEnabled("Place")) {
            requireView().switch_place_notifications.isChecked = filter.placeNotifications
        } else {
            requireView().place_notification_container.visibility = View.GONE
        }

        if (ConfigHelper.isNotificationEnabled("ParkingMeter")) {
            requireView().switch_parking_notifications.isChecked = filter.parkingMeter
        } else {
            requireView().parking_notification_container.visibility = View.GONE
        }

        if (ConfigHelper.isNotificationEnabled("OutOfArea")) {
            requireView().switch_ooa_notifications.isChecked = filter.outOfArea
        } else {
            requireView().ooa_notification_container.visibility = View.GONE
        }
    }

    /**
     * Wires each switch to its filter flag, and each row container to toggle its switch. Row taps
     * therefore follow exactly the same path as direct switch taps.
     */
    private fun initListeners() {
        requireView().switch_driving_exceptions.setOnCheckedChangeListener { _, isChecked ->
            filter.drivingExceptions = isChecked
            filter.drivingExceptionBraking = isChecked
            filter.drivingExceptionAcceleration = isChecked
            filter.drivingExceptionCornering = isChecked
            filter.drivingExceptionDistractionStart = isChecked
            // When only distraction starts are counted, the end flag is forced off instead of
            // following the parent.
            filter.drivingExceptionDistractionEnd =
                if (ConfigHelper.showOnlyDistractedDrivingStartEventsCount()) false else isChecked

            // invalidate sets every child switch to isChecked, which fires each child listener.
            // Those listeners recompute the parent from the OR, which already matches, so the
            // parent listener is not re-entered.
            requireView().expanded_driving_exceptions.invalidate(
                isChecked,
                requireView().drivingExceptionArrow,
                requireView().switch_driving_braking,
                requireView().switch_driving_acceleration,
                requireView().switch_driving_cornering,
                requireView().switch_driving_distraction_start,
                requireView().switch_driving_distraction_end
            )

            // invalidate has just checked the end switch, and its listener set the end flag back
            // to true. Unchecking the switch here fires the listener again and restores the flag
            // to false.
            if (ConfigHelper.showOnlyDistractedDrivingStartEventsCount()) {
                requireView().switch_driving_distraction_end.isChecked = false
            }
        }

        requireView().switch_driving_braking.setOnCheckedChangeListener { _, isChecked ->
            filter.drivingExceptionBraking = isChecked
            // The parent stays on while any child is on. Example: braking off with cornering on
            // leaves the parent true.
            filter.drivingExceptions =
                filter.drivingExceptionBraking ||
                        filter.drivingExceptionAcceleration ||
                        filter.drivingExceptionCornering ||
                        filter.drivingExceptionDistractionStart ||
                        filter.drivingExceptionDistractionEnd

            // When the last child goes off, this unchecks the parent. The parent listener then
            // collapses the section, and the child switches, already off, do not fire again.
            requireView().switch_driving_exceptions.isChecked = filter.drivingExceptions
        }
        requireView().switch_driving_acceleration.setOnCheckedChangeListener { _, isChecked ->
            filter.drivingExceptionAcceleration = isChecked
            filter.drivingExceptions =
                filter.drivingExceptionBraking ||
                        filter.drivingExceptionAcceleration ||
                        filter.drivingExceptionCornering ||
                        filter.drivingExceptionDistractionStart ||
                        filter.drivingExceptionDistractionEnd

            requireView().switch_driving_exceptions.isChecked = filter.drivingExceptions
        }
        requireView().switch_driving_cornering.setOnCheckedChangeListener { _, isChecked ->
            filter.drivingExceptionCornering = isChecked
            filter.drivingExceptions =
                filter.drivingExceptionBraking ||
                        filter.drivingExceptionAcceleration ||
                        filter.drivingExceptionCornering ||
                        filter.drivingExceptionDistractionStart ||
                        filter.drivingExceptionDistractionEnd

            requireView().switch_driving_exceptions.isChecked = filter.drivingExceptions
        }
        requireView().switch_driving_distraction_start.setOnCheckedChangeListener { _, isChecked ->
            filter.drivingExceptionDistractionStart = isChecked
            filter.drivingExceptions =
                filter.drivingExceptionBraking ||
                        filter.drivingExceptionAcceleration ||
                        filter.drivingExceptionCornering ||
                        filter.drivingExceptionDistractionStart ||
                        filter.drivingExceptionDistractionEnd

            requireView().switch_driving_exceptions.isChecked = filter.drivingExceptions
        }
        requireView().switch_driving_distraction_end.setOnCheckedChangeListener { _, isChecked ->
            filter.drivingExceptionDistractionEnd = isChecked
            filter.drivingExceptions =
                filter.drivingExceptionBraking ||
                        filter.drivingExceptionAcceleration ||
                        filter.drivingExceptionCornering ||
                        filter.drivingExceptionDistractionStart ||
                        filter.drivingExceptionDistractionEnd

            requireView().switch_driving_exceptions.isChecked = filter.drivingExceptions
        }

        // Same parent and child pattern as driving exceptions, with the two trip switches as
        // children.
        requireView().switch_smart_drive.setOnCheckedChangeListener { _, isChecked ->
            filter.smartDrive = isChecked
            filter.smartDriveTripStart = isChecked
            filter.smartDriveTripEnd = isChecked

            // Sets both trip switches, whose listeners then recompute smartDrive, which already
            // matches the parent.
            requireView().expanded_smart_drive.invalidate(
                isChecked,
                requireView().smartDriveArrow,
                requireView().switch_start_trip,
                requireView().switch_end_trip
            )
        }
        // Each trip child sets smartDrive to the OR of both trip flags.
        requireView().switch_start_trip.setOnCheckedChangeListener { _, isChecked ->
            filter.smartDriveTripStart = isChecked
            filter.smartDrive =
                filter.smartDriveTripStart ||
                        filter.smartDriveTripEnd

            // Turning off the second trip switch unchecks the parent, whose listener collapses the
            // smart-drive section.
            requireView().switch_smart_drive.isChecked = filter.smartDrive
        }
        requireView().switch_end_trip.setOnCheckedChangeListener { _, isChecked ->
            filter.smartDriveTripEnd = isChecked
            filter.smartDrive =
                filter.smartDriveTripStart ||
                        filter.smartDriveTripEnd

            requireView().switch_smart_drive.isChecked = filter.smartDrive
        }

        // Beacons follow the same pattern, with missing-beacon and common-beacon events as
        // children.
        requireView().switch_beacons.setOnCheckedChangeListener { _, isChecked ->
            filter.beacons = isChecked
            filter.missingBeacons = isChecked
            filter.commonBeaconEvents = isChecked

            requireView().expanded_beacons.invalidate(
                isChecked,
                requireView().beaconsArrow,
                requireView().switch_missing_beacons,
                requireView().switch_common_beacon
            )
        }
        requireView().switch_missing_beacons.setOnCheckedChangeListener { _, isChecked ->
            filter.missingBeacons = isChecked
            // The parent stays checked as long as either beacon child is on.
            filter.beacons = filter.missingBeacons || filter.commonBeaconEvents

            requireView().switch_beacons.isChecked = filter.beacons
        }

        requireView().switch_common_beacon.setOnCheckedChangeListener { _, isChecked ->
            filter.commonBeaconEvents = isChecked
            filter.beacons = filter.missingBeacons || filter.commonBeaconEvents

            requireView().switch_beacons.isChecked = filter.beacons
        }

        // The distraction-end option is hidden when only distraction starts are counted
        if (ConfigHelper.showOnlyDistractedDrivingStartEventsCount()) {
            requireView().distraction_container_end.visibility = View.GONE
        }

        // These remaining categories map one switch to one flag and have no children.
        requireView().switch_push_notifications.setOnCheckedChangeListener { _, isChecked ->
            filter.groupMessages = isChecked
        }

        requireView().switch_gamification.setOnCheckedChangeListener { _, isChecked ->
            filter.gamification = isChecked
        }

        requireView().switch_place_notifications.setOnCheckedChangeListener { _, isChecked ->
            filter.placeNotifications = isChecked
        }

        requireView().switch_ooa_notifications.setOnCheckedChangeListener { _, isChecked ->
            filter.outOfArea = isChecked
        }

        requireView().switch_parking_notifications.setOnCheckedChangeListener { _, isChecked ->
            filter.parkingMeter = isChecked
        }

        // Tapping anywhere on a row toggles its switch, which runs that switch's listener as if
        // the switch itself were tapped.
        requireView().driving_exceptions_container.setOnClickListener {
            requireView().switch_driving_exceptions.toggle()
        }
        requireView().braking_container.setOnClickListener {
            requireView().switch_driving_braking.toggle()
        }
        requireView().acceleration_container.setOnClickListener {
            requireView().switch_driving_acceleration.toggle()
        }
        requireView().cornering_container.setOnClickListener {
            requireView().switch_driving_cornering.toggle()
        }
        requireView().distraction_container_start.setOnClickListener {
            requireView().switch_driving_distraction_start.toggle()
        }
        requireView().distraction_container_end.setOnClickListener {
            requireView().switch_driving_distraction_end.toggle()
        }

        requireView().smart_drive_container.setOnClickListener {
            requireView().switch_smart_drive.toggle()
        }
        requireView().trip_start_container.setOnClickListener {
            requireView().switch_start_trip.toggle()
        }
        requireView().trip_end_container.setOnClickListener {
            requireView().switch_end_trip.toggle()
        }

        requireView().beacons_container.setOnClickListener {
            requireView().switch_beacons.toggle()
        }
        requireView().missing_beacons_container.setOnClickListener {
            requireView().switch_missing_beacons.toggle()
        }
        requireView().common_beacon_container.setOnClickListener {
            requireView().switch_common_beacon.toggle()
        }
        requireView().push_notification_container.setOnClickListener {
            requireView().switch_push_notifications.toggle()
        }
        requireView().gamification_container.setOnClickListener {
            requireView().switch_gamification.toggle()
        }
        requireView().place_notification_container.setOnClickListener {
            requireView().switch_place_notifications.toggle()
        }
        requireView().ooa_notification_container.setOnClickListener {
            requireView().switch_ooa_notifications.toggle()
        }
        requireView().parking_notification_container.setOnClickListener {
            requireView().switch_parking_notifications.toggle()
        }
    }

    /**
     * Shows or hides a category's child switches and forces them all to the parent's state.
     * Because setting each switch fires its listener, the filter flags end up matching too.
     */
    private fun ExpandableLayout.invalidate(
        isChecked: Boolean,
        arrowView: View,
        vararg dependentSwitches: SwitchCompat
    ) {
        // Checked means the arrow turns from 180 to 0 degrees and the section expands. Unchecked
        // reverses both.
        if (isChecked) {
            animationUtil.rotateView(arrowView, 180f, 0f)
            expand()
        } else {
            animationUtil.rotateView(arrowView, 0f, 180f)
            collapse()
        }
        // CompoundButton only fires a listener when the state actually changes, so switches
        // already in the target state produce no callback.
        dependentSwitches.forEach { it.isChecked = isChecked }
    }
}

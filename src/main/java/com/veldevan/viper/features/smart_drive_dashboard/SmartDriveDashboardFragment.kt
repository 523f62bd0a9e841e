/*
 * Shows a collapsible trip dashboard panel with recording status, distance, duration, current
 * speed, the count of trips being processed and, when beacon-only recording is configured, whether
 * a vehicle beacon is in range. Data arrives through SmartDriveTripViewModel's LiveData, and each
 * observer refreshes one label. Beacon scanning is tied to the panel: it starts when the panel is
 * shown or the fragment starts while visible, and it stops when the panel is hidden or the
 * fragment stops while visible. show() and hide() slide the main container by animating its top
 * margin between minus its height and zero.
 */
package com.veldevan.viper.features.smart_drive_dashboard

import android.animation.Animator
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.veldevan.viper.R
import com.veldevan.viper.app.MyApp
import com.veldevan.viper.utils.BeaconsViewModelHelper
import com.veldevan.viper.utils.ConfigHelper
import com.veldevan.viper.utils.SmartDriveHelper
import org.joda.time.DateTime
import org.joda.time.Period
import java.util.Locale

class SmartDriveDashboardFragment : Fragment() {
    private lateinit var tripViewModel: SmartDriveTripViewModel
    /**
     * Slide distance in pixels for show() and hide(); 350 is used only until a measured height
     * replaces it.
     */
    var viewHeight: Int = 350

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.view_smart_drive_info, container, false).apply {
        // Posting defers this until after the first layout pass, so measuredHeight is real; the
        // panel is then collapsed and scanning stopped, so the dashboard starts hidden.
        post {
            if (requireView().findViewById<ConstraintLayout>(R.id.main_container) != null) {
                viewHeight = requireView().findViewById<ConstraintLayout>(R.id.main_container).measuredHeight
                requireView().findViewById<ConstraintLayout>(R.id.main_container).visibility = View.GONE
                BeaconsViewModelHelper.stopScan()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val viewModel = ViewModelProvider(this).get(SmartDriveTripViewModel::class.java)
        // The delivered value is ignored; setupCurrentTripData re-reads tripInProgress itself.
        viewModel.currentTripStatus.observe(viewLifecycleOwner) { setupCurrentTripData() }
        viewModel.tripDistance.observe(viewLifecycleOwner) { setTripDistance(it) }
        viewModel.tripDuration.observe(viewLifecycleOwner) { setTripDuration(it) }
        // The delivered count is likewise ignored in favour of SmartDriveHelper.getTripCount.
        viewModel.tripCount.observe(viewLifecycleOwner) { setupUnsentTripInfo() }
        viewModel.currentSpeed.observe(viewLifecycleOwner) {
            // Low or missing speed readings show as zero while no trip is recording
            var newSpeed = it
            // For example, 3.2 km/h with no trip recording shows "0.00 km/h", while the same
            // reading during a trip shows "3.20 km/h".
            if ((newSpeed == null || newSpeed < 5f) && !SmartDriveHelper.tripInProgress(MyApp.context))
                newSpeed = 0f
            setCurrentSpeed(newSpeed)
        }
        viewModel.tripEndedNotification.observe(viewLifecycleOwner) {
        }

        // show() reads this lateinit field, so show() must not be called before onViewCreated has
        // run.
        tripViewModel = viewModel

        configureFragment()

        // Seeds every label with zero or idle values, so the panel is filled before the observers
        // deliver anything.
        setTripDistance(0f)
        setTripDuration(Period(DateTime(), DateTime()))
        setupUnsentTripInfo()
        setupCurrentTripData()
        requireView().findViewById<AppCompatButton>(R.id.closeButton).setOnClickListener {
            hide()
        }
        requireView().findViewById<Button>(R.id.mockActivityButton).setOnClickListener {
            SmartDriveHelper.mockActivity()
        }

        if (ConfigHelper.isBeaconsEnabled() && ConfigHelper.shouldRecordOnlyBeaconTrips())
            BeaconsViewModelHelper.getContent(this, true)
    }

    override fun onStart() {
        super.onStart()
        // Scanning is only started for a visible panel; a hidden panel's scan is stopped when
        // hide() finishes.
        if (viewIsVisible())
            BeaconsViewModelHelper.startScan()
    }

    override fun onStop() {
        super.onStop()
        if (viewIsVisible())
            BeaconsViewModelHelper.stopScan()
    }

    /**
     * Picks the label and a green or red indicator together, so the text and the colour always
     * agree.
     */
    private fun updateInBeaconRangeStatus(inRange: Boolean) {
        val label: String
        if (inRange) {
            label = getString(R.string.vehicle_beacon_in_range_title)
            requireView().findViewById<ImageView>(R.id.beaconIndicator).setBackgroundResource(R.drawable.ic_green_indicator)
        } else {
            label = getString(R.string.no_vehicle_beacon_in_range_title)
            requireView().findViewById<ImageView>(R.id.beaconIndicator).setBackgroundResource(R.drawable.ic_indicator_red)
        }
        requireView().findViewById<TextView>(R.id.beaconInfoTextView).text = label
    }

    private fun setupUnsentTripInfo() {
        val tripCount = SmartDriveHelper.getTripCount(requireActivity())
        // Singular text is chosen when the count ends in 1, so 1 and 21 both use it, while 0, 2
        // and 12 use the plural.
        val tripCountLabel =
            if (tripCount % 10 == 1)
                "$tripCount ${getString(R.string.singular_processing_trips_text)}"
            else
                "$tripCount ${getString(R.string.plural_processing_trips_text)}"

        requireView().findViewById<TextView>(R.id.tripsInfoTextView).text = tripCountLabel
        // A count of zero hides the row instead of showing "0".
        if (tripCount == 0)
            requireView().findViewById<TextView>(R.id.tripsInfoTextView).visibility = View.GONE
        else
            requireView().findViewById<TextView>(R.id.tripsInfoTextView).visibility = View.VISIBLE
    }

    private fun setupCurrentTripData() {
        // Shows the trip data block only while recording; the idle branch also resets speed to
        // zero.
        if (SmartDriveHelper.tripInProgress(MyApp.context)) {
            requireView().findViewById<TextView>(R.id.smartDriveStatusValueTextView).text = getString(R.string.trip_recording_in_progress)
            requireView().findViewById<ConstraintLayout>(R.id.currentTripData).visibility = View.VISIBLE
        } else {
            requireView().findViewById<TextView>(R.id.smartDriveStatusValueTextView).text = getString(R.string.trip_recording_idle)
            requireView().findViewById<ConstraintLayout>(R.id.currentTripData).visibility = View.GONE
            setCurrentSpeed(0f)
        }
    }

    private fun setTripDistance(distance: Float?) {
        // Formats to two decimals in the device locale, so 12.345 shows as "12.35" or, in a comma
        // locale, "12,35".
        val label = "${String.format(Locale.getDefault(), "%.2f", distance)} ${getString(R.string.abbr_kilometer)}"
        requireView().findViewById<TextView>(R.id.distanceValueTextView).text = label
    }

    private fun setCurrentSpeed(speed: Float) {
        val label = "${String.format(Locale.getDefault(), "%.2f", speed)} km/h"
        requireView().findViewById<TextView>(R.id.speedValueTextView).text = label
    }

    private fun setTripDuration(periodFromStart: Period?) {
        val duration =
                "${String.format(Locale.getDefault(), "%02d", periodFromStart?.hours)}:${String.format(Locale.getDefault(), "%02d", periodFromStart?.minutes)}:${String.format(Locale.getDefault(), "%02d", periodFromStart?.seconds)}"
        requireView().findViewById<TextView>(R.id.durationValueTextView).text = duration
    }

    /**
     * Expands the panel; it does nothing if the container is not found.
     */
    fun show() {
        val container = requireView().findViewById<ConstraintLayout>(R.id.main_container)
        if (container != null) {
            // Refreshes processing trips before the unsent count is read again below.
            tripViewModel.checkProcessedTrips()

            // Start scanning for beacons and connect to content
            if (ConfigHelper.isBeaconsEnabled() && ConfigHelper.shouldRecordOnlyBeaconTrips()) {
                BeaconsViewModelHelper.getContent(this)
                BeaconsViewModelHelper.startScan()
            }
            setupUnsentTripInfo()

            // Update in beacon status
            if (ConfigHelper.isBeaconsEnabled() && ConfigHelper.shouldRecordOnlyBeaconTrips())
                // The observer is bound to viewLifecycleOwner; a null status counts as out of
                // range.
                BeaconsViewModelHelper.inVehicleStatus?.observe(viewLifecycleOwner) {
                    updateInBeaconRangeStatus(it == true)
                }

            // Perform view animation
            viewHeight = container.measuredHeight
            container.visibility = View.VISIBLE
            container.visibility = View.VISIBLE
            // With a height of 350, the top margin runs from -350, with the panel fully above its
            // slot, to 0 over 400 ms.
            val slideAnimator =
                ValueAnimator.ofInt(-viewHeight, 0)
                    .apply {
                        addUpdateListener {
                            val value = it.animatedValue as Int
                            container.let {
                                (it.layoutParams as LinearLayout.LayoutParams)
                                        .setMargins(0, value, 0, 0)
                                // Assigning layoutParams back to the view makes it apply the
                                // changed margin on each frame.
                                it.layoutParams = it.layoutParams
                            }
                        }
                    }
            slideAnimator.duration = 400
            slideAnimator.start()
        }
    }

    /**
     * Collapses the panel by running the reverse margin animation.
     */
    fun hide() {
        val container = requireView().findViewById<ConstraintLayout>(R.id.main_container)
        if (container != null) {
            viewHeight = container.measuredHeight
            val slideAnimator =
                ValueAnimator.ofInt(0, -viewHeight)
                    .apply {
                        addUpdateListener {
                            val value = it.animatedValue as Int
                            container.let {
                                (it.layoutParams as LinearLayout.LayoutParams)
                                    .setMargins(0, value, 0, 0)
                                it.layoutParams = it.layoutParams
                            }
                        }
                        addListener(object : Animator.AnimatorListener {
                            // The panel is set to GONE only once the slide ends, so it stays
                            // visible while it moves out; the scan is then stopped.
                            override fun onAnimationEnd(animation: Animator) {
                                container.visibility = View.GONE
                                if (ConfigHelper.isBeaconsEnabled())
                                    BeaconsViewModelHelper.stopScan()
                            }

                            override fun onAnimationRepeat(animation: Animator) {
                            }

                            override fun onAnimationCancel(animation: Animator) {
                            }

                            override fun onAnimationStart(animation: Animator) {
                                // Ensures the panel is visible while it slides, even if it was
                                // already collapsed.
                                container.visibility = View.VISIBLE
                            }
                        })
                    }

            slideAnimator.duration = 400
            slideAnimator.start()
        }
    }

    /**
     * Visibility of the main container is the panel's open state, which gates scanning in onStart,
     * onStop and configureFragment.
     */
    fun viewIsVisible(): Boolean {
        return requireView().findViewById<ConstraintLayout>(R.id.main_container).visibility == View.VISIBLE
    }

    /**
     * The beacon row appears only when beacons are enabled and only beacon trips are recorded;
     * otherwise it is hidden.
     */
    fun configureFragment() {
        if (ConfigHelper.isBeaconsEnabled() && ConfigHelper.shouldRecordOnlyBeaconTrips()) {
            requireView().findViewById<LinearLayout>(R.id.beaconsLayout).visibility = View.VISIBLE
            val inVehicleStatus = BeaconsViewModelHelper.inVehicleStatus
            // Applies an in-range value only if one already exists; later changes arrive through
            // the observer added in show().
            inVehicleStatus?.value?.let { updateInBeaconRangeStatus(it) }
            if (viewIsVisible()) {
                BeaconsViewModelHelper.getContent(this)
                BeaconsViewModelHelper.startScan()
            }
        } else {
            requireView().findViewById<LinearLayout>(R.id.beaconsLayout).visibility = View.GONE
        }
    }
}

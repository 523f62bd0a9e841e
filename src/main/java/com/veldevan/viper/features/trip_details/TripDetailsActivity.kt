/*
 * Shows one trip: a finished one passed as a DetailTrip, or else an UnfinishedTrip that is polled
 * again while the screen is in front. onCreate reads both from the intent and fills the matching
 * panel at once, but the route is drawn only after the map fragment hands over its GoogleMap. The
 * view model holds the unfinished trip and runs the business-trip and CSV actions; their LiveData
 * results come back through the observers, which update the views and the activity result. Route
 * points go to an IO coroutine for optional road snapping, then back to the main thread for
 * drawing.
 */
package com.veldevan.viper.features.trip_details

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ShareCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolylineOptions
import com.google.maps.GeoApiContext
import com.veldevan.portalapiclient.models.Trip
import com.veldevan.portalapiclient.models.UnfinishedTrip
import com.veldevan.viper.R
import com.veldevan.viper.app.AbsActivity
import com.veldevan.viper.features.notifications.model.DetailTrip
import com.veldevan.viper.utils.ConfigHelper
import com.veldevan.viper.utils.FileUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.joda.time.format.DateTimeFormat
import timber.log.Timber

/**
 * A trip's details: its route and events on a map, its numbers, marking it as a business trip and
 * exporting the business trips. Opened from the log book and the driving events (notifications) screens
 * with a [DetailTrip] or an [UnfinishedTrip].
 */
class TripDetailsActivity : AbsActivity() {

    /**
     * Set only in the getMapAsync callback, so any drawing before that must check isInitialized,
     * as the unfinished-trip observer does.
     */
    lateinit var map: GoogleMap
    /**
     * The last route drawn: the snapped points, or the raw points when snapping is off, fails or
     * returns nothing.
     */
    var capturedLocations: List<LatLng> = emptyList()

    private lateinit var viewModel: TripDetailsViewModel
    /**
     * Null means an unfinished trip is shown; this also turns on polling in onResume and hides the
     * toolbar actions.
     */
    private var detailTrip: DetailTrip? = null
    /**
     * When true, distracted driving events are added to the exception count shown.
     */
    private var showAllExceptions = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_trip_details)

        viewModel = ViewModelProvider(this).get(TripDetailsViewModel::class.java)
        // The safe casts give null for a missing extra or one of another type, rather than
        // throwing.
        detailTrip = intent.getSerializableExtra(EXTRA_EVENT_DATA_TRIP_DETAILS) as? DetailTrip
        viewModel.unfinishedTrip = intent.getSerializableExtra(EXTRA_EVENT_UNFINISHED_TRIP_DATA) as? UnfinishedTrip
        showAllExceptions = intent.getBooleanExtra(EXTRA_SHOW_ALL_EXCEPTIONS, false)

        setupToolbar()
        setupObservables()

        // A finished trip wins when both extras are present; the unfinished one is then ignored
        // for display.
        val trip = detailTrip?.trip
        if (trip != null) {
            showTripDetails(trip)
        } else {
            viewModel.unfinishedTrip?.let { showUnfinishedTripDetails(it) }
        }
        findViewById<View>(R.id.tripDetailsLoader).visibility = View.GONE

        (supportFragmentManager.findFragmentById(R.id.map) as? SupportMapFragment)?.getMapAsync {
            map = it
            getCapturedLocationsForRoute()
        }
    }

    override fun onResume() {
        super.onResume()
        // Polling runs only for an unfinished trip and only between onResume and onPause, where it
        // is stopped again.
        if (detailTrip == null) viewModel.startPeriodicTask()
    }

    override fun onPause() {
        super.onPause()
        viewModel.stopPeriodicTask()
    }

    private fun setupToolbar() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.title = intent.getStringExtra(EXTRA_TITLE) ?: ""
        // Both actions need a finished trip; export also needs the feature flag.
        if (detailTrip != null) {
            toolbar.menu.add(R.string.trip_details_mark_business_trip).setOnMenuItemClickListener {
                detailTrip?.let { viewModel.onMarkTripAsBusinessTripActionClicked(it) }
                true
            }
            if (ConfigHelper.isExportBusinessTripsFeatureEnabled()) {
                toolbar.menu.add(R.string.trip_details_export_business_trips).setOnMenuItemClickListener {
                    viewModel.onExportBusinessTripsAsCsvFile()
                    true
                }
            }
        }
    }

    private fun setupObservables() {
        // Updates the shown trip in place and returns it as RESULT_OK, so the opening screen
        // receives the changed business flag.
        viewModel.tripMarkedAsBusinessTrip.observe(this) { isBusiness ->
            detailTrip?.let {
                it.trip.setIsBusiness(isBusiness)
                showBusinessTripMark(isBusiness)
                setResult(Activity.RESULT_OK, Intent().putExtra(EXTRA_EVENT_DATA_TRIP_DETAILS, it))
            }
        }
        viewModel.mailCsvFile.observe(this) {
            // No CSV file or no FileProvider uri means nothing is shared.
            val uri = FileUtil.getTripsCsvFileUri() ?: return@observe
            val mailIntent = ShareCompat.IntentBuilder.from(this)
                .setType("text/csv")
                .setSubject(getString(R.string.trip_details_export_business_trips))
                .setStream(uri)
                .createChooserIntent()
            // The chooser is started only when something on the device can handle it.
            if (mailIntent.resolveActivity(packageManager) != null) startActivity(mailIntent)
        }
        viewModel.unfinishedTripDetails.observe(this) {
            // Null updates are skipped; the new trip replaces the view model's copy so the route
            // is rebuilt from it, and is redrawn here only if the map already exists, since
            // otherwise the map callback draws it.
            it?.let { unfinishedTrip ->
                viewModel.unfinishedTrip = unfinishedTrip
                showUnfinishedTripDetails(unfinishedTrip)
                if (::map.isInitialized) getCapturedLocationsForRoute()
            }
        }
    }

    private fun showTripDetails(trip: Trip) {
        findViewById<View>(R.id.tripDetailsPanel).visibility = View.VISIBLE
        findViewById<View>(R.id.unfinishedTripDetailsPanel).visibility = View.GONE
        findViewById<TextView>(R.id.distance).text = trip.formatedDistance()
        findViewById<TextView>(R.id.duration).text = trip.duration
        findViewById<TextView>(R.id.maxSpeed).text = trip.maxSpeed.toInt().toString()
        findViewById<TextView>(R.id.tripStartAddress).text = trip.startLocation
        findViewById<TextView>(R.id.tripEndAddress).text = trip.endLocation
        findViewById<TextView>(R.id.tripStartTime).text = trip.startLocalTimestamp?.let { timeFormat.print(it) }
        findViewById<TextView>(R.id.tripEndTime).text = trip.endLocalTimestamp?.let { timeFormat.print(it) }
        // For example 3 exceptions and 2 distracted driving events show 5 with showAllExceptions,
        // else 3.
        val exceptionCount = if (showAllExceptions)
            trip.numberOfExceptions + trip.numberOfDistractedDrivingEvents
        else
            trip.numberOfExceptions
        findViewById<TextView>(R.id.exceptionCountLabel).text = exceptionCount.toString()
        findViewById<TextView>(R.id.exceptionType).text = detailTrip?.event?.eventTypeDescription.orEmpty()
        // The DetailTrip's score is preferred over the trip's own; the emoji shows only when
        // enabled and the score is above zero.
        val score = detailTrip?.score ?: trip.scorePerTrip
        findViewById<ImageView>(R.id.emojiImageView).apply {
            if (ConfigHelper.emojiEnabled() && score > 0) {
                visibility = View.VISIBLE
                setImageResource(TripDetailsUtils.getGradingEmoji(score))
            } else {
                visibility = View.GONE
            }
        }
        showBusinessTripMark(trip.isBusiness)
    }

    private fun showUnfinishedTripDetails(unfinishedTrip: UnfinishedTrip) {
        findViewById<View>(R.id.tripDetailsPanel).visibility = View.GONE
        findViewById<View>(R.id.unfinishedTripDetailsPanel).visibility = View.VISIBLE
        // Unfinished trips never show the business mark.
        findViewById<View>(R.id.businessTripContainer).visibility = View.GONE
        findViewById<TextView>(R.id.unfinishedTripDistance).text = unfinishedTrip.distance
        findViewById<TextView>(R.id.unfinishedTripDuration).text = unfinishedTrip.duration
        findViewById<TextView>(R.id.unfinishedTripMaxSpeed).text = unfinishedTrip.maxSpeed.toInt().toString()
        findViewById<TextView>(R.id.unfinishedTripDestinationStart).text = unfinishedTrip.startLocation
        findViewById<TextView>(R.id.unfinishedTripDestinationStartTime).text = unfinishedTrip.startTime
        findViewById<TextView>(R.id.unfinishedTripDestinationEnd).text = unfinishedTrip.endLocation
        findViewById<TextView>(R.id.unfinishedTripDestinationEndTime).text = unfinishedTrip.endTime
        findViewById<TextView>(R.id.unfinishedTripExceptionType).text =
            unfinishedTrip.events.lastOrNull()?.eventTypeDescription.orEmpty()
    }

    private fun showBusinessTripMark(isBusiness: Boolean) {
        findViewById<View>(R.id.businessTripContainer).visibility = if (isBusiness) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.businessTripLabel).setText(R.string.trip_details_business_trip)
    }

    // The trip's positions (start, events, end), snapped to the roads when configured, drawn on the map
    private fun getCapturedLocationsForRoute() {
        // Points in order: start, each event, end; positions with fewer than two values are
        // skipped.
        val locations = ArrayList<LatLng>()
        val trip = detailTrip?.trip
        if (trip != null) {
            trip.startPosition?.toLatLng()?.let { locations.add(it) }
            trip.tripEventList?.forEach { event ->
                event.position?.let { if (it.size >= 2) locations.add(LatLng(it[0], it[1])) }
            }
            trip.endPosition?.toLatLng()?.let { locations.add(it) }
        } else {
            // An unfinished trip contributes only its event coordinates, with no separate start or
            // end.
            viewModel.unfinishedTrip?.events?.forEach { event ->
                locations.add(LatLng(event.latitude, event.longitude))
            }
        }
        // With no points the map is left as it is; this also guarantees route.first() and
        // route.last() below have an element.
        if (locations.isEmpty()) return

        // Snapping makes a network request, so the work runs on the IO dispatcher.
        lifecycleScope.launch(Dispatchers.IO) {
            // Snapping happens only when it is both available and enabled by default; otherwise
            // the raw points are drawn.
            val route = if (ConfigHelper.isSnapToRoadsAvailable() && ConfigHelper.isSnapToRoadsEnabledByDefault()) {
                try {
                    val geoApiContext = GeoApiContext.Builder().apiKey(ConfigHelper.getSnapToRoadsApiKey()).build()
                    // A reduced set of points is sent; an empty answer or any exception falls back
                    // to the raw points, so the route is never empty.
                    val reduced = TripDetailsUtils.getReducedCapturedLocations(locations)
                    val path = ArrayList(reduced.map { com.google.maps.model.LatLng(it.latitude, it.longitude) })
                    TripDetailsUtils.snapToRoads(geoApiContext, path).map { LatLng(it.location.lat, it.location.lng) }
                        .ifEmpty { locations }
                } catch (e: Exception) {
                    Timber.e(e, "Snap to roads failed")
                    locations
                }
            } else {
                locations
            }
            // Map calls must run on the main thread.
            withContext(Dispatchers.Main) {
                capturedLocations = route
                // Clearing first keeps a redraw after a poll from stacking polylines and markers.
                map.clear()
                map.addPolyline(PolylineOptions().addAll(route))
                // Start and end markers sit on the route's ends; for an unfinished trip trip is
                // null, so they have no title.
                map.addMarker(MarkerOptions().position(route.first()).title(trip?.startLocation))
                map.addMarker(MarkerOptions().position(route.last()).title(trip?.endLocation))
                // Event markers use the raw event positions, not snapped ones, and exist only for
                // finished trips.
                trip?.tripEventList?.forEach { event ->
                    event.position?.let {
                        if (it.size >= 2)
                            map.addMarker(MarkerOptions().position(LatLng(it[0], it[1])).title(event.eventTypeDescription))
                    }
                }
            }
            launch(Dispatchers.Main, block = TripDetailsActivityGetCapturedLocationsForRouteClosure2x1(this@TripDetailsActivity))
        }
    }

    /**
     * First value is latitude, second longitude; shorter arrays give null.
     */
    private fun Array<out Double>.toLatLng(): LatLng? = if (size >= 2) LatLng(this[0], this[1]) else null

    companion object {
        const val EXTRA_EVENT_DATA_TRIP_DETAILS = "EXTRA_EVENT_DATA_TRIP_DETAILS"
        const val EXTRA_EVENT_UNFINISHED_TRIP_DATA = "EXTRA_EVENT_UNFINISHED_TRIP_DATA"
        const val EXTRA_SHOW_ALL_EXCEPTIONS = "EXTRA_SHOW_ALL_EXCEPTIONS"
        const val EXTRA_TITLE = "EXTRA_TITLE"

        /**
         * Day.month.year with 24-hour time, as used for the start and end times.
         */
        private val timeFormat = DateTimeFormat.forPattern("dd.MM.yyyy HH:mm")
    }
}

/*
 * Turns location updates from a trip into mode-of-transport evidence and stores it on the trip's
 * motReport. Airplane detection works locally from speed alone. Water, railway and public-stop
 * detection save an MOTRequest first, then download a styled static map tile and count pixels
 * whose colour falls in configured ranges. Requests that fail stay in the database and are retried
 * by checkPendingRequests, which two self-rescheduling Handler tasks drive on a timer and on
 * network changes. A positive result is announced to the rest of the app through a local
 * broadcast.
 */
package com.veldevan.mhub.app.managers

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.location.Location
import android.os.Handler

import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.j256.ormlite.android.apptools.OpenHelperManager
import com.veldevan.mhub.R
import com.veldevan.mhub.connection.NetworkUtil
import com.veldevan.mhub.dal.SDDatabaseHelper
import com.veldevan.mhub.models.MOT
import com.veldevan.mhub.models.MOTLocation
import com.veldevan.mhub.models.MOTRequest
import com.veldevan.mhub.models.MOTStaticMapReport
import com.veldevan.mhub.models.RequestType
import com.veldevan.mhub.models.Trip
import com.veldevan.mhub.utils.PrefUtil
import com.veldevan.mhub.utils.SmartDriveUtils

import java.io.ByteArrayOutputStream
import java.text.MessageFormat
import java.util.ArrayList
import java.util.concurrent.ExecutionException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import timber.log.Timber

/**
 * One shared instance per process via getInstance; all mutable fields are shared by every trip
 * that feeds it locations.
 */
class MOTManager(private val context: Context) {
    private val mSDDatabaseHelper: SDDatabaseHelper = OpenHelperManager.getHelper(context, SDDatabaseHelper::class.java)
    private var connectionState: Boolean = false
    /**
     * Created without an explicit Looper, so the periodic tasks run on the looper of the thread
     * that first calls getInstance.
     */
    private val handler = Handler()
    private val scpSmartDriveManager: SCPSmartDriveManager
    private val prefs: PrefUtil
    /**
     * Guards checkPendingRequests against overlapping passes; it is set just before the loop over
     * trips and cleared after it.
     */
    private var checkingPendingRequests = false
    /**
     * Trip ids listed here make shouldDoSkipMOTCheck return false; this class never adds to it.
     */
    var checkedTrips = ArrayList<Int>()
    /**
     * Re-posts itself before doing any work, so a pending pass is attempted every
     * RETRY_TIME_THRESHOLD ms (20 minutes) for as long as the handler lives.
     */
    private val retryRequestTask = object : Runnable {
        override fun run() {
            handler.postDelayed(this, RETRY_TIME_THRESHOLD.toLong())
            this@MOTManager.checkPendingRequests()
        }
    }

    /**
     * Polls network availability every 5 minutes and only reacts to a change in either direction;
     * an unchanged state does nothing.
     */
    private val checkConnectionTask = object : Runnable {
        override fun run() {
            handler.postDelayed(this, CONNECTION_STATUS_CHECK_RETRY_TIME_THRESHOLD.toLong())
            val connectionAvailable = NetworkUtil.isNetworkAvailable(context)
            if (connectionState != connectionAvailable) {
                connectionState = connectionAvailable
                networkStatusChanged(connectionAvailable)
            }
        }
    }
    /**
     * Starts false, so the first stop check of a session needs a rise above the recheck speed
     * before any slow sample counts.
     */
    private var speedIncreasedAfterLastPublicTransportCheck: Boolean = false
    /**
     * Keeps a running score on the report that rises with fast samples and falls by one on slow
     * ones, never going below zero. Each call persists the report and broadcasts a skip once
     * checkReportForAirplaneMOT accepts the score against the threshold preference (default 180).
     */
    fun analyzeLocationForAirplaneMOT(location: Location, trip: Trip) {
        if (shouldDoMOTCheck(RequestType.Aircraft)) {
            // Location.speed is in metres per second; for example, 120 m/s becomes 432 km/h.
            val speedKmPerHour = location.speed * 3.6f
            val airThresholdMotCheck = SmartDriveUtils.getIntPreference(context, "MOT_AIRPLANE_COUNTER_PREF", 180)
            var airWeightOver200Preference = SmartDriveUtils.getIntPreference(context, "MOT_AIRPLANE_WEIGHT_OVER_200_PREF", 1)
            val airWeightOver300Preference = SmartDriveUtils.getIntPreference(context, "MOT_AIRPLANE_WEIGHT_OVER_300_PREF", 3)
            val airWeightOver400Preference = SmartDriveUtils.getIntPreference(context, "MOT_AIRPLANE_WEIGHT_OVER_400_PREF", 5)
            val airWeightOver500Preference = SmartDriveUtils.getIntPreference(context, "MOT_AIRPLANE_WEIGHT_OVER_500_PREF", 9)
            // Below 200 km/h the score decays by one per sample instead of resetting, so short
            // slow stretches during a flight cost little.
            if (speedKmPerHour < 200){
                if (trip.motReport.airplaneCounter > 0){
                    trip.motReport.airplaneCounter--
                }
            } else {
                // Branches are checked from the highest speed down, so only the largest matching
                // weight applies; from 200 up to and including 300 km/h the over-200 weight
                // (default 1) is kept.
                when {
                    speedKmPerHour > 500 -> {
                        airWeightOver200Preference = airWeightOver500Preference
                    }
                    speedKmPerHour > 400 -> {
                        airWeightOver200Preference = airWeightOver400Preference
                    }
                    speedKmPerHour > 300 -> {
                        airWeightOver200Preference = airWeightOver300Preference
                    }
                }
                // With defaults, 432 km/h adds 5 and 550 km/h adds 9; about 20 samples above 500
                // km/h reach the default threshold of 180.
                trip.motReport.airplaneCounter += airWeightOver200Preference
            }
            Timber.i("Airplane MOT counter: ${trip.motReport.airplaneCounter}")
            mSDDatabaseHelper.updateMOTReport(trip.motReport)
            // This runs on every fast sample, so the broadcast can be sent again on each later
            // location while the check still holds.
            if (trip.motReport.checkReportForAirplaneMOT(airThresholdMotCheck)) {
                val intent = Intent("com.veldevan.android.ACTION_SKIP_MOT_TRIP")
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
            }
        }
    }
    /**
     * Every accepted location makes its own request, so the call rate of this method sets the
     * number of map downloads.
     */
    fun analyzeLocation(location: Location, trip: Trip) {
        if (shouldDoMOTCheck(RequestType.WaterAndRailway)) {
            val motLocation = MOTLocation(location)
            val staticMapRequest = MOTRequest(RequestType.WaterAndRailway, trip.motReport, motLocation)
            // The request is stored before the coroutine starts, so if the download fails or the
            // process dies, checkPendingRequests finds it again.
            mSDDatabaseHelper.saveMOTRequest(staticMapRequest)
            trip.motReport.requestBuffer.add(staticMapRequest)
            GlobalScope.launch { waterAndRailwayCheckTask(staticMapRequest) }
        }

    }

    /**
     * Returns true only when the trip has a report, skip-trip MOTs are enabled and the trip id is
     * not in checkedTrips.
     */
    fun shouldDoSkipMOTCheck(trip: Trip?): Boolean {
        if (trip?.motReport != null && scpSmartDriveManager.skipTripMOTsEnabled()) {
            for (checkedTrip in checkedTrips) {
                if (checkedTrip == trip.id) {
                    return false
                }
            }
            return true
        }
        return false
    }

    /**
     * Uses a latch so that one stop check is made per slowdown: speed must first exceed the
     * recheck threshold, then fall below the stop threshold.
     */
    fun analyzeLocationForStops(newLocation: Location, trip: Trip) {
        val kmPerHour = convertToKmPerHour(newLocation.speed)
        //Make sure the speed is increased after last stop check
        if (!speedIncreasedAfterLastPublicTransportCheck && kmPerHour > PUBLIC_TRANSPORT_RECHECK_SPEED_THRESHOLD.toFloat()) {
            speedIncreasedAfterLastPublicTransportCheck = true
        }
        // Clearing the latch here means a vehicle that stays slow, such as one waiting at a stop,
        // does not trigger repeated requests.
        if (shouldDoMOTCheck(RequestType.Stop) && (kmPerHour < PUBLIC_TRANSPORT_STOP_SPEED_THRESHOLD.toFloat()) && speedIncreasedAfterLastPublicTransportCheck) {
            speedIncreasedAfterLastPublicTransportCheck = false
            val motLocation = MOTLocation(newLocation)
            val staticMapRequest = MOTRequest(RequestType.Stop, trip.motReport, motLocation)
            mSDDatabaseHelper.saveMOTRequest(staticMapRequest)
            trip.motReport.requestBuffer.add(staticMapRequest)
            GlobalScope.launch { publicStopsCheckTask(staticMapRequest) }
        }
    }

    /**
     * A check runs when the global MOT setting is on, or when the skip-trip mode tied to this
     * request type is on; Water and Railway share one request type, so either enables it.
     */
    private fun shouldDoMOTCheck(requestType: RequestType): Boolean {
        var myMOTEnabled: Boolean
        val scpMOTEnabled = scpSmartDriveManager.getMOTEnabled()
        when (requestType) {
            RequestType.Aircraft -> {
                myMOTEnabled = scpSmartDriveManager.skipTripMOTEnabled(MOT.Air)
            }
            RequestType.WaterAndRailway -> {
                val waterMOTEnabled = scpSmartDriveManager.skipTripMOTEnabled(MOT.Water)
                val railwayMOTEnabled = scpSmartDriveManager.skipTripMOTEnabled(MOT.Railway)
                myMOTEnabled = waterMOTEnabled || railwayMOTEnabled
            }
            RequestType.Stop -> {
                myMOTEnabled = scpSmartDriveManager.skipTripMOTEnabled(MOT.Public)
            }
        }
        return scpMOTEnabled || myMOTEnabled
    }

    /**
     * Runs on GlobalScope, so callers return at once; each request inside is processed one after
     * another because the task functions suspend.
     */
    fun checkPendingRequests() {
        GlobalScope.launch {
            if (!NetworkUtil.isNetworkAvailable(context)) {
                Timber.i("checkPendingRequests ignored. We do not have a network - cannot process MOT analysis")
                return@launch
            }
            // The flag is read and set within the same coroutine but not atomically, and it is set
            // only after the trip query.
            if (checkingPendingRequests) {
                Timber.i("We are checking pending requests already.. ignore")
                return@launch
            }
            val trips: List<Trip>? = this@MOTManager.mSDDatabaseHelper.getAllFinishedAndUnsentTrips()
            if (trips == null || trips.isEmpty()) {
                Timber.i("No trips to be checked")
                return@launch
            }
            // A trip whose report says analysis is completed is skipped; every other finished,
            // unsent trip has its water/railway requests replayed first, then its stop requests.
            checkingPendingRequests = true
            Timber.i("checkPendingRequests")
            for (trip in trips) {
                if (trip.motReport.motAnalysisCompleted()) {
                    continue
                }
                checkWaterAndRailwayPendingRequests(trip)
                checkStopPendingRequests(trip)
            }
            checkingPendingRequests = false
        }
    }

    /**
     * A null query result ends the method quietly. Each run increments retries before downloading,
     * so with MAX_RETRY_COUNT 2 a request is still run at retries 0, 1 or 2 and is deleted on the
     * first pass that finds it at 3.
     */
    private suspend fun checkWaterAndRailwayPendingRequests(trip: Trip) {
        val pendingWaterAndRailwayRequests: List<MOTRequest> = mSDDatabaseHelper.getAllWaterAndRailwayRequests(trip.motReport) ?: return
        for (request in pendingWaterAndRailwayRequests) {
            if (request.retries <= MAX_RETRY_COUNT) {
                waterAndRailwayCheckTask(request)
            } else {
                Timber.i("Retry limit has been reached. Deleting item...")
                mSDDatabaseHelper.deleteMOTRequest(request)
            }
        }
    }

    private suspend fun checkStopPendingRequests(trip: Trip) {
        val pendingStopRequests: List<MOTRequest> = mSDDatabaseHelper.getAllPublicStopRequests(trip.motReport) ?: return
        for (request in pendingStopRequests) {
            if (request.retries <= MAX_RETRY_COUNT) {
                publicStopsCheckTask(request)
            } else {
                Timber.i("Retry limit has been reached. Deleting item...")
                mSDDatabaseHelper.deleteMOTRequest(request)
            }
        }
    }

    /**
     * Deduplicates by exact coordinate equality and request type against reports already attached;
     * a location shifted by even the smallest amount counts as new.
     */
    private fun reportAlreadyExists(request: MOTRequest): Boolean {
        if (request.requestType == RequestType.WaterAndRailway || request.requestType == RequestType.Stop){
            for (report in request.report.staticMapReports){
                if (report.location.longitude == request.location.longitude &&
                        report.location.latitude == request.location.latitude &&
                        report.requestType == request.requestType) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Runs on Dispatchers.Default because getBitmapFromURL blocks on the download. When offline it
     * returns without touching the request, so its retry count is unchanged.
     */
    private suspend fun waterAndRailwayCheckTask(staticMapRequest: MOTRequest) {
        withContext(Dispatchers.Default) {
            if (!NetworkUtil.isNetworkAvailable(context)) {
                return@withContext
            }
            // A duplicate is removed from storage without a download and without counting as a
            // retry.
            if (reportAlreadyExists(staticMapRequest)) {
                mSDDatabaseHelper.deleteMOTRequest(staticMapRequest)
                return@withContext
            }
            staticMapRequest.inProgress = true
            // Incremented before the download, so a failed try counts toward MAX_RETRY_COUNT even
            // though the request is saved only in the failure branch.
            staticMapRequest.retries = staticMapRequest.retries + 1
            val myReport = MOTStaticMapReport(staticMapRequest)
            // The style parameters hide labels, roads, airports, points of interest and
            // administrative features, and recolour water and transit, so the remaining distinct
            // colours can be sorted by range.
            val urlAsString = (STATIC_MAPS_BASE_URL
                    + MessageFormat.format(
                    "staticmap?scale=2&center={0},{1}&zoom=13&size=3x3&sensor=false&visual_refresh=true&style=feature:water%7Ccolor:0x00FF00&style=element:labels%7Cvisibility:off&style=feature:transit.station.airport%7Cvisibility:off&style=feature:transit%7Ccolor:0x0000FF&style=feature:poi%7Cvisibility:off&style=feature:road%7Cvisibility:off&style=feature:administrative%7Cvisibility:off&key={2}",
                    staticMapRequest.location.latitude.toString(), staticMapRequest.location.longitude.toString(), prefs.getStaticMapsApiKey()))
            // size=3x3 at scale=2 is fetched and then resized by Glide to 6x6, giving 36 sampled
            // pixels.
            val mapBitmap = getBitmapFromURL(urlAsString, 6, myReport)
            if (mapBitmap != null) {
                // Every pixel of the bitmap is sampled; with the 6x6 target, totalPixels is 36.
                myReport.totalPixels = mapBitmap.width * mapBitmap.height
                var i = 0
                while (i < mapBitmap.width) {
                    var j = 0
                    while (j < mapBitmap.height) {
                        val color = mapBitmap.getPixel(i, j)
                        val red = Color.red(color)
                        val blue = Color.blue(color)
                        val green = Color.green(color)
                        val waterRed1 = ContextCompat.getColor(context, R.color.water_range_start_color)
                        val waterRed2 = ContextCompat.getColor(context, R.color.water_range_end_color)
                        val railwayRed1 = ContextCompat.getColor(context, R.color.railway_range_start_color)
                        val railwayRed2 = ContextCompat.getColor(context, R.color.railway_range_end_color)
                        // Each channel must lie inside the inclusive range between the start and
                        // end resource colours. Water is tested first, so a pixel inside both
                        // ranges counts only as water.
                        if (red >= Color.red(waterRed1) && red <= Color.red(waterRed2) && blue >= Color.blue(waterRed1) && blue <= Color.blue(waterRed2) && green >= Color.green(waterRed1) && green <= Color.green(waterRed2)) {
                            // it's water
                            myReport.waterPixels = myReport.waterPixels + 1
                        } else if (red >= Color.red(railwayRed1) && red <= Color.red(railwayRed2) && blue >= Color.blue(railwayRed1) && blue <= Color.blue(railwayRed2) && green >= Color.green(railwayRed1) && green <= Color.green(railwayRed2)) {
                            // it's a rail
                            myReport.railwayPixels = myReport.railwayPixels + 1
                        }
                        j++
                    }
                    i++
                }
                myReport.requestSuccessful = true
                staticMapRequest.inProgress = false
                Timber.i("LatLong: ${staticMapRequest.location.latitude}, ${staticMapRequest.location.longitude}; totalPixels: ${myReport.totalPixels}; waterPixels: ${myReport.waterPixels}; railwayPixels: ${myReport.railwayPixels}")
                // The report is attached and saved before the request is deleted, so a crash in
                // between leaves a request that reportAlreadyExists later discards.
                staticMapRequest.report.staticMapReports.add(myReport)
                mSDDatabaseHelper.updateMOTReport(staticMapRequest.report)
                mSDDatabaseHelper.deleteMOTRequest(staticMapRequest)
                // The trip-skip test uses the accumulated report across all of the trip's map
                // results, not just this tile.
                if ((scpSmartDriveManager.skipTripMOTEnabled(MOT.Railway)
                                || scpSmartDriveManager.skipTripMOTEnabled(MOT.Water))
                        && myReport.report.checkReportForTripSkip(scpSmartDriveManager.getSkipTripMOTs())) {
                    val intent = Intent("com.veldevan.android.ACTION_SKIP_MOT_TRIP")
                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
                }
            } else {
                // The partial report is removed from storage and the request is saved with its
                // increased retry count for a later pass.
                myReport.requestSuccessful = false
                staticMapRequest.inProgress = false
                Timber.i("Try No: ${staticMapRequest.retries} failed")
                Timber.i("%s Image download error: %s", TAG, urlAsString.substringBefore("&key="))
                mSDDatabaseHelper.deleteMOTStaticMapReport(myReport)
                mSDDatabaseHelper.updateMOTRequest(staticMapRequest)
            }
        }

    }

    /**
     * Same request lifecycle as waterAndRailwayCheckTask, but the map is zoomed closer and only
     * transit station icons are given a distinct colour.
     */
    private suspend fun publicStopsCheckTask(staticMapRequest: MOTRequest) {
        withContext(Dispatchers.Default) {
            if (!NetworkUtil.isNetworkAvailable(context)) {
                return@withContext
            }
            if (reportAlreadyExists(staticMapRequest)) {
                mSDDatabaseHelper.deleteMOTRequest(staticMapRequest)
                return@withContext
            }
            staticMapRequest.inProgress = true
            staticMapRequest.retries = staticMapRequest.retries + 1
            val myReport = MOTStaticMapReport(staticMapRequest)
            val urlAsString = (STATIC_MAPS_BASE_URL
                    + MessageFormat.format(
                    "staticmap?scale=1&center={0},{1}&zoom=16&size=45x45&sensor=false&visual_refresh=true&style=feature:water%7Cvisibility:on&style=feature:transit%7Cvisibility:off&style=feature:poi%7Cvisibility:off&style=element:labels%7Cvisibility:off&style=feature:transit.station%7Celement:labels.icon%7Ccolor:0xFF0000%7Cvisibility:on&key={2}",
                    staticMapRequest.location.latitude.toString(), staticMapRequest.location.longitude.toString(), prefs.getStaticMapsApiKey()))
            // A 45x45 tile is requested and loaded at 45x45.
            val mapBitmap = getBitmapFromURL(urlAsString, 45, myReport)
            if (mapBitmap != null) {
                // The count is fixed rather than taken from the bitmap size; it matches the 25x25
                // window below.
                myReport.totalPixels = 625 // 25x25 pixel area around the center
                // The window is centred: for a 45-pixel bitmap, i and j run from 10 to 34
                // inclusive, which is 25 values each.
                var i = (mapBitmap.width - 25) / 2
                while (i < 25 + (mapBitmap.width - 25) / 2) {
                    var j = (mapBitmap.height - 25) / 2
                    while (j < 25 + (mapBitmap.height - 25) / 2) {
                        val color = mapBitmap.getPixel(i, j)
                        val red = Color.red(color)
                        val blue = Color.blue(color)
                        val green = Color.green(color)
                        val publicTransportColorRed1 = ContextCompat.getColor(context, R.color.public_transport_stop_range_start_color)
                        val publicTransportColorRed2 = ContextCompat.getColor(context, R.color.public_transport_stop_range_end_color)
                        //Check if public transport color scheme is detected
                        if (red >= Color.red(publicTransportColorRed1) && red <= Color.red(publicTransportColorRed2) && blue >= Color.blue(publicTransportColorRed1) && blue <= Color.blue(
                                publicTransportColorRed2
                            ) && green >= Color.green(publicTransportColorRed1) && green <= Color.green(
                                publicTransportColorRed2
                            )
                        ) {
                            // Only the count is stored; deciding whether it means a
                            // public-transport stop is left to other code that reads the report.
                            myReport.publicTransportPixels = myReport.publicTransportPixels + 1
                        }
                        j++
                    }
                    i++
                }
                myReport.requestSuccessful = true
                staticMapRequest.inProgress = false
                staticMapRequest.report.staticMapReports.add(myReport)
                mSDDatabaseHelper.updateMOTReport(staticMapRequest.report)
                mSDDatabaseHelper.deleteMOTRequest(staticMapRequest)
                Timber.i("LatLong: ${staticMapRequest.location.latitude}, ${staticMapRequest.location.longitude}; publicPixels: ${myReport.publicTransportPixels}")
            } else {
                myReport.requestSuccessful = false
                staticMapRequest.inProgress = false
                Timber.i("Try No: ${staticMapRequest.retries} failed")
                Timber.i("%s Image download error: %s", TAG, urlAsString.substringBefore("&key="))
                mSDDatabaseHelper.deleteMOTStaticMapReport(myReport)
                mSDDatabaseHelper.updateMOTRequest(staticMapRequest)
            }
        }
    }

    /**
     * Blocks the calling thread until Glide finishes or times out after 60000 ms, so it must not
     * run on the main thread. The result is also PNG-encoded into report.imageBytes. Returns null
     * when the future is interrupted or fails.
     */
    private fun getBitmapFromURL(src: String, imageSizePixels: Int, report: MOTStaticMapReport): Bitmap? {
        var bitmap: Bitmap? = null
        // The URL is cut before "&key=" so the API key is never written to the log.
        Timber.i("%s imageUrl :%s", TAG, src.substringBefore("&key="))
        try {
            val bitmapFuture = Glide.with(context)
                .setDefaultRequestOptions(
                    RequestOptions().timeout(60000)
                )
                .asBitmap()
                .load(src)
                .into(imageSizePixels, imageSizePixels)
            bitmap = bitmapFuture.get()
            val baos = ByteArrayOutputStream()
            // Quality 100 is ignored for PNG, which is lossless; this adds a second full encoding
            // of the tile on every successful download.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos)
            report.imageBytes = baos.toByteArray()
        } catch (e: InterruptedException) {
            Timber.e(e, "%s getBitmapFromURL() error", TAG)
        } catch (e: ExecutionException) {
            Timber.e(e, "%s getBitmapFromURL() error", TAG)
        }
        return bitmap
    }

    /**
     * Also called on disconnect, where checkPendingRequests returns at once because the network
     * check fails.
     */
    private fun networkStatusChanged(isConnected: Boolean) {
        Timber.i("Network connection changed: $isConnected")
        checkPendingRequests()
    }

    /**
     * One metre per second is 3.6 km/h; for example, 5 m/s becomes 18 km/h.
     */
    private fun convertToKmPerHour(metersPerSecond: Float): Float {
        return metersPerSecond * 3.6f
    }

    companion object {
        @Volatile private var instance: MOTManager? = null
        private const val TAG = "MOTManager"
        private const val MAX_RETRY_COUNT = 2
        private const val CONNECTION_STATUS_CHECK_RETRY_TIME_THRESHOLD = 300000
        private const val RETRY_TIME_THRESHOLD = 1200000
        private const val STATIC_MAPS_BASE_URL = "https://maps.googleapis.com/maps/api/"

        /**
         * Only the first caller's context is used, and it is converted to the application context
         * so the singleton does not keep an Activity alive.
         */
        fun getInstance(context: Context): MOTManager {
            if (instance == null) {
                synchronized(this) {
                    if (instance == null) {
                        instance = MOTManager(context.applicationContext)
                    }
                }
            }
            return instance!!
        }
    }

    /**
     * Runs after all property initializers above it, so the handler and the two Runnables already
     * exist when they are posted.
     */
    init {
        scpSmartDriveManager = SCPSmartDriveManager.getInstance(context)
        prefs = PrefUtil(context)
        connectionState = NetworkUtil.isNetworkAvailable(context)
        // post queues the first runs, so both the connection poll and the pending-request pass
        // start on the next looper turn and then keep rescheduling themselves.
        handler.post(checkConnectionTask)
        handler.post(retryRequestTask)
    }
}

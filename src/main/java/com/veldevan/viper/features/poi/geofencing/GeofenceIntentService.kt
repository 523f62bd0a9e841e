/*
 * Turns a geofence transition delivered by location services into POI entry and exit events for
 * the last selected unit. onHandleIntent decodes the GeofencingEvent and drops it if it is null or
 * failed. It then handles each triggering geofence on the main thread, parsing the geofence's
 * request id back into a PoiGeofencing.RequestId to recover the POI centre, radius and name.
 * getStartLocation and findStartLocation estimate where the path crossed the geofence boundary,
 * and SmartDriveHelper receives that point as start and the triggering location as finish.
 */
package com.veldevan.viper.features.poi.geofencing

import android.app.IntentService
import android.content.Intent
import android.location.Location
import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofencingEvent
import com.veldevan.viper.R
import com.veldevan.viper.app.MyApp
import com.veldevan.viper.features.smart_log.LogUtil
import com.veldevan.viper.utils.SmartDriveHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import timber.log.Timber
import kotlin.math.cos
import kotlin.math.sin

class GeofenceIntentService : IntentService(GeofenceIntentService::class.java.simpleName) {

    override fun onHandleIntent(intent: Intent?) {
        if (intent == null) return

        val geofencingEvent = GeofencingEvent.fromIntent(intent) ?: return

        if (geofencingEvent.hasError()) {
            return
        }

        // The per-geofence work runs in a coroutine on the main dispatcher, so onHandleIntent
        // returns before any event is sent. Without a selected unit serial number, nothing is
        // sent.
        GlobalScope.launch(Dispatchers.Main) {
            val unit = SmartDriveHelper.lastSelectedUnitSerialNumber
            if (unit != null) {
                val transitionType = geofencingEvent.geofenceTransition
                val location = geofencingEvent.triggeringLocation
                val geofences = geofencingEvent.triggeringGeofences
                geofences?.forEach { geofence ->
                    if (location == null) {
                        return@forEach
                    }
                    // Null comes back for a zero or negative radius, or when no boundary point is
                    // found within the search range. That geofence then gets no log line and no
                    // event.
                    val start = getStartLocation(geofence, transitionType, location) ?: return@forEach
                    val requestId = PoiGeofencing.RequestId(geofence.requestId)
                    val finish = location
                    // The values match Geofence.GEOFENCE_TRANSITION_ENTER (1) and
                    // GEOFENCE_TRANSITION_EXIT (2), and any other transition is ignored.
                    when (transitionType) {
                        1 -> {
                            Timber.i("POI has been reached, locationId: ${requestId.locationId}")
                            LogUtil.t(
                                "POI",
                                "${getString(R.string.event_poi_entry)}: ${requestId.locationName} (${requestId.locationId})"
                            )
                            SmartDriveHelper.sendDidEnterEvent(
                                MyApp.context,
                                unit,
                                start.latitude,
                                start.longitude,
                                finish.latitude,
                                finish.longitude
                            )
                        }
                        2 -> {
                            Timber.i("POI has been left, locationId: ${requestId.locationId}")
                            LogUtil.t(
                                "POI",
                                "${getString(R.string.event_poi_leave)}: ${requestId.locationName} (${requestId.locationId})"
                            )
                            SmartDriveHelper.sendDidExitEvent(
                                MyApp.context,
                                unit,
                                start.latitude,
                                start.longitude,
                                finish.latitude,
                                finish.longitude
                            )
                        }
                        else -> {}
                    }
                }
            }
        }
    }

    private fun getStartLocation(geofence: Geofence, transitionType: Int, location: Location): Location? {
        val requestId = PoiGeofencing.RequestId(geofence.requestId)
        var start: Location? = null
        // The copy keeps the triggering location's other fields, and only latitude and longitude
        // are replaced with the POI centre taken from the request id.
        val poiLocation = Location(location)
        poiLocation.latitude = requestId.latitude
        poiLocation.longitude = requestId.longitude
        val geofenceRadius = requestId.radius
        if (geofenceRadius > 0) {
            Timber.i("POI getStartLocation location.bearing: ${location.bearing}")
            // A bearing of exactly 0f is treated as absent, so a true northward heading also goes
            // straight to the calculated bearing.
            if (location.bearing != 0f) {
                start = findStartLocation(location, location.bearing, transitionType, poiLocation, geofenceRadius)
            }
            if (start == null) {
                // For an exit, the bearing points from the centre out to the device; for an entry,
                // it points from the device in to the centre. Walking back against it therefore
                // heads outside for an entry and inside for an exit.
                val calculatedBearing = if (transitionType == 2) poiLocation.bearingTo(location) else location.bearingTo(poiLocation)
                Timber.i("POI getStartLocation calculatedBearing: $calculatedBearing")
                start = findStartLocation(location, calculatedBearing, transitionType, poiLocation, geofenceRadius)
            }
        }
        Timber.i("POI getStartLocation start: $start")
        return start
    }

    // Walks back from the triggering location against the bearing in 10 m steps until the geofence boundary is crossed
    private fun findStartLocation(finish: Location, bearing: Float, transitionType: Int, poiLocation: Location, geofenceRadius: Double): Location? {
        var start: Location?
        val metersDegreeLatitude = 111132.92 - 559.82 * cos(2 * Math.toRadians(finish.latitude)) + 1.175 * cos(4 * Math.toRadians(finish.latitude)) - 0.0023 * cos(6 * Math.toRadians(finish.latitude))
        val metersDegreeLongitude = 111412.84 * cos(Math.toRadians(finish.latitude)) - 93.5 * cos(3 * Math.toRadians(finish.latitude)) + 0.118 * cos(5 * Math.toRadians(finish.latitude))
        start = Location(finish)
        // The loop takes 31 steps of 10 m, so a crossing more than 310 m back from the finish is
        // not found and null is returned.
        for (i in 0..30) {
            start!!.latitude = start.latitude - (10 * cos(Math.toRadians(bearing.toDouble()))) / metersDegreeLatitude
            start.longitude = start.longitude - (10 * sin(Math.toRadians(bearing.toDouble()))) / metersDegreeLongitude
            // The first step outside the radius is returned for an entry, and the first step
            // inside it for an exit. Any other transition type never matches.
            val isGlobalCalculating = when (transitionType) {
                1 -> start.distanceTo(poiLocation) > geofenceRadius
                2 -> start.distanceTo(poiLocation) < geofenceRadius
                else -> false
            }
            if (isGlobalCalculating) {
                return start
            }
        }
        return null
    }
}

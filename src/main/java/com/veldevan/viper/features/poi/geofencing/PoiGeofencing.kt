/*
 * Keeps location-service geofences in line with the POI list while a trip runs and POI geofencing
 * is enabled in config. The singleton connects a GoogleApiClient on first use. onConnected and
 * outside calls to invalidate post a debounced check, which either loads POI locations and
 * registers one circular geofence each, or removes the geofences registered through the shared
 * PendingIntent. Each request id is a RequestId string that GeofenceIntentService parses back when
 * a transition arrives.
 */
package com.veldevan.viper.features.poi.geofencing

import android.Manifest
import android.app.PendingIntent
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.core.app.ActivityCompat
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofenceStatusCodes
import com.google.android.gms.location.GeofencingRequest
import com.google.android.gms.location.LocationServices
import com.veldevan.common.utils.liveActiveTripInProgress
import com.veldevan.viper.app.MyApp
import com.veldevan.viper.features.poi.PoiUtil
import com.veldevan.viper.features.poi.model.PNLocation
import com.veldevan.viper.utils.ConfigHelper
import timber.log.Timber

object PoiGeofencing : GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    private val geofencingApi = LocationServices.GeofencingApi
    private val googleApiClient = GoogleApiClient.Builder(MyApp.instance)
        .addApi(LocationServices.API)
        .addConnectionCallbacks(this)
        .addOnConnectionFailedListener(this)
        .build()

    /**
     * Request code 0 with FLAG_UPDATE_CURRENT yields a single PendingIntent, so removing by it
     * clears the geofences this object added. From Android R it is mutable, so location services
     * can put the event data into the intent.
     */
    private val geofencePendingIntent: PendingIntent = run {
        val intent = Intent(MyApp.instance, GeofenceIntentService::class.java)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            PendingIntent.getService(
                MyApp.instance,
                0,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
            )
        } else {
            PendingIntent.getService(
                MyApp.instance,
                0,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT
            )
        }
    }

    private val handler = Handler(Looper.getMainLooper())
    /**
     * Geofences are registered only when both the config flag and the trip flag are true, and a
     * null trip value counts as no trip. Every other case removes the geofences.
     */
    private val invalidateRunnable = Runnable {
        val enabledInConfig: Boolean = ConfigHelper.isPOIGeofencingEnabled()
        val tripInProgress: Boolean = liveActiveTripInProgress.value ?: false
        Timber.i("Invalidating POI geofencing enabledInConfig: $enabledInConfig, tripInProgress: $tripInProgress, $this")
        if (enabledInConfig && tripInProgress) {
            PoiUtil.loadLocations { locations: List<PNLocation> -> invalidateLocations(locations) }
        } else {
            deactivate()
        }
    }

    init {
        googleApiClient.connect()
    }

    /**
     * toString joins id, latitude, longitude, radius and name with "==" between them. For example,
     * id 7 at 52.1, 4.3 with radius 150.0 named Depot becomes "7==52.1==4.3==150.0==Depot".
     */
    class RequestId {
        private val SEPARATOR = "=="
        var locationId: Long = 0
        var latitude = 0.0
        var longitude = 0.0
        var radius = 0.0
        var locationName: String? = null

        constructor()

        constructor(locationId: Long, latitude: Double, longitude: Double, radius: Double, locationName: String) {
            this.locationId = locationId
            this.latitude = latitude
            this.longitude = longitude
            this.radius = radius
            this.locationName = locationName
        }

        constructor(str: String) {
            val parts = str.split(SEPARATOR)
            if (parts != null) {
                locationId = parts[0].toLong()
                latitude = parts[1].toDouble()
                longitude = parts[2].toDouble()
                radius = parts[3].toDouble()
                locationName = parts[4]
            }
        }

        override fun toString(): String {
            return "$locationId$SEPARATOR$latitude$SEPARATOR$longitude$SEPARATOR$radius$SEPARATOR$locationName"
        }

    }

    /**
     * The first geofence check waits for the connection, because activate and deactivate do
     * nothing while the client is disconnected.
     */
    override fun onConnected(connectionHint: Bundle?) {
        invalidate()
    }

    override fun onConnectionFailed(result: ConnectionResult) {}

    override fun onConnectionSuspended(cause: Int) {}

    private fun activate(locations: List<PNLocation>) {
        Timber.i("Activating POI geofencing, googleApiClient.isConnected: ${googleApiClient.isConnected}, $this")
        if (googleApiClient.isConnected) {
            val permissionGiven = ActivityCompat.checkSelfPermission(
                MyApp.instance,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
            if (permissionGiven) {
                // The previous set is removed first, so a new list replaces the registered
                // geofences instead of adding to them.
                geofencingApi.removeGeofences(
                    googleApiClient,
                    geofencePendingIntent
                )
                if (locations.isNotEmpty()) {
                    val builder = GeofencingRequest.Builder()
                        .setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_ENTER or GeofencingRequest.INITIAL_TRIGGER_EXIT)
                    for (location in locations) {
                        val geofence = Geofence.Builder()
                            .setRequestId(getRequestId(location.id, location.latitude, location.longitude, location.radius, location.name))
                            .setCircularRegion(location.latitude, location.longitude, location.radius.toFloat())
                            .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER or Geofence.GEOFENCE_TRANSITION_EXIT)
                            .setExpirationDuration(Geofence.NEVER_EXPIRE)
                            .setNotificationResponsiveness(5 * 60 * 1000)
                            .build()
                        builder.addGeofence(geofence)
                    }
                    geofencingApi.addGeofences(
                        googleApiClient,
                        builder.build(),
                        geofencePendingIntent
                    ).setResultCallback { status ->
                        Timber.i("Activating POI geofencing, result: ${GeofenceStatusCodes.getStatusCodeString(status.statusCode)}, $this")
                    }
                }
            }
        }
    }

    /**
     * Removal happens only when the client is connected and fine location permission is granted;
     * otherwise the call has no effect.
     */
    fun deactivate() {
        Timber.i("Deactivating POI geofencing, googleApiClient.isConnected: ${googleApiClient.isConnected}, $this")
        if (googleApiClient.isConnected) {
            val permissionGiven = ActivityCompat.checkSelfPermission(
                MyApp.instance,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
            if (permissionGiven) {
                geofencingApi.removeGeofences(
                    googleApiClient,
                    geofencePendingIntent
                ).setResultCallback { status ->
                    Timber.i("Deactivating POI geofencing, result: ${GeofenceStatusCodes.getStatusCodeString(status.statusCode)}, $this")
                }
            }
        }
    }

    private fun getRequestId(locationId: Long, latitude: Double, longitude: Double, radius: Double, locationName: String): String {
        return RequestId(locationId, latitude, longitude, radius, locationName).toString()
    }

    /**
     * Each call cancels any pending run and schedules a new one 1000 ms later on the main looper.
     * A burst of calls therefore causes one check and one location load.
     */
    fun invalidate() {
        handler.removeCallbacks(invalidateRunnable)
        handler.postDelayed(invalidateRunnable, 1000)
    }

    /**
     * An empty list removes every geofence rather than leaving the previous set in place.
     */
    internal fun invalidateLocations(locations: List<PNLocation>) {
        if (locations.isNotEmpty()) {
            activate(locations)
        } else {
            deactivate()
        }
    }
}

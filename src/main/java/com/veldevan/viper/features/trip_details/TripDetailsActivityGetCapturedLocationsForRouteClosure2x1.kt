/*
 * A suspend function object that animates the given activity's map camera to fit all of its
 * captured locations with 100 px padding, and does nothing when there are none.
 */
package com.veldevan.viper.features.trip_details

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLngBounds
import kotlinx.coroutines.CoroutineScope

internal class TripDetailsActivityGetCapturedLocationsForRouteClosure2x1(
    private val activity: TripDetailsActivity
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Fit the camera around all captured locations
        val boundsBuilder = LatLngBounds.builder()
        activity.capturedLocations.forEach { boundsBuilder.include(it) }
        // LatLngBounds.Builder.build() throws when no point was included, so an empty list must
        // skip the camera update.
        if (activity.capturedLocations.isNotEmpty()) {
            activity.map.animateCamera(CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), 100))
        }
    }
}

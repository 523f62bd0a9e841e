/*
 * Prepares a trip route for display. getReducedCapturedLocations samples raw points and trims them
 * to PAGE_SIZE_LIMIT through validateCapturedLocationsLimit. snapToRoads sends points to the Roads
 * API in overlapping pages. getClosestSnappedLocation maps a raw point to the nearest snapped one.
 * getGradingEmoji turns a score into a rating drawable.
 */
package com.veldevan.viper.features.trip_details

import android.location.Location
import com.google.android.gms.maps.model.LatLng
import com.google.maps.GeoApiContext
import com.google.maps.RoadsApi
import com.google.maps.model.SnappedPoint
import com.veldevan.viper.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.math.floor
import kotlin.math.min

object TripDetailsUtils {
    /**
     * Computes the metre distance from the raw point to each snapped point on the IO dispatcher
     * and returns the nearest. Ties go to the earlier point, and an empty list returns rawLatLng
     * unchanged.
     */
    suspend fun getClosestSnappedLocation(
        rawLatLng: LatLng,
        snappedLocations: ArrayList<SnappedPoint>
    ): LatLng {
        return withContext(Dispatchers.IO) {
            val locations = ArrayList<Pair<Float, LatLng>>()
            val rawLocation = Location("").apply {
                latitude = rawLatLng.latitude
                longitude = rawLatLng.longitude
            }

            if (snappedLocations.isNotEmpty()) {
                for (snappedLocation in snappedLocations) {
                    val location = Location("").apply {
                        latitude = snappedLocation.location.lat
                        longitude = snappedLocation.location.lng
                    }

                    val distance = rawLocation.distanceTo(location)
                    val capturedLatLng = LatLng(location.latitude, location.longitude)

                    locations.add(Pair(distance, capturedLatLng))
                }
            }

            //get min distance
            val minValue = locations.minByOrNull { it.first }?.second

            minValue ?: rawLatLng
        }
    }

    fun getReducedCapturedLocations(capturedLocations: ArrayList<LatLng>): ArrayList<LatLng> {
        val reducedCapturedLocations = ArrayList<LatLng>()
        // Sampling step: first digit of the location count plus one
        val capturedLocationFactor = capturedLocations.size.toString().substring(0, 1).toInt() + 1
        capturedLocations.forEachIndexed { index, location ->
            if (location == capturedLocations.first() ||
                location == capturedLocations.last() ||
                index % capturedLocationFactor == 0
            ) {
                reducedCapturedLocations.add(location)
            }
        }
        validateCapturedLocationsLimit(reducedCapturedLocations)

        return reducedCapturedLocations
    }

    /**
     * Exceptions from the Roads API await call propagate to the caller. await blocks the calling
     * thread.
     */
    @Throws(Exception::class)
    fun snapToRoads(
        geoApiContext: GeoApiContext,
        capturedLocations: ArrayList<com.google.maps.model.LatLng>
    ): List<SnappedPoint> {
        val maxElements = PAGE_SIZE_LIMIT
        val maxOverlap = PAGINATION_OVERLAP
        val snappedPoints = ArrayList<SnappedPoint>()
        var offset = 0
        // Example with 250 points: pages cover 0–99, 97–196 and 194–249. After the first page,
        // each page re-sends the previous page's last 3 points.
        while (offset < capturedLocations.size) {
            val path = StringBuilder()
            if (offset > 0)
                offset -= maxOverlap
            val lowerBound = min(offset + maxElements, capturedLocations.size)
            val arrayLatLng = capturedLocations.subList(offset, lowerBound).toTypedArray()
            for (latLng in arrayLatLng) {
                path.append(latLng?.lat).append(",").append(latLng?.lng).append("|")
            }
            val roads = RoadsApi.snapToRoads(geoApiContext, true, *arrayLatLng).await()
            var skipSnappedPoint = false
            if (roads != null) {
                roads.forEach { snappedPoint ->
                    if (offset == 0 || snappedPoint.originalIndex >= maxOverlap - 1) skipSnappedPoint =
                        true
                    if (skipSnappedPoint) {
                        snappedPoints.add(snappedPoint)
                    }
                }
            }
            offset = lowerBound
        }

        return snappedPoints
    }

    /**
     * Example: 103 points give k = 3 and n = 34, removing indexes 102, 68 and 34 to leave 100. 101
     * points remove index 50. For 150 points, index 150 is clamped to the last index.
     */
    private fun validateCapturedLocationsLimit(reducedCapturedLocations: ArrayList<LatLng>) {
        if (reducedCapturedLocations.count() > PAGE_SIZE_LIMIT) {
            val k = reducedCapturedLocations.count() - PAGE_SIZE_LIMIT
            val deleteIndexes = ArrayList<Int>()
            if (k > 1) {
                // The division is already integer division, so floor does not change the result.
                val n = floor((reducedCapturedLocations.count() / k).toDouble()).toInt()
                for (i in 1..k) {
                    deleteIndexes.add(n * i)
                }
            } else {
                deleteIndexes.add(reducedCapturedLocations.count() / 2)
            }
            // Remove from the back so earlier removals don't shift the remaining indexes
            for (deleteIndex in deleteIndexes.asReversed()) {
                reducedCapturedLocations.removeAt(deleteIndex.coerceAtMost(reducedCapturedLocations.lastIndex))
            }
        }
    }

    @Suppress("NestedBlockDepth")
    fun getGradingEmoji(score: Float): Int {
        return when {
            score >= 85 -> {
                R.drawable.ic_trip_rating_good
            }
            score >= 70 -> {
                R.drawable.ic_trip_rating_average
            }
            else -> {
                R.drawable.ic_trip_rating_bad
            }
        }
    }

    private const val PAGE_SIZE_LIMIT: Int = 100 //Maps API page limit
    private const val PAGINATION_OVERLAP: Int = 3 //Routes may be connected over multiple pages
}

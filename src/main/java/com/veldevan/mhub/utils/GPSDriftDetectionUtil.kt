/*
 * Provides heuristics that judge whether a buffer of locations shows GPS drift.
 * locationBufferHasGpsDrift converts locations to LatLng and flags drift only when the path
 * crosses itself and some point falls back toward the start. The crossing test treats raw latitude
 * and longitude as plane coordinates through orientation and onSegment. The proximity helpers
 * instead measure great-circle meters with SphericalUtil against a 30 m threshold, and the drift
 * check does not use them.
 */
package com.veldevan.mhub.utils

import android.location.Location
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.SphericalUtil
import timber.log.Timber
import kotlin.math.max
import kotlin.math.min

object GPSDriftDetectionUtil {
    const val PROXIMITY_THRESHOLD_METERS = 30.0

    /**
     * Bounding-box test for whether q lies within the rectangle spanned by p and r. It means q is
     * on segment pr only when the three points are already collinear, which is how doIntersect
     * uses it.
     */
    private fun onSegment(
        p: LatLng,
        q: LatLng,
        r: LatLng,
    ): Boolean {
        return (
            q.latitude <= max(p.latitude, r.latitude) &&
                q.latitude >= min(p.latitude, r.latitude) &&
                q.longitude <= max(p.longitude, r.longitude) &&
                q.longitude >= min(p.longitude, r.longitude)
            )
    }

    /**
     * Gives the sign of the cross product, with longitude as x and latitude as y: 0 for collinear,
     * and 1 and 2 for the two opposite turn directions. Example: p=(0,0), q=(0,1), r=(1,1) as
     * (lat,lng) gives 1*1 - 0*0 = 1, so it returns 1. The exact comparison with 0.0 gives 0 only
     * for exactly collinear points.
     */
    private fun orientation(
        p: LatLng,
        q: LatLng,
        r: LatLng,
    ): Int {
        val value = (q.longitude - p.longitude) * (r.latitude - q.latitude) - (q.latitude - p.latitude) * (r.longitude - q.longitude)
        return if (value == 0.0) {
            0
        } else if (value > 0) {
            1
        } else {
            2
        }
    }

    // Checks whether segment p1-q1 intersects segment p2-q2
    fun doIntersect(
        p1: LatLng,
        q1: LatLng,
        p2: LatLng,
        q2: LatLng,
    ): Boolean {
        val o1 = orientation(p1, q1, p2)
        val o2 = orientation(p1, q1, q2)
        val o3 = orientation(p2, q2, p1)
        val o4 = orientation(p2, q2, q1)

        // In the general case the segments cross when each one's endpoints lie on opposite sides
        // of the other. The later branches catch touching or overlapping collinear cases.
        return if (o1 != o2 && o3 != o4) {
            true
        } else if (o1 == 0 && onSegment(p1, p2, q1)) {
            true
        } else if (o2 == 0 && onSegment(p1, q2, q1)) {
            true
        } else if (o3 == 0 && onSegment(p2, p1, q2)) {
            true
        } else if (o4 == 0 && onSegment(p2, q1, q2)) {
            true
        } else {
            false
        }
    }

    /**
     * Counts crossings between non-adjacent segments. Segment i, from point i to point i+1, is
     * compared only with segments starting at i+2 or later, because neighbors share an endpoint
     * and would always intersect. With fewer than 4 points the result is 0. Example: (0,0), (1,1),
     * (1,0), (0,1) give one comparison, segment 0-1 against 2-3, and those diagonals cross, so the
     * result is 1.
     */
    fun numberOfIntersectionPoints(events: List<LatLng>): Int {
        var intersections = 0

        if (events.size > 3) {
            for (i in 0..events.size - 3) {
                val p1 = LatLng(events[i].latitude, events[i].longitude)
                val q1 = LatLng(events[i + 1].latitude, events[i + 1].longitude)

                for (j in i + 2..events.size - 2) {
                    val p2 = LatLng(events[j].latitude, events[j].longitude)
                    val q2 = LatLng(events[j + 1].latitude, events[j + 1].longitude)

                    if (doIntersect(p1, q1, p2, q2)) {
                        intersections++
                    }
                }
            }
        }

        return intersections
    }

    /**
     * Returns the centre of the bounding box, not the average: latitudes 10, 11 and 14 give 12. On
     * an empty list maxOf throws NoSuchElementException, so callers check for empty first.
     */
    fun findMiddlePoint(events: List<LatLng>): LatLng {
        // Find min and max latitude and longitude
        val maxLatitude = events.maxOf { it.latitude }
        val maxLongitude = events.maxOf { it.longitude }
        val minLatitude = events.minOf { it.latitude }
        val minLongitude = events.minOf { it.longitude }

        // Calculate middle point's coordinates
        val middleLatitude = (minLatitude + maxLatitude) / 2
        val middleLongitude = (minLongitude + maxLongitude) / 2

        return LatLng(middleLatitude, middleLongitude)
    }

    fun numberOfPointsInCloseProximityToMiddlePoint(events: List<LatLng>): Int {
        if (events.isEmpty()) return 0

        val middlePoint = findMiddlePoint(events)
        val pointsInProximity = events.filter {
            val distanceInMeters = SphericalUtil.computeDistanceBetween(it, middlePoint)
            distanceInMeters <= PROXIMITY_THRESHOLD_METERS
        }

        return pointsInProximity.size
    }

    fun percentageOfPointsInCloseProximityToLastPoint(events: List<LatLng>): Float {
        val inProximity = numberOfPointsInCloseProximityToLastPoint(events)
        // Divides by the full size including the last point, which is never counted. Four points
        // all within 30 m give 3 / 4 * 100 = 75.
        return (inProximity.toFloat() / events.size) * 100
    }

    fun numberOfPointsInCloseProximityToLastPoint(events: List<LatLng>): Int {
        if (events.isEmpty()) return 0
        // The last point is always 0 m from itself and passes the filter, hence the subtraction
        // below, so the result ranges from 0 to size - 1. Example: five points, three of them
        // within 30 m of the last including itself, give 2.
        val middlePoint = events.last()
        val pointsInProximity = events.filter {
            val distanceInMeters = SphericalUtil.computeDistanceBetween(it, middlePoint)
            distanceInMeters <= PROXIMITY_THRESHOLD_METERS
        }

        // don't count itself
        return pointsInProximity.size - 1
    }

    fun firstAndLastPointsInCloseProximityToMiddlePoint(events: List<LatLng>): Boolean {
        if (events.isEmpty()) return false
        val middlePoint = findMiddlePoint(events)

        // Both the first and the last point must lie within 30 m of the bounding-box centre.
        return SphericalUtil.computeDistanceBetween(events.first(), middlePoint) <= PROXIMITY_THRESHOLD_METERS &&
            SphericalUtil.computeDistanceBetween(events.last(), middlePoint) <= PROXIMITY_THRESHOLD_METERS
    }

    // check whether the distance decreases for distances between every new point
    fun distanceDecreasesWithEachUpdate(events: List<LatLng>): Int {
        var drift = 0

        if (events.isNotEmpty()) {
            // Starts below any real distance, so the first point, 0 m from the start, is accepted.
            // previousDistance advances only when the distance does not shrink, so it holds the
            // farthest distance seen so far. Each later point closer than that adds one to the
            // returned count. Example: distances 0, 10, 25, 20, 30 give 1, for the 20.
            var previousDistance = -1.0
            val startPoint = events.first()

            events.forEach {
                // check distance to the starting point with each update
                val currentDistance = SphericalUtil.computeDistanceBetween(startPoint, it)
                if (currentDistance >= previousDistance) {
                    previousDistance = currentDistance
                } else {
                    drift++
                }
            }
        }

        return drift
    }

    // Method to detect GPS drift
    fun locationBufferHasGpsDrift(buffer: List<Location>): Boolean {
        val events = buffer.map { LatLng(it.latitude, it.longitude) }

        // check number of intersection points
        val intersectionPoints = numberOfIntersectionPoints(events)

        // check whether the distance is smaller than the previous distance
        val distanceDecrease = distanceDecreasesWithEachUpdate(events)

        // Both signals are needed: at least one self-crossing, which takes four or more locations,
        // and at least one point falling back toward the start. Either one alone returns false.
        if (intersectionPoints != 0 && distanceDecrease != 0) {
            Timber.i("GPS Drift detected! Intersections: $intersectionPoints DistanceDecrease: $distanceDecrease")
            return true
        } else {
            return false
        }
    }
}

/*
 * Converts between the app's location and rule models and the portal API's place and rule objects,
 * loads them from the portal, and formats rule details as text. A location's circle is sent as a
 * GeoJSON-style polygon of points around its centre. On the way back, the centre and radius are
 * rebuilt from that polygon's bounding box, so a round trip only approximates the original values.
 * Rule days are Calendar values in the app and a Monday 1 to Sunday 7 numbering in portal entries,
 * and both directions of that mapping live here. loadManagedPOIs chains the location and rule
 * loads so that rules can be filtered against the loaded locations.
 */
package com.veldevan.viper.features.poi

import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.SphericalUtil
import com.veldevan.portalapiclient.PortalApiClient
import com.veldevan.portalapiclient.models.poi.PlaceRule
import com.veldevan.portalapiclient.models.poi.PolygonGeometry
import com.veldevan.portalapiclient.models.poi.RuleParams
import com.veldevan.portalapiclient.models.poi.UserPlace
import com.veldevan.viper.R
import com.veldevan.viper.app.MyApp
import com.veldevan.viper.features.poi.accordion.models.ChildItem
import com.veldevan.viper.features.poi.accordion.models.RuleChildItem
import com.veldevan.viper.features.poi.model.PNLocation
import com.veldevan.viper.features.poi.model.PNRule
import com.veldevan.viper.features.poi.model.PNTimeRange
import com.veldevan.viper.utils.showServerError
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

object PoiUtil {
    // Approximates a circle by a closed polygon with a point every 10 degrees
    private fun getCirclePoints(center: LatLng, radius: Double): List<LatLng> {
        val points = mutableListOf<LatLng>()
        // 0..350 step 10 yields 36 bearings, measured clockwise from north, and each point is
        // offset by radius metres from the centre.
        for (bearing in 0..350 step 10) {
            points.add(SphericalUtil.computeOffset(center, radius, bearing.toDouble()))
        }
        // Repeating the bearing-0 point closes the ring, giving 37 points whose first and last are
        // equal, as a closed polygon ring needs.
        points.add(SphericalUtil.computeOffset(center, radius, 0.0))
        return points
    }

    /**
     * Builds a place named after the location, with the circle approximated as a single-ring
     * polygon as its geometry.
     */
    fun createUserPlace(location: PNLocation): UserPlace {
        val place = UserPlace()
        place.name = location.name

        val polygonGeometry = PolygonGeometry()
            .also { it.type = "Polygon" }
            .also { it.coordinates = mutableListOf() }

        val coordinates = polygonGeometry.coordinates

        val points = getCirclePoints(LatLng(location.latitude, location.longitude), location.radius)
        // Only one ring, the outer boundary, is added. Each point is written longitude first, then
        // latitude, as GeoJSON orders positions.
        coordinates.add(
            points.map { latLng ->
                listOf(latLng.longitude, latLng.latitude)
            }
        )

        place.geometry = polygonGeometry

        return place
    }

    /**
     * Builds a portal rule from UI selections. The place id comes from the selected location's
     * tag, which must parse as a Long or toLong throws.
     */
    fun createPlaceRule(
        selectedRule: RuleChildItem,
        vehicleId: Long,
        selectedLocation: ChildItem,
        cooldownTimeout: Int,
        enabled: Boolean
    ): PlaceRule {
        val rule = PlaceRule()
            .also { it.ruleType = PlaceRule.getTypeNameById(selectedRule.rule.ruleEnumId) }
            .also { it.policyVehicleUnitId = vehicleId }
            .also { it.isSuspended = !enabled }

        val params = RuleParams()
        // A secondary location makes this a travel rule from the selected place to the secondary
        // one within the interval, and the interval must then be set or the !! throws. Otherwise
        // the rule watches a single place.
        if (selectedRule.secondaryLocationId != null) {
            params.departurePlaceId = selectedLocation.tag.toLong()
            params.destinationPlaceId = selectedRule.secondaryLocationId
            params.interval = selectedRule.timeToReachSecondaryLocation!!.toInt()
        } else {
            params.placeId = selectedLocation.tag.toLong()
        }

        // When timeRanges is null no time profile is set at all, while an empty list still creates
        // a profile with no entries.
        selectedRule.timeRanges?.let { timeRanges ->
            params.timeProfile = RuleParams.TimeProfile()
                .also { it.entries = arrayListOf() }

            timeRanges.forEach { timeRange ->
                timeRange.days.forEach {
                    // Each day of each range becomes its own entry, so a range with three days
                    // yields three entries with the same times. Days are Calendar values, Sunday 1
                    // to Saturday 7; subtracting one and turning 0 into 7 maps Sunday 1 to 7 and
                    // Monday 2 to 1.
                    params.timeProfile.entries.add(
                        RuleParams.TimeEntry()
                            .also { e -> e.dayOfWeek = it - 1 }
                            .also { e -> if (e.dayOfWeek == 0) e.dayOfWeek = 7 }
                            .also { e -> e.startTime = timeRange.startTime }
                            .also { e -> e.endTime = timeRange.endTime }
                    )
                }
            }
        }

        params.cooldown = cooldownTimeout
        rule.params = params
        rule.isRepeating = selectedRule.isRepeating

        return rule
    }

    /**
     * Builds the same portal rule from a stored PNRule instead of UI items. This overload skips
     * the time profile when the list is empty as well as when it is null.
     */
    fun createPlaceRule(rule: PNRule): PlaceRule {
        val placeRule = PlaceRule()
            .also { it.ruleType = PlaceRule.getTypeNameById(rule.ruleId.toInt()) }
            .also { it.policyVehicleUnitId = rule.vehicleId.toLong() }
            .also { it.isSuspended = !rule.enabled }

        val params = RuleParams()
        if (rule.secondaryLocationId != null) {
            params.departurePlaceId = rule.primaryLocationId
            params.destinationPlaceId = rule.secondaryLocationId
            params.interval = rule.timeToReachSecondaryLocation.toInt()
        } else {
            params.placeId = rule.primaryLocationId
        }

        rule.timeRanges?.let { timeRanges ->
            if (timeRanges.isNotEmpty()) {
                params.timeProfile = RuleParams.TimeProfile()
                    .also { it.entries = arrayListOf() }

                timeRanges.forEach { timeRange ->
                    timeRange.days.forEach {
                        params.timeProfile.entries.add(
                            RuleParams.TimeEntry()
                                .also { e -> e.dayOfWeek = it - 1 }
                                .also { e -> if (e.dayOfWeek == 0) e.dayOfWeek = 7 }
                                .also { e -> e.startTime = timeRange.startTime }
                                .also { e -> e.endTime = timeRange.endTime }
                        )
                    }
                }
            }
        }

        params.cooldown = rule.cooldown
        placeRule.params = params

        placeRule.isRepeating = rule.isRepeating

        return placeRule
    }

    private fun createPNLocation(userPlace: UserPlace): PNLocation {
        val location = PNLocation()

        location.id = userPlace.id
        location.name = userPlace.name

        // Center and radius are derived from the bounding box of the polygon
        val polygonGeometry = userPlace.geometry as PolygonGeometry
        // Only the first ring is read. The cast above throws for other geometry types, which is
        // why the load methods filter on the "Polygon" type before converting.
        val points = polygonGeometry.coordinates[0]
        // Index 1 is latitude and index 0 is longitude; top ends as the smallest latitude and
        // bottom as the largest.
        var top = points[0][1]
        var bottom = points[0][1]
        var left = points[0][0]
        var right = points[0][0]
        points.forEach { point ->
            if (point[1] < top) {
                top = point[1]
            }
            if (point[1] > bottom) {
                bottom = point[1]
            }
            if (point[0] < left) {
                left = point[0]
            }
            if (point[0] > right) {
                right = point[0]
            }
        }

        location.latitude = (top + bottom) / 2
        location.longitude = (left + right) / 2

        // Radius is the distance from the centre to the largest latitude along the centre's
        // longitude, which is half the latitude span. For a polygon from getCirclePoints this
        // reaches the bearing-0 point, so a 100 m circle comes back close to 100 m.
        val radius = SphericalUtil.computeDistanceBetween(
            LatLng(bottom, location.longitude),
            LatLng(location.latitude, location.longitude)
        )

        location.radius = radius

        return location
    }

    /**
     * Converts a portal rule to the app model. The id must be non-null, and either
     * departurePlaceId or placeId must be set or the !! throws.
     */
    fun createPNRule(placeRule: PlaceRule): PNRule {
        val rule = PNRule()
            .also { it.id = placeRule.id!! }
            .also { it.ruleId = PlaceRule.getTypeIdByName(placeRule.ruleType) }
            .also { it.vehicleId = placeRule.policyVehicleUnitId.toInt() }
            .also { it.enabled = !placeRule.isSuspended }

        val params = placeRule.params
        // A travel rule's departure place becomes the primary location, mirroring how
        // createPlaceRule fills these fields.
        rule.primaryLocationId = params.departurePlaceId ?: params.placeId!!
        rule.secondaryLocationId = params.destinationPlaceId

        // A missing interval is stored as 0, which formatDurationText renders as an empty string.
        rule.timeToReachSecondaryLocation = if (params.interval != null) {
            params.interval!!.toLong()
        } else {
            0
        }

        rule.cooldown = params.cooldown

        rule.timeRanges = createPNTimeRanges(placeRule)

        return rule
    }

    /**
     * Groups the per-day entries back into ranges. An entry whose times match an existing range,
     * as judged by equalsWithTimes, adds its day to that range instead of creating a new one.
     */
    private fun createPNTimeRanges(placeRule: PlaceRule): MutableList<PNTimeRange> {
        val timeRanges = mutableListOf<PNTimeRange>()

        val timeProfile = placeRule.params.timeProfile
        if (timeProfile != null) {
            val entries = timeProfile.entries
            if (entries != null) {
                for (entry in entries) {
                    val timeRange = PNTimeRange()
                        .also { it.ruleId = placeRule.id!! }
                        .also { it.startTime = entry.startTime }
                        .also { it.endTime = entry.endTime }

                    // Reverses the mapping in createPlaceRule: 7 becomes 8 and then 1, which is
                    // Sunday, and 1 becomes 2, which is Monday.
                    val itemDay =
                        entry.dayOfWeek
                            .let { it + 1 }
                            .let { if (it == 8) 1 else it }

                    timeRange.addDay(itemDay)

                    val existingTimeRange = timeRanges
                        .firstOrNull { it.equalsWithTimes(timeRange) }
                        ?.also { it.addDay(itemDay) }

                    // When a match was found, the day already went onto it and this new range is
                    // discarded.
                    if (existingTimeRange == null) {
                        timeRanges.add(timeRange)
                    }
                }
            }
        }

        return timeRanges
    }

    /**
     * Fetches the user's places asynchronously. Only polygon places are converted, and a failed
     * response yields an empty list.
     */
    fun loadLocations(callback: (locations: List<PNLocation>) -> Unit) {
        PortalApiClient.getInstance().getUserPlaces { response ->
            if (response.isSuccessful) {
                val places = response.result
                if (places != null) {
                    val locations = places
                        .filter { it.geometry.type == "Polygon" }
                        .map { createPNLocation(it) }

                    callback(locations)
                }
            } else {
                callback(listOf())
            }
        }
    }

    /**
     * Works like loadLocations for managed places, except that a failed response shows a server
     * error and the callback is not invoked.
     */
    fun loadManagedLocations(callback: (locations: List<PNLocation>) -> Unit) {
        PortalApiClient.getInstance().getManagedUserPlaces { response ->
            if (response.isSuccessful) {
                val places = response.result
                if (places != null) {
                    val locations = places
                        .filter { it.geometry.type == "Polygon" }
                        .map { createPNLocation(it) }

                    callback(locations)
                }
            } else {
                showServerError(response)
            }
        }
    }

    internal fun loadManagedRules(callback: (rules: List<PNRule>) -> Unit) {
        PortalApiClient.getInstance().getManagedPlaceRules { response ->
            if (response.isSuccessful) {
                val rules = response.result
                if (rules != null) {
                    callback(rules.map { createPNRule(it) })
                }
            } else {
                // On failure the callback receives an empty list before the error is shown.
                callback(listOf())
                showServerError(response)
            }
        }
    }

    fun loadManagedPOIs(callback: (locations: List<PNLocation>, rules: List<PNRule>) -> Unit) {
        // Rules are requested only after locations arrive, so both lists reach the callback
        // together and each rule can be checked against the loaded location ids.
        loadManagedLocations { locations ->
            loadManagedRules { rules ->
                val filteredRules = rules.filter { rule ->
                    val primary = locations.any { it.id == rule.primaryLocationId }
                    // A rule with a secondary location is kept when that location is loaded; a
                    // rule without one is kept when its primary location is loaded.
                    if (rule.secondaryLocationId != null) {
                        locations.any { it.id == rule.secondaryLocationId }
                    } else {
                        primary
                    }
                }

                callback(locations, filteredRules)
            }
        }
    }

    /**
     * Produces one line per range: its days as comma-separated short weekday names in the default
     * locale, then a space and the start-end times. In an English locale, days [2, 4] give "Mon,
     * Wed " followed by the formatted times. Null input gives an empty string.
     */
    fun getTimeRangesText(timeRanges: List<PNTimeRange>?): String {
        val sdf = SimpleDateFormat("EEE", Locale.getDefault())
        val calendar = Calendar.getInstance()

        return buildString {
            timeRanges?.forEach { timeRange ->
                if (isNotEmpty()) {
                    append("\n")
                }

                timeRange.days.forEachIndexed { index, day ->
                    if (index > 0) {
                        append(", ")
                    }

                    // Setting DAY_OF_WEEK moves the calendar to that weekday so the EEE pattern
                    // prints its abbreviated name, and one calendar is reused for every day.
                    calendar.set(Calendar.DAY_OF_WEEK, day)
                    append(sdf.format(calendar.time))
                }

                // This checks all text built so far, so a first range with no days gets no leading
                // space.
                if (isNotEmpty()) {
                    append(" ")
                }

                append("${timeRange.formatStartTime()}-${timeRange.formatEndTime()}")
            }
        }
    }

    fun getReachAnotherPoiText(
        secondaryLocationName: String?,
        timeToReachSecondaryLocation: Long?
    ): String {
        val sb = StringBuilder()

        // A null name becomes a single space, so the result is the name, a space, then the
        // duration text, which may be empty.
        sb.append(secondaryLocationName ?: " ")
        sb.append(" ")
        sb.append(formatDurationText(timeToReachSecondaryLocation))

        return sb.toString()
    }

    /**
     * Returns an empty string for null or zero. Otherwise the text is built from whole minutes,
     * with leftover seconds dropped.
     */
    fun formatDurationText(durationMillis: Long?): String {
        if (durationMillis == null || durationMillis == 0L) {
            return ""
        }

        // For example, 5,400,000 ms is 90 minutes, giving hours 1 and minutes 30, which formats as
        // "( 1 hourUnit 30 minuteUnit )". 45 minutes gives only the minutes form, and anything
        // under a minute shows 0 minutes.
        val totalMinutes = durationMillis / 60000

        val hours = (totalMinutes / 60).toInt()
        val minutes = (totalMinutes % 60).toInt()

        // The unit abbreviations come from string resources, so they follow the app's current
        // locale.
        val hourUnit = MyApp.getContext().getString(R.string.abbr_hour)
        val minuteUnit = MyApp.getContext().getString(R.string.abbr_minute)

        return if (hours == 0) {
            "( ${minutes} ${minuteUnit} )"
        } else {
            "( ${hours} ${hourUnit} ${minutes} ${minuteUnit} )"
        }
    }
}

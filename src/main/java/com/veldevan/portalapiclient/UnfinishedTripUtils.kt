/*
 * Checks whether the selected vehicle has a trip in progress by fetching its mZone events since a
 * start time and testing whether the latest startup event comes after the latest shutdown. A
 * suspend entry point and a callback entry point do the same detection. Each passes the events
 * from that startup onward to createUnfinishedTrip, which checks recency and distance, then builds
 * an UnfinishedTrip with geocoded start and end addresses, times, max speed, distance and
 * duration. Geocoder lookups run synchronously on the calling thread.
 */
package com.veldevan.portalapiclient

import android.content.Context
import android.location.Address
import android.location.Geocoder
import android.location.Location
import com.veldevan.common.models.EventType
import com.veldevan.portalapiclient.models.Trip
import com.veldevan.portalapiclient.models.UnfinishedTrip
import com.veldevan.portalapiclient.models.UnfinishedTripCallback
import com.veldevan.portalapiclient.models.odata.MZoneDetailedTrip
import com.veldevan.portalapiclient.models.odata.MZoneDetailedTripResponse
import java.io.IOException
import java.text.NumberFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import timber.log.Timber

/**
 * The last event must be fewer than 20 whole minutes old. Minutes are truncated, so an event
 * 19m59s old gives 19 and passes, while one exactly 20 minutes old fails.
 */
private const val LAST_EVENT_TIME_DIFFERENCE_THRESHOLD_IN_MINUTES = 20

/**
 * This is compared against calculateDistanceFloat, which sums kilometres, so the trip must cover
 * more than 0.1 km.
 */
private const val MINIMUM_UNFINISHED_TRIP_DISTANCE_IN_METERS = 0.1

object UnfinishedTripUtils {

    suspend fun getUnfinishedTrip(context: Context, startDateTime: DateTime): UnfinishedTrip? {
        Timber.i("Call getUnfinishedTrip(): $startDateTime")

        // The Z pattern writes a numeric offset such as +0000, so both bounds carry their zone.
        val startDate = startDateTime.toString("yyyy-MM-dd'T'HH:mm:ssZ")
        val endDate = DateTime().toString("yyyy-MM-dd'T'HH:mm:ssZ")

        // With no selected vehicle the method returns null without calling the API.
        val vehicle = BasePortalApi.getLiveSelectedVehicle().value ?: return null

        val response =
            BasePortalApi.getMZoneEvents(startDate, endDate, vehicle.mZoneVehicleId)

        if (response.isSuccessful) {

            // A null result body is treated as no trip.
            val tripEvents = (response.result as MZoneDetailedTripResponse?) ?: return null

            if (tripEvents.value.isEmpty()) return null

            val hasStartup =
                tripEvents.value.any { it.eventTypeDescription == EventType.TripStartup.eventName }

            if (hasStartup) {
                // The last startup and the last shutdown are located separately, and their
                // positions are compared below.
                val startupEvent = tripEvents.value.lastOrNull {
                    it.eventTypeDescription == EventType.TripStartup.eventName
                }
                val shutdownEvent = tripEvents.value.lastOrNull {
                    it.eventTypeDescription == EventType.TripShutdown.eventName
                }

                // If there is no shutdown, shutdownEvent is null and indexOf gives -1, so any
                // startup counts as unfinished. For example, [startup, shutdown, startup,
                // position] gives 2 > 1, and the trip is built from index 2.
                val startupIndex = tripEvents.value.indexOf(startupEvent)
                val shutdownIndex = tripEvents.value.indexOf(shutdownEvent)

                if (startupIndex > shutdownIndex) {
                    Timber.i("We have unfinished trip in progress..")
                    // subList is a view, so it is copied into the ArrayList that
                    // createUnfinishedTrip requires.
                    return createUnfinishedTrip(
                        context,
                        ArrayList(tripEvents.value.subList(startupIndex, tripEvents.value.size))
                    )
                }
            }
        }

        return null
    }

    fun getUnfinishedTripStartDate(lastTrip: Trip?): DateTime {
        return if (lastTrip != null) {
            // Starts one minute after the previous trip ended, so that trip's own events are
            // excluded.
            lastTrip.endLocalTimestamp.plus(TimeUnit.MINUTES.toMillis(1))
        } else {
            // With no previous trip, the search looks back three hours from now.
            DateTime().minusHours(3)
        }
    }

    /**
     * Does the same detection as the suspend version, but the callback is invoked exactly once per
     * response, with the trip or with null.
     */
    fun getUnfinishedTrip(context: Context, startDateTime: DateTime, callback: UnfinishedTripCallback) {
        Timber.i("Call getUnfinishedTrip(): $startDateTime")
        BasePortalApiClient.getInstance()
                .getMZoneEvents(startDateTime, DateTime()) { response ->

                    if (response.isSuccessful) {
                        val tripEvents = response.result as MZoneDetailedTripResponse?
                        if (tripEvents != null && tripEvents.value.isNotEmpty()) {

                            val hasStartup = tripEvents.value.any { it.eventTypeDescription == EventType.TripStartup.eventName }

                            if (hasStartup) {
                                val startupEvent = tripEvents.value.lastOrNull { it.eventTypeDescription == EventType.TripStartup.eventName }
                                val shutdownEvent = tripEvents.value.lastOrNull { it.eventTypeDescription == EventType.TripShutdown.eventName }

                                val startupIndex = tripEvents.value.indexOf(startupEvent)
                                val shutdownIndex = tripEvents.value.indexOf(shutdownEvent)

                                if (startupIndex > shutdownIndex) {
                                    Timber.i("We have unfinished trip in progress..")
                                    val unfinishedTrip = createUnfinishedTrip(context,
                                            ArrayList(tripEvents.value.subList(startupIndex, tripEvents.value.size)))
                                    if(unfinishedTrip != null){
                                        callback.onResult(unfinishedTrip)
                                        // Returns here so the null result below is not also
                                        // delivered.
                                        return@getMZoneEvents
                                    }
                                }
                            }
                        }
                    }

                    callback.onResult(null)
                }
    }

    fun createUnfinishedTrip(context: Context, tripEvents: ArrayList<MZoneDetailedTrip>): UnfinishedTrip? {
        // Validity is judged only on the events from the first startup onward
        val activeTripEvents = tripEvents.firstOrNull { it.eventTypeDescription == EventType.TripStartup.eventName }
                ?.let { dropEvents(tripEvents, it) } ?: ArrayList(tripEvents)

        // When the list comes from getUnfinishedTrip it already starts at a startup, so
        // activeTripEvents matches it. The fields below still use the full tripEvents. An empty
        // list fails validation, so first() and last() are only reached on a non-empty list.
        return if (unfinishedTripIsValid(activeTripEvents)) {
            UnfinishedTrip().apply {
                startLocation = getUnfinishedTripStartLocation(context, tripEvents)
                endLocation = getUnfinishedTripEndLocation(context, tripEvents)
                startTime = tripEvents.first().getLocationTime()
                startTimestamp = tripEvents.first().getLocationDate()
                endTime = tripEvents.last().getLocationTime()
                maxSpeed = calculateMaxSpeed(tripEvents)
                distance = calculateDistance(tripEvents)
                duration = calculateDuration(tripEvents)
                events = tripEvents
            }
        } else null
    }

    /**
     * Returns a new list starting at the first event equal to afterEvent, including that event.
     * For example, [a, b, c] with b gives [b, c]. If afterEvent is not present, it returns a full
     * copy.
     */
    fun dropEvents(allEvents: List<MZoneDetailedTrip>, afterEvent: MZoneDetailedTrip): ArrayList<MZoneDetailedTrip> {
        val listToReturn: ArrayList<MZoneDetailedTrip> = ArrayList(allEvents)

        val indexOfLes = allEvents.indexOf(afterEvent)
        if (indexOfLes == -1) return listToReturn

        listToReturn.clear()
        listToReturn.addAll(allEvents.drop(indexOfLes))

        return listToReturn
    }

    /**
     * Returns false when the list is empty or the last timestamp cannot be parsed. Otherwise both
     * the age threshold and the distance threshold must hold.
     */
    private fun unfinishedTripIsValid(cleanedEvents: ArrayList<MZoneDetailedTrip>): Boolean {
        val tripDistance = calculateDistanceFloat(cleanedEvents)
        val lastEventTime: DateTime? = cleanedEvents.lastOrNull()?.getLocationDate()

        return lastEventTime?.run {
            val currentMillis = System.currentTimeMillis()
            val lastMillis = lastEventTime.millis
            val timeDiff = currentMillis - lastMillis

            TimeUnit.MILLISECONDS.toMinutes(timeDiff) < LAST_EVENT_TIME_DIFFERENCE_THRESHOLD_IN_MINUTES &&
                    tripDistance > MINIMUM_UNFINISHED_TRIP_DISTANCE_IN_METERS
        } ?: false
    }

    private fun calculateMaxSpeed(tripEvents: ArrayList<MZoneDetailedTrip>): Double {
        // An empty list gives 0.0.
        return tripEvents.maxByOrNull { it.speed }?.speed?.toDouble() ?: 0.0
    }

    /**
     * Treats the trailing Z as a literal and parses in UTC, then converts to the device zone.
     * Returns null on a parse failure.
     */
    private fun MZoneDetailedTrip.getLocationDate(): DateTime? {
        val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault())
        sdf.timeZone = TimeZone.getTimeZone("UTC")
        return try {
            DateTime(sdf.parse(utcTimestamp)).withZone(DateTimeZone.getDefault())
        } catch (e: ParseException) {
            null
        }
    }

    /**
     * Date.hours and Date.minutes read the parsed instant in the JVM default zone, so the result
     * is local HH:mm. A parse failure gives an empty string.
     */
    private fun MZoneDetailedTrip.getLocationTime(): String {
        val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault())
        sdf.timeZone = TimeZone.getTimeZone("UTC")
        return try {
            val date: Date = sdf.parse(utcTimestamp)
            val hours: String = if (date.hours < 10) "0" + date.hours else date.hours.toString()
            val minutes: String = if (date.minutes < 10) "0" + date.minutes else date.minutes.toString()
            "$hours:$minutes"
        } catch (e: ParseException) {
            e.printStackTrace()
            ""
        }
    }

    /**
     * If either timestamp fails to parse, duration stays 0 and the result is "00:00:00".
     */
    private fun calculateDuration(tripEvents: ArrayList<MZoneDetailedTrip>): String {
        var duration: Long = 0
        val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault())
        val eventStart: MZoneDetailedTrip = tripEvents.first()
        val eventEnd: MZoneDetailedTrip = tripEvents.last()

        try {
            val dateStart: Date? = sdf.parse(eventStart.utcTimestamp)
            val dateEnd: Date? = sdf.parse(eventEnd.utcTimestamp)

            if (dateEnd != null && dateStart != null) {
                duration = dateEnd.time - dateStart.time
            }
        } catch (e: ParseException) {
            e.printStackTrace()
        }

        return millisToReadableTime(duration)
    }

    /**
     * For example, 3,725,000 ms gives 1 hour, 2 minutes and 5 seconds, which becomes "01:02:05".
     * Hours do not wrap at 24.
     */
    private fun millisToReadableTime(millis: Long): String {
        val hours = millis / (1000 * 60 * 60)
        val minutes = (millis % (1000 * 60 * 60)) / (1000 * 60)
        val seconds = (millis % (1000 * 60)) / 1000

        return String.format("%02d:%02d:%02d", hours, minutes, seconds)
    }

    /**
     * Sums the straight-line distance between each pair of consecutive events, in kilometres. The
     * result is formatted in the default locale with at most two decimals, so 1.234 becomes
     * "1.23", or "1,23" in some locales.
     */
    private fun calculateDistance(tripEvents: ArrayList<MZoneDetailedTrip>): String {
        val numberFormat = NumberFormat.getInstance()
        numberFormat.maximumFractionDigits = 2

        var tripDistance = 0.0
        // Two or fewer events leave the distance at 0.
        if (tripEvents.isNotEmpty() && tripEvents.size > 2) {
            tripEvents.forEachIndexed { index, event ->
                if (index + 1 < tripEvents.size) {
                    // Location objects are used only for distanceTo between the two coordinate
                    // pairs, so the provider name does not matter.
                    val locationStart = Location("")
                    locationStart.latitude = event.latitude
                    locationStart.longitude = event.longitude
                    val locationEnd = Location("")
                    locationEnd.latitude = tripEvents[index + 1].latitude
                    locationEnd.longitude = tripEvents[index + 1].longitude

                    tripDistance += locationStart.distanceTo(locationEnd) / 1000
                }
            }
        }
        return numberFormat.format(tripDistance)
    }

    /**
     * Computes the same kilometre sum as calculateDistance but returns it unformatted as a Float,
     * for the validity threshold.
     */
    private fun calculateDistanceFloat(tripEvents: ArrayList<MZoneDetailedTrip>): Float {
        var tripDistance = 0.0f
        if (tripEvents.isNotEmpty() && tripEvents.size > 2) {
            tripEvents.forEachIndexed { index, event ->
                if (index + 1 < tripEvents.size) {
                    val locationStart = Location("")
                    locationStart.latitude = event.latitude
                    locationStart.longitude = event.longitude
                    val locationEnd = Location("")
                    locationEnd.latitude = tripEvents[index + 1].latitude
                    locationEnd.longitude = tripEvents[index + 1].longitude

                    tripDistance += locationStart.distanceTo(locationEnd) / 1000
                }
            }
        }
        return tripDistance
    }

    private fun getUnfinishedTripStartLocation(context: Context, tripEvents: ArrayList<MZoneDetailedTrip>): String {
        var locationName = ""
        val gcd = Geocoder(context, Locale.getDefault())

        // Geocodes the first startup event, not simply the first event. With no startup present,
        // the result is an empty string.
        val tripStart = tripEvents.firstOrNull { it.eventTypeDescription == EventType.TripStartup.eventName }

        if (tripStart != null) {
            // A failed lookup is logged and treated as no address.
            val addresses: MutableList<Address>? = try {
                gcd.getFromLocation(tripStart.latitude,
                    tripStart.longitude, 1)
            } catch (e: IOException) {
                Timber.e(e)
                null
            }

            if (!addresses.isNullOrEmpty()) {
                // Only the first address line of the single requested result is used.
                locationName = addresses.first().getAddressLine(0)
            }
        }

        return locationName
    }

    /**
     * Geocodes the coordinates of the last event in the list. An empty list or a failed lookup
     * gives an empty string.
     */
    private fun getUnfinishedTripEndLocation(context: Context, tripEvents: ArrayList<MZoneDetailedTrip>): String {
        var locationName = ""
        if (tripEvents.isNotEmpty()) {
            val gcd = Geocoder(context, Locale.getDefault())
            val tripStart = tripEvents.last()

            val addresses: MutableList<Address>? = try {
                gcd.getFromLocation(tripStart.latitude,
                    tripStart.longitude, 1)
            } catch (e: IOException) {
                Timber.e(e)
                null
            }

            if (!addresses.isNullOrEmpty()) {
                locationName = addresses.first().getAddressLine(0)
            }
        }

        return locationName
    }
}

/*
 * Holds one trip record read from JSON and turns it into the app's Trip model. Gson fills the
 * fields through their serialized names, and the four date-time getters parse the stored timestamp
 * strings each time they are read. mapToTrip then pulls the local start and end times, the
 * coordinates and a subset of the counters into a Trip, together with trip events supplied by the
 * caller. The companion constants repeat some of the JSON names for use as plain strings.
 */
package com.veldevan.portalapiclient.models.odata

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.veldevan.portalapiclient.models.Trip
import com.veldevan.portalapiclient.models.TripEvent
import java.io.Serializable
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

data class MZoneTrip(
        @Expose @SerializedName("id") public var id: Long = 0,
        @Expose @SerializedName("startUtcTimestamp") public var startUtcTimestamp: String = "",
        @Expose @SerializedName("endUtcTimestamp") public var endUtcTimestamp: String = "",
        @Expose @SerializedName("distance") public var distance: Double = 0.toDouble(),
        @Expose @SerializedName("duration") public var duration: Int = 0,
        @Expose @SerializedName("tripIdentifier") public var tripIdentifier: Int = 0,
        @Expose @SerializedName("startLatitude") public var startLatitude: Double? = null,
        @Expose @SerializedName("startLongitude") public var startLongitude: Double? = null,
        @Expose @SerializedName("startLocationDescription") public var startLocationDescription: String? = "",
        @Expose @SerializedName("endLatitude") public var endLatitude: Double = 0.toDouble(),
        @Expose @SerializedName("endLongitude") public var endLongitude: Double = 0.toDouble(),
        @Expose @SerializedName("endLocationDescription") public var endLocationDescription: String? = "",
        @Expose @SerializedName("numberOfExceptions") public var numberOfExceptions: Int = 0,
        @Expose @SerializedName("numberOfDriverBehaviourExceptions") public var numberOfDriverBehaviourExceptions: Int = 0,
        @Expose @SerializedName("numberOfSpeedingExceptions") public var numberOfSpeedingExceptions: Int = 0,
        @Expose @SerializedName("numberOfExcessiveRPMExceptions") public var numberOfExcessiveRPMExceptions: Int = 0,
        @Expose @SerializedName("numberOfHarshBrakingExceptions") public var numberOfHarshBrakingExceptions: Int = 0,
        @Expose @SerializedName("numberOfExcessiveIdleExceptions") public var numberOfExcessiveIdleExceptions: Int = 0,
        @Expose @SerializedName("numberOfExcessiveFreewheelingExceptions") public var numberOfExcessiveFreewheelingExceptions: Int = 0,
        @Expose @SerializedName("numberOfRecklessDrivingExceptions") public var numberOfRecklessDrivingExceptions: Int = 0,
        @Expose @SerializedName("numberOfExcessiveAccelerationExceptions") public var numberOfExcessiveAccelerationExceptions: Int = 0,
        @Expose @SerializedName("numberOfDriverFatiqueExceptions") public var numberOfDriverFatiqueExceptions: Int = 0,
        @Expose @SerializedName("numberOfAccidentExceptions") public var numberOfAccidentExceptions: Int = 0,
        @Expose @SerializedName("numberOfTemperatureExceptions") public var numberOfTemperatureExceptions: Int = 0,
        @Expose @SerializedName("maxSpeed") public var maxSpeed: Float = 0.toFloat(),
        @Expose @SerializedName("avgSpeed") public var avgSpeed: Float = 0.toFloat(),
        @Expose @SerializedName("maxRPM") public var maxRPM: Int = 0,
        @Expose @SerializedName("utcLastModified") public var utcLastModified: String = "",
        @Expose @SerializedName("unit_Id") public var unitId: String = "",
        @Expose @SerializedName("unit_Description") public var unitDescription: String = "",
        @Expose @SerializedName("vehicle_Id") public var vehicleId: String = "",
        @Expose @SerializedName("vehicle_Description") public var vehicleDescription: String = "",
        @Expose @SerializedName("vehicle_Registration") public var vehicleRegistration: String = "",
        @Expose @SerializedName("driverKeyCode") public var driverKeyCode: Int = 0,
        @Expose @SerializedName("driver_Description") public var driverDescription: String = "",
        var score: Double?,
        var labels: List<MZoneLabel>
) : Serializable {

    // Parsed on every read with no caching, so the cost is paid each time. An empty or malformed
    // startUtcTimestamp, including the "" default, makes the getter throw
    // IllegalArgumentException.
    val startUtcDateTime: DateTime
        get() {
            return DateTime.parse(this.startUtcTimestamp)
        }

    val endUtcDateTime: DateTime
        get() {
            return DateTime.parse(this.endUtcTimestamp)
        }

    // withZone keeps the same instant and only changes the zone it is shown in, which is the JVM
    // default zone at the time of the call. A string ending in Z, once shifted into a zone at
    // +02:00, shows a clock time two hours later.
    val startLocalDateTime: DateTime
        get() {
            return startUtcDateTime.withZone(DateTimeZone.getDefault())
        }

    val endLocalDateTime: DateTime
        get() {
            return endUtcDateTime.withZone(DateTimeZone.getDefault())
        }

    // The local start and end times are computed here, so a bad timestamp makes this call throw.
    // Start coordinates are nullable and fall back to 0.0 each, while the end coordinates are
    // already non-null Doubles. maxSpeed is widened from Float to Double and duration is passed as
    // its decimal string, so 360 becomes "360". Only the total and driver-behaviour exception
    // counts are carried over. The caller's tripEvents list is passed in as is.
    fun mapToTrip(tripEvents: List<TripEvent>): Trip {
        return Trip(
                this.id,
                this.distance,
                this.endLocalDateTime,
                this.endLocationDescription,
                arrayOf(this.endLatitude,this.endLongitude),
                this.maxSpeed.toDouble(),
                this.numberOfDriverBehaviourExceptions,
                this.numberOfExceptions,
                this.startLocalDateTime,
                this.startLocationDescription,
                arrayOf(this.startLatitude ?: 0.0, this.startLongitude ?: 0.0),
                false,
                null,
                this.duration.toString(),
                tripEvents
        )
    }

    // Each value equals a @SerializedName string, not the Kotlin property name; for example,
    // FIELD_VEHICLE_ID is "vehicle_Id" and not "vehicleId". Renaming a serialized name means
    // changing the matching constant too.
    companion object {
        const val FIELD_ID = "id"
        const val FIELD_DURATION = "duration"
        const val FIELD_START_UTC_TIMESTAMP = "startUtcTimestamp"
        const val FIELD_END_UTC_TIMESTAMP = "endUtcTimestamp"
        const val FIELD_DISTANCE = "distance"
        const val FIELD_START_LOCATION_DESCRIPTION = "startLocationDescription"
        const val FIELD_END_LOCATION_DESCRIPTION = "endLocationDescription"
        const val FIELD_VEHICLE_ID = "vehicle_Id"
        const val FIELD_UNIT_ID = "unit_Id"
        const val FIELD_DRIVER_DESCRIPTION = "driver_Description"
        const val FIELD_MAX_SPEED = "maxSpeed"
        const val FIELD_DRIVER_KEY_CODE = "driverKeyCode"
    }
}

/*
 * Turns trip, driving-behaviour, geofence, incident and keep-alive data into protobuf payloads and
 * wraps each one in a Message. Each builder fills an EventHeader and attaches it to the matching
 * event proto. It then serialises the proto to bytes and Base64-encodes them with NO_WRAP, so the
 * payload has no line breaks. The Message carries the unit id and the event type's eventId.
 * Builders that take an Event share getHeaderForEvent, which takes the unit id from the trip and
 * adds a stored odometer offset. The geofence, incident and keep-alive builders make their own
 * header from their arguments, and getPositionMessage does the same. The get…Messages wrappers put
 * those single messages into lists and assign message ids.
 */
package com.veldevan.mhub.connection

import android.content.SharedPreferences
import android.location.Location
import android.util.Base64

import com.veldevan.common.models.EventType
import com.veldevan.common.models.IncidentRecord
import com.veldevan.common.models.Message
import com.veldevan.mhub.models.Event
import com.veldevan.mhub.proto.AccidentAnalysisPeakAboveThresholdProto
import com.veldevan.mhub.proto.DistractedDrivingEndProto
import com.veldevan.mhub.proto.DistractedDrivingStartProto
import com.veldevan.mhub.proto.DriverBehaviourAccelerationProto
import com.veldevan.mhub.proto.DriverBehaviourCorneringProto
import com.veldevan.mhub.proto.DriverBehaviourExcessiveBrakingProto
import com.veldevan.mhub.proto.EventHeaderProto
import com.veldevan.mhub.proto.GeofenceEntryProto
import com.veldevan.mhub.proto.GeofenceExitProto
import com.veldevan.mhub.proto.ImAliveProto
import com.veldevan.mhub.proto.PeriodicPositionProto
import com.veldevan.mhub.proto.TachographDataProto
import com.veldevan.mhub.proto.TripShutdownProto
import com.veldevan.mhub.proto.TripStartupProto
import com.veldevan.mhub.proto.enums.GpsStatusTypeProto
import com.veldevan.mhub.proto.enums.TripSpeedSourceProto

import java.util.concurrent.TimeUnit

import org.joda.time.DateTimeZone
import org.joda.time.Duration

/**
 * The only state is the injected SharedPreferences. It supplies the "OdometerServerValue" offset
 * and the three threshold strings, read fresh on every call, so changed settings apply to the next
 * message built.
 */
class TransmissionMessagesUtil(private val sharedPreferences: SharedPreferences) {

    /**
     * Wraps getPositionMessage in a one-element list. The message id is taken from event.id, so
     * the returned Message refers back to the stored event.
     */
    fun getPositionMessages(unitId: String, event: Event): List<Message> {
        val periodicPositionMessage = getPositionMessage(unitId, event)
        periodicPositionMessage.setId(event.id)

        val messages = ArrayList<Message>()
        messages.add(periodicPositionMessage)

        return messages
    }

    /**
     * Same pattern as getPositionMessages, but the one message gets incident.id as its id.
     */
    fun getIncidentMessages(unitId: String, eventType: EventType, incidentLocation: Location, incident: IncidentRecord): List<Message> {
        val incidentMessage = getIncidentMessage(unitId, eventType, incidentLocation, incident)
        incidentMessage.setId(incident.id)

        val messages = ArrayList<Message>()
        messages.add(incidentMessage)

        return messages
    }

    /**
     * Unlike the other list wrappers, setId is not called here. A null odometer is passed through
     * and leaves the header odometer unset.
     */
    fun getImAliveMessages(eventType: EventType, unitId: String, odometer: Int? = null): List<Message> {
        val imAliveEventMessage = getImAliveEventMessage(eventType, unitId, odometer)
        val messages = ArrayList<Message>()
        messages.add(imAliveEventMessage)
        return messages
    }

    /**
     * Builds two messages of the same eventType, one at the start point and one at the end point.
     * They get ids 0 and 1 by position in the list. Each call reads the clock separately, so the
     * two timestamps can differ by a second if a boundary is crossed between them.
     */
    fun getGeofencingMessages(unitId: String, eventType: EventType, startLatitude: Double, startLongitude: Double, endLatitude: Double, endLongitude: Double): List<Message> {
        val startGeofencingMessage = getGeofencingMessage(unitId, eventType, startLatitude, startLongitude)
        startGeofencingMessage.setId(0)

        val endGeofencingMessage = getGeofencingMessage(unitId, eventType, endLatitude, endLongitude)
        endGeofencingMessage.setId(1)

        val messages = ArrayList<Message>()
        messages.add(startGeofencingMessage)
        messages.add(endGeofencingMessage)

        return messages
    }

    /**
     * The trip startup payload holds only the trip id and the shared header.
     */
    fun getTripStartupMessage(event: Event): Message {

        val tripStartupMessage = TripStartupProto.TripStartup.newBuilder()

        tripStartupMessage.tripId = event.trip.id

        val tempEventHeader = getHeaderForEvent(event)
        tripStartupMessage.header = tempEventHeader.build()

        val eventContent = tripStartupMessage.build().toByteArray()
        val encodedContent = Base64.encodeToString(eventContent, Base64.NO_WRAP)
        
        // The unit id is read back from the header builder, so it equals
        // trip.unitSerialNumberExcludingNullValues set in getHeaderForEvent.
        return Message(tempEventHeader.unitId, event.type.eventId.toInt(), encodedContent)
    }

    fun getTripShutdownMessage(event: Event): Message {
        val tripStart = event.trip.tripStart
        val tripShutdownMessage = TripShutdownProto.TripShutdown.newBuilder()

        tripShutdownMessage.tripId = event.trip.id
        // The trip distance is multiplied by 1000 and truncated toward zero, e.g. 12.3456 becomes
        // 12345.
        tripShutdownMessage.tripDistanceMeters = (event.trip.distance * 1000).toInt()

        // Duration comes from event.tripDuration when it is positive. Otherwise it is derived from
        // the trip start and event timestamps, e.g. a start at 10:00:00 and an event at 10:25:30
        // gives 1530 seconds. With neither, the field keeps its proto default.
        if (event.tripDuration > 0) {
            tripShutdownMessage.tripDurationSeconds = event.tripDuration.toInt()
        } else if (tripStart != null) {
            val tripDuration = Duration(tripStart.timestamp, event.timestamp)
            // standardSeconds drops leftover milliseconds, so 1530.9 s of elapsed time is sent as
            // 1530.
            tripShutdownMessage.tripDurationSeconds = tripDuration.standardSeconds.toInt()
        }

        val tempEventHeader = getHeaderForEvent(event)
        tripShutdownMessage.header = tempEventHeader.build()

        val eventContent = tripShutdownMessage.build().toByteArray()
        val encodedContent = Base64.encodeToString(eventContent, Base64.NO_WRAP)

        return Message(tempEventHeader.unitId, event.type.eventId.toInt(), encodedContent)
    }

    /**
     * Same duration fallback as the shutdown message. The distance here comes from event.distance,
     * not event.trip.distance.
     */
    fun getPeriodicPositionMessage(event: Event): Message {
        val tripStart = event.trip.tripStart

        val periodicPositionMessage = PeriodicPositionProto.PeriodicPosition.newBuilder()

        periodicPositionMessage.tripDistanceMeters = (event.distance * 1000).toInt()

        if (event.tripDuration > 0) {
            periodicPositionMessage.tripDurationSeconds = event.tripDuration.toInt()
        } else if (tripStart != null) {
            val tripDuration = Duration(tripStart.timestamp, event.timestamp)
            periodicPositionMessage.tripDurationSeconds = tripDuration.standardSeconds.toInt()
        }

        val tempEventHeader = getHeaderForEvent(event)
        periodicPositionMessage.header = tempEventHeader.build()

        val eventContent = periodicPositionMessage.build().toByteArray()
        val encodedContent = Base64.encodeToString(eventContent, Base64.NO_WRAP)

        return Message(tempEventHeader.unitId, event.type.eventId.toInt(), encodedContent)
    }

    /**
     * The payload is the shared header plus an rpm fixed at 0; nothing else from the event is
     * copied.
     */
    fun getTachographMessage(event: Event): Message {
        val tachographMessage = TachographDataProto.TachographData.newBuilder()

        val tempEventHeader = getHeaderForEvent(event)
        tachographMessage.header = tempEventHeader.build()

        tachographMessage.rpm = 0

        val eventContent = tachographMessage.build().toByteArray()
        val encodedContent = Base64.encodeToString(eventContent, Base64.NO_WRAP)

        return Message(tempEventHeader.unitId, event.type.eventId.toInt(), encodedContent)
    }

    fun getAccelerationMessage(event: Event): Message {
        // The stored threshold string is parsed and lowered by 0.1, so the default "0.29" yields
        // about 0.19. A stored null fails the !! check, and a non-numeric string makes toFloat
        // throw NumberFormatException. Either way no message is built.
        val excessiveAccelerationThreshold = sharedPreferences
                .getString("AcceleratingThreshold", "0.29")!!.toFloat() - 0.1f

        val accelerationMessage = DriverBehaviourAccelerationProto.DriverBehaviourAcceleration.newBuilder()

        accelerationMessage.accelerometerX = event.accelerometerX
        accelerationMessage.accelerometerY = event.averageAccelerometerY
        accelerationMessage.accelerometerZ = event.accelerometerZ

        accelerationMessage.distanceMeters = event.eventDistance
        accelerationMessage.durationSeconds = event.eventDuration
        // The lowered threshold is handed to the event, which decides what goes into
        // exceededAccelerometerYLimit.
        accelerationMessage.exceededAccelerometerYLimit = event.getExceededAccelerometerY(excessiveAccelerationThreshold)

        accelerationMessage.specificAverageAccelerometerY = event.averageAccelerometerY
        accelerationMessage.specificMaximumAccelerometerY = event.maximumAccelerometerY
        // The start GPS status is written as valid for every event; the event's own fix quality is
        // not consulted.
        accelerationMessage.startGpsStatus = GpsStatusTypeProto.GpsStatusType.GPS_STATUS_VALID.number
        // Start speed is truncated to an int; maximumSpeed is copied unchanged.
        accelerationMessage.startSpeed = event.startSpeed.toInt()
        accelerationMessage.maximumSpeed = event.maxSpeed

        accelerationMessage.startLatitude = event.startLatitude
        accelerationMessage.startLongitude = event.startLongitude

        val tempEventHeader = getHeaderForEvent(event)
        accelerationMessage.header = tempEventHeader.build()

        val eventContent = accelerationMessage.build().toByteArray()
        val encodedContent = Base64.encodeToString(eventContent, Base64.NO_WRAP)
        return Message(tempEventHeader.unitId, event.type.eventId.toInt(), encodedContent)
    }

    fun getBreakingMessage(event: Event): Message {
        // Same scheme as acceleration, with its own key and offset: the default "0.31" minus 0.05
        // gives about 0.26.
        val excessiveBrakingThreshold = sharedPreferences
                .getString("BreakingThreshold", "0.31")!!.toFloat() - 0.05f

        val breakingMessage = DriverBehaviourExcessiveBrakingProto.DriverBehaviourExcessiveBraking.newBuilder()

        breakingMessage.accelerometerX = event.accelerometerX
        // As in the acceleration message, the Y field carries the average Y reading while X and Z
        // carry the raw readings.
        breakingMessage.accelerometerY = event.averageAccelerometerY
        breakingMessage.accelerometerZ = event.accelerometerZ

        breakingMessage.distanceMeters = event.eventDistance
        breakingMessage.durationSeconds = event.eventDuration
        breakingMessage.exceededAccelerometerYLimit = event.getExceededAccelerometerY(excessiveBrakingThreshold)

        breakingMessage.specificAverageAccelerometerY = event.averageAccelerometerY
        breakingMessage.specificMaximumAccelerometerY = event.maximumAccelerometerY
        breakingMessage.startGpsStatus = GpsStatusTypeProto.GpsStatusType.GPS_STATUS_VALID.number
        breakingMessage.startSpeed = event.startSpeed.toInt()
        breakingMessage.maximumSpeed = event.maxSpeed

        breakingMessage.startLatitude = event.startLatitude
        breakingMessage.startLongitude = event.startLongitude

        val tempEventHeader = getHeaderForEvent(event)
        breakingMessage.header = tempEventHeader.build()

        val eventContent = breakingMessage.build().toByteArray()
        val encodedContent = Base64.encodeToString(eventContent, Base64.NO_WRAP)

        return Message(tempEventHeader.unitId, event.type.eventId.toInt(), encodedContent)
    }

    fun getCorneringMessage(event: Event): Message {
        // Cornering works on the X axis, and the default "0.25" minus 0.05 gives about 0.20.
        // Average and maximum X replace the Y fields used by the other two behaviour messages.
        val excessiveCorneringThreshold = sharedPreferences
                .getString("CorneringThreshold", "0.25")!!.toFloat() - 0.05f

        val corneringMessage = DriverBehaviourCorneringProto.DriverBehaviourCornering.newBuilder()

        // Here X carries the average reading and Y and Z the raw ones, the mirror of the
        // acceleration and braking messages.
        corneringMessage.accelerometerX = event.averageAccelerometerX
        corneringMessage.accelerometerY = event.accelerometerY
        corneringMessage.accelerometerZ = event.accelerometerZ

        corneringMessage.distanceMeters = event.eventDistance
        corneringMessage.durationSeconds = event.eventDuration
        corneringMessage.exceededAccelerometerXLimit = event.getExceededAccelerometerX(excessiveCorneringThreshold)

        corneringMessage.specificAverageAccelerometerX = event.averageAccelerometerX
        corneringMessage.specificMaximumAccelerometerX = event.maximumAccelerometerX
        corneringMessage.startGpsStatus = GpsStatusTypeProto.GpsStatusType.GPS_STATUS_VALID.number
        corneringMessage.startSpeed = event.startSpeed.toInt()
        corneringMessage.maximumSpeed = event.maxSpeed

        corneringMessage.startLatitude = event.startLatitude
        corneringMessage.startLongitude = event.startLongitude

        val tempEventHeader = getHeaderForEvent(event)
        corneringMessage.header = tempEventHeader.build()

        val eventContent = corneringMessage.build().toByteArray()
        val encodedContent = Base64.encodeToString(eventContent, Base64.NO_WRAP)

        return Message(tempEventHeader.unitId, event.type.eventId.toInt(), encodedContent)
    }

    /**
     * Returns the unbuilt builder, so each caller can both embed build() in its payload and read
     * unitId back for the Message. Fields left unset stay at their proto defaults.
     */
    private fun getHeaderForEvent(event: Event) : EventHeaderProto.EventHeader.Builder {
        val eventHeader = EventHeaderProto.EventHeader.newBuilder()

        // Source 21 is the same constant used by every header built in this class.
        eventHeader.source = 21

        eventHeader.templateId = event.type.eventId.toInt()
        eventHeader.description = event.type.eventName

        // The event odometer is truncated and the stored server offset is added, default 0. For
        // example, 1500.7 with an offset of 200 gives 1700.
        eventHeader.odometer = (event.odometer.toInt() + sharedPreferences.getInt("OdometerServerValue", 0))

        eventHeader.unitId = event.trip.unitSerialNumberExcludingNullValues
        // Milliseconds are turned into whole seconds by integer division, e.g. 1234567999 ms
        // becomes 1234567 s.
        eventHeader.utcTimestampSeconds = event.timestamp.toDateTime(DateTimeZone.UTC).millis / 1000

        // population related below
        eventHeader.latitude = event.latitude
        eventHeader.longitude = event.longitude

        // Speed is written only when it is in 0 up to but not including 300, e.g. 299.9 becomes
        // 299. Negative values and 300 or more leave the field unset.
        if (event.speed >= 0 && event.speed < 300) {
            eventHeader.speed = event.speed.toInt()
        }
        // Negative directions leave the field unset; others are truncated to an int.
        if (event.direction >= 0) {
            eventHeader.direction = event.direction.toInt()
        }

        // The driver key code is sent only when positive; zero or negative leaves it at the proto
        // default.
        if (event.trip.driverKeyCode > 0) {
            eventHeader.driverKeyCode = event.trip.driverKeyCode
        }

        eventHeader.tripSpeedSource = TripSpeedSourceProto.TripSpeedSource.TRIP_SPEED_SOURCE_GPS

        // Headers built from an Event use 0x24, while the geofence, incident and keep-alive
        // headers use 0x44.
        eventHeader.generalStatus = 0x24 //gps status to be updated.

        return eventHeader
    }

    /**
     * The timestamp is the current clock, not an event time. No odometer, speed or direction is
     * set, so they stay at proto defaults.
     */
    fun getGeofencingMessage(unitId: String, eventType: EventType, latitude: Double, longitude: Double): Message {

        val eventId = eventType.eventId.toInt()

        val unixTimestamp = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())

        val eventHeaderProto = EventHeaderProto.EventHeader.newBuilder()

        eventHeaderProto.source = 21
        eventHeaderProto.unitId = unitId
        eventHeaderProto.templateId = eventId

        eventHeaderProto.description = eventType.eventName

        eventHeaderProto.latitude = latitude
        eventHeaderProto.longitude = longitude

        eventHeaderProto.utcTimestampSeconds = unixTimestamp

        eventHeaderProto.generalStatus = 0x44

        var encodedContent: String? = null

        // Only GeofenceEntry and GeofenceExit produce a payload. Any other eventType leaves
        // encodedContent null, and the Message is built with null content.
        when (eventType) {
            EventType.GeofenceEntry -> {
                val entryGeofenceMessage = GeofenceEntryProto.GeofenceEntry.newBuilder()

                entryGeofenceMessage.header = eventHeaderProto.build()

                encodedContent = Base64.encodeToString(entryGeofenceMessage.build().toByteArray(), Base64.NO_WRAP)
            }
            EventType.GeofenceExit -> {
                val exitGeofenceMessage = GeofenceExitProto.GeofenceExit.newBuilder()

                exitGeofenceMessage.header = eventHeaderProto.build()

                encodedContent = Base64.encodeToString(exitGeofenceMessage.build().toByteArray(), Base64.NO_WRAP)
            }
            else -> {}
        }
        // eventHeaderProto.unitId is the unitId argument, so the Message and the header agree.
        return Message(eventHeaderProto.unitId, eventType.eventId.toInt(), encodedContent)
    }

    fun getIncidentMessage(unitId: String, eventType: EventType, incidentLocation: Location, incident: IncidentRecord): Message {

        // The incident time is split in two. Whole seconds go into the header, and the leftover
        // milliseconds are sent separately, e.g. 1234567 ms gives 1234 s and 567 ms.
        val unixTimestamp = TimeUnit.MILLISECONDS.toSeconds(incident.actualIncidentTimestamp)

        val eventHeaderProto = EventHeaderProto.EventHeader.newBuilder()

        eventHeaderProto.source = 21
        eventHeaderProto.unitId = unitId
        eventHeaderProto.templateId = eventType.eventId.toInt()

        eventHeaderProto.description = eventType.eventName

        // The header position and the accident position both come from the same Location.
        eventHeaderProto.latitude = incidentLocation.latitude
        eventHeaderProto.longitude = incidentLocation.longitude

        eventHeaderProto.utcTimestampSeconds = unixTimestamp

        eventHeaderProto.generalStatus = 0x44

        val accidentAnalysisPeakAboveThresholdProto = AccidentAnalysisPeakAboveThresholdProto.AccidentAnalysisPeakAboveThreshold.newBuilder()

        accidentAnalysisPeakAboveThresholdProto.header = eventHeaderProto.build()

        accidentAnalysisPeakAboveThresholdProto.timestampMilliseconds = (incident.actualIncidentTimestamp % 1000).toInt()
        accidentAnalysisPeakAboveThresholdProto.accidentLatitude = incidentLocation.latitude
        accidentAnalysisPeakAboveThresholdProto.accidentLongitude = incidentLocation.longitude
        // Android's Location.speed is in metres per second. Multiplying by 3.6 and truncating
        // gives km/h, e.g. 13.9 m/s gives 50.04 and then 50. A location without a speed reports 0,
        // which is sent as 0.
        accidentAnalysisPeakAboveThresholdProto.startSpeedKmh = (incidentLocation.speed * 3.6f).toInt()
        // The resultant magnitudes are converted with toFloat. The X, Y and Z averages are copied
        // straight from the incident's average vector.
        accidentAnalysisPeakAboveThresholdProto.maxAccelerationR = incident.maximumResultantVector.toFloat()
        accidentAnalysisPeakAboveThresholdProto.averageAccelerationR = incident.averageResultantVector.toFloat()
        accidentAnalysisPeakAboveThresholdProto.averageAccelerationX = incident.averageVector.x
        accidentAnalysisPeakAboveThresholdProto.averageAccelerationY = incident.averageVector.y
        accidentAnalysisPeakAboveThresholdProto.averageAccelerationZ = incident.averageVector.z

        val encodedContent = Base64.encodeToString(accidentAnalysisPeakAboveThresholdProto.build().toByteArray(), Base64.NO_WRAP)

        return Message(eventHeaderProto.unitId, eventType.eventId.toInt(), encodedContent)
    }

    /**
     * A keep-alive has no position, so latitude and longitude are sent as 0.0 with the current
     * time. Unlike event headers, the odometer is sent as given, without the stored server offset.
     */
    fun getImAliveEventMessage(eventType: EventType, unitId: String, odometer: Int? = null): Message {

        val unixTimestamp = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())

        val eventHeaderProto = EventHeaderProto.EventHeader.newBuilder()

        eventHeaderProto.source = 21
        eventHeaderProto.unitId = unitId
        eventHeaderProto.templateId = eventType.eventId.toInt()
        eventHeaderProto.description = eventType.eventName
        eventHeaderProto.latitude = 0.0
        eventHeaderProto.longitude = 0.0
        eventHeaderProto.utcTimestampSeconds = unixTimestamp
        eventHeaderProto.generalStatus = 0x44

        // With no odometer argument the field is left unset rather than sent as 0.
        if (odometer != null) {
            eventHeaderProto.odometer = odometer.toInt()
        }

        val imAliveMessage = ImAliveProto.ImAlive.newBuilder()
        imAliveMessage.header = eventHeaderProto.build()
        val encodedContent = Base64.encodeToString(imAliveMessage.build().toByteArray(), Base64.NO_WRAP)

        return Message(eventHeaderProto.unitId, eventType.eventId.toInt(), encodedContent)
    }

    /**
     * Uses the shared event header. The payload type is chosen by event type:
     * DistractedDrivingStart builds the start message, and any other type builds the end message.
     */
    fun getDistractedDriverEventMessage(event: Event): Message {
        val eventHeaderProto = getHeaderForEvent(event)

        // Both branches copy the id, type, speed and gyro readings. Only the end message also
        // carries the event duration.
        val encodedContent = if (event.type == EventType.DistractedDrivingStart) {
            val distractedDrivingStartMessage = DistractedDrivingStartProto.DistractedDrivingStart.newBuilder()
            distractedDrivingStartMessage.header = eventHeaderProto.build()
            distractedDrivingStartMessage.distractionId = event.distractionEventId.toLong()
            distractedDrivingStartMessage.distractionType = event.distractionType
            // Payload speed is copied without the 0 to 300 check the header applies, so an
            // out-of-range speed can appear here while the header speed stays unset.
            distractedDrivingStartMessage.speed = event.speed.toFloat()
            distractedDrivingStartMessage.gyroX = event.gyroX
            distractedDrivingStartMessage.gyroY = event.gyroY
            distractedDrivingStartMessage.gyroZ = event.gyroZ

            Base64.encodeToString(distractedDrivingStartMessage.build().toByteArray(), Base64.NO_WRAP)
        } else {
            val distractedDrivingEndMessage = DistractedDrivingEndProto.DistractedDrivingEnd.newBuilder()
            distractedDrivingEndMessage.header = eventHeaderProto.build()
            distractedDrivingEndMessage.distractionId = event.distractionEventId.toLong()
            distractedDrivingEndMessage.distractionType = event.distractionType
            distractedDrivingEndMessage.duration = event.eventDuration
            distractedDrivingEndMessage.speed = event.speed.toFloat()
            distractedDrivingEndMessage.gyroX = event.gyroX
            distractedDrivingEndMessage.gyroY = event.gyroY
            distractedDrivingEndMessage.gyroZ = event.gyroZ

            Base64.encodeToString(distractedDrivingEndMessage.build().toByteArray(), Base64.NO_WRAP)
        }

        return Message(eventHeaderProto.unitId, event.type.eventId.toInt(), encodedContent)
    }

    /**
     * Repeats the header logic of getHeaderForEvent, but the unit id comes from the argument
     * instead of the trip. No driver key code is set.
     */
    fun getPositionMessage(unitId: String, event: Event): Message {

        val periodicPositionMessage = PeriodicPositionProto.PeriodicPosition.newBuilder()

        periodicPositionMessage.tripDistanceMeters = (event.distance * 1000).toInt()
        // Unlike getPeriodicPositionMessage, tripDuration is used as is with no fallback from the
        // trip start, so zero or negative values are sent unchanged.
        periodicPositionMessage.tripDurationSeconds = event.tripDuration.toInt()

        val eventHeader = EventHeaderProto.EventHeader.newBuilder()

        eventHeader.source = 21

        eventHeader.templateId = event.type.eventId.toInt()
        eventHeader.description = event.type.eventName

        // Adds the same stored odometer offset as event-based headers, e.g. 1500.7 plus 200 gives
        // 1700.
        eventHeader.odometer = (event.odometer.toInt() + sharedPreferences.getInt("OdometerServerValue", 0))

        eventHeader.unitId = unitId
        eventHeader.utcTimestampSeconds = event.timestamp.toDateTime(DateTimeZone.UTC).millis / 1000

        // population related below
        eventHeader.latitude = event.latitude
        eventHeader.longitude = event.longitude

        // The same 0 to 300 speed window and non-negative direction rule as in getHeaderForEvent
        // apply.
        if (event.speed >= 0 && event.speed < 300) {
            eventHeader.speed = event.speed.toInt()
        }
        if (event.direction >= 0) {
            eventHeader.direction = event.direction.toInt()
        }

        eventHeader.tripSpeedSource = TripSpeedSourceProto.TripSpeedSource.TRIP_SPEED_SOURCE_GPS

        eventHeader.generalStatus = 0x24 //gps status to be updated.

        periodicPositionMessage.header = eventHeader.build()

        val encodedContent = Base64.encodeToString(periodicPositionMessage.build().toByteArray(), Base64.NO_WRAP)

        // The Message uses the unitId argument directly, which is the value also written into the
        // header.
        return Message(unitId, event.type.eventId.toInt(), encodedContent)
    }
}

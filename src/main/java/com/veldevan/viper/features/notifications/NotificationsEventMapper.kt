/*
 * Converts an MZone detailed trip record into an Event and swaps its event type id for the
 * mProfiler message id taken from the supplied type list.
 */
package com.veldevan.viper.features.notifications

import com.veldevan.portalapiclient.models.Event
import com.veldevan.portalapiclient.models.odata.MZoneDetailedTrip
import com.veldevan.portalapiclient.models.odata.MZoneEventType
import org.joda.time.DateTime

object NotificationsEventMapper {

    /**
     * Map an MZone event to an event which supports mProfiler.
     */
    fun mapToEvent(mZoneDetailedTrip: MZoneDetailedTrip, eventTypes: List<MZoneEventType>): Event {
        val eventId = mapMZoneEventIdToMProfilerEventId(mZoneDetailedTrip.eventTypeId, eventTypes)
        // DateTime.parse throws on a malformed timestamp string, so a bad record fails here;
        // location is passed as latitude then longitude.
        val timeString = mZoneDetailedTrip.utcTimestamp

        return Event(
            mZoneDetailedTrip.id,
            mZoneDetailedTrip.unitId,
            eventId,
            mZoneDetailedTrip.eventTypeDescription,
            DateTime.parse(timeString),
            doubleArrayOf(
                mZoneDetailedTrip.latitude,
                mZoneDetailedTrip.longitude
            ),
            mZoneDetailedTrip.speed,
            ""
        )
    }

    private fun mapMZoneEventIdToMProfilerEventId(idTypeStr: String?, eventTypes: List<MZoneEventType>): Int {
        // If several types share the id, findLast takes the last one; no match gives 0.
        return eventTypes.findLast {
            it.id == idTypeStr
        }?.mProfilerMessageId ?: 0
    }

}

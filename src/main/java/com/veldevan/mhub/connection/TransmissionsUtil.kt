/*
 * Splits a list of trip events into batches of at most batchSize events and turns each event into
 * a portal message. getBatches walks the list in fixed-size windows and fills each Batch's trip,
 * device, time range and startup/shutdown flags from that window's events. It then calls
 * getMessages to convert the window into messages. The end time of one batch carries into the next
 * batch, whose start is one second later.
 */
package com.veldevan.mhub.connection

import android.content.Context
import android.os.Build

import androidx.preference.PreferenceManager

import com.veldevan.common.models.Batch
import com.veldevan.common.models.EventType
import com.veldevan.common.models.Message
import com.veldevan.mhub.models.Event

import java.util.LinkedList

import org.joda.time.DateTime

import timber.log.Timber

object TransmissionsUtil {
    /**
     * Convert [events] to [Batch]es.
     *
     * @param events Events to batch
     * @param batchSize Number of events per batch
     */
    fun getBatches(context: Context, events: List<Event>, batchSize: Int): List<Batch> {
        // An empty input yields no batches at all, not one empty batch.
        if (events.isEmpty()) return emptyList()
        val batches = LinkedList<Batch>()
        var lastEnd: DateTime? = null
        var startIndex = 0

        while (startIndex < events.size) {
            // Despite its name this is a count, the smaller of the remaining events and batchSize;
            // e.g. 5 events with batchSize 2 give windows 0..2, 2..4 and 4..5.
            val endIndex = (events.size - startIndex).coerceAtMost(batchSize)
            val batch = Batch()
            Timber.i("Creating batches: ${batch.batch_id}")
            batch.DeviceName = Build.MANUFACTURER + " " + Build.MODEL
            val list = events.subList(startIndex, endIndex + startIndex)

            for (e in list) {
                // TripId and DeviceId come from the first event in the window that has a trip; if
                // none has one they stay null.
                if (batch.TripId == null && null != e.trip) {
                    batch.TripId = e.trip.portalId
                }
                if (batch.DeviceId == null && null != e.trip) {
                    batch.DeviceId = e.trip.unitSerialNumber
                }
                if (batch.Start == null) {
                    // Only the first batch starts at its first event's start time; later batches
                    // start one second after the previous batch's last timestamp, regardless of
                    // their own first event.
                    if (lastEnd != null) {
                        // when building sequential batches, each start time should be 1 second after lastEnd
                        batch.Start = lastEnd.plusSeconds(1).toString()
                    } else {
                        batch.Start = e.startTime.toString()
                    }
                }
                // all batch end times are last event end/start timestamps
                if (e.endTime != null) {
                    batch.End = e.endTime.toString()
                    // lastEnd survives across windows, so it still holds this window's final value
                    // when the next batch picks its start.
                    lastEnd = e.endTime
                } else {
                    batch.End = e.startTime.toString()
                    lastEnd = e.startTime
                }
                if (e.type === EventType.TripStartup) {
                    batch.ContainsTripStart = true
                }
                if (e.type === EventType.TripShutdown) {
                    batch.ContainsTripEnd = true
                }
            }
            // Events without a trip or with an unmapped type are dropped here, so Events can be
            // shorter than the window used for Start, End and the flags.
            batch.Events = getMessages(context, list)
            batches.add(batch)
            startIndex += batchSize
        }

        Timber.i("Created: " + batches.size)
        return batches
    }

    /**
     * Converts Event to Message.
     *
     * @param events Events to convert to messages
     */
    private fun getMessages(context: Context, events: List<Event>): List<Message> {
        val messages = LinkedList<Message>()
        // Preferences are read and a new TransmissionMessagesUtil is built on every call, i.e.
        // once per batch.
        val sp = PreferenceManager.getDefaultSharedPreferences(context.applicationContext)
        val messagesUtil = TransmissionMessagesUtil(sp)
        var message: Message?
        for (e in events) {
            // Events without a trip are logged and skipped, since no message is attempted for
            // them.
            if (null == e.trip) {
                Timber.e("Ignored event ${e.type} startTime: ${e.startTime} trip: ${e.trip}")
                continue
            }
            when (e.type) {
                EventType.RegularPosition -> message = messagesUtil.getPeriodicPositionMessage(e)
                EventType.TachographData -> message = messagesUtil.getTachographMessage(e)
                EventType.TripStartup -> message = messagesUtil.getTripStartupMessage(e)
                EventType.TripShutdown -> message = messagesUtil.getTripShutdownMessage(e)
                EventType.DriverBehaviourAcceleration -> message =
                    messagesUtil.getAccelerationMessage(e)

                EventType.DriverBehaviourExcessiveBraking -> message =
                    messagesUtil.getBreakingMessage(e)

                EventType.DriverBehaviourCornering -> message = messagesUtil.getCorneringMessage(e)
                EventType.DistractedDrivingEnd, EventType.DistractedDrivingStart -> message =
                    messagesUtil.getDistractedDriverEventMessage(e)

                else -> message = null
            }
            // Each message takes its event's id; types outside the mapped set give null and are
            // logged and left out.
            if (message != null) {
                message.id = e.id
                messages.add(message)
            } else {
                Timber.e("Failed to create message for event ${e.type} startTime: ${e.startTime}")
            }
        }
        return messages
    }
}

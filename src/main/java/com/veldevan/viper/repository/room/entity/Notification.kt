/*
 * Defines the Room notification record and builds it from three sources: trip events matched by
 * exact description text, driving events matched by numeric type id, and push messages matched by
 * label. Each factory maps its input to a Type and takes the title from the app's string
 * resources, except group messages, which keep the push title. Any input it cannot map produces
 * null instead of a record. The stored key comes from the type name and timestamp, or from the
 * numeric id when the push constructor is used, and equality compares only that key.
 */
package com.veldevan.viper.repository.room.entity

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.veldevan.portalapiclient.models.Event
import com.veldevan.portalapiclient.models.odata.MZoneDetailedTrip
import com.veldevan.viper.R
import com.veldevan.viper.app.MyApp
import com.veldevan.viper.features.push_notifications.ScopeFirebaseMessagingService

import org.joda.time.DateTime

@Entity(tableName = "notifications")
class Notification(
    val type: Type,
    val dateTime: DateTime,
    val title: String
) {
    val group: Group? @Ignore get() = type.group

    var description: String? = null
    var data: String? = null
    /**
     * The default key joins the enum name and the DateTime text, so two events of the same type at
     * the same instant share a key and compare equal.
     */
    @PrimaryKey var id: String = "${type.name}:$dateTime"

    /**
     * Starts as true; nothing in this class changes it.
     */
    var shouldBeShown: Boolean = true

    @Ignore
    constructor(id: Long, type: Type, dateTime: DateTime, title: String): this(type, dateTime, title) {
            this.id = id.toString()
    }

    /**
     * Title, time and description are not compared, so records with the same key count as equal
     * even when their content differs.
     */
    override fun equals(other: Any?) = other is Notification && other.id == this.id

    companion object {
        /**
         * The description must match one of the three strings exactly, or the result is null; the
         * timestamp goes through DateTime.parse, which throws on text it cannot read.
         */
        fun fromMZoneEvent(event: MZoneDetailedTrip): Notification? = when(event.eventTypeDescription) {
            "Distracted Driving Start" -> Type.DISTRACTION_START
            "Distracted Driving End" -> Type.DISTRACTION_END
            "Accident Analysis - Accident Peak Above Threshold" -> Type.INCIDENT
            else -> null
        }?.let { type ->
            Notification(
                type,
                DateTime.parse(event.utcTimestamp),
                with (MyApp.context) {
                    // Only INCIDENT and the two distraction types can reach this point, so the
                    // empty-string branch is never taken.
                    when (type) {
                        Type.INCIDENT -> getString(R.string.incident)
                        Type.DISTRACTION_START -> getString(R.string.distraction_event_start)
                        Type.DISTRACTION_END -> getString(R.string.distraction_event_end)
                        else -> ""
                    }
                }
            ).apply {
                // Keeps the raw event description alongside the localized title.
                description = event.eventTypeDescription
            }
        }

        /**
         * Only ids 54, 55, 56, 1148 and 1149 are mapped; SPEEDING and INCIDENT never come from
         * here, and the event's local time is used as is.
         */
        fun fromDrivingEvent(event: Event): Notification? = when(event.eventTypeId) {
            55 -> Type.BRAKING
            54 -> Type.ACCELERATION
            56 -> Type.CORNERING
            1149 -> Type.DISTRACTION_START
            1148 -> Type.DISTRACTION_END
            else -> null
        }?.let { type ->
            Notification(
                type,
                event.localDateTime,
                with (MyApp.context) {
                    when (type) {
                        Type.DISTRACTION_START -> getString(R.string.distraction_event_start)
                        Type.DISTRACTION_END -> getString(R.string.distraction_event_end)
                        Type.ACCELERATION -> getString(R.string.acceleration)
                        Type.BRAKING -> getString(R.string.braking)
                        Type.CORNERING -> getString(R.string.cornering)
                        else -> ""
                    }
                }
            ).apply {
                description = event.eventTypeDescription
            }
        }

        /**
         * Uses the same id mapping as fromDrivingEvent but always returns the source event, so an
         * unmapped id such as 57 gives a pair of null and the event; any change to the mapping has
         * to be made in both places.
         */
        fun fromDrivingEventToNotificationEventPair(event: Event): Pair<Notification?, Event> {
            return when (event.eventTypeId) {
                55 -> Type.BRAKING
                54 -> Type.ACCELERATION
                56 -> Type.CORNERING
                1149 -> Type.DISTRACTION_START
                1148 -> Type.DISTRACTION_END
                else -> null
            }?.let { type ->
                Notification(
                    type,
                    event.localDateTime,
                    with (MyApp.context) {
                        when (type) {
                            Type.DISTRACTION_START -> getString(R.string.distraction_event_start)
                            Type.DISTRACTION_END -> getString(R.string.distraction_event_end)
                            Type.ACCELERATION -> getString(R.string.acceleration)
                            Type.BRAKING -> getString(R.string.braking)
                            Type.CORNERING -> getString(R.string.cornering)
                            else -> ""
                        }
                    }
                ).apply {
                    description = event.eventTypeDescription
                }
            } to event
        }

        /**
         * An empty type string returns null immediately. Place labels get fixed localized titles
         * and drop the pushed title, while a group message without a title is discarded.
         */
        fun fromPushNotification(id: Long, type: String, dateTime: DateTime, title: String?, description: String?): Notification? =
                if (type.isNotEmpty()) {
                    with(MyApp.context) {
                        when (type) {
                            ScopeFirebaseMessagingService.NotificationType.GROUP_MESSAGE.label -> Type.GROUP_MESSAGE to title
                            ScopeFirebaseMessagingService.NotificationType.PLACE_ENTRY.label -> Type.PLACE to getString(R.string.place_entry_notification_title)
                            ScopeFirebaseMessagingService.NotificationType.PLACE_EXIT.label -> Type.PLACE to getString(R.string.place_exit_notification_title)
                            ScopeFirebaseMessagingService.NotificationType.DO_NOT_ENTER_PLACE.label -> Type.PLACE to getString(R.string.place_not_entry_notification_title)
                            ScopeFirebaseMessagingService.NotificationType.DO_NOT_EXIT_PLACE.label -> Type.PLACE to getString(R.string.place_not_exit_notification_title)
                            ScopeFirebaseMessagingService.NotificationType.MUST_LEAVE_BY_TIME_RANGE.label -> Type.PLACE to getString(R.string.place_must_leave_notification_title)
                            ScopeFirebaseMessagingService.NotificationType.ARRIVE_IN_GIVEN_TIME.label -> Type.PLACE to getString(R.string.place_arrive_in_time_notification_title)
                            else -> null to null
                        }
                    }.let { (type, title) ->
                        if (type != null && title != null)   //ignoring unknown notification types
                            // Uses the id constructor, so the key is the push id rather than type
                            // and time.
                            Notification(
                                id,
                                type,
                                dateTime,
                                title
                            ).apply {
                                this.description = description
                            } else
                            null
                    }
                } else null
    }

    /**
     * The codes do not follow declaration order, for example SPEEDING is 12 but comes before
     * INCIDENT at 13. Types with a null group belong to no group.
     */
    enum class Type(val code: Int, val group: Group? = null) {
        BRAKING(1, Group.DRIVING_EVENTS),
        ACCELERATION(2, Group.DRIVING_EVENTS),
        CORNERING(3, Group.DRIVING_EVENTS),
        SPEEDING(12, Group.DRIVING_EVENTS),
        TRIP_START(4, Group.SMART_DRIVE),
        TRIP_END(5, Group.SMART_DRIVE),
        GROUP_MESSAGE(6, null),
        MBEACON_COMMON(7, Group.MBEACON),
        MBEACON_MISSING(8, Group.MBEACON),
        AREA(9, null),
        PARKING_METER(10, null),
        PLACE(11, null),
        INCIDENT(13, Group.DRIVING_EVENTS),
        DISTRACTION_START(14, Group.DRIVING_EVENTS),
        DISTRACTION_END(15, Group.DRIVING_EVENTS)
    }

    enum class Group {
        DRIVING_EVENTS,
        SMART_DRIVE,
        MBEACON
    }
}

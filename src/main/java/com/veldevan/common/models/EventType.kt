/*
 * Pairs each reportable event with a numeric identifier and a readable name.
 */
package com.veldevan.common.models

/**
 * The entries are not listed in eventId order, so ordinal differs from eventId and a lookup by id
 * must compare eventId.
 */
enum class EventType(val eventId: UInt, val eventName: String) {

    TripStartup(122U, "Trip Startup"),
    TripShutdown(123U, "Trip Shutdown"),
    RegularPosition(1U, "Regular Position"),
    PolledPosition(2U, "Polled Position"),
    TachographData(9U, "Tachograph Data"),
    PendingEvent(10U, "Pending Event"),
    DriverBehaviourSpeeding(50U, "Driver Behaviour - Speeding"),
    DriverBehaviourAcceleration(54U, "Driver Behaviour - Acceleration"),
    DriverBehaviourExcessiveBraking(55U, "Driver Behaviour - Excessive Braking"),
    DriverBehaviourCornering(56U, "Driver Behaviour - Cornering"),
    DriverBehaviourExcessiveIdle(52U, "Driver Behaviour - Excessive Idle"),
    DriverBehaviourLaneChange(59U, "Driver Behaviour - Lane Change"),
    /**
     * The display name "Incident" does not match the constant's name.
     */
    AccidentAnalysisPeakAboveThreshold(21U, "Incident"),
    GeofenceEntry(108u, "Geofence Entry"),
    GeofenceExit(109u, "Geofence Exit"),
    ImAlive(118u, "Im Alive"),
    /**
     * End carries the lower id here: 1148, against Start's 1149.
     */
    DistractedDrivingEnd(1148u, "Distracted Driving End"),
    DistractedDrivingStart(1149U, "Distracted Driving Start"),

}

/*
 * Serializable holder for a trip in progress, with its locations, times, speed, distance, duration
 * and detailed events.
 */
package com.veldevan.portalapiclient.models

import com.veldevan.portalapiclient.models.odata.MZoneDetailedTrip
import java.io.Serializable
import org.joda.time.DateTime

/**
 * Java serialization needs every value stored here, including each event, to be serializable too.
 */
data class UnfinishedTrip(
    var startLocation: String = "",
    var endLocation: String = "",
    var startTime: String = "",
    var startTimestamp: DateTime? = null,
    var endTime: String = "",
    var maxSpeed: Double = 0.0,
    var distance: String = "",
    var duration: String = "",
    var events: List<MZoneDetailedTrip> = emptyList())
    : Serializable

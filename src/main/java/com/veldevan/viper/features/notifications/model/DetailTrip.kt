/*
 * Bundles a trip with an optional event and score, serializable for intent extras.
 */
package com.veldevan.viper.features.notifications.model

import com.veldevan.portalapiclient.models.Event
import com.veldevan.portalapiclient.models.Trip
import java.io.Serializable

data class DetailTrip(
    var trip: Trip,
    val event: Event?,
    val score: Float?
) : Serializable

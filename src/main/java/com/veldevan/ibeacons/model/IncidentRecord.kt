/*
 * Mutable data holder for an incident: an id, two timestamps, a sample count, a Vector list and
 * one Vector, all defaulted to zero or empty.
 */
package com.veldevan.ibeacons.model

import com.veldevan.mhub.models.Vector
import java.util.ArrayList

data class IncidentRecord(
    var id: Int = 0,
    var timestamp: Long = 0,
    var actualIncidentTimestamp: Long = 0,
    var samples: Int = 0,
    var vectorValues : ArrayList<Vector> = arrayListOf(),
    var averageVector: Vector = Vector()
 )

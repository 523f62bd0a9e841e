/*
 * Holds one incident's timestamps, sample count, collected vectors and their averaged and
 * resultant figures, with every field mutable and defaulted.
 */
package com.veldevan.common.models

import com.veldevan.mhub.models.Vector

data class IncidentRecord(
    var id: Int = 0,
    var timestamp:Long=0,
    var actualIncidentTimestamp:Long=0,
    var samples:Int=0,
    var vectorValues:ArrayList<Vector> = ArrayList<Vector>(),
    var averageVector:Vector=Vector() ,
    var averageResultantVector:Long=0,
    var maximumResultantVector: Long=0
)

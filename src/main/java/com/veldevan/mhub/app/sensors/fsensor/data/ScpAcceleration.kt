/*
 * Holds one mutable three-axis reading with two timestamps, all defaulting to zero.
 */
package com.veldevan.mhub.app.sensors.fsensor.data

data class ScpAcceleration(
    var xAxis: Double = 0.0,
    var yAxis: Double = 0.0,
    var zAxis: Double = 0.0,
    var timestamp: Long = 0,
    var timeElapsedFromBoot: Long = 0
)

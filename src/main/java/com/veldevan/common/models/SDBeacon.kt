/*
 * Models a beacon by its ids and a distance reading, and derives a proximity band from that
 * reading.
 */
package com.veldevan.common.models

data class SDBeacon
(
    var unitSerialNumber:String?=null,
    val minorId: Int = 0,
    val majorId: Int = 0,
    private val distance: Double = 0.0
) {
    enum class BeaconProximity(val value: Int) {
        NotInRange(0),
        Unknown(1),
        Far(2),
        Near(3),
        Immediate(4)

    }

    private val proximityFromDistance: BeaconProximity
        get() =
            when {
                // Thresholds are checked from highest down, so -60 fails -50 but passes -65,
                // giving Near; the default 0.0 gives Immediate.
                distance > -50 -> BeaconProximity.Immediate
                distance > -65 -> BeaconProximity.Near
                distance > -80 -> BeaconProximity.Far
                else -> BeaconProximity.Unknown
            }

    // Compares only minor and major ids, ignoring serial number and distance, unlike the
    // data-class equals.
    fun isEqualTo(beacon: SDBeacon) =  minorId == beacon.minorId   && majorId == beacon.majorId

    val proximity: BeaconProximity
        get() = proximityFromDistance
}

/*
 * Immutable record of one beacon: identifiers, name, ownership and pairing flags, battery reading,
 * subscription and last known position and address. As a data class, equality compares every
 * field.
 */
package com.veldevan.viper.model

data class Beacon(
    val macAddress: String?,
    val majorId: Int,
    val minorId: Int,
    val name: String?,
    val isMyCar: Boolean,
    val batteryVoltage: Float,
    val lastBatteryUpdate: Long,
    val paired: Boolean,
    val subscriptionId: Int,
    val latitude: Double,
    val longitude: Double,
    val lastAddress: String?,
    val timeAddressUpdated: Long,
    val beaconInstanceObtained: Boolean
)

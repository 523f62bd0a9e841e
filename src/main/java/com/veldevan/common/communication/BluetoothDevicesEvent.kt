/*
 * Defines the closed set of Bluetooth-side events as a sealed class implementing
 * CommunicationEvent, so a when over them can be exhaustive.
 */
package com.veldevan.common.communication

import com.veldevan.common.models.IncidentRecord
import com.veldevan.common.models.TripStatus
import java.util.Date

sealed class BluetoothDevicesEvent : CommunicationEvent {
    data class MyCarDetected(val unitSerialNumber: String) : BluetoothDevicesEvent()
    /**
     * This is an object because it carries no data, so one shared instance serves every use.
     */
    object MyCarNotDetected : BluetoothDevicesEvent()
    data class PotentialAccident(val incident: IncidentRecord) : BluetoothDevicesEvent()
    data class TripStatusChanges(val status: TripStatus) : BluetoothDevicesEvent()
    data class BeaconBatteryVoltageReceived(val date: Date, val voltage: Float, val mac: String) : BluetoothDevicesEvent()
    /**
     * Its fields match BeaconBatteryVoltageReceived exactly, so the two are told apart only by
     * type.
     */
    data class BeaconBatteryStatusUpdated(val date: Date, val voltage: Float, val mac: String) : BluetoothDevicesEvent()
}

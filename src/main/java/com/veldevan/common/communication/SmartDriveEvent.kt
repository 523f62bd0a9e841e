/*
 * Defines the closed set of drive-related events that the communication bus can carry.
 */
package com.veldevan.common.communication

sealed class SmartDriveEvent : CommunicationEvent {
    object StartBluetoothService : SmartDriveEvent()
    object StopBluetoothService : SmartDriveEvent()
    /**
     * Carries the serial number of the newly selected unit.
     */
    data class SelectedVehicleChanged(val unitSerialNumber: String) : SmartDriveEvent()
}

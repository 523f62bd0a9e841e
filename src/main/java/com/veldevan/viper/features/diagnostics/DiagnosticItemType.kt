/*
 * Lists the kinds of rows a diagnostics list can show; Header marks a section title rather than a
 * check.
 */
package com.veldevan.viper.features.diagnostics

enum class DiagnosticItemType {
    LocationSensor,
    LocationPermission,

    BluetoothSensor,
    BluetoothPermission,

    BeaconPaired,
    BeaconBattery,
    BeaconAddress,

    BatteryOptimisation,
    PinApp,
    AutoLaunch,
    InternetConnection,
    UnsentTrips,

    Header
}

/*
 * The two values the tracker persists for the service's run state.
 */
package com.veldevan.ibeacons.scpBluetooth

enum class ServiceState {
    STARTED,
    STOPPED
}

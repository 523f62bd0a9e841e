/*
 * Outcome of a bonding attempt; the manager's bonding timeout posts FAILED.
 */
package com.veldevan.ibeacons.scpBluetooth

enum class BondingResult {
    SUCCESSFUL,
    FAILED,
    UNKNOWN
}

/*
 * The two kinds of mHub device that an MHubProcess records in its type.
 */
package com.veldevan.ibeacons.scpBluetooth.models

enum class MHubType {
    S837,
    TELTONIKA
}

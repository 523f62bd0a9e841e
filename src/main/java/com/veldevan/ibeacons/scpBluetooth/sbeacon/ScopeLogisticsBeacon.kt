package com.veldevan.ibeacons.scpBluetooth.sbeacon

import com.neovisionaries.bluetooth.ble.advertising.ADPayloadParser
import com.neovisionaries.bluetooth.ble.advertising.IBeacon
import java.util.UUID

// An S-Beacon's advertisement: the iBeacon frame (UUID, major, minor, tx power) of a scan record.
class ScopeLogisticsBeacon {
    var uuid: UUID = UUID(0L, 0L)
    var major: Int = 0
    var minor: Int = 0
    var power: Int = 0

    fun parse(scanRecord: ByteArray) {
        // Only the first iBeacon structure counts. With none, the fields keep their earlier values
        // (zero UUID and 0 at first).
        ADPayloadParser.getInstance().parse(scanRecord).filterIsInstance<IBeacon>().firstOrNull()?.let { iBeacon ->
            uuid = iBeacon.uuid
            major = iBeacon.major
            minor = iBeacon.minor
            power = iBeacon.power
        }
    }
}

/*
 * A Room row in mhubProcesses for one hub device, keyed by its peripheral address, holding its
 * ids, name, three Long times, Bluetooth and socket flags and type.
 */
package com.veldevan.ibeacons.scpBluetooth.models

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable

@Entity(tableName = "mhubProcesses")
data class MHubProcess(
    var unitId: String,
    var mprofilerId: String,
    @PrimaryKey val peripheralAddress: String,
    var peripheralName: String,
    var lastTimeConnected: Long,
    var lastTimeScanned: Long,
    var lastFirmwareUpdate: Long,
    var bluetoothConnected: Boolean,
    var socketConnected: Boolean,
    val type: MHubType,
) : Serializable

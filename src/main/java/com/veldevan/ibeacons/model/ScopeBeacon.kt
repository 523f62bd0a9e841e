/*
 * Holds one Room row per beacon, combining identity fields (MAC, UUID, major and minor) with
 * subscription links and defaulted timestamps, location and battery values. isInRange and
 * getVehicleName derive answers from stored fields without changing them.
 * updateFromAccessoryBeacon overwrites only the identity, pairing and subscription fields from an
 * AccessoryBeacon, so scan times and location stay as they were.
 */
package com.veldevan.ibeacons.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.veldevan.common.models.AccessoryBeacon
import com.veldevan.common.models.InsuredVehicle
import com.veldevan.common.models.TripStatus
import timber.log.Timber

/**
 * Stored in the "scopeBeacons" table, and the id property fills the "beaconId" primary key column.
 */
@Entity(tableName = "scopeBeacons")
data class ScopeBeacon(
    @PrimaryKey @ColumnInfo(name = "beaconId") var id: Int,
    var name: String,
    var macAddress: String,
    var UUId: String,
    var majorId: Int,
    var minorId: Int,
    var paired: Boolean = false,
    var isCalibrated: Boolean = false,
    var isSBeacon: Boolean = true,
    var tripStatus: TripStatus = TripStatus.UNKNOWN,
    var lastTimeUpdated: Long = 0L,
    var lastTimeScanned: Long = 0L,
    var lastFirmwareUpdate: Long = 0L,
    var latitude: Double = 0.0,
    var longitude: Double = 0.0,
    var range: Double = 0.0,
    var batteryVoltage: Float = 100F,
    var lastBatteryUpdate: Long = 0L,
    var sBeaconTimestampStart: Long = 0L,
    var subscriptionId: Int,
    var subscriptionUnitSerialNumber: String,
    var timeAddressUpdated: Long = 0L,
    var lastAddress: String = ""
) {
    /**
     * Recomputed from the wall clock on every read, so the answer changes with time. For example,
     * a beacon updated 59,000 ms ago is in range, but one updated 60,000 ms ago is not. With the
     * default lastTimeUpdated of 0 it is never in range.
     */
    val isInRange: Boolean get() {
        val currentTimeMS = System.currentTimeMillis()
        return (currentTimeMS - this.lastTimeUpdated) < 60000L // 1 min
    }

    /**
     * Returns null for an empty list, or when no vehicle's policyVehicleUnitId equals this
     * beacon's subscriptionId. If several vehicles match, the first one wins.
     */
    fun getVehicleName(vehicles: List<InsuredVehicle>) : String? {
        if(vehicles.isEmpty()){
            return null
        }
        return vehicles.firstOrNull{it.policyVehicleUnitId == this.subscriptionId}?.friendlyName
    }

    fun updateFromAccessoryBeacon(accessoryBeacon: AccessoryBeacon) {
        Timber.i("Updating beacon keeping timestamps")
        // A paired beacon is named by its MAC, or "Paired Beacon" when there is no MAC. An
        // unpaired beacon ignores the MAC entirely.
        this.name = if(accessoryBeacon.isPaired) {
            accessoryBeacon.mac ?: "Paired Beacon"
        } else {
            "Unpaired Beacon"
        }
        accessoryBeacon.uuid?.let { this.UUId = it }
        this.majorId = accessoryBeacon.majorId
        this.minorId = accessoryBeacon.minorId
        this.paired = accessoryBeacon.isPaired

        if(this.subscriptionId != accessoryBeacon.subscriptionId) {
            this.subscriptionId =  accessoryBeacon.subscriptionId
        }

        accessoryBeacon.subscriptionUnitSerialNumber?.let {
            if(this.subscriptionUnitSerialNumber != it) {
                this.subscriptionUnitSerialNumber = it
            }
        }
    }
}

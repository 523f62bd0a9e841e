/*
 * Room row pairing a user id with that user's insured vehicles; the list is stored as JSON text
 * through the registered converter.
 */
package com.veldevan.portalapiclient.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.veldevan.common.models.InsuredVehicle

@Entity
class UserVehicle(
        @ColumnInfo(name = "user_id")
        var userId: Int,

        @ColumnInfo(name = "insured_vehicles")
        var insuredVehicles: List<InsuredVehicle>) {

    @PrimaryKey(autoGenerate = false)
    var id: Int = 0
}

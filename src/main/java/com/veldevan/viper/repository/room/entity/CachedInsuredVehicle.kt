package com.veldevan.viper.repository.room.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.veldevan.common.models.InsuredVehicle

import java.util.ArrayList

@Entity(tableName = "cached_insured_vehicles")
class CachedInsuredVehicle {
    /**
     * Left at 0 so Room assigns a fresh key on insert; userId is not a key, so several rows may
     * carry the same user.
     */
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0

    @ColumnInfo(name = "cached_user_id")
    var userId: Int

    @ColumnInfo(name = "cached_vehicles")
    var cachedInsuredVehicles: ArrayList<InsuredVehicle>

    constructor(
        userId: Int,
        cachedInsuredVehicles: ArrayList<InsuredVehicle>
    ) {
        this.userId = userId
        this.cachedInsuredVehicles = cachedInsuredVehicles
    }
}

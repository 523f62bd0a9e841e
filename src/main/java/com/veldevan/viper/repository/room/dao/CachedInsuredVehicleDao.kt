/*
 * Declares Room queries over cached_insured_vehicles: read all rows or one by cached_user_id,
 * insert one or many, and delete everything or a single entity.
 */
package com.veldevan.viper.repository.room.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import com.veldevan.viper.repository.room.entity.CachedInsuredVehicle

@Dao
interface CachedInsuredVehicleDao {

    @Query("SELECT * FROM cached_insured_vehicles")
    fun getAll(): List<CachedInsuredVehicle>

//    cached vehicle of the given user
    @Query("SELECT * FROM cached_insured_vehicles WHERE cached_user_id = :userId")
    fun getCachedInsuredVehicle(userId: Int): CachedInsuredVehicle?

    @Insert
    fun store(cachedVehicles: CachedInsuredVehicle)

    @Insert
    fun storeAll(cachedVehicles: List<CachedInsuredVehicle>)

    /**
     * Removes every row, unlike the overload below, which matches its argument by primary key.
     */
    @Query("DELETE FROM cached_insured_vehicles")
    fun delete()

    @Delete
    fun delete(cachedVehicle: CachedInsuredVehicle)
}

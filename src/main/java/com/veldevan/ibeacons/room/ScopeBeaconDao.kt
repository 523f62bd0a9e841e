/*
 * Room data-access interface for the scopeBeacons table, used from ScopeBeaconRoom on an IO
 * dispatcher. It stores, deletes, updates, lists and looks up beacons by MAC address.
 */
package com.veldevan.ibeacons.room

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.veldevan.ibeacons.model.ScopeBeacon

@Dao
interface ScopeBeaconDao {
    /**
     * REPLACE means that storing a beacon whose primary key already exists overwrites that row
     * instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun store(beacon: ScopeBeacon)

    @Delete
    fun delete(beacon: ScopeBeacon)

    @Update
    fun update(beacon: ScopeBeacon)

    @Query("SELECT * FROM scopeBeacons")
    fun getAll(): List<ScopeBeacon>

    /**
     * Returns null when no row has this MAC address.
     */
    @Query("SELECT * FROM scopeBeacons WHERE macAddress= :macAddress")
    fun getBeacon(macAddress: String): ScopeBeacon?
}

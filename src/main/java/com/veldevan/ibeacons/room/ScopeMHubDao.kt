/*
 * Room data-access interface for the mhubProcesses table, keyed by peripheral address.
 * ScopeMHubRoom calls it on an IO dispatcher. Its methods store a hub process, list all of them,
 * or fetch one.
 */
package com.veldevan.ibeacons.room

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.veldevan.ibeacons.scpBluetooth.models.MHubProcess

@Dao
interface ScopeMHubDao {
    /**
     * REPLACE overwrites an existing row that has the same peripheralAddress.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun store(mhubProcess: MHubProcess)

    @Query("SELECT * FROM mhubProcesses")
    fun getAll(): List<MHubProcess>

    @Query("SELECT * FROM mhubProcesses WHERE peripheralAddress = :peripheralAddress")
    fun getMHub(peripheralAddress: String): MHubProcess?
}

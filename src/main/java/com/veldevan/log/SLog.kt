/*
 * Stores trace, warning and error events with date, group, text and coordinates in SLDatabase and
 * queries them back. init must run first: until SLDatabase.instance exists, writes are silently
 * dropped and reads return empty lists. Inserts are fire-and-forget GlobalScope coroutines, so a
 * read right after a write may miss it.
 */
package com.veldevan.log

import android.content.Context
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import org.joda.time.DateTime

object SLog {

    fun init(applicationContext: Context) {
        SLDatabase.init(applicationContext)
    }

    fun isInitialized(): Boolean {
        return SLDatabase.instance != null
    }

    /**
     * The instance is captured once before launching, so the insert uses the database that existed
     * at call time.
     */
    private fun saveEvent(type: SLEvent.Type, date: DateTime, group: String, text: String, lat: Double, lon: Double) {
        val database = SLDatabase.instance
        if (database == null) {
            return
        }
        GlobalScope.launch {
            database.eventDao()
                .insert(SLEvent(type, date, group, text, lat, lon))
        }
    }

    fun t(date: DateTime, group: String, text: String, lat: Double, lon: Double) {
        saveEvent(SLEvent.Type.TRACE, date, group, text, lat, lon)
    }

    fun w(date: DateTime, group: String, text: String, lat: Double, lon: Double) {
        saveEvent(SLEvent.Type.WARN, date, group, text, lat, lon)
    }

    fun e(date: DateTime, group: String, text: String, lat: Double, lon: Double) {
        saveEvent(SLEvent.Type.ERROR, date, group, text, lat, lon)
    }

    /**
     * Suspends until the GlobalScope query finishes; without a database the result is an empty
     * list.
     */
    suspend fun getAll(): List<SLEvent> {
        return GlobalScope.async {
            SLDatabase.instance?.eventDao()?.getAll() ?: emptyList()
        }.await()
    }

    suspend fun getByDates(start: DateTime, end: DateTime): List<SLEvent> {
        return GlobalScope.async {
            SLDatabase.instance?.eventDao()?.getByDates(start, end) ?: emptyList()
        }.await()
    }

    suspend fun getByGroup(group: String): List<SLEvent> {
        return GlobalScope.async {
            SLDatabase.instance?.eventDao()?.getByGroup(group) ?: emptyList()
        }.await()
    }

    // Completes with null when the database has not been initialized
    fun clear(): Deferred<Unit?> {
        // Not awaited here; the caller chooses whether to wait for the delete.
        return GlobalScope.async {
            SLDatabase.instance?.eventDao()?.clear()
        }
    } 
}

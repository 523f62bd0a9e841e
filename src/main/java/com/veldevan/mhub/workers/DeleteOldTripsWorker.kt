/*
 * Deletes trips whose end time plus a day limit, passed as worker input, has already passed. All
 * trips come from the smart drive manager. Each trip's end is its recorded end or, if that is
 * missing, its shutdown event from the database helper. Expired trips are deleted through the
 * manager.
 */
package com.veldevan.mhub.workers

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.j256.ormlite.android.apptools.OpenHelperManager
import com.veldevan.common.models.EventType
import com.veldevan.mhub.app.managers.SCPSmartDriveManager
import com.veldevan.mhub.dal.SDDatabaseHelper
import org.joda.time.DateTime
import timber.log.Timber

class DeleteOldTripsWorker(private val appContext: Context, workerParams: WorkerParameters) :
    CoroutineWorker(appContext, workerParams) {

    companion object {
        const val TAG = "DeleteOldTripsWorker"
        const val KEY_MAX_DAYS = "KEY_MAX_DAYS"
    }

    override suspend fun doWork(): Result {
        // -1 is the default when the input has no limit, marking it as absent.
        val maxDays = inputData.getInt(KEY_MAX_DAYS, -1)

        Timber.i("doWork with max days of $maxDays, current time is ${DateTime.now()}")

        // With no limit, the worker finishes successfully without reading or deleting any trip.
        if (maxDays == -1)
            return Result.success()

        val sdManager = SCPSmartDriveManager.getInstance(appContext)
        val helper =
            OpenHelperManager.getHelper(appContext, SDDatabaseHelper::class.java)

        sdManager.allTrips.forEach { trip ->
            // Without a recorded trip end, fall back to the trip's shutdown event
            val tripEnd = trip.tripEnd
                ?: helper.getAllEventsForTrip(trip).firstOrNull { it.type == EventType.TripShutdown }
            Timber.i("Trip ${trip.id}, tripEnd is ${tripEnd?.timestamp}")
            // A trip with no end and no shutdown event is skipped by the null chain. For example,
            // an end of 1 March with maxDays 30 gives 31 March, so that trip is deleted only once
            // now is past that date.
            tripEnd?.timestamp?.plusDays(maxDays)?.let { maxDate ->
                if (maxDate.isBeforeNow) {
                    Timber.i("Delete trip ${trip.id}")
                    sdManager.deleteTrip(trip)
                }
            }
        }
        // Success is reported even when no trip was deleted.
        return Result.success()
    }
}

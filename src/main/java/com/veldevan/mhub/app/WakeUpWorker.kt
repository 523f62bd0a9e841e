package com.veldevan.mhub.app

import android.content.Context

import androidx.work.ListenableWorker
import androidx.work.Worker
import androidx.work.WorkerParameters

import com.veldevan.mhub.app.managers.SCPSmartDriveManager

import timber.log.Timber

class WakeUpWorker(private val appContext: Context, private val workerParams: WorkerParameters) : Worker(appContext, workerParams) {
    override fun doWork(): ListenableWorker.Result {
        Timber.i("Check if RecordTripService is running ${workerParams.tags}")
        // as at boot: not once automatic recording is off (the trial's end, recording stopped by the app)
        if (SCPSmartDriveManager.getInstance(appContext).isTripAutoStartEnabled)
            SCPSmartDriveManager.getInstance(appContext).runRecordTripService()
        // Always reports success, so WorkManager never retries, even when the service was not
        // started.
        return ListenableWorker.Result.success()
    }
}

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
        SCPSmartDriveManager.getInstance(appContext).runRecordTripService()
        return ListenableWorker.Result.success()
    }
}

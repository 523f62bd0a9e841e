/*
 * Posts a call on the shared reactivateTransitionsReceiver event on the IO dispatcher, so its
 * observers are notified each time the worker runs. The top-level constants hold the worker name,
 * a 24-hour repeat, a 2-minute delay and an instance minimum.
 */
package com.veldevan.mhub.workers

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.veldevan.common.utils.SingleLiveEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

const val TRANSITIONS_RECEIVER_WORKER_NAME =
    "com.veldevan.mhub.workers.ReactivateTransitionsReceiverWorker"
const val REPEAT_INTERVAL_IN_HOURS = 24L
const val DELAY_INTERVAL_IN_MINUTES = 2L
const val MINIMUM_INSTANCES_ALLOWED = 1
/**
 * Carries no value; the posted call itself is the signal.
 */
val reactivateTransitionsReceiver = SingleLiveEvent<Void>()

class ReactivateTransitionsReceiverWorker(
    context: Context,
    params: WorkerParameters
) :
    CoroutineWorker(context, params) {

    override suspend fun doWork() = withContext(Dispatchers.IO) {
        // Any exception while posting is logged and turned into a failure result instead of a
        // retry.
        try {
            Timber.i("ReactivateTransitionsReceiverWorker doWork() success")
            reactivateTransitionsReceiver.postCall()
            Result.success()
        } catch (ex: Exception) {
            Timber.i("ReactivateTransitionsReceiverWorker doWork() failed: $ex")
            Result.failure()
        }
    }

}

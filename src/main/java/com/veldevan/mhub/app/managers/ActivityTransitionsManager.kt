/*
 * Registers and unregisters Google Play services activity transition updates, which are delivered
 * as broadcasts to TransitionsReceiver through one PendingIntent built at construction. It also
 * schedules a daily WorkManager job of ReactivateTransitionsReceiverWorker. The manager keeps no
 * detection data itself: the last activity, last update time, transition state and listener are
 * top-level variables that it reads through its getters and clears in reset. Both
 * enableActivityTransitions and disableActivityTransitions reset that shared state, so isReady
 * reports false until something else moves the state off NONE_AFTER_INITIALIZATION.
 */
package com.veldevan.mhub.app.managers

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.Context
import android.content.Intent

import androidx.lifecycle.LifecycleOwner
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager

import com.google.android.gms.location.ActivityRecognition
import com.google.android.gms.location.ActivityRecognitionClient
import com.google.android.gms.location.ActivityTransition
import com.google.android.gms.location.ActivityTransitionRequest
import com.google.android.gms.location.DetectedActivity
import com.google.android.gms.tasks.Task
import com.veldevan.mhub.workers.ReactivateTransitionsReceiverWorker

import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeUnit

import org.joda.time.DateTime

import timber.log.Timber

/**
 * Collection of methods that work with the ActivityTransition Api to get activity transition updates about the user
 */
class ActivityTransitionsManager(
    private val context: Context,
    owner: LifecycleOwner
) {

    private var activityRecognitionClient: ActivityRecognitionClient
    /**
     * The same pending intent is used both to request and to remove updates, so removal targets
     * the same registration.
     */
    private var activityTransitionPendingIntent: PendingIntent


    /**
     * The pending intent and client are built before the worker is scheduled, and constructing a
     * manager always schedules or keeps the periodic reactivation job.
     */
    init {
        activityTransitionPendingIntent = retrieveActivityTransitionPendingIntent()
        activityRecognitionClient = retrieveActivityRecognitionClient()
        initReactivateTransitionsReceiverWorker()
    }

    fun retrieveLastDetectedActivity(): DetectedActivity {
        return lastDetectedActivity
    }

    fun retrieveLastTransitionUpdateTime(): DateTime? {
        return lastTimeActivityTransitionUpdateReceived
    }

    fun retrieveTransitionsActivityState(): TransitionActivityState {
        return transitionsActivityState
    }

    fun isReady(): Boolean {
        return transitionsActivityState != TransitionActivityState.NONE_AFTER_INITIALIZATION
    }


    /**
     * Subscribe for activity transition updates
     */
    @SuppressLint("MissingPermission", "LogNotTimber")
    fun enableActivityTransitions(
        listener: ActivityTransitionsManagerOnChangesListener,
    ): Task<Void> {

        // The returned task completes asynchronously and its listeners only log the outcome, so
        // callers that need the result must observe the task themselves.
        val task = activityRecognitionClient
            .requestActivityTransitionUpdates(
                ActivityTransitionRequest(retrieveActivityTransitionConfiguration()),
                activityTransitionPendingIntent
            )
            .addOnSuccessListener {
                Timber.i("Transitions API was successfully registered.")
            }
            .addOnFailureListener { exception ->
                Timber.i("Transitions API could NOT be registered ($exception).")
            }
            .addOnCanceledListener {
                Timber.i("Transitions API was canceled.")
            }

        // Reset runs before the listener is stored because reset clears activityChangesListener;
        // swapping these two calls would leave no listener registered.
        reset()
        initializeActivityChangesListener(listener)
        return task
    }

    /**
     * Unsubscribe from activity transition updates
     */
    @SuppressLint("LogNotTimber")
    fun disableActivityTransitions(): Task<Void> {

        val task = activityRecognitionClient
            .removeActivityTransitionUpdates(activityTransitionPendingIntent)
            .addOnSuccessListener {
                Timber.i("Transitions API successfully unregistered.")
            }
            .addOnFailureListener { exception ->
                Timber.i("Transitions API could not be unregistered ($exception).")
            }

        // The listener and state are cleared right away, without waiting for the removal task to
        // finish.
        reset()

        return task
    }

    private fun initializeActivityChangesListener(
        listener: ActivityTransitionsManagerOnChangesListener
    ) {
        activityChangesListener = listener
    }

    private fun retrieveActivityRecognitionClient(): ActivityRecognitionClient {
        return ActivityRecognition.getClient(context)
    }

    @SuppressLint("InlinedApi")
    private fun retrieveActivityTransitionPendingIntent(): PendingIntent {

        val intent = Intent(context, TransitionsReceiver::class.java)
        intent.action = TRANSITIONS_RECEIVER_ACTION

        // Android 12 (S) and later require an explicit mutability flag; the intent is mutable so
        // Play services can add the transition result extras to it.
        return if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
            // With the same request code and an equal intent, getBroadcast returns the same token
            // on each call, and FLAG_UPDATE_CURRENT replaces its extras instead of creating a
            // second one.
            PendingIntent.getBroadcast(context, 12345, intent, PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
        }else {
            PendingIntent.getBroadcast(context, 12345, intent, PendingIntent.FLAG_UPDATE_CURRENT)
        }
    }

    private fun retrieveActivityTransitionConfiguration(): List<ActivityTransition> {

        val activityTransitions = arrayListOf<ActivityTransition>()

        // Each of the five activity types gets an enter and an exit transition, so the request
        // holds ten transitions.
        arrayOf(
            DetectedActivity.IN_VEHICLE,
            DetectedActivity.STILL,
            DetectedActivity.WALKING,
            DetectedActivity.ON_BICYCLE,
            DetectedActivity.RUNNING
        ).forEach {

            activityTransitions.add(
                ActivityTransition.Builder()
                    .setActivityType(it)
                    .setActivityTransition(ActivityTransition.ACTIVITY_TRANSITION_ENTER)
                    .build()
            )

            activityTransitions.add(
                ActivityTransition.Builder()
                    .setActivityType(it)
                    .setActivityTransition(ActivityTransition.ACTIVITY_TRANSITION_EXIT)
                    .build()
            )
        }

        return activityTransitions
    }

    /**
     * Schedules a periodic worker that re-registers the transitions every 24 hours,
     * starting two minutes after scheduling.
     */
    private fun initReactivateTransitionsReceiverWorker() {

        val workManagerInstance = WorkManager.getInstance(context)

        val workRequest: PeriodicWorkRequest =
            PeriodicWorkRequestBuilder<ReactivateTransitionsReceiverWorker>(24, TimeUnit.HOURS)
                .setInitialDelay(2, TimeUnit.MINUTES).build()

        // Duplicates under the tag are purged first. For example, two enqueued copies make
        // shouldRemovePastWorkManagers return true, so all are cancelled and a single fresh one is
        // enqueued, while a lone copy is left alone.
        if (shouldRemovePastWorkManagers(workManagerInstance)){
            workManagerInstance.cancelAllWorkByTag("com.veldevan.mhub.workers.ReactivateTransitionsReceiverWorker")
        }

        // KEEP leaves any existing work under this unique name untouched, so repeated construction
        // does not restart the 24-hour schedule or its initial delay.
        workManagerInstance.enqueueUniquePeriodicWork(
            "com.veldevan.mhub.workers.ReactivateTransitionsReceiverWorker",
            ExistingPeriodicWorkPolicy.KEEP,
            workRequest
        )
    }


    /**
     * Returns true when more than one enqueued or running worker carries the reactivation tag.
     */
    private fun shouldRemovePastWorkManagers(
        workManagerInstance : WorkManager,
    ): Boolean {

        // WorkManager tags each request with the worker class's fully qualified name, so this tag
        // matches the work enqueued by initReactivateTransitionsReceiverWorker.
        val workInfos = workManagerInstance.getWorkInfosByTag("com.veldevan.mhub.workers.ReactivateTransitionsReceiverWorker")
        var length = emptyList<WorkInfo>()

        try {
            // The get call blocks the calling thread until WorkManager returns the list, so
            // construction waits on this query.
            val workInfoStatusList = workInfos.get()
            // get only enqueued and running work
            length = workInfoStatusList.filter {
                it.state == WorkInfo.State.ENQUEUED
                        || it.state == WorkInfo.State.RUNNING
            }
        } catch (e: ExecutionException) {
            Timber.e("ExecutionException in isWorkScheduled: $e")
        } catch (e: InterruptedException) {
            Timber.e("InterruptedException in isWorkScheduled: $e")
        }

        // If the query failed, the list stays empty and the result is false, so no cancellation
        // happens.
        return length.size>1
    }


    /**
     * Clears the listener and restores the initial transition state.
     */
    private fun reset() {
        activityChangesListener = null
        lastTimeActivityTransitionUpdateReceived = null
        transitionsActivityState = TransitionActivityState.NONE_AFTER_INITIALIZATION
        // lastDetectedActivity becomes a placeholder whose type and confidence are both
        // LAST_DETECTED_ACTIVITY_START_VALUE rather than a real detection.
        lastDetectedActivity = DetectedActivity(LAST_DETECTED_ACTIVITY_START_VALUE, LAST_DETECTED_ACTIVITY_START_VALUE)
    }

}

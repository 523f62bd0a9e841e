/*
 * Wraps the Play services activity recognition client. enableActivityRecognition asks for updates
 * every DETECTION_INTERVAL_IN_MILLIS, delivered as broadcasts through a PendingIntent aimed at
 * ActivityRecognitionReceiver, and disableActivityRecognition removes them through the same
 * PendingIntent. Results arrive later through Task callbacks, which set activityRecognitionEnabled
 * and, when enabling succeeds, publish the listener. Listener, state, timestamp and last activity
 * live in top-level vars of ActivityRecognitionManagerKt, so every instance shares them. reset()
 * wipes that shared state and rebuilds the PendingIntent and client; it runs after a failed or
 * cancelled enable and after either outcome of a disable.
 */
package com.veldevan.mhub.app.managers

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import com.google.android.gms.location.ActivityRecognition
import com.google.android.gms.location.ActivityRecognitionClient
import com.google.android.gms.location.DetectedActivity
import com.google.android.gms.tasks.Task
import org.joda.time.DateTime
import timber.log.Timber

/**
 * Manager used to centralize all the requests made towards the Activity Recognition API.
 * */
@SuppressLint("StaticFieldLeak")
class ActivityRecognitionManager(private val context: Context) {

    private var activityRecognitionClient: ActivityRecognitionClient
    private var activityRecognitionPendingIntent: PendingIntent
    /**
     * Only the Task callbacks and reset() change this, so it stays false until Play services
     * answers, not when enableActivityRecognition returns.
     */
    private var activityRecognitionEnabled = false

    init {
        activityRecognitionPendingIntent = retrieveActivityRecognitionPendingIntent()
        activityRecognitionClient = retrieveActivityRecognitionClient()
    }

    fun retrieveLastDetectedActivity(): DetectedActivity = lastDetectedActivity

    fun retrieveLastActivityRecognitionUpdateTime(): DateTime? = lastTimeActivityRecognitionUpdateReceived

    fun retrieveRecognitionActivityState(): ActivityRecognitionState = activityRecognitionState

    fun activityRecognitionEnabled() = activityRecognitionEnabled

    /**
     * The shared state starts as NONE_AFTER_INITIALIZATION and reset() restores it, so this turns
     * true only when some other code assigns activityRecognitionState.
     */
    fun isReady(): Boolean {
        return activityRecognitionState != ActivityRecognitionState.NONE_AFTER_INITIALIZATION
    }

    /**
     * Enables the request of transitions using a specific [listener] associated to the state of the
     * activity. When these parameters are given, it is possible to register activity recognition updates
     * using [PendingIntent] to the injected [activityRecognitionClient].
     * */
    fun enableActivityRecognition(listener: ActivityTransitionsManagerOnChangesListener): Task<Void> =
        activityRecognitionClient.requestActivityUpdates(
            DETECTION_INTERVAL_IN_MILLIS,
            activityRecognitionPendingIntent
        )
            .addOnSuccessListener {
                // The listener is published only after registration is confirmed; a failed or
                // cancelled request goes through reset(), which drops any listener published
                // earlier.
                activityRecognitionEnabled = true
                Timber.i("Activity Recognition API was successfully registered - $listener")
                initializeActivityChangesListener(listener)
            }
            .addOnFailureListener {
                activityRecognitionEnabled = false
                Timber.i("Activity Recognition API could NOT be registered ($it).")
                reset()
            }
            .addOnCanceledListener {
                activityRecognitionEnabled = false
                Timber.i("Activity Recognition API was canceled.")
                reset()
            }

    /**
     * Disables the request of transitions using the associated [activityRecognitionClient]
     * previously registered, using the [PendingIntent]
     * */
    fun disableActivityRecognition(): Task<Void> =
        activityRecognitionClient.removeActivityUpdates(
            activityRecognitionPendingIntent
        )
            .addOnSuccessListener {
                // Both outcomes of removal end in reset(), so the shared listener, timestamp,
                // state and last activity are cleared whether or not the updates were actually
                // removed.
                activityRecognitionEnabled = false
                Timber.i("Activity Recognition API successfully unregistered.")
                reset()
            }
            .addOnFailureListener {
                activityRecognitionEnabled = true
                Timber.i("Activity Recognition API could not be unregistered ($it).")
                reset()
            }

    /**
     * Simple initialization of the variable to escalate the publication of an activity
     * change.
     * */
    private fun initializeActivityChangesListener(listener: ActivityTransitionsManagerOnChangesListener) {
        // Kept in the top-level var rather than a field, so it outlives this instance and is
        // overwritten by any later successful enable from another instance.
        activityChangesListener = listener
        Timber.i("activityChangesListener: $activityChangesListener")
    }

    private fun retrieveActivityRecognitionClient(): ActivityRecognitionClient {
        return ActivityRecognition.getClient(context)
    }

    private fun retrieveActivityRecognitionPendingIntent(): PendingIntent {
        val intent = Intent(
            context,
            ActivityRecognitionReceiver::class.java
        ).apply {
            // The action comes from a stored preference, so rebuilding this intent after that
            // preference changes yields a different PendingIntent.
            action = retrieveReceiverActionName(context)
        }
        // From API 31 a PendingIntent must declare mutability; FLAG_MUTABLE lets Play services add
        // the recognition result extras to the broadcast, and FLAG_UPDATE_CURRENT keeps one
        // PendingIntent per component, action and request code, replacing its extras.
        return if(Build.VERSION.SDK_INT >= 31) {
            PendingIntent.getBroadcast(
                context,
                ACTIVITY_RECOGNITION_REQUEST_CODE,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE)
        }else {
            PendingIntent.getBroadcast(
                context,
                ACTIVITY_RECOGNITION_REQUEST_CODE,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT)
        }
    }

    private fun reset() {
        activityChangesListener = null
        lastTimeActivityRecognitionUpdateReceived = null
        activityRecognitionState = ActivityRecognitionState.NONE_AFTER_INITIALIZATION
        lastDetectedActivity = DetectedActivity(LAST_DETECTED_ACTIVITY_START_VALUE, LAST_DETECTED_ACTIVITY_START_VALUE)
        // The same component, action and request code give a PendingIntent equal to the registered
        // one, so a later removeActivityUpdates still matches it while the action preference is
        // unchanged.
        activityRecognitionPendingIntent = retrieveActivityRecognitionPendingIntent()
        activityRecognitionClient = retrieveActivityRecognitionClient()
        activityRecognitionEnabled = false
        Timber.i("Resetting! Intent: $activityRecognitionPendingIntent, client: $activityRecognitionClient, context: $context")
    }

}

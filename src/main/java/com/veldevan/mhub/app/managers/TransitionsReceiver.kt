/*
 * Receives activity-transition broadcasts from Google Play services location APIs. For the
 * expected action, it reads only the newest event in the result. An ENTER event records the
 * activity, marks updates as being received, stamps the time and notifies the registered listener.
 * Other transition types are only logged.
 */
package com.veldevan.mhub.app.managers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.google.android.gms.location.ActivityTransition
import com.google.android.gms.location.ActivityTransitionResult
import com.veldevan.mhub.app.utils.toActivityString
import com.veldevan.mhub.app.utils.toTransitionType
import com.veldevan.mhub.app.utils.toDetectedActivity

import org.joda.time.DateTime

import timber.log.Timber

class TransitionsReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {

        // Logged before any filtering, so broadcasts with other actions are still recorded.
        Timber.i("OnReceive, action - ${intent.action}, hasResult - ${ActivityTransitionResult.hasResult(intent)}")

        // Exact, case-sensitive match; a null action compares as false, so the broadcast is
        // ignored.
        if (intent.action.equals("TRANSITIONS_RECEIVER_ACTION_SCOPE", false)) {

            if (ActivityTransitionResult.hasResult(intent)) {

                val result = ActivityTransitionResult.extractResult(intent)
                Timber.i("Extracting result: ${result?.transitionEvents}")

                ActivityTransitionResult.extractResult(intent)?.let { result ->

                    with(result) {
                        if (transitionEvents.isNotEmpty()) {

                            // Only the last event counts, so earlier events delivered in the same
                            // broadcast are dropped.
                            val event = transitionEvents.last()
                            event.activityType.toActivityString()
                            Timber.i("ActivityTransitionsReceiver activity: "
                                    + "${event.activityType.toActivityString()} " +
                                    "[${event.transitionType.toTransitionType()}] ")

                            // EXIT transitions leave the stored activity, state and timestamp
                            // unchanged.
                            if (event.transitionType == ActivityTransition.ACTIVITY_TRANSITION_ENTER) {
                                lastDetectedActivity = event.activityType.toDetectedActivity()
                                transitionsActivityState = TransitionActivityState.RECEIVING_UPDATES
                                // DateTime() takes the current instant in Joda's default time
                                // zone.
                                lastTimeActivityTransitionUpdateReceived = DateTime()
                                // Safe call: with no listener set, the shared values above are
                                // still updated, but nothing is notified.
                                activityChangesListener?.onActivityRecognitionReceived(
                                    lastDetectedActivity)
                            }
                        }
                    }
                }
            }
        }
    }
}

/*
 * Handles broadcasts carrying activity recognition results and copies them into shared top-level
 * state. It acts only when the intent action matches retrieveReceiverActionName. A genuine result
 * updates lastDetectedActivity, the recognition state, the update time and the registered
 * activityChangesListener. An intent accepted by isMockedUpdate is read from a fixed extra key and
 * updates the same fields except lastDetectedActivity.
 */
package com.veldevan.mhub.app.managers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.google.android.gms.location.ActivityRecognitionResult

import org.joda.time.DateTime

import timber.log.Timber

class ActivityRecognitionReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action == retrieveReceiverActionName(context)) {

            Timber.i("ON_RECEIVE: ${retrieveReceiverActionName(context)}")

            if (ActivityRecognitionResult.hasResult(intent)) {
                val result = ActivityRecognitionResult.extractResult(intent)

                if (result != null) {
                    Timber.i("ON_RECEIVE RESULT: $result")

                    // A result with an empty list of probable activities is dropped, leaving all
                    // shared state unchanged.
                    if (result.probableActivities.isNotEmpty()){
                        lastDetectedActivity = result.mostProbableActivity
                        activityRecognitionState = ActivityRecognitionState.RECEIVING_UPDATES
                        lastTimeActivityRecognitionUpdateReceived = DateTime()
                        activityChangesListener?.onActivityRecognitionReceived(lastDetectedActivity)
                    }

                }

            } else if (isMockedUpdate(intent)){

                // This path only notifies the listener and stamps the time, so
                // lastDetectedActivity keeps its previous value.
                val result = intent.getParcelableExtra<ActivityRecognitionResult>("com.veldevan.android.ACTIVITY_RESULT_KEY")

                if (result != null) {
                    Timber.i("FAKE ACTIVITY UPDATE")
                    activityRecognitionState = ActivityRecognitionState.RECEIVING_UPDATES
                    lastTimeActivityRecognitionUpdateReceived = DateTime()
                    activityChangesListener?.onActivityRecognitionReceived(result.mostProbableActivity)
                }

            }

        }
    }
}

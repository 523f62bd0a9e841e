/*
 * Holds the constants and top-level mutable state that ActivityRecognitionManager shares across
 * instances: the registered listener, last update time, recognition state and last detected
 * activity. It also builds the broadcast action name and tests whether an intent is marked as
 * mocked.
 */
@file:JvmName("ActivityRecognitionManagerKt")

package com.veldevan.mhub.app.managers

import android.content.Context
import android.content.Intent
import com.google.android.gms.location.DetectedActivity
import com.veldevan.mhub.utils.SmartDriveUtils
import java.util.Locale
import org.joda.time.DateTime

internal const val ACTIVITY_RECOGNITION_REQUEST_CODE = 91919191

private const val ACTIVITY_RECOGNITION_RECEIVER_ACTION = "ACTIVITY_RECOGNITION_RECEIVER_ACTION"

internal const val DETECTION_INTERVAL_IN_MILLIS = 5000L

var activityChangesListener: ActivityTransitionsManagerOnChangesListener? = null

var lastTimeActivityRecognitionUpdateReceived: DateTime? = null

var activityRecognitionState: ActivityRecognitionState = ActivityRecognitionState.NONE_AFTER_INITIALIZATION

var lastDetectedActivity: DetectedActivity = DetectedActivity(LAST_DETECTED_ACTIVITY_START_VALUE, LAST_DETECTED_ACTIVITY_START_VALUE)

/**
 * Example: a preference of "a.b" gives "ACTIVITY_RECOGNITION_RECEIVER_ACTION_A_B"; a missing or
 * empty preference gives the bare constant.
 */
fun retrieveReceiverActionName(context: Context): String {
    var uniqueIdentifier = SmartDriveUtils.getStringPreference(
        context,
        "ACTION_TRANSITION_RECEIVER_UNIQUE", ""
    )?.uppercase(
        Locale.ROOT)
    uniqueIdentifier = if (!uniqueIdentifier.isNullOrEmpty()) {
        "_" + uniqueIdentifier
    } else {
        ""
    }
    uniqueIdentifier = uniqueIdentifier?.replace(".", "_")
    return (ACTIVITY_RECOGNITION_RECEIVER_ACTION + uniqueIdentifier).trim()
}

/**
 * Only the presence of the extra counts; its value is never read.
 */
fun isMockedUpdate(intent: Intent): Boolean {
    return intent.hasExtra("com.veldevan.android.ACTIVITY_RESULT_KEY")
}

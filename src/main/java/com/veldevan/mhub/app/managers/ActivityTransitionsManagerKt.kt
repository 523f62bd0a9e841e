package com.veldevan.mhub.app.managers

import com.google.android.gms.location.DetectedActivity

import org.joda.time.DateTime

private const val ACTIVITY_TRANSITIONS_REQUEST_CODE = 12345
const val TRANSITIONS_RECEIVER_ACTION = "TRANSITIONS_RECEIVER_ACTION_SCOPE"

/**
 * Placeholder activity type and confidence used until an activity is detected
 */
const val LAST_DETECTED_ACTIVITY_START_VALUE = 100
/**
 * File-level state shared by every manager instance; reset clears it.
 */
var lastTimeActivityTransitionUpdateReceived: DateTime? = null
var transitionsActivityState = TransitionActivityState.NONE_AFTER_INITIALIZATION

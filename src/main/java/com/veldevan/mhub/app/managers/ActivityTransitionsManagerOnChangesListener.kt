package com.veldevan.mhub.app.managers

import com.google.android.gms.location.DetectedActivity

/** Interface to communicate brand new transitions received */
interface ActivityTransitionsManagerOnChangesListener {
    /**
     * Called for each non-empty or mocked recognition result.
     */
    fun onActivityRecognitionReceived(activity: DetectedActivity)
}

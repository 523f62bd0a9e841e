package com.veldevan.ibeacons.scpBluetooth

import android.app.Activity
import android.os.Bundle

// Opened from the bluetooth service's notification: brings the app to the front.
class BeaconForegroundActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no launch intent nothing is started, but the activity still finishes.
        packageManager.getLaunchIntentForPackage(packageName)?.let { startActivity(it) }
        finish()
    }
}

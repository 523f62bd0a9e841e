package com.veldevan.ibeacons.dfu

import android.app.Activity
import android.content.Intent
import android.os.Bundle

// We use an intermediate Activity to start the DfuActivity
class NotificationActivity: Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When nothing else is in this task, DfuActivity is opened with the notification's extras.
        // Otherwise this activity just finishes.
        if (isTaskRoot) {

            // Start the DfuActivity in a new task
            val parentIntent = Intent(this, DfuActivity::class.java)
            parentIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // This throws if the notification intent carries no extras.
            parentIntent.putExtras(intent.extras!!)
            startActivity(parentIntent)
        }
        finish()
    }
}

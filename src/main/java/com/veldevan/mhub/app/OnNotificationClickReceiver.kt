/*
 * Handles the current-trip notification action by opening the main activity registered with
 * SCPSmartDriveManager in a new task. It ignores the broadcast when no main activity is
 * registered, or when an app ID extra names a prefix other than this app's. Question dialog extras
 * are copied onto the launch intent only when both are present.
 */
package com.veldevan.mhub.app

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.veldevan.mhub.app.managers.SCPSmartDriveManager

class OnNotificationClickReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, i: Intent) {
        when (i.action) {
            "com.veldevan.android.ACTION_CALL_CURRENT_TRIP_ACTIVITY" -> {
                val mainActivity = SCPSmartDriveManager.getInstance(context).mainActivity
                if (mainActivity == null) {
                    return
                } else {
                    // A broadcast without the app ID extra is never filtered out and always opens
                    // the activity.
                    if (i.hasExtra("com.veldevan.android.APP_ID_KEY")
                        && i.getStringExtra("com.veldevan.android.APP_ID_KEY") != SCPSmartDriveManager.getInstance(context).appPrefix
                    ) {
                        return
                    }

                    // Create an explicit intent for an Activity in your app
                    val openAppIntent = Intent(context, mainActivity).apply {
                        // The start comes from a receiver context rather than an activity, so the
                        // activity must be launched in a new task.
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    }

                    if (i.hasExtra("com.veldevan.android.SHOULD_SHOW_QUESTION_DIALOG_KEY")
                        && i.hasExtra("com.veldevan.android.QUESTION_TYPE_INTENT_KEY")
                    ) {
                        openAppIntent.apply {
                            putExtra(
                                "com.veldevan.android.SHOULD_SHOW_QUESTION_DIALOG_KEY",
                                i.getBooleanExtra("com.veldevan.android.SHOULD_SHOW_QUESTION_DIALOG_KEY", false)
                            )
                            putExtra(
                                "com.veldevan.android.QUESTION_TYPE_INTENT_KEY",
                                i.getBooleanExtra("com.veldevan.android.QUESTION_TYPE_INTENT_KEY", true)
                            )
                        }
                    }

                    context.startActivity(openAppIntent)
                }
            }
        }
    }

}

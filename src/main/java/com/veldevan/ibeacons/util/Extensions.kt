/*
 * Reports whether the given service class runs in a process the system marks as foreground, by
 * matching ActivityManager's process list against its running-service list.
 */
package com.veldevan.ibeacons.util

import android.app.ActivityManager
import android.content.Context

@Suppress("DEPRECATION")
internal fun Context.isServiceRunning(serviceClass: Class<*>): Boolean {
    val manager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    // No process list means false.
    val runningAppProcesses = manager.runningAppProcesses ?: return false
    for (runningAppProcessInfo in runningAppProcesses) {
        if (runningAppProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
            // Pid and class name must both match; Int.MAX_VALUE leaves the service list uncapped.
            if (manager.getRunningServices(Int.MAX_VALUE).any { it.pid == runningAppProcessInfo.pid && it.service.className == serviceClass.name }) {
                return true
            }
        }
    }

    return false
}

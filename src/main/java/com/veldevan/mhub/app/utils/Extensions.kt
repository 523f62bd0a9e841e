package com.veldevan.mhub.app.utils

import android.content.Context
import android.provider.Settings

/**
 * Checks whether airplane mode is on.
 *
 * @return **true** if ON otherwise **returns false**.
 */
fun Context.isAirplaneModeOn(): Boolean {
    // A missing setting defaults to 0 (off); any non-zero value counts as on.
    return Settings.Global.getInt(contentResolver, Settings.Global.AIRPLANE_MODE_ON, 0) != 0
}

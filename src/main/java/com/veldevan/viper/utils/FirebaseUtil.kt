/*
 * Sends analytics events and portal errors to Firebase.
 */
package com.veldevan.viper.utils

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.veldevan.portalapiclient.models.InsuredPerson
import com.veldevan.portalapiclient.ServiceResponse
import com.veldevan.viper.app.MyApp

/** Analytics events and portal errors to Firebase (Analytics, Crashlytics). */
object FirebaseUtil {

    fun logAnalyticsEvent(event: String, screenName: String, className: String) {
        // Nothing is sent while analytics is disabled in the configuration.
        if (!ConfigHelper.analyticsEnabled())
            return
        val bundle = Bundle()
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, screenName)
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, className)
        MyApp.instance.firebaseAnalytics.logEvent(event, bundle)
    }

    fun logPortalException(user: InsuredPerson?, operation: String, errorCode: Int, response: ServiceResponse<*>) {
        // Not gated by the analytics flag; records a non-fatal exception tagged with the user name
        // (empty without a user), operation and error code.
        val crashlytics = FirebaseCrashlytics.getInstance()
        crashlytics.setUserId(user?.userName ?: "")
        crashlytics.setCustomKey("operation", operation)
        crashlytics.setCustomKey("errorCode", errorCode)
        crashlytics.recordException(Exception("Portal error $errorCode on $operation: ${response.errorMessage}"))
    }
}

/*
 * Returns FirebaseAnalytics for MyApp.context whenever this function object is invoked.
 */
package com.veldevan.viper.app

import com.google.firebase.analytics.FirebaseAnalytics

internal object MyAppFirebaseAnalyticsClosure2 : () -> FirebaseAnalytics {
    override fun invoke(): FirebaseAnalytics = FirebaseAnalytics.getInstance(MyApp.context)
}

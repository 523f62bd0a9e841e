package com.veldevan.viper.app

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase

internal object MyAppFirebaseAnalyticsClosure2 : () -> FirebaseAnalytics {
    override fun invoke(): FirebaseAnalytics = Firebase.analytics
}

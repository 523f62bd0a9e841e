/*
 * Base activity that sets the app-wide AppCompat default to day mode, logs each start with Timber,
 * and sends an analytics event through FirebaseUtil on every resume when a subclass supplies a
 * screen name. Before any of that, attachBaseContext can wrap the context with a locale read from
 * string resources.
 */
package com.veldevan.viper.app

import android.content.Context
import android.os.Bundle

import androidx.appcompat.app.AppCompatDelegate

import com.veldevan.viper.R
import com.veldevan.viper.utils.FirebaseUtil
import com.veldevan.viper.utils.LocaleUtil

import java.util.Locale

import timber.log.Timber

abstract class AbsActivity : MainObserverActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setDefaultNightMode changes the process-wide AppCompat default, not just this activity,
        // so every AppCompat screen uses day resources regardless of the system setting.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
    }

    override fun onStart() {
        super.onStart()
        Timber.i("Opening ${this.javaClass.simpleName}")
    }

    protected open fun getAnalyticsEvent(): String {
        return "screen_view"
    }

    /**
     * Returning null, the default, turns off the automatic resume event; subclasses opt in by
     * returning a name.
     */
    protected open fun getAnalyticsScreenName(): String? {
        return null
    }

    override fun onResume() {
        super.onResume()
        getAnalyticsScreenName()?.let {
            FirebaseUtil.logAnalyticsEvent(getAnalyticsEvent(), it, this.javaClass.simpleName)
        }
    }

    protected fun logAnalyticsEvent(eventKey: String, screenKey: String? = null) {
        val className = this.javaClass.simpleName
        // The screen name falls back from the explicit key to the subclass screen name and then to
        // the class simple name, so it is never null.
        val screenName = screenKey ?: getAnalyticsScreenName() ?: className
        FirebaseUtil.logAnalyticsEvent(eventKey, screenName, className)
    }

    override fun attachBaseContext(newBase: Context) {
        val langCode = newBase.getString(R.string.app_locale_language)
        // An empty language resource keeps the incoming context unchanged; an empty country string
        // gives a language-only Locale.
        if (langCode.isNotEmpty()) {
            val locale = Locale(langCode, newBase.getString(R.string.app_locale_country))
            super.attachBaseContext(LocaleUtil.updateBaseContextLocale(newBase, locale))
        } else {
            super.attachBaseContext(newBase)
        }
    }
}

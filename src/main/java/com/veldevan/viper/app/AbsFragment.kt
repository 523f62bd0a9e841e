/*
 * Fragment counterpart of the base activity: it logs each start with Timber and, when a subclass
 * returns a non-null screen name, logs getAnalyticsEvent on every resume.
 */
package com.veldevan.viper.app

import androidx.fragment.app.Fragment

import com.veldevan.viper.utils.FirebaseUtil

import timber.log.Timber

abstract class AbsFragment : Fragment() {

    override fun onStart() {
        super.onStart()
        Timber.i("Opening ${this.javaClass.simpleName}")
    }

    protected open fun getAnalyticsEvent(): String {
        return "screen_view"
    }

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
        // The fallback order is explicit key, then subclass screen name, then class simple name.
        val screenName = screenKey ?: getAnalyticsScreenName() ?: className
        FirebaseUtil.logAnalyticsEvent(eventKey, screenName, className)
    }
}

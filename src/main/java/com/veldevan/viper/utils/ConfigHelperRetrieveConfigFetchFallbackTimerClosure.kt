/*
 * Counts down a fallback period, logging each tick, then calls the listener's fetch-finished
 * callback with false when the period expires.
 */
package com.veldevan.viper.utils

import android.os.CountDownTimer

import timber.log.Timber

class ConfigHelperRetrieveConfigFetchFallbackTimerClosure(
    private val listener: ConfigHelper.ConfigHelperListener?,
    millisInFuture: Long,
    countDownInterval: Long
) : CountDownTimer(millisInFuture, countDownInterval) {

    override fun onFinish() {
        Timber.i("Config fetch fallback timer executed")
        // With a null listener, expiry is only logged.
        listener?.onConfigFileFetchFinished(false)
    }

    override fun onTick(millisUntilFinished: Long) {
        Timber.i("Config fetch fallback timer: $millisUntilFinished")
    }
}

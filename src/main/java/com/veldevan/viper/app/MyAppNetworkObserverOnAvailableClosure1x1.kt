/*
 * Suspend function object that writes a network status message to the "Network" log group,
 * skipping it when it repeats the newest entry.
 */
package com.veldevan.viper.app

import com.veldevan.viper.features.smart_log.LogUtil

import kotlinx.coroutines.CoroutineScope

internal class MyAppNetworkObserverOnAvailableClosure1x1 internal constructor(private val msg: String) :
    suspend (CoroutineScope) -> Unit {
    // Logs the message unless it repeats the latest "Network" event
    override suspend fun invoke(scope: CoroutineScope) {
        // Sorting by date makes last() the newest event.
        val events = LogUtil.getByGroup("Network").sortedBy { it.date }
        if (events.isEmpty() || events.last().text != msg)
            LogUtil.t("Network", msg)
    }
}

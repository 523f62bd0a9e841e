/*
 * Suspend lambda that refreshes the shared ConfigHelper.jObject by rereading the configuration on
 * Dispatchers.Default.
 */
package com.veldevan.viper.utils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Reloads the configuration file on the default dispatcher.
internal class ConfigHelperIsUpcomingServicesEnabledClosure : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // A throwing read skips the assignment, so jObject stays as it was and the exception
        // reaches the caller.
        ConfigHelper.jObject = withContext(Dispatchers.Default) {
            ConfigHelper.readConfigurationFile()
        }
    }
}

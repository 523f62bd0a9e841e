package com.veldevan.viper.utils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ConfigHelperIsAutoTripResendEnabledClosure : suspend (CoroutineScope) -> Unit {

    // Loads the configuration off the calling thread and caches it in ConfigHelper.
    override suspend fun invoke(scope: CoroutineScope) {

        // If the caller is cancelled while the file is read, withContext throws and the result is
        // discarded.
        ConfigHelper.jObject = withContext(Dispatchers.Default) {

            ConfigHelper.readConfigurationFile()
        }
    }
}

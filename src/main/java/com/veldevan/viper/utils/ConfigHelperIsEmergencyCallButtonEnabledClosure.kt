package com.veldevan.viper.utils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Reads the configuration file off the main thread and caches it in ConfigHelper.
internal class ConfigHelperIsEmergencyCallButtonEnabledClosure : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Only the read runs on Default; jObject is assigned afterwards, back in the caller's
        // context.
        ConfigHelper.jObject = withContext(Dispatchers.Default){
            ConfigHelper.readConfigurationFile()
        }
    }
}

package com.veldevan.viper.utils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Reloads the configuration file off the main thread and caches it in ConfigHelper.
internal class ConfigHelperOverridePortalMeasureValuesClosure : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Only the file read runs on Dispatchers.Default; jObject is assigned after returning to
        // the caller's dispatcher.
        ConfigHelper.jObject = withContext(Dispatchers.Default) {
            ConfigHelper.readConfigurationFile()
        }
    }
}

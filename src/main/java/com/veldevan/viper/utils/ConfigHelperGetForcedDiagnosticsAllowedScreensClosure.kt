package com.veldevan.viper.utils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Reloads the configuration file on the default dispatcher and caches it in ConfigHelper
internal class ConfigHelperGetForcedDiagnosticsAllowedScreensClosure : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Every call rereads the file, even when jObject is already set.
        ConfigHelper.jObject = withContext(Dispatchers.Default) {
            ConfigHelper.readConfigurationFile()
        }
    }
}

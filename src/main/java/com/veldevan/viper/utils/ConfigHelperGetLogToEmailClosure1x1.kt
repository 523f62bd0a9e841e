/*
 * Returns the nullable configuration object to the caller without caching it, reading on the
 * caller's own dispatcher.
 */
package com.veldevan.viper.utils

import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject

internal class ConfigHelperGetLogToEmailClosure1x1 : suspend (CoroutineScope) -> JSONObject? {
    override suspend fun invoke(scope: CoroutineScope): JSONObject? =
        /* Read the configuration file */
        ConfigHelper.readConfigurationFile()
}

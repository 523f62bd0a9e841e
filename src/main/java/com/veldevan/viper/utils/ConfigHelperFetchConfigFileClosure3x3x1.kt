/*
 * Suspending block that hands back the nullable JSONObject from
 * ConfigHelper.readConfigurationFile(), executing in the caller's coroutine context.
 */
package com.veldevan.viper.utils

import kotlinx.coroutines.CoroutineScope

import org.json.JSONObject

internal class ConfigHelperFetchConfigFileClosure3x3x1 : suspend CoroutineScope.() -> JSONObject? {
    override suspend fun invoke(scope: CoroutineScope): JSONObject? {
        return ConfigHelper.readConfigurationFile()
    }
}

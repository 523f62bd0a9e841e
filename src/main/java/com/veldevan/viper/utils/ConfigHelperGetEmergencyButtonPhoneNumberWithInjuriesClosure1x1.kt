/*
 * Suspending closure that returns the parsed configuration object, or null, to its caller.
 */
package com.veldevan.viper.utils

import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject

internal class ConfigHelperGetEmergencyButtonPhoneNumberWithInjuriesClosure1x1 : suspend (CoroutineScope) -> JSONObject? {
    override suspend fun invoke(scope: CoroutineScope): JSONObject? {
        // Runs on the caller's dispatcher and leaves ConfigHelper.jObject untouched.
        return ConfigHelper.readConfigurationFile()
    }
}

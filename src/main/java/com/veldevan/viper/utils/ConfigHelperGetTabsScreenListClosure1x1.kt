package com.veldevan.viper.utils

import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject

// Reads the configuration file; run by its creator on a background dispatcher.
internal class ConfigHelperGetTabsScreenListClosure1x1 : suspend (CoroutineScope) -> JSONObject? {
    /**
     * Unlike the sibling closures, this leaves ConfigHelper.jObject unchanged and hands back the
     * object, which may be null.
     */
    override suspend fun invoke(scope: CoroutineScope): JSONObject? = ConfigHelper.readConfigurationFile()
}

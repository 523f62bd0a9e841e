package com.veldevan.viper.utils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Suspend block used by isIntroScreenEnabled
 *
 * reads the configuration file on the default dispatcher and stores it in ConfigHelper.jObject
 */
internal class ConfigHelperIsIntroScreenEnabledClosure : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // the caller suspends until the read returns; an exception propagates out and leaves
        // jObject holding its previous value.
        ConfigHelper.jObject = withContext(Dispatchers.Default) {
            ConfigHelper.readConfigurationFile()
        }
    }
}

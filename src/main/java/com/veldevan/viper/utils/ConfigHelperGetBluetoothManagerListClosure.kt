/*
 * Suspend function object that loads the configuration and stores it in the shared
 * ConfigHelper.jObject field.
 */
package com.veldevan.viper.utils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ConfigHelperGetBluetoothManagerListClosure : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {

        // The read runs on Dispatchers.Default; the field is assigned after withContext resumes in
        // the caller's context.
        ConfigHelper.jObject = withContext(Dispatchers.Default) {
            ConfigHelper.readConfigurationFile()
        }
    }
}

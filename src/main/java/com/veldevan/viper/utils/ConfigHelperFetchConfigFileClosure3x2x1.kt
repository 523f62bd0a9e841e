/*
 * Suspending block that saves the string form of a captured ServiceResponse's result into a
 * captured File through ConfigHelper.saveJsonFile, returning nothing.
 */
package com.veldevan.viper.utils

import com.veldevan.portalapiclient.ServiceResponse

import java.io.File

import kotlinx.coroutines.CoroutineScope

internal class ConfigHelperFetchConfigFileClosure3x2x1(
    private val file: File,
    private val response: ServiceResponse<String>
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        ConfigHelper.saveJsonFile(file, response.result.toString())
    }
}

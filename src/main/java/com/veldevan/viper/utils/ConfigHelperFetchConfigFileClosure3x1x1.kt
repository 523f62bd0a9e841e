/*
 * Suspending block that returns ConfigHelper.readJsonFile(file) for the File captured at
 * construction, in the caller's coroutine context.
 */
package com.veldevan.viper.utils

import java.io.File

import kotlinx.coroutines.CoroutineScope

import org.json.JSONObject

internal class ConfigHelperFetchConfigFileClosure3x1x1(
    private val file: File
) : suspend CoroutineScope.() -> JSONObject {
    override suspend fun invoke(scope: CoroutineScope): JSONObject {
        return ConfigHelper.readJsonFile(file)
    }
}

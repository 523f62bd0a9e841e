/*
 * Suspend function object that, when invoked in a coroutine, runs
 * ConfigHelper.fetchMProfilerConfig.
 */
package com.veldevan.viper.app

import com.veldevan.viper.utils.ConfigHelper

import kotlinx.coroutines.CoroutineScope

internal class MyAppSetConfigValuesClosure internal constructor() : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        ConfigHelper.fetchMProfilerConfig()
    }
}

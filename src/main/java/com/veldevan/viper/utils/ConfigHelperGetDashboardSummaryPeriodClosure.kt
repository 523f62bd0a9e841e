/*
 * Runs a block on Dispatchers.Default and stores its result in the shared ConfigHelper.jObject
 * field, replacing whatever was there.
 */
package com.veldevan.viper.utils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * [ConfigHelperGetDashboardSummaryPeriodClosure1x1] -> Read json file on background thread.
 */
internal class ConfigHelperGetDashboardSummaryPeriodClosure : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The field is written only after withContext resumes, so the calling coroutine stays
        // suspended until the block finishes.
        ConfigHelper.jObject = withContext(Dispatchers.Default, ConfigHelperGetDashboardSummaryPeriodClosure1x1())
    }
}

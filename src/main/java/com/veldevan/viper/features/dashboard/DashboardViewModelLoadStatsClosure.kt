/*
 * Loads the dashboard statistics for a date span and publishes them through the model's LiveData.
 * The callback first compares requestId with model.statsRequestId, so only the latest load can
 * change the stats, the error or the progress flag. On success the result is posted to _stats; on
 * failure the text from getErrorText goes to _error.
 */
package com.veldevan.viper.features.dashboard

import com.veldevan.portalapiclient.PortalApiClient
import com.veldevan.portalapiclient.models.DashboardStatistics
import com.veldevan.portalapiclient.models.DateRangeSpan
import kotlinx.coroutines.CoroutineScope

internal class DashboardViewModelLoadStatsClosure(
    private val span: DateRangeSpan,
    private val requestId: Int,
    private val model: DashboardViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        PortalApiClient.getInstance().getDashboardStats(span) { response ->
            // an answer for a vehicle picked before the last load is not shown
            if (requestId != model.statsRequestId) return@getDashboardStats
            if (response.isSuccessful) {
                // A successful response with a null result posts nothing, but the progress flag
                // below is still cleared.
                val dashboardStatistics = response.result as DashboardStatistics?
                dashboardStatistics?.also { stat ->
                    stat.numberOfExceptions = dashboardStatistics.numberOfExceptions
                    model._stats.postValue(stat)
                }
            } else {
                model._error.postValue(model.getErrorText(response))
            }
            // Reached only for the current request; a stale answer returns early and leaves the
            // flag to the newer load.
            model.statsInProgress.value = false
        }
    }
}

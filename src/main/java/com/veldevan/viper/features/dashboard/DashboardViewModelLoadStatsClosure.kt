/*
 * Loads dashboard statistics for a date span through a callback and publishes them to the view
 * model. A response is used only if its `requestId` still matches the model's latest one. A
 * success adds the current `distractedEventsCount` to the exception total before posting the stats
 * on Main, and a failure posts error text.
 */
package com.veldevan.viper.features.dashboard

import androidx.lifecycle.viewModelScope
import com.veldevan.portalapiclient.PortalApiClient
import com.veldevan.portalapiclient.models.DashboardStatistics
import com.veldevan.portalapiclient.models.DateRangeSpan
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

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
                val dashboardStatistics = response.result as DashboardStatistics?
                dashboardStatistics?.also { stat ->
                    model.viewModelScope.launch(Dispatchers.Main) {
                        // Adds the stored distracted count on top of the server total, which keeps
                        // the later subtract-and-add in the distracted-events closure balanced.
                        stat.numberOfExceptions = dashboardStatistics.numberOfExceptions + model.distractedEventsCount
                        model._stats.value = stat
                    }
                }
            } else {
                model._error.postValue(model.getErrorText(response))
            }
            // Cleared only for the latest request, after both success and failure. It happens
            // before the Main coroutine has stored the new stats.
            model.statsInProgress.value = false
        }
    }
}

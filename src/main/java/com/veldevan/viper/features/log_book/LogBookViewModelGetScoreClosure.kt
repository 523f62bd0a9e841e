/*
 * Fetches the driving summary for the date range and, on success, passes it to the view model's
 * time-of-day score step. A failed call goes to onErrorDoNothing instead.
 */
package com.veldevan.viper.features.log_book

import com.veldevan.portalapiclient.PortalApi
import kotlinx.coroutines.CoroutineScope
import org.joda.time.DateTime

internal class LogBookViewModelGetScoreClosure(
    private val startDate: DateTime,
    private val endDate: DateTime,
    private val viewModel: LogBookViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val response = PortalApi.getDrivingSummary(startDate, endDate, 0)
        if (!response.isSuccessful) {
            viewModel.onErrorDoNothing()
            return
        }

        // A successful response with a null result ends the chain here, so no score step runs.
        response.result?.let {
            viewModel.getTimeOfDayScore(
                startDate,
                endDate,
                it
            )
        }
    }
}

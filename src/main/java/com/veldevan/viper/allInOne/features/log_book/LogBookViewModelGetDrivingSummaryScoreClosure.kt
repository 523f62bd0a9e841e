/*
 * Runs as a suspending block that fetches the driving summary for the start and end dates. A
 * successful, non-null result is passed to the view model's time-of-day score step together with
 * the same dates. A failed request goes to the view model's error handler instead.
 */
package com.veldevan.viper.allInOne.features.log_book

import com.veldevan.portalapiclient.PortalApi
import kotlinx.coroutines.CoroutineScope
import org.joda.time.DateTime

/**
 * Loads the driving summary for the given period and, when it is available,
 * continues with the time-of-day score.
 */
internal class LogBookViewModelGetDrivingSummaryScoreClosure(
    private val startDate: DateTime,
    private val endDate: DateTime,
    private val viewModel: LogBookViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val result = PortalApi.getDrivingSummary(
            startDate,
            endDate,
            0
        )
        if (result.isSuccessful) {
            // A successful response with a null result ends here silently, so neither the score
            // step nor the error handler runs.
            result.result?.let {
                viewModel.getTimeOfDayScore(
                    startDate = startDate,
                    endDate = endDate,
                    drivingSummaryResult = it
                )
            }
        } else {
            viewModel.onErrorDoNothing()
        }
    }
}

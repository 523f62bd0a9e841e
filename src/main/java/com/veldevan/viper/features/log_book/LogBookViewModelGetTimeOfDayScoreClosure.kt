/*
 * Fetches the analytics expressions for the date range, takes the night score from them and passes
 * it to onShowScore with the driving summary fetched earlier. A failed call, a missing result or
 * no matching entry all produce a score of 0, so a score is still shown in those cases.
 */
package com.veldevan.viper.features.log_book

import com.veldevan.portalapiclient.PortalApi
import com.veldevan.portalapiclient.models.DrivingSummary
import kotlinx.coroutines.CoroutineScope
import org.joda.time.DateTime

internal class LogBookViewModelGetTimeOfDayScoreClosure(
    private val startDate: DateTime,
    private val endDate: DateTime,
    private val viewModel: LogBookViewModel,
    private val drivingSummaryResult: DrivingSummary
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val response = PortalApi.getAnalyticsExpressions(startDate, endDate)

        if (response.isSuccessful) {
            // lastOrNull takes the final entry named Out_Night_Score, so if the name appears twice
            // the later entry wins. parseInt throws on a non-numeric value rather than falling
            // back to 0.
            val score = response.result?.let { resultList ->
                resultList.getItemsList()?.lastOrNull { insight ->
                    insight?.name == "Out_Night_Score"
                }?.value?.let { value ->
                    Integer.parseInt(value)
                }
            } ?: 0
            viewModel.onShowScore(
                score,
                drivingSummaryResult
            )
        } else {
            viewModel.onShowScore(
                0,
                drivingSummaryResult
            )
        }
    }
}

/*
 * Fetches analytics expressions for a date range and reads two named values from them. It stores
 * the over-speeding value on the view model and shows the night value beside a driving summary
 * that the caller already fetched.
 */
package com.veldevan.viper.allInOne.features.log_book

import com.veldevan.portalapiclient.PortalApi
import com.veldevan.portalapiclient.models.DrivingSummary
import kotlinx.coroutines.CoroutineScope
import org.joda.time.DateTime

/**
 * Reads the night-driving and over-speeding analytics for the given period
 * and shows the resulting score together with the driving summary.
 */
internal class LogBookViewModelGetTimeOfDayScoreClosure(
    private val startDate: DateTime,
    private val endDate: DateTime,
    private val viewModel: LogBookViewModel,
    private val drivingSummaryResult: DrivingSummary
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val result = PortalApi.getAnalyticsExpressions(
            startDate,
            endDate
        )
        if (result.isSuccessful) {
            // If several items share a name, the last one wins, and a missing item, null value or
            // null list gives 0.
            val timeOfDay =
                result.result?.itemsList?.lastOrNull { it.name == "Out_Night_Score" }?.value?.toInt()
                    ?: 0
             val overSpeeding = result.result?.itemsList?.lastOrNull { it.name == "Porcentaje_DistanciaSobreVelocidad_MA" }?.value?.toInt() ?: 0
            viewModel.overSpeedingScore = overSpeeding
            viewModel.onShowScore(timeOfDay, drivingSummaryResult)
        } else {
            // On failure the score is shown as 0, and overSpeedingScore keeps whatever value it
            // held before.
            viewModel.onShowScore(0, drivingSummaryResult)
        }
    }
}

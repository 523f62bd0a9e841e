/*
 * Captures an int id plus start and end date strings, then forwards them in that order to the
 * trip-score request when invoked.
 */
package com.veldevan.portalapiclient

import com.veldevan.portalapiclient.models.TripScore
import retrofit2.Response

internal class PortalApiCoreGetTripScoreClosure2(
    private val pvu: Int,
    private val startDate: String,
    private val endDate: String
) : suspend () -> Response<TripScore> {
    override suspend fun invoke(): Response<TripScore> {
        return PortalApiCore.webservice.getTripScore(pvu, startDate, endDate)
    }
}

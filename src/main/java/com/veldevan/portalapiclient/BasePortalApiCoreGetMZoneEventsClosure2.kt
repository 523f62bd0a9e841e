/*
 * Deferred call that, when invoked, fetches the detailed MZone trip events for one vehicle between
 * startDate and endDate through the shared BasePortalApiCore webservice and returns the raw
 * Retrofit response.
 */
package com.veldevan.portalapiclient

import com.veldevan.portalapiclient.models.odata.MZoneDetailedTripResponse
import retrofit2.Response

internal class BasePortalApiCoreGetMZoneEventsClosure2(
    private val startDate: String,
    private val endDate: String,
    private val vehicleId: String
) : suspend () -> Response<MZoneDetailedTripResponse> {
    override suspend fun invoke(): Response<MZoneDetailedTripResponse> =
        BasePortalApiCore.webservice.getMZoneEvents(startDate, endDate, vehicleId)
}

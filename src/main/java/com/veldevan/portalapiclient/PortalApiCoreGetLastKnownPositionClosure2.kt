package com.veldevan.portalapiclient

import com.veldevan.portalapiclient.models.UnitLocation
import retrofit2.Response

/**
 * Fetches the last known unit location for the built query parameters.
 */
internal class PortalApiCoreGetLastKnownPositionClosure2(
    private val queryParamsBuilder: QueryParamsBuilder
) : suspend () -> Response<UnitLocation> {
    override suspend fun invoke(): Response<UnitLocation> {
        // Built on every invoke, so builder changes made beforehand, or between repeated invokes,
        // reach the request.
        val queryParams = queryParamsBuilder.build()
        return PortalApiCore.webservice.getLastKnownPosition(queryParams)
    }
}

/*
 * Captures an mZone vehicle id and a filter value, and holds back the workshop list request until
 * invoke runs.
 */
package com.veldevan.portalapiclient

import com.veldevan.portalapiclient.models.workshop.MZoneWorkshopListResponse
import retrofit2.Response

internal class PortalApiCoreGetWorkshopsClosure2(
    val mzoneVehicleId: String,
    val filterValue: String
) : suspend () -> Response<MZoneWorkshopListResponse> {

    override suspend fun invoke(): Response<MZoneWorkshopListResponse> {
        // Both strings are passed on unchanged; filterValue is not checked or trimmed here.
        return PortalApiCore.webservice.getWorkshops(mzoneVehicleId, filterValue)
    }
}

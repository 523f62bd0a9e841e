/*
 * Defers a request for a vehicle's MZone labels; each invoke hands the stored vehicle id to
 * PortalApiCore.webservice and returns its Response unchanged.
 */
package com.veldevan.portalapiclient

import com.veldevan.portalapiclient.models.odata.MZoneLabelsResponse
import retrofit2.Response

/**
 * Get available MZone labels for a vehicle.
 */
internal class PortalApiCoreGetMZoneLabelsClosure2(
    private val mzoneVehicleId: String
) : suspend () -> Response<MZoneLabelsResponse> {
    override suspend fun invoke(): Response<MZoneLabelsResponse> {
        return PortalApiCore.webservice.getMZoneLabels(
            mzoneVehicleId
        )
    }
}

/*
 * Defers a DTC request for a single vehicle: each invoke sends the stored MZone vehicle id to
 * PortalApiCore.webservice and returns its Response.
 */
package com.veldevan.portalapiclient

import com.veldevan.portalapiclient.models.DtcResponse
import retrofit2.Response

/**
 * Retrieves DTCs for a single vehicle.
 */
internal class PortalApiCoreGetMZoneVehicleDtcsClosure2(
    private val mZoneVehicleId: String
) : suspend () -> Response<DtcResponse> {
    override suspend fun invoke(): Response<DtcResponse> {
        return PortalApiCore.webservice.getMZoneVehicleDtcs(
            mZoneVehicleId
        )
    }
}

/*
 * Defers a request for a vehicle's MZone maintenances; the vehicle id is fixed at construction,
 * and each invoke sends it to PortalApiCore.webservice and returns the Response as received.
 */
package com.veldevan.portalapiclient

import com.veldevan.portalapiclient.models.mzone.MZoneMaintenancesResponse
import retrofit2.Response

/**
 * Get available MZone maintenances for a vehicle.
 */
internal class PortalApiCoreGetMZoneMaintenancesClosure2(
    private val mzoneVehicleId: String
) : suspend () -> Response<MZoneMaintenancesResponse> {
    override suspend fun invoke(): Response<MZoneMaintenancesResponse> {
        return PortalApiCore.webservice.getMZoneMaintenances(
            mzoneVehicleId
        )
    }
}

/*
 * Holds an mZone vehicle id as a String and fetches that vehicle's usage statistics each time the
 * function is invoked.
 */
package com.veldevan.portalapiclient

import com.veldevan.portalapiclient.models.mzone.MZoneVehicleUsageStatistics
import retrofit2.Response

internal class PortalApiCoreGetVehicleUsageStatisticsClosure2(
    val mZoneVehicleId: String
) : suspend () -> Response<MZoneVehicleUsageStatistics> {

    override suspend fun invoke(): Response<MZoneVehicleUsageStatistics> {
        return PortalApiCore.webservice.getVehicleUsageStatistics(mZoneVehicleId)
    }
}

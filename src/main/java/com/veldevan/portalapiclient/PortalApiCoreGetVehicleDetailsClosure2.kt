/*
 * Captures a user id and a policy vehicle id, then fetches that vehicle's details when invoked.
 */
package com.veldevan.portalapiclient

import com.veldevan.portalapiclient.models.post_body.VehicleDetails
import retrofit2.Response

internal class PortalApiCoreGetVehicleDetailsClosure2(
    val userId: Int,
    val policyVehicleId: Int
) : suspend () -> Response<VehicleDetails> {

    override suspend fun invoke(): Response<VehicleDetails> {
        // Arguments go in declaration order: userId first, then policyVehicleId.
        return PortalApiCore.webservice.getVehicleDetails(
            userId,
            policyVehicleId
        )
    }
}

/*
 * Defers a detailed-trip request for one vehicle, sending the trip query, the vehicle id and an
 * optional select value to PortalApiCore.webservice on each invoke.
 */
package com.veldevan.portalapiclient

import com.veldevan.portalapiclient.models.odata.MZoneDetailedTripResponse
import retrofit2.Response
import java.util.concurrent.atomic.AtomicReference

/**
 * Get a detailed trip for a vehicle.
 */
internal class PortalApiCoreGetMZoneTripEventsClosure3(
    private val tripQuery: String,
    private val mzoneVehicleId: String,
    private val select: AtomicReference<String?>
) : suspend () -> Response<MZoneDetailedTripResponse> {
    override suspend fun invoke(): Response<MZoneDetailedTripResponse> {
        // Select is read from its AtomicReference here, so the value current at call time is used.
        return PortalApiCore.webservice.getMZoneTripEvents(
            tripQuery,
            mzoneVehicleId,
            select.get()
        )
    }
}

/*
 * Defers a request for a vehicle's MZone event types until invoke, then passes the vehicle id with
 * optional filter and select values to PortalApiCore.webservice.
 */
package com.veldevan.portalapiclient

import com.veldevan.portalapiclient.models.odata.MZoneEventTypesResponse
import retrofit2.Response
import java.util.concurrent.atomic.AtomicReference

/**
 * Get available MZone event types for a vehicle.
 */
internal class PortalApiCoreGetMZoneEventTypesClosure4(
    private val mzoneVehicleId: String,
    private val filter: AtomicReference<String?>,
    private val select: AtomicReference<String?>
) : suspend () -> Response<MZoneEventTypesResponse> {
    override suspend fun invoke(): Response<MZoneEventTypesResponse> {
        // Both references are read here at call time, not at construction, so updates made in
        // between are used, and null values are passed on as they are.
        return PortalApiCore.webservice.getMZoneEventTypes(
            mzoneVehicleId,
            filter.get(),
            select.get()
        )
    }
}

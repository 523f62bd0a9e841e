/*
 * Captures the arguments of an MZone trips query for one vehicle and a date range, then forwards
 * them in the same order to PortalApiCore.webservice each time it is invoked.
 */
package com.veldevan.portalapiclient

import com.veldevan.portalapiclient.models.odata.MZoneTripsResponse
import retrofit2.Response
import java.util.concurrent.atomic.AtomicReference

/**
 * Get trips for a vehicle within specified period of time.
 */
internal class PortalApiCoreGetMZoneTripsClosure3(
    private val startDate: String,
    private val endDate: String,
    private val mzoneVehicleId: String,
    private val filter: String?,
    private val select: AtomicReference<String?>,
    private val expand: AtomicReference<String?>,
    private val count: Boolean,
    private val top: Int?,
    private val skip: Int?,
    private val orderBy: String?
) : suspend () -> Response<MZoneTripsResponse> {
    override suspend fun invoke(): Response<MZoneTripsResponse> {
        // Only select and expand can still change: they come from AtomicReferences read now, while
        // the other values stay as they were when the object was built.
        return PortalApiCore.webservice.getMZoneTrips(
            startDate,
            endDate,
            mzoneVehicleId,
            filter,
            select.get(),
            expand.get(),
            count,
            top,
            skip,
            orderBy
        )
    }
}

/*
 * Defers a label update call until invoked, keeping its trip, vehicle and label arguments.
 */
package com.veldevan.portalapiclient

import com.veldevan.portalapiclient.models.odata.MZoneSetLabelsBody
import retrofit2.Response

internal class PortalApiCoreSetMZoneLabelsClosure2(
        private val tripId: Long,
        private val mzoneVehicleId: String,
        private val labelIds: List<Int>
) : suspend () -> Response<Void> {
    /**
     * Builds a fresh MZoneSetLabelsBody from labelIds on every invoke.
     */
    override suspend fun invoke(): Response<Void> =
            PortalApiCore.webservice.setMZoneLabels(tripId, mzoneVehicleId, MZoneSetLabelsBody(labelIds))
}

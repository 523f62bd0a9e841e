/*
 * Defers a checklist update until invoked; the subscription id and body are fixed at construction
 * and reused by every invoke.
 */
package com.veldevan.portalapiclient

import com.veldevan.portalapiclient.models.leaseplan.UpdateChecklistBody
import retrofit2.Response

internal class PortalApiCoreUpdateChecklistClosure2(
        private val subscriptionId: Int,
        private val body: UpdateChecklistBody
) : suspend () -> Response<Void> {
    override suspend fun invoke(): Response<Void> = PortalApiCore.webservice.updateChecklist(subscriptionId, body)
}

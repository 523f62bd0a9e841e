/*
 * Captures a subscription id and, when invoked as a suspend function, fetches the dispatched
 * beacons for it through PortalApiCore.webservice, returning the raw Response.
 */
package com.veldevan.portalapiclient

import com.veldevan.portalapiclient.models.DispatchedBeacon
import retrofit2.Response

internal class PortalApiCoreGetDispatchedBeaconsBasedOnSubscriptionClosure2(private val subscriptionId: Int) : suspend () -> Response<List<DispatchedBeacon>> {
    override suspend fun invoke(): Response<List<DispatchedBeacon>> = PortalApiCore.webservice.getDispatchedBeaconsBasedOnSubscription(subscriptionId)
}

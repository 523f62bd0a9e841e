/*
 * Packages a trip id, user id and subscription id into a suspend function whose invocation runs
 * the webservice's assign-trip request.
 */
package com.veldevan.portalapiclient

import retrofit2.Response

/**
 * שיוך נהג לנסיעה.
 */
internal class PortalApiCoreAssignTripClosure2(
    private val tripId: Long,
    private val userId: Int,
    private val subscriptionId: Int
) : suspend () -> Response<Void> {
    override suspend fun invoke(): Response<Void> =
        PortalApiCore.webservice.assignTrip(tripId, userId, subscriptionId)
}

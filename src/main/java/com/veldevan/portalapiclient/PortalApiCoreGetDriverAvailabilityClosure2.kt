/*
 * Packages a driver-availability request as a suspend function object: the nullable user id and
 * three cache flags are fixed at construction and forwarded unchanged, in the same order, on each
 * invoke.
 */
package com.veldevan.portalapiclient

import com.veldevan.portalapiclient.models.DriverAvailability
import retrofit2.Response

internal class PortalApiCoreGetDriverAvailabilityClosure2(private val userId: Int?, private val saveResponseInCache: Boolean, private val useOfflineCache: Boolean, private val invalidateCache: Boolean) : suspend () -> Response<DriverAvailability> {
    override suspend fun invoke(): Response<DriverAvailability> = PortalApiCore.webservice.getDriverAvailability(userId, saveResponseInCache, useOfflineCache, invalidateCache)
}

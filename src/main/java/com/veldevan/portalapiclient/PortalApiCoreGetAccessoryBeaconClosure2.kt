/*
 * Captures a subscription id and three cache flags so that the accessory beacon lookup can run
 * later as a suspend call.
 */
package com.veldevan.portalapiclient

import com.veldevan.common.models.AccessoryBeacon

import retrofit2.Response

internal class PortalApiCoreGetAccessoryBeaconClosure2(
    private val subscriptionId: Int,
    private val saveResponseInCache: Boolean,
    private val useOfflineCache: Boolean,
    private val invalidateCache: Boolean
) : suspend () -> Response<AccessoryBeacon> {
  override suspend fun invoke(): Response<AccessoryBeacon> {
    // The cache flags are passed on unchanged, and this class applies no caching of its own.
    return PortalApiCore.webservice.getAccessoryBeacon(
        subscriptionId,
        saveResponseInCache,
        useOfflineCache,
        invalidateCache
    )
  }
}

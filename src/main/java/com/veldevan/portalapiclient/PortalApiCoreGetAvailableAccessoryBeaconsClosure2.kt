/*
 * Wraps the available-accessory-beacons request for one subscription id as a suspending
 * no-argument function, returning the Retrofit response as it comes back.
 */
package com.veldevan.portalapiclient

import com.veldevan.common.models.AccessoryBeacon
import retrofit2.Response

internal class PortalApiCoreGetAvailableAccessoryBeaconsClosure2(
    private val subscriptionId: Int
) : suspend () -> Response<List<AccessoryBeacon>> {
    override suspend fun invoke(): Response<List<AccessoryBeacon>> =
        PortalApiCore.webservice.getAvailableAccessoryBeacons(subscriptionId)
}

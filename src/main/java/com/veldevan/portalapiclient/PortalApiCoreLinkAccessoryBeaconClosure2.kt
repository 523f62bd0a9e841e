/*
 * Captures a subscription id and an accessory beacon, and sends both to the webservice's link call
 * when invoked; the Void response carries no body.
 */
package com.veldevan.portalapiclient

import com.veldevan.common.models.AccessoryBeacon
import retrofit2.Response

internal class PortalApiCoreLinkAccessoryBeaconClosure2(
    val subscriptionId: Int,
    val beacon: AccessoryBeacon
) : suspend () -> Response<Void> {

    override suspend fun invoke(): Response<Void> {
        return PortalApiCore.webservice.linkAccessoryBeacon(subscriptionId, beacon)
    }
}

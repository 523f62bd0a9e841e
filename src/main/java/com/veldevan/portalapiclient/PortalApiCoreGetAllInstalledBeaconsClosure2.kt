/*
 * Captures a subscription id so that the list of installed beacons for it is fetched only when
 * this suspend function is invoked.
 */
package com.veldevan.portalapiclient

import com.veldevan.portalapiclient.models.DispatchedBeacon

import retrofit2.Response

internal class PortalApiCoreGetAllInstalledBeaconsClosure2(private val subscriptionId: Int) :
    suspend () -> Response<List<DispatchedBeacon>> {
  override suspend fun invoke(): Response<List<DispatchedBeacon>> {
    return PortalApiCore.webservice.getAllInstalledBeacons(
        subscriptionId
    )
  }
}

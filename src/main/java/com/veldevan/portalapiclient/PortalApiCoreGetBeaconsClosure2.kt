/*
 * Wraps the beacons request as a suspending no-argument function; the shared webservice is only
 * read when invoke runs, not at construction.
 */
package com.veldevan.portalapiclient

import com.veldevan.portalapiclient.models.DispatchedBeacon
import retrofit2.Response

internal class PortalApiCoreGetBeaconsClosure2 : suspend () -> Response<List<DispatchedBeacon>> {
    override suspend fun invoke(): Response<List<DispatchedBeacon>> =
        PortalApiCore.webservice.getBeacons()
}

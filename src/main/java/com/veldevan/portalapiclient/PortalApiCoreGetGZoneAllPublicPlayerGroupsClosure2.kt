/*
 * Takes no arguments; each invoke makes a new webservice call for the public GZone player groups
 * and returns the raw Response.
 */
package com.veldevan.portalapiclient

import com.veldevan.portalapiclient.models.gzone.GZonePlayerGroup
import retrofit2.Response

internal class PortalApiCoreGetGZoneAllPublicPlayerGroupsClosure2 : suspend () -> Response<List<GZonePlayerGroup>> {
    override suspend fun invoke(): Response<List<GZonePlayerGroup>> = PortalApiCore.webservice.getGZoneAllPublicPlayerGroups()
}

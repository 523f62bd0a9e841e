package com.veldevan.portalapiclient

import retrofit2.Response

/**
 * No player name is passed; the request carries no arguments.
 */
internal class PortalApiCoreGetGZonePlayerSourceClosure2 : suspend () -> Response<Array<String>> {

	/**
	 * @return the sources where the player was registered
	 */
	override suspend fun invoke(): Response<Array<String>> =
		PortalApiCore.webservice.getGZonePlayerSource()
}

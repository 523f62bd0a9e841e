/*
 * Wraps the experience-level fetch, which takes no arguments, as a suspend function object that
 * returns the webservice's Response unchanged.
 */
package com.veldevan.portalapiclient

import com.veldevan.portalapiclient.models.gzone.GZoneExperienceLevel
import retrofit2.Response

internal class PortalApiCoreGetGZoneLevelsClosure2 : suspend () -> Response<List<GZoneExperienceLevel>> {

	/**
	 * @return all the experience levels
	 */
	override suspend fun invoke(): Response<List<GZoneExperienceLevel>> =
		PortalApiCore.webservice.getGZoneLevels()
}

/*
 * Wraps the family-member list request as a parameterless suspend function; its three cache flags
 * are captured once and passed in the same order on each invoke.
 */
package com.veldevan.portalapiclient

import com.veldevan.portalapiclient.models.ayalon.FamilyMember
import retrofit2.Response

internal class PortalApiCoreGetFamilyClosure2(private val saveResponseInCache: Boolean, private val useOfflineCache: Boolean, private val invalidateCache: Boolean) : suspend () -> Response<List<FamilyMember>> {
    override suspend fun invoke(): Response<List<FamilyMember>> = PortalApiCore.webservice.getFamily(saveResponseInCache, useOfflineCache, invalidateCache)
}

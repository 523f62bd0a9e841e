/*
 * Stores a group name and a player name and, on invoke, asks the shared webservice to remove that
 * player from the public group.
 */
package com.veldevan.portalapiclient

import retrofit2.Response

internal class PortalApiCoreRemoveGZonePlayerFromPublicGroupClosure2(
    private val groupName: String,
    private val playerName: String
) : suspend () -> Response<Unit> {
    override suspend fun invoke(): Response<Unit> {
        return PortalApiCore.webservice.removeGZonePlayerFromPublicGroup(groupName, playerName)
    }
}

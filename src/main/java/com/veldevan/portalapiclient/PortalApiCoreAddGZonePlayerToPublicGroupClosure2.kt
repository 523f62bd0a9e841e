/*
 * Captures a group name and a player name, and on each invocation passes both to the shared
 * webservice's add-player call.
 */
package com.veldevan.portalapiclient

import retrofit2.Response

/**
 * הוספת שחקן GZone לקבוצה ציבורית.
 */
internal class PortalApiCoreAddGZonePlayerToPublicGroupClosure2(
    private val groupName: String,
    private val playerName: String
) : suspend () -> Response<Unit> {
    override suspend fun invoke(): Response<Unit> =
        PortalApiCore.webservice.addGZonePlayerToPublicGroup(groupName, playerName)
}

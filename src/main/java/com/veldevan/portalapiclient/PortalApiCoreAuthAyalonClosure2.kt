/*
 * Defers an Ayalon authentication: the three captured strings are packed into a fresh
 * AyalonAuthBody only when invoked. The body is then sent through the shared webservice.
 */
package com.veldevan.portalapiclient

import com.veldevan.portalapiclient.models.ayalon.AyalonAuthBody
import com.veldevan.portalapiclient.models.ayalon.AyalonAuthResult
import retrofit2.Response

/**
 * אימות עם Ayalon.
 */
internal class PortalApiCoreAuthAyalonClosure2(
    private val username: String,
    private val requestId: String,
    private val code: String
) : suspend () -> Response<AyalonAuthResult> {
    override suspend fun invoke(): Response<AyalonAuthResult> =
        PortalApiCore.webservice.authAyalon(AyalonAuthBody(username, requestId, code))
}

/*
 * Defers an Ayalon OTP request until invoked as a suspend function, then returns the webservice's
 * Response.
 */
package com.veldevan.portalapiclient

import com.veldevan.portalapiclient.models.ayalon.AyalonOTPRequestBody
import com.veldevan.portalapiclient.models.ayalon.AyalonOTPRequestResult
import retrofit2.Response

internal class PortalApiCoreRequestAyalonOTPClosure2(
    private val username: String,
    private val phone: String
) : suspend () -> Response<AyalonOTPRequestResult> {
    override suspend fun invoke(): Response<AyalonOTPRequestResult> {
        // The body is built at invoke time, so each invocation creates a fresh
        // AyalonOTPRequestBody from the same username and phone.
        val body = AyalonOTPRequestBody(username, phone)
        return PortalApiCore.webservice.requestAyalonOTP(body)
    }
}

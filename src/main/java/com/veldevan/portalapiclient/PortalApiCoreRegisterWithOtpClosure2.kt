/*
 * Holds a url and an OTP registration body, and sends them through the shared PortalApiCore
 * webservice only when invoked as a suspend function.
 */
package com.veldevan.portalapiclient

import com.veldevan.portalapiclient.models.otp.OtpRegisterBody
import com.veldevan.portalapiclient.models.otp.OtpRequestResult
import retrofit2.Response

internal class PortalApiCoreRegisterWithOtpClosure2(
    private val url: String,
    private val body: OtpRegisterBody
) : suspend () -> Response<OtpRequestResult> {
    override suspend fun invoke(): Response<OtpRequestResult> {
        // Prefixes the path, so url "abc" is sent as "v1/abc".
        return PortalApiCore.webservice.registerWithOtp("v1/" + url, body)
    }
}

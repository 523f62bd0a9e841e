package com.veldevan.portalapiclient

import com.veldevan.portalapiclient.models.otp.OtpRequestBody
import com.veldevan.portalapiclient.models.otp.OtpRequestResult
import retrofit2.Response

/**
 * Requests an OTP from the given endpoint.
 *
 * @param url The api url for the requested access code, prefixed with "v1/" before the call.
 * @param body The OTP request body.
 */
internal class PortalApiCoreRequestOtpClosure2(
    private val url: String,
    private val body: OtpRequestBody
) : suspend () -> Response<OtpRequestResult>
{
    override suspend fun invoke(): Response<OtpRequestResult>
    {
        // The "v1/" prefix is added here, so url must omit it. For example, "access/code" becomes
        // "v1/access/code".
        return PortalApiCore.webservice.requestOtp("v1/$url", body)
    }
}

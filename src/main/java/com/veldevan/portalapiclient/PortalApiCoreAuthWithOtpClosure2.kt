/*
 * Carries a relative path and an OTP body, and sends both to the webservice's OTP auth call when
 * invoked.
 */
package com.veldevan.portalapiclient

import com.veldevan.portalapiclient.models.otp.OtpAuthBody
import com.veldevan.portalapiclient.models.otp.OtpAuthResult
import retrofit2.Response

/**
 * אימות עם OTP; הנתיב מקבל את הקידומת "v1/".
 */
internal class PortalApiCoreAuthWithOtpClosure2(
    private val url: String,
    private val body: OtpAuthBody
) : suspend () -> Response<OtpAuthResult> {
    /**
     * A url of "otp/verify" is requested as "v1/otp/verify", so url must not already begin with
     * the prefix.
     */
    override suspend fun invoke(): Response<OtpAuthResult> =
        PortalApiCore.webservice.authWithOtp("v1/$url", body)
}

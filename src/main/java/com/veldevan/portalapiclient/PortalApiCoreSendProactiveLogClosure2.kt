package com.veldevan.portalapiclient

import okhttp3.MultipartBody
import retrofit2.Response

/**
 * Uploads the provided log file.
 *
 * @param url The URL to upload to
 * @param filePart The log file to upload.
 */
internal class PortalApiCoreSendProactiveLogClosure2(
    private val url: String,
    private val filePart: MultipartBody.Part
) : suspend () -> Response<String>
{
    override suspend fun invoke(): Response<String>
    {
        // url is passed through as given, without the "v1/" prefix that OTP requests add.
        return PortalApiCore.webservice.sendProactiveLog(url, filePart)
    }
}

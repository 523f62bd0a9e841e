/*
 * Turns a failed Retrofit response into an error kind and a message by trying three sources in
 * order: the parsed JSON error body, then the x-error-typeid and x-reason-phrase headers, then the
 * HTTP status code. Each later step runs only while the kind is still null, so the first source
 * that yields a kind wins.
 */
package com.veldevan.portalapiclient

import android.content.Context
import com.veldevan.R
import retrofit2.Response

internal object BaseServiceErrorExtractor : ServiceErrorExtractor {
    override fun extractError(response: Response<*>, context: Context): Pair<IServiceError?, String?> {
        val parsedError = parseErrorFromJson(response)
        var message = parsedError.first
        val error = parsedError.second
        var portalApiError: IServiceError? = null
        val statusCode = response.code()
        var errorMessage: String? = null

        if (error != null) {
            // invalid_grant gets the localized authentication text, while WrongDevice keeps the
            // server's own errorDescription.
            if ("invalid_grant" == error.error) {
                portalApiError = BaseServiceError.AUTHENTICATION_ERROR
                errorMessage = context.getString(R.string.authentication_error)
            } else if ("WrongDevice" == error.error) {
                portalApiError = BaseServiceError.DEVICE_ID_CHANGED
                errorMessage = error.errorDescription
            }

            // Any other body error becomes SERVER_CONNECTION_ERROR, preferring errorDescription
            // over the bare error code; if both are null, the header checks run.
            if (portalApiError == null) {
                if (error.errorDescription != null) {
                    errorMessage = error.errorDescription
                    portalApiError = BaseServiceError.SERVER_CONNECTION_ERROR
                } else if (error.error != null) {
                    errorMessage = error.error
                    portalApiError = BaseServiceError.SERVER_CONNECTION_ERROR
                }
            }
        }

        // no error recognized in the body - check headers
        if (portalApiError == null) {
            val headers = response.headers()
            val errorTypeId = headers["x-error-typeid"]?.toInt()
            // Type id 220 maps to DRP_NO_DATA without setting errorMessage, so the final step
            // returns a null message for it.
            if (errorTypeId != null && errorTypeId == 220) {
                portalApiError = BaseServiceError.DRP_NO_DATA
            } else {
                val reasonPhrase = headers["x-reason-phrase"]

                if (!reasonPhrase.isNullOrEmpty()) {
                    errorMessage = reasonPhrase
                    // Status 500 and above counts as server-side: a 503 with a reason phrase gives
                    // SERVER_CONNECTION_ERROR, and a 404 gives UNKNOWN_SERVICE_ERROR, not
                    // NOT_FOUND.
                    portalApiError = if (statusCode >= 500) {
                        BaseServiceError.SERVER_CONNECTION_ERROR
                    } else {
                        BaseServiceError.UNKNOWN_SERVICE_ERROR
                    }
                }
            }
        }

        // after all if we didn't manage to parse error - use generic errors
        if (portalApiError == null) {
            portalApiError = if (statusCode >= 500) {
                BaseServiceError.SERVER_CONNECTION_ERROR
            } else {
                BaseServiceError.UNKNOWN_SERVICE_ERROR
            }

            // The parsed message survives only if it is non-empty and no error object was parsed.
            // Otherwise the status line's reason text is used, falling back to errorMessage, which
            // is still null here because every branch that sets it also sets a kind.
            if (message.isNullOrEmpty() || error != null) {
                message = if (response.raw().message.isNotEmpty()) response.raw().message else errorMessage
            }
        } else {
            // Once a kind is found, the parsed message is replaced by errorMessage, even when that
            // is null.
            message = errorMessage
        }

        return Pair(portalApiError, message)
    }

}

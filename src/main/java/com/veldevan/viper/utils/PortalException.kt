/*
 * Turns a failed portal response into an exception whose message reads "<code> <url> <error or No
 * message>", and puts a stack frame naming the URL path at the top of the stack trace.
 */
package com.veldevan.viper.utils

import android.net.Uri
import com.veldevan.portalapiclient.ServiceResponse

class PortalException(
    url: String,
    responseCode: Int,
    response: ServiceResponse<*>
) : Exception("$responseCode $url ${response.errorMessage ?: "No message"}") {

    init {
        stackTrace = arrayOf(StackTraceElement("PortalApi  ", "  ${Uri.parse(url).path ?: "Unknown"}", "Server Exception", 0))
            .plus(stackTrace)
    }

}

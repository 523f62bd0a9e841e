/*
 * Defines how a failed Retrofit response becomes a service error and a message. Implementers
 * supply extractError and can use the default parseErrorFromJson to read the error body both as
 * text and as a parsed Error.
 */
package com.veldevan.portalapiclient

import android.content.Context

import com.google.gson.JsonParseException

import java.io.IOException

import retrofit2.Response

import timber.log.Timber

interface ServiceErrorExtractor {

    fun extractError(
        response: Response<*>,
        context: Context
    ): Pair<IServiceError?, String?>

    fun parseErrorFromJson(response: Response<*>): Pair<String?, Error?> {
        var errorBodyString: String? = null
        val errorBody: Error? = try {
            response.errorBody()
                ?.let {
                    // The raw text is stored before parsing, so if Error.fromJSON throws, the
                    // caller still gets the body string alongside a null Error.
                    errorBodyString = it.string()
                    Error.fromJSON(errorBodyString)
                }
        } catch (err: IOException) {
            Timber.i("ErrorBody parsing failure: $err")
            null
        } catch (err: JsonParseException) {
            Timber.i("ErrorBody parsing failure: $err")
            null
        }

        // Both values are null when the response has no error body.
        return Pair(errorBodyString, errorBody)
    }
}

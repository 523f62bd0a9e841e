/*
 * Defers a conversion request: invoke sends the stored TrygRequestConvesionBody through the shared
 * webservice and returns a Response whose body, if present, is a TrygConversionResult.
 */
package com.veldevan.portalapiclient

import com.veldevan.portalapiclient.models.tryg.TrygConversionResult
import com.veldevan.portalapiclient.models.tryg.TrygRequestConvesionBody
import retrofit2.Response

internal class PortalApiCoreRequestConversionClosure2(
    private val body: TrygRequestConvesionBody
) : suspend () -> Response<TrygConversionResult> {
    override suspend fun invoke(): Response<TrygConversionResult> {
        return PortalApiCore.webservice.requestConversion(body)
    }
}

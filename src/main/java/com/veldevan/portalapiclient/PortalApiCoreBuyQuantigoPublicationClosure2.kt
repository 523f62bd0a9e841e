/*
 * Defers a Quantigo purchase call that sends the given buy URL together with a token kept in
 * BasePortalApi.
 */
package com.veldevan.portalapiclient

import com.veldevan.portalapiclient.models.quantigo.QuantigoPublicationBuyResponse
import retrofit2.Response

/**
 * שליחת טוקן לרכישת פרסום Quantigo.
 */
internal class PortalApiCoreBuyQuantigoPublicationClosure2(
    private val quantigoBuyUrl: String
) : suspend () -> Response<QuantigoPublicationBuyResponse> {
    /**
     * The token is read when invoke runs, not at construction, so the value stored at that moment
     * is sent.
     */
    override suspend fun invoke(): Response<QuantigoPublicationBuyResponse> =
        PortalApiCore.webservice.buyQuantigoPublication(BasePortalApi.quantigoStoredToken, quantigoBuyUrl)
}

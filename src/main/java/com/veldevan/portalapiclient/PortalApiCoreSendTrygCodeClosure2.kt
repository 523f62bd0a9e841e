package com.veldevan.portalapiclient

import com.veldevan.portalapiclient.models.tryg.TrygSendCodeBody
import retrofit2.Response

/**
 * Sends an access code to the Tryg Portal.
 *
 * @param body An object with data for the Tryg Portal access code.
 */
internal class PortalApiCoreSendTrygCodeClosure2(
    private val body: TrygSendCodeBody
) : suspend () -> Response<Void>
{
    /**
     * Nothing is sent until invoke runs. Constructing this only holds the body for later calls.
     */
    override suspend fun invoke(): Response<Void>
    {
        return PortalApiCore.webservice.sendTrygCode(body)
    }
}

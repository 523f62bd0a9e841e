package com.veldevan.portalapiclient

import com.veldevan.portalapiclient.models.UserFeedback
import retrofit2.Response

/**
 * Sends a data object with user feedback values
 *
 * @param feedback A data object with user feedback values.
 */
internal class PortalApiCoreSendUserFeedbackClosure2(
    private val feedback: UserFeedback
) : suspend () -> Response<Void>
{
    override suspend fun invoke(): Response<Void>
    {
        // The Response is returned unchecked, so the caller must test it before treating the
        // feedback as delivered.
        return PortalApiCore.webservice.sendUserFeedback(feedback)
    }
}

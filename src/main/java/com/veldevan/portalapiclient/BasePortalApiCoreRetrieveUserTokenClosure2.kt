/*
 * Deferred call that authenticates through the shared webservice by passing the literal "password"
 * followed by username and password, and returns the raw Retrofit token response.
 */
package com.veldevan.portalapiclient

import com.veldevan.portalapiclient.models.AuthToken
import retrofit2.Response

internal class BasePortalApiCoreRetrieveUserTokenClosure2(
    private val username: String,
    private val password: String
) : suspend () -> Response<AuthToken> {
    override suspend fun invoke() : Response<AuthToken>
            = BasePortalApiCore.webservice.authenticate("password", username, password)
}

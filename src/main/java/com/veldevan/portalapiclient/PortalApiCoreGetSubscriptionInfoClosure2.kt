/*
 * Defers the subscription-info request for one captured id into a suspending no-argument function
 * that returns the Retrofit response as is.
 */
package com.veldevan.portalapiclient

import com.veldevan.portalapiclient.models.SubscriptionInfo
import retrofit2.Response

internal class PortalApiCoreGetSubscriptionInfoClosure2(
    private val subscriptionId: Int
) : suspend () -> Response<SubscriptionInfo> {
    override suspend fun invoke() : Response<SubscriptionInfo> {
        return PortalApiCore.webservice.getSubscriptionInfo(subscriptionId)
    }
}

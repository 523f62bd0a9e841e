/*
 * Stateless wrapper that turns the parameterless customer-address request into a suspending
 * function object returning the Retrofit response.
 */
package com.veldevan.portalapiclient

import com.veldevan.portalapiclient.models.tryg.TrygCustomerAddressResult
import retrofit2.Response

internal class PortalApiCoreGetTrygCustomerAddressClosure2 : suspend () -> Response<TrygCustomerAddressResult> {
    override suspend fun invoke() : Response<TrygCustomerAddressResult> {
        return PortalApiCore.webservice.getTrygCustomerAddress()
    }
}

/*
 * Stateless wrapper exposing the parameterless customer-info request as a suspending function
 * object that returns the raw Retrofit response.
 */
package com.veldevan.portalapiclient

import com.veldevan.portalapiclient.models.tryg.TrygCustomerInfoResult
import retrofit2.Response

internal class PortalApiCoreGetTrygCustomerInfoClosure2 : suspend () -> Response<TrygCustomerInfoResult> {
    override suspend fun invoke() : Response<TrygCustomerInfoResult> {
        return PortalApiCore.webservice.getTrygCustomerInfo()
    }
}

/*
 * Wraps the user-vouchers request for one captured URL as a no-argument suspending function
 * returning the unprocessed Retrofit response.
 */
package com.veldevan.portalapiclient

import com.veldevan.portalapiclient.models.quantigo.QuantigoUserVouchersResponse
import retrofit2.Response

internal class PortalApiCoreGetQuantigoUserVouchersClosure2(
    private val url: String
) : suspend () -> Response<List<QuantigoUserVouchersResponse>> {
    override suspend fun invoke() : Response<List<QuantigoUserVouchersResponse>> {
        // The stored token is read at invocation time.
        return PortalApiCore.webservice.getQuantigoUserVouchers(BasePortalApi.quantigoStoredToken, url)
    }
}

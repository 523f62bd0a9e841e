/*
 * Runs the QuantiGo setup steps in order, stopping at the first failure: fetch the config from
 * PortalApi, check its fields, initialize the client, request a token, then look up marketplaces.
 * On success it stores the ID and owner tenant ID of the marketplace whose name matches the config
 * in QuantiGo, which treats a non-null marketplace ID as "initialized". Every return path logs
 * "Quantigo init finished", so a start log is always paired with a finish log.
 */
package com.veldevan.viper.utils

import com.veldevan.portalapiclient.PortalApi
import com.veldevan.portalapiclient.QuantiGoApiConfig
import com.veldevan.portalapiclient.models.ServiceError
import com.veldevan.viper.app.MyApp
import kotlinx.coroutines.CoroutineScope
import timber.log.Timber

internal class QuantiGoInitClosure2 : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        Timber.i("Quantigo init started")

        val quantigoConfigResponse = PortalApi.getQuantigoConfig()
        // A null result means no config was returned; this ends quietly, with no error logged.
        val config = quantigoConfigResponse.result
        if (config == null) {
            Timber.i("Quantigo init finished")
            return
        }
        val baseUrl = config.baseUrl
        val clientSecret = config.clientSecret
        val clientId = config.clientId
        val marketPlaceName = config.marketPlaceName
        // All four fields must be non-null and non-empty, because each is passed on or used for
        // matching below.
        if (baseUrl.isNullOrEmpty() || clientSecret.isNullOrEmpty() || clientId.isNullOrEmpty() || marketPlaceName.isNullOrEmpty()) {
            Timber.e("QuantiGo initialization failed with config: $config")
            Timber.i("Quantigo init finished")
            return
        }

        // No separator is inserted between PrefUtil.serverURL and "v1", so the stored server URL
        // must already end in whatever separator it needs.
        PortalApi.initQuantiGo(
                QuantiGoApiConfig(baseUrl, "${PrefUtil.serverURL}v1", clientSecret, clientId)
        )

        val quantigoTokenResponse = PortalApi.getQuantigoToken()
        if (!quantigoTokenResponse.isSuccessful) {
            // The server's own message is preferred; the text for the error code is only a
            // fallback.
            val err = quantigoTokenResponse.errorMessage
                      ?: ServiceError.getErrorText(MyApp.context, quantigoTokenResponse.errorCode)
            Timber.e("QuantiGo initialization failed: $err")
            Timber.i("Quantigo init finished")
            return
        }

        val quantigoMarketPlacesResponse = PortalApi.getQuantigoMarketplaces()
        if (quantigoMarketPlacesResponse.isSuccessful) {
            // If no marketplace name matches, or the result is null, both IDs become null, and
            // QuantiGo stays uninitialized.
            val marketPlace = quantigoMarketPlacesResponse.result?.firstOrNull { it.name == marketPlaceName}
            QuantiGo.marketPlaceId = marketPlace?.id
            QuantiGo.ownerTenantId = marketPlace?.ownerTenantId
        } else {
            // A failed marketplace request leaves the IDs already stored in QuantiGo unchanged.
            val err = quantigoMarketPlacesResponse.errorMessage
                      ?: ServiceError.getErrorText(MyApp.context, quantigoMarketPlacesResponse.errorCode)
            Timber.e("QuantiGo initialization failed: $err")
        }

        Timber.i("Quantigo init finished")
    }
}

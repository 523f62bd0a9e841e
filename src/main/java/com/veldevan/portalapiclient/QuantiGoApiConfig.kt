/*
 * Mutable connection settings for the API client, plus an optional external token.
 */
package com.veldevan.portalapiclient

data class QuantiGoApiConfig(
    var baseUrl: String,
    var portalBaseUrl: String,
    var clientSecret: String,
    var clientId: String
) {
    var externalToken: String? = null
}

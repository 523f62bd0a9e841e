/*
 * Defers the tenant-setting request as a suspending function that yields a string-to-string map.
 */
package com.veldevan.portalapiclient

import retrofit2.Response

internal class PortalApiCoreGetTenantSettingValuesClosure3(
    private val url: String,
    private val filter: StringBuilder
) : suspend () -> Response<Map<String, String>> {
    override suspend fun invoke(): Response<Map<String, String>> {
        // The builder is turned into a string only here, so edits made to it before invocation
        // change the requested URL.
        return PortalApiCore.webservice.getTenantSettingValues(url + filter)
    }
}

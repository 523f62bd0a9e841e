/*
 * Holds no state: each invoke asks PortalApiCore.webservice for the MProfiler configuration and
 * returns the Retrofit Response it receives.
 */
package com.veldevan.portalapiclient

import com.veldevan.portalapiclient.models.MProfilerConfig
import retrofit2.Response

/**
 * Fetches the MProfiler configuration.
 */
internal class PortalApiCoreGetMProfilerConfigClosure2 : suspend () -> Response<MProfilerConfig> {
    override suspend fun invoke(): Response<MProfilerConfig> {
        return PortalApiCore.webservice.getMProfilerConfig()
    }
}

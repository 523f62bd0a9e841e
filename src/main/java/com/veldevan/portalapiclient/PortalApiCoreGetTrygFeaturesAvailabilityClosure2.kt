/*
 * Packages the Tryg feature-availability request as a zero-argument suspending function, so a
 * caller can hold the request and run it later.
 */
package com.veldevan.portalapiclient

import com.veldevan.portalapiclient.models.tryg.features.TrygFeatureAvailabilityResult
import retrofit2.Response

internal class PortalApiCoreGetTrygFeaturesAvailabilityClosure2 :
    suspend () -> Response<TrygFeatureAvailabilityResult> {

    override suspend fun invoke(): Response<TrygFeatureAvailabilityResult> {
        return PortalApiCore.webservice.getTrygFeaturesAvailability()
    }
}

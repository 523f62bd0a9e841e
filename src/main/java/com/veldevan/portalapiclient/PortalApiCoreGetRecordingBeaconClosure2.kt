/*
 * Captures a subscription id and, when invoked, suspends on the webservice recording-beacon
 * request, handing back the raw Retrofit response.
 */
package com.veldevan.portalapiclient

import com.veldevan.portalapiclient.models.RecordingBeacon
import retrofit2.Response

internal class PortalApiCoreGetRecordingBeaconClosure2(
    private val subscriptionId: Int
) : suspend () -> Response<RecordingBeacon> {
    override suspend fun invoke() : Response<RecordingBeacon> {
        return PortalApiCore.webservice.getRecordingBeacon(subscriptionId)
    }
}

package com.veldevan.portalapiclient.models

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin emits a no-argument constructor; Gson uses it, and any
 * setting missing from the JSON stays an empty string rather than null.
 */
data class MProfilerConfig(
    /**
     * URL of the MProfiler API Server.
     */
    @SerializedName("MProfilerServerUrl")
    var mProfilerServerUrl: String = "",
    /**
     * Username required to make a call to MProfiler API.
     */
    @SerializedName("MProfilerUser")
    var mProfilerUser: String = "",
    /**
     * Password required to make a call to MProfiler API.
     */
    @SerializedName("MProfilerPassword")
    var mProfilerPassword: String = "",
    /**
     * URL of the MProfiler third-party gateway server.
     */
    @SerializedName("MProfilerThirdPartyGatewayServerUrl")
    var mProfilerThirdPartyGatewayServerUrl: String = "",
    /**
     * Username for the MProfiler third-party gateway.
     */
    @SerializedName("MProfilerThirdPartyGatewayUser")
    var mProfilerThirdPartyGatewayUser: String = "",
    /**
     * Password for the MProfiler third-party gateway.
     */
    @SerializedName("MProfilerThirdPartyGatewayPassword")
    var mProfilerThirdPartyGatewayPassword: String = "",
    /**
     * MProfiler templateId.
     */
    @SerializedName("MProfilerTemplateId")
    var mProfilerTemplateId: String = ""
)

/*
 * Holds the base URL, app id and version name, all mutable.
 */
package com.veldevan.portalapiclient

data class PortalApiConfig(
    var baseUrl: String,
    var appId: String,
    var versionName: String
)

package com.veldevan.viper.utils

import com.veldevan.portalapiclient.PortalApi
import com.veldevan.portalapiclient.PortalApiClient

/** Get the mZone Vehicle Id. */
suspend fun getSelectedVehicleMZoneId(): String? {
    // Check if we already have the mZone vehicle ID
    val mZoneId = PortalApiClient.getInstance().selectedVehicle?.mZoneVehicleId
    // A blank cached ID counts as missing. Without a selected vehicle ID, the portal lookup is
    // skipped and null is returned.
    if (!mZoneId.isNullOrBlank()) {
        return mZoneId
    }

    // Retrieve the mZone vehicle ID from the portal
    return PortalApi.getSubscriptionInfo((PortalApiClient.getSelectedVehicleId() ?: return null).toInt()).result?.unit?.mzoneVehicleId
}

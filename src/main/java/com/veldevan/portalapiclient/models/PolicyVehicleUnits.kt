/*
 * Wraps one policy, read by Gson from the "Policy" key and null when absent.
 */
package com.veldevan.portalapiclient.models

import com.google.gson.annotations.SerializedName

class PolicyVehicleUnits {
    @SerializedName("Policy")
    var policy: DeliveryObjectPolicy? = null
}

/*
 * Request body holding a single integer odometer value for Gson to serialize.
 */
package com.veldevan.portalapiclient.models.leaseplan

import com.google.gson.annotations.SerializedName

data class OdometerRequestBody(@SerializedName("OdometerValue") var odometerValue: Int)

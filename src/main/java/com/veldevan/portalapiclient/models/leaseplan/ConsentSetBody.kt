/*
 * Request body pairing a name with a policy id for Gson to serialize.
 */
package com.veldevan.portalapiclient.models.leaseplan

import com.google.gson.annotations.SerializedName

data class ConsentSetBody(@SerializedName("Name") var name: String,
                          @SerializedName("PolicyId") var policyId: Int)

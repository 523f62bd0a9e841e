/*
 * Request body for a maintenance request, holding an odometer reading, a description, an array of
 * scheduled date strings and a supplier id.
 */
package com.veldevan.portalapiclient.models.leaseplan

import com.google.gson.annotations.SerializedName

data class RequestMaintenanceBody(@SerializedName("OdometerValue") var odometerValue: Int,
                                  @SerializedName("Description") var description: String,
                                  @SerializedName("ScheduledDates") var scheduledDates: Array<String>,
                                  @SerializedName("SupplierId") var supplierId: Int)

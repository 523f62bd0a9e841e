/*
 * Monthly fuel summary that pairs cost totals with driving distance.
 */
package com.veldevan.portalapiclient.models.fuel

import com.google.gson.annotations.SerializedName

class FuelSummary{
    /**
     * Starts as an empty array, so reading it never gives null before Gson fills it.
     */
    @SerializedName("Costs")
    var costs: Array<Cost> = arrayOf()

    @SerializedName("Month")
    var month: Int = 0

    @SerializedName("Year")
    var year: Int = 0

    @SerializedName("DrivingDistance")
    var drivingDistance: Int = 0
}

/*
 * Holds the fields of a zip-code workshop search request, and Gson writes each property under the
 * capitalized key named in its SerializedName annotation.
 */
package com.veldevan.portalapiclient.models.leaseplan

import com.google.gson.annotations.SerializedName

data class WorkshopFindByZipCodeBody(
    @SerializedName("ZipCode")
    var zipCode: String,

    @SerializedName("SupplierType")
    var supplierType: Int,

    @SerializedName("VehicleMake")
    var vehicleMake: String,

    @SerializedName("ExcludeSupplierIds")
    var excludeSupplierIds: Array<Int>
)

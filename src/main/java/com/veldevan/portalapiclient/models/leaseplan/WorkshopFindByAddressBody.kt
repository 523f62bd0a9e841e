/*
 * Groups state code, city, district, supplier type, vehicle make and supplier ids to exclude, each
 * serialized by Gson under its annotated capitalized key.
 */
package com.veldevan.portalapiclient.models.leaseplan

import com.google.gson.annotations.SerializedName

data class WorkshopFindByAddressBody(
    @SerializedName("StateCode")
    var stateCode: String,

    @SerializedName("City")
    var city: String,

    @SerializedName("District")
    var district: String,

    @SerializedName("SupplierType")
    var supplierType: Int,

    @SerializedName("VehicleMake")
    var vehicleMake: String,

    @SerializedName("ExcludeSupplierIds")
    var excludeSupplierIds: Array<Int>
)

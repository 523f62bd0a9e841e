/*
 * Pairs a latitude and longitude with supplier type, vehicle make and supplier ids to exclude;
 * Gson writes each under its annotated key, the ids as a JSON array.
 */
package com.veldevan.portalapiclient.models.leaseplan

import com.google.gson.annotations.SerializedName

data class WorkshopFindByLocationBody(
    @SerializedName("Latitude")
    var latitude: Double,

    @SerializedName("Longitude")
    var longitude: Double,

    @SerializedName("SupplierType")
    var supplierType: Int,

    @SerializedName("VehicleMake")
    var vehicleMake: String,

    @SerializedName("ExcludeSupplierIds")
    var excludeSupplierIds: Array<Int>
)

/*
 * Mutable Gson model for one named tenant setting, holding its current and default values as
 * optional strings.
 */
package com.veldevan.portalapiclient.models

import com.google.gson.annotations.SerializedName
import com.veldevan.portalapiclient.gson.GsonFactory

class TenantSetting {

    @SerializedName("DefaultValue")
    var defaultValue : String? = null

    @SerializedName("Value")
    var value : String? = null

    @SerializedName("Name")
    var name: String = ""

    /**
     * Prints the setting as JSON built by GsonFactory's Gson.
     */
    override fun toString(): String {
        return GsonFactory.createGson().toJson(this)
    }
}

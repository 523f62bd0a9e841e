package com.veldevan.diagnostics.models

import com.google.gson.annotations.SerializedName

// One remote diagnostics (RR) device of a workshop, as listed by api/RRDevices/GetDevicesMobile.
class RDWorkshop {
    /**
     * Both stay null when the device entry lacks the key.
     */
    @SerializedName("Id")
    var id: String? = null

    @SerializedName("Name")
    var name: String? = null
}

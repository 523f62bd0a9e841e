/*
 * Describes device firmware as four strings, each bound by Gson to a capitalised JSON key and
 * marked @Expose, with an empty string as default.
 */
package com.veldevan.common.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Firmware(
    @Expose
    @SerializedName("HardwareRevision")
    val hardwareRevision: String = "",

    @Expose
    @SerializedName("Manufacturer")
    val manufacturer: String = "",

    @Expose
    @SerializedName("FirmwareRevision")
    val firmwareRevision: String = "",

    @Expose
    @SerializedName("FirmwareRevisionTimestamp")
    val firmwareRevisionTimestamp: String = ""
)

package com.veldevan.common.models

import com.google.gson.annotations.SerializedName

/**
 * Body properties such as uuid and majorId are left out of equals, hashCode, copy and toString.
 */
data class AccessoryBeacon(
    /**
     * The bluetooth hardware MAC address.
     */
    var mac: String? = null,

    /**
     * The Bluetooth Hardware Revision.
     */
    var hardwareRevision: String? = null,

    /**
     * The Bluetooth Manufacturer.
     */
    var manufacturer: String? = null,

    /**
     * The Bluetooth Firmware Revision.
     */
    var firmwareRevision: String? = null,

    /**
     * If this Beacon is paired to the device.
     */
    var isPaired: Boolean = false
) {
    /**
     * The License plate of the paired vehicle.
     */
    var licensePlate: String? = null

    /**
     * The bluetooth hardware UUID.
     */
    @SerializedName(value = "UUId")
    var uuid: String? = null
        get() {
            // An unset uuid reads as this fixed value, so the getter never returns null; Gson
            // still writes the raw field.
            if (field == null) {
                return "E2C56DB5-DFFB-48D2-B060-D0F5A71096E0"
            }
            return field
        }

    /**
     * When not set, derived from the colon separated MAC address: the fifth octet is the
     * lower byte and the sixth octet the higher byte.
     */
    @SerializedName(value = "MajorId")
    var majorId: Int = 0
        get() {
            // Use the value if it has been set. Otherwise derive one from the MAC address.
            if (field == 0) {
                val macPresent = mac?.length ?: 0
                if (macPresent >= 12) {
                    // Expects six colon separated hex octets; fewer sections make the index throw,
                    // and non-hex text throws NumberFormatException.
                    val macSections = mac!!.split(":")
                    val startOfMacAddressInt = macSections[5].toInt(16)     // 6d : 109
                    val previousByteInt = macSections[4].toInt(16)          // f5 : 245

                    val maxByteValue = 255
                    // High octet times 256 plus low octet, range 0 to 65535; for a mac ending
                    // f5:6d this gives 245 + 256 * 109 = 28149.
                    return previousByteInt + (maxByteValue + 1) * startOfMacAddressInt
                } else
                    return 0
            } else // It has been set. Use it.
                return field
        }

    /**
     * When not set, derived from the colon separated MAC address: the third octet is the
     * lower byte and the fourth octet the higher byte.
     */
    @SerializedName(value = "MinorId")
    var minorId: Int = 0
        get() {
            // Use the value if it has been set. Otherwise derive one from the MAC address.
            if (field == 0) {
                val macPresent = mac?.length ?: 0
                if(macPresent >= 12) {
                    // Same layout as majorId, using the third and fourth octets; the same parse
                    // exceptions apply.
                    val macSections = mac!!.split(":")
                    val startOfMacAddressInt = macSections[3].toInt(16)
                    val previousByteInt = macSections[2].toInt(16)

                    val maxByteValue = 255
                    return previousByteInt + (maxByteValue + 1) * startOfMacAddressInt
                } else
                    return 0
            } else // It has been set. Use it.
                return field
        }

    /**
     * The ID of the subscription for this Beacon.
     */
    var subscriptionId: Int = 0

    /**
     * The unit serial number of the subscription for this Beacon.
     */
    var subscriptionUnitSerialNumber: String? = null
}

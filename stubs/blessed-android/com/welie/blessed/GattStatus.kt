// Stand-in for blessed-android (com.github.weliem:blessed-android, JitPack only): the members this app calls.
package com.welie.blessed

enum class GattStatus(val value: Int) {
    SUCCESS(0x00),
    READ_NOT_PERMITTED(0x02),
    WRITE_NOT_PERMITTED(0x03),
    INSUFFICIENT_AUTHENTICATION(0x05),
    REQUEST_NOT_SUPPORTED(0x06),
    INVALID_OFFSET(0x07),
    INVALID_ATTRIBUTE_VALUE_LENGTH(0x0D),
    INSUFFICIENT_ENCRYPTION(0x0F),
    ERROR(0x85),
    FAILURE(0x101),
    UNKNOWN_STATUS_CODE(0xFFFF);

    companion object {
        /**
         * Fewer codes than the library's enum; unlisted ones give UNKNOWN_STATUS_CODE.
         */
        @JvmStatic
        fun fromValue(value: Int): GattStatus = values().firstOrNull { it.value == value } ?: UNKNOWN_STATUS_CODE
    }
}

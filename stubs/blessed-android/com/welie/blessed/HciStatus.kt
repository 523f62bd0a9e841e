// Stand-in for blessed-android (com.github.weliem:blessed-android, JitPack only): the members this app calls.
package com.welie.blessed

enum class HciStatus(@JvmField val value: Int) {
    SUCCESS(0x00),
    PAGE_TIMEOUT(0x04),
    AUTHENTICATION_FAILURE(0x05),
    CONNECTION_TIMEOUT(0x08),
    CONNECTION_LIMIT_EXCEEDED(0x09),
    REMOTE_USER_TERMINATED_CONNECTION(0x13),
    CONNECTION_TERMINATED_BY_LOCAL_HOST(0x16),
    UNSUPPORTED_PARAMETER_VALUE(0x20),
    LMP_RESPONSE_TIMEOUT(0x22),
    INSTANT_PASSED(0x28),
    UNACCEPTABLE_CONNECTION_PARAMETERS(0x3B),
    CONNECTION_TERMINATED_MIC_FAILURE(0x3D),
    CONNECTION_FAILED_ESTABLISHMENT(0x3E),
    ERROR(0x85),
    UNKNOWN_STATUS_CODE(0xFFFF);

    companion object {
        /**
         * Fewer codes than the library's enum; unlisted ones come back as UNKNOWN_STATUS_CODE.
         */
        @JvmStatic
        fun fromValue(value: Int): HciStatus = values().firstOrNull { it.value == value } ?: UNKNOWN_STATUS_CODE
    }
}

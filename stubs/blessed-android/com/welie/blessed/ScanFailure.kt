// Stand-in for blessed-android (com.github.weliem:blessed-android, JitPack only): the members this app calls.
package com.welie.blessed

import android.bluetooth.le.ScanCallback

enum class ScanFailure(val value: Int) {
    ALREADY_STARTED(ScanCallback.SCAN_FAILED_ALREADY_STARTED),
    APPLICATION_REGISTRATION_FAILED(ScanCallback.SCAN_FAILED_APPLICATION_REGISTRATION_FAILED),
    INTERNAL_ERROR(ScanCallback.SCAN_FAILED_INTERNAL_ERROR),
    FEATURE_UNSUPPORTED(ScanCallback.SCAN_FAILED_FEATURE_UNSUPPORTED),
    OUT_OF_HARDWARE_RESOURCES(5),
    SCANNING_TOO_FREQUENTLY(6),
    UNKNOWN(-1);

    companion object {
        @JvmStatic
        fun fromValue(value: Int): ScanFailure = values().firstOrNull { it.value == value } ?: UNKNOWN
    }
}

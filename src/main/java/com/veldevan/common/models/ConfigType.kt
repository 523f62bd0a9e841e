/*
 * Maps a stored text key to one of four app configuration kinds, each supplying its own string
 * resource for a display title.
 */
package com.veldevan.common.models

import androidx.annotation.StringRes
import com.veldevan.sharedclassesandroid.R

enum class ConfigType {
    SMART {
        override val titleResId = R.string.app_type_smart_title
    },
    BLE {
        override val titleResId = R.string.app_type_ble_title
    },
    MHUB {
        override val titleResId = R.string.app_type_mhub_title
    },
    UBI {
        override val titleResId = R.string.app_type_ubi_title
    };

    companion object {
        private const val KEY_SMART = "NoBeaconRecording"
        private const val KEY_BLE = "BeaconRecording"
        private const val KEY_MHUB = "ExternalRecordingAssistance"
        private const val KEY_UBI = "ReadOnly"

        /**
         * Keys must match exactly, case included; any other string, even an empty one, falls back
         * to UBI, so unknown keys behave like "ReadOnly".
         */
        fun fromKey(key: String) = when (key) {

           KEY_SMART -> SMART
           KEY_BLE -> BLE
           KEY_MHUB -> MHUB
           KEY_UBI -> UBI
           else -> UBI
        }
    }

    @get:StringRes
    abstract val titleResId: Int
}

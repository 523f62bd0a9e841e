package com.veldevan.ibeacons.util

import android.content.Context
import android.content.SharedPreferences

import androidx.preference.PreferenceManager

class iBFPrefUtil(val context: Context) {
        companion object {
                private const val PREF_FOREGROUND_SCAN_PERIOD = "PREF_FOREGROUND_SCAN_PERIOD"
                private const val PREF_FOREGROUND_BETWEEN_SCAN_PERIOD =
                        "PREF_FOREGROUND_BETWEEN_SCAN_PERIOD"
                private const val PREF_BACKGROUND_SCAN_PERIOD = "PREF_BACKGROUND_SCAN_PERIOD"
                private const val PREF_BACKGROUND_BETWEEN_SCAN_PERIOD =
                        "PREF_BACKGROUND_BETWEEN_SCAN_PERIOD"
                private const val PREFERENCES_REQUIRED_BLUETOOTH_MANAGERS =
                        "PREFERENCES_REQUIRED_BLUETOOTH_MANAGERS"
                private const val PREF_BONDING_SCREEN_BACKGROUND_COLOR =
                        "PREF_BONDING_SCREEN_BACKGROUND_COLOR"
                private const val PREF_BONDING_SCREEN_TEXT_COLOR = "PREF_BONDING_SCREEN_TEXT_COLOR"
                private const val PREF_USE_CUSTOM_SCAN_PERIODS = "PREF_USE_CUSTOM_SCAN_PERIODS"
                private const val PREF_BLUETOOTH_OFF_TIMESTAMP = "PREF_BLUETOOTH_OFF_TIMESTAMP"
                private const val PREF_BLUETOOTH_SCAN_PERMISSION_OFF_TIMESTAMP =
                        "PREF_BLUETOOTH_SCAN_PERMISSION_OFF_TIMESTAMP"

                private const val PREF_BLUETOOTH_CONNECT_PERMISSION_OFF_TIMESTAMP =
                        "PREF_BLUETOOTH_CONNECT_PERMISSION_OFF_TIMESTAMP"
                private const val PREF_BLUETOOTH_PERMISSIONS_LAST_TIME_CHECKED =
                        "PREF_BLUETOOTH_PERMISSIONS_LAST_TIME_CHECKED"

                private const val PREF_LOCATION_PERMISSIONS_OFF_TIMESTAMP =
                        "PREF_LOCATION_PERMISSIONS_OFF_TIMESTAMP"

                private const val PREF_LOCATION_PERMISSIONS_LAST_TIME_CHECKED =
                        "PREF_LOCATION_PERMISSIONS_LAST_TIME_CHECKED"

                private const val PREF_LOCATION_SERVICES_OFF_TIMESTAMP =
                        "PREF_LOCATION_SERVICES_OFF_TIMESTAMP"

                private const val PREF_SHOULD_SHOW_BLUETOOTH_WAS_OFF_ERROR =
                        "PREF_SHOULD_SHOW_BLUETOOTH_WAS_OFF_ERROR"

                private const val PREF_SHOULD_SHOW_LOCATION_SERVICES_WERE_OFF_ERROR =
                        "PREF_SHOULD_SHOW_LOCATION_SERVICES_WERE_OFF_ERROR"

                private const val PREF_SHOULD_SHOW_LOCATION_PERMISSIONS_WERE_OFF_ERROR =
                        "PREF_SHOULD_SHOW_LOCATION_PERMISSIONS_WERE_OFF_ERROR"

                private const val PREFERENCES_FIRMWARE_MANUFACTURER =
                        "PREFERENCES_FIRMWARE_MANUFACTURER"
                private const val PREFERENCES_FIRMWARE_REVISION = "PREFERENCES_FIRMWARE_REVISION"
                private const val PREFERENCES_FIRMWARE_HARDWARE_REVISION =
                        "PREFERENCES_FIRMWARE_HARDWARE_REVISION"
                private const val PREFERENCES_FIRMWARE_FILE_URI = "PREFERENCES_FIRMWARE_FILE_URI"
                private const val PREFERENCES_FIRMWARE_DOWNLOAD_DATE =
                        "PREFERENCES_FIRMWARE_DOWNLOAD_DATE"

                private const val PREFERENCES_READ_INCIDENT_EVENTS =
                        "PREFERENCES_READ_INCIDENT_EVENTS"

                @Volatile
                private var INSTANCE: iBFPrefUtil? = null

                fun getInstance(context: Context): iBFPrefUtil {
                        return INSTANCE
                                ?: synchronized(this) {
                                        val instance =
                                                INSTANCE ?: iBFPrefUtil(context.applicationContext).also {
                                                        INSTANCE = it
                                                }
                                        instance
                                }
                }
        }
        private fun getPrefs(): SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)

        fun saveLong(key: String, value: Long) {
                getPrefs().edit().putLong(key, value).apply()
        }

        fun saveBoolean(key: String, value: Boolean) {
                getPrefs().edit().putBoolean(key, value).apply()
        }
        fun saveString(key: String, value: String?) {
                getPrefs().edit().putString(key, value).commit()
        }

        fun getLong(key: String, defaultValue: Long? = null) = getPrefs().getLong(key, defaultValue ?: -1L)

        fun getBoolean(key: String, defaultValue: Boolean = false) =
                getPrefs().getBoolean(key, defaultValue)
        fun getString(key: String, defaultValue: String? = null) =
                getPrefs().getString(key, defaultValue)

        fun getUseCustomScanPeriods(): Boolean {
                return getPrefs().getBoolean(PREF_USE_CUSTOM_SCAN_PERIODS, false)
        }

        fun setUseCustomScanPeriods(value: Boolean) {
                getPrefs().edit().putBoolean(PREF_USE_CUSTOM_SCAN_PERIODS, value).apply()
        }

        fun getForegroundScanPeriod() = getLong(PREF_FOREGROUND_SCAN_PERIOD)

        fun setForegroundScanPeriod(value: Long) =
                saveLong(
                        PREF_FOREGROUND_SCAN_PERIOD,
                        value
                )

        fun getForegroundBetweenScanPeriod() = getLong(PREF_FOREGROUND_BETWEEN_SCAN_PERIOD)

        fun setForegroundBetweenScanPeriod(value: Long) =
                saveLong(
                        PREF_FOREGROUND_BETWEEN_SCAN_PERIOD,
                        value
                )

        fun getBackgroundScanPeriod() = getLong(PREF_BACKGROUND_SCAN_PERIOD)

        fun setBackgroundScanPeriod(value: Long) =
                saveLong(PREF_BACKGROUND_SCAN_PERIOD, value)

        fun getBackgroundBetweenScanPeriod() = getLong(PREF_BACKGROUND_BETWEEN_SCAN_PERIOD)

        fun setBackgroundBetweenScanPeriod(value: Long) =
                saveLong(
                        PREF_BACKGROUND_BETWEEN_SCAN_PERIOD,
                        value
                )

        fun getRequiredBluetoothManagers(): List<String> =
                getPrefs()
                        .getStringSet(PREFERENCES_REQUIRED_BLUETOOTH_MANAGERS, hashSetOf())
                        ?.toList()
                        ?: emptyList()

        fun setRequiredBluetoothManagers(value: List<String>) =
                getPrefs().edit().putStringSet(PREFERENCES_REQUIRED_BLUETOOTH_MANAGERS, value.toSet()).apply()

        fun getBondingScreenBackgroundColor() = getString(PREF_BONDING_SCREEN_BACKGROUND_COLOR, null)

        fun getRequirementNotificationTitle() = getString("com.veldevan.mhub.APP_NAME", "Attention") ?: "Attention"

        fun getBondingScreenTextColor() = getString(PREF_BONDING_SCREEN_TEXT_COLOR, null)

        fun getFirmwareFileUriString() = getString(PREFERENCES_FIRMWARE_FILE_URI, "") ?: ""

        fun setFirmwareFileUriString(value: String) =
                saveString(PREFERENCES_FIRMWARE_FILE_URI, value)

        fun getFirmwareHardwareRevision() =
                getString(PREFERENCES_FIRMWARE_HARDWARE_REVISION, "") ?: ""

        fun setFirmwareHardwareRevision(value: String) =
                saveString(PREFERENCES_FIRMWARE_HARDWARE_REVISION, value)

        fun getFirmwareManufacturer() =
                getString(PREFERENCES_FIRMWARE_MANUFACTURER, "") ?: ""

        fun setFirmwareManufacturer(value: String) =
                saveString(
                        PREFERENCES_FIRMWARE_MANUFACTURER,
                        value
                )

        fun getFirmwareRevision() = getString(PREFERENCES_FIRMWARE_REVISION, "") ?: ""

        fun setFirmwareRevision(value: String) =
                saveString(
                        PREFERENCES_FIRMWARE_REVISION,
                        value
                )

        fun getFirmwareFileCheckDate() = getLong(PREFERENCES_FIRMWARE_DOWNLOAD_DATE, 0L)

        fun setFirmwareFileCheckDate(value: Long) =
                saveLong(
                        PREFERENCES_FIRMWARE_DOWNLOAD_DATE,
                        value
                )

        fun getBluetoothTurnedOffTimestamp() = getLong(PREF_BLUETOOTH_OFF_TIMESTAMP, 0L)

        fun setBluetoothTurnedOffTimestamp(value: Long) =
                saveLong(PREF_BLUETOOTH_OFF_TIMESTAMP, value)

        fun getLocationPermissionsOffTimestamp() = getLong(PREF_LOCATION_PERMISSIONS_OFF_TIMESTAMP, 0L)

        fun setLocationPermissionsOffTimestamp(value: Long) =
                saveLong(PREF_LOCATION_PERMISSIONS_OFF_TIMESTAMP, value)

        fun getLocationServicesOffTimestamp() = getLong(PREF_LOCATION_SERVICES_OFF_TIMESTAMP, 0L)

        fun setLocationServicesOffTimestamp(value: Long) =
                saveLong(PREF_LOCATION_SERVICES_OFF_TIMESTAMP, value)

        fun getShouldShowBluetoothWasOffError(): Boolean {
                return getBoolean(PREF_SHOULD_SHOW_BLUETOOTH_WAS_OFF_ERROR, false)
        }

        fun setShouldShowBluetoothWasOffError(value: Boolean) =
                saveBoolean(PREF_SHOULD_SHOW_BLUETOOTH_WAS_OFF_ERROR, value)

        fun getShouldShowLocationServicesWereOffError(): Boolean {
                return getBoolean(PREF_SHOULD_SHOW_LOCATION_SERVICES_WERE_OFF_ERROR, false)
        }

        fun setShouldShowLocationServicesWereOffError(value: Boolean) =
                saveBoolean(PREF_SHOULD_SHOW_LOCATION_SERVICES_WERE_OFF_ERROR, value)

        fun getShouldShowLocationPermissionsWereOffError(): Boolean {
                return getBoolean(PREF_SHOULD_SHOW_LOCATION_PERMISSIONS_WERE_OFF_ERROR, false)
        }

        fun setShouldShowLocationPermissionsWereOffError(value: Boolean) =
                saveBoolean(PREF_SHOULD_SHOW_LOCATION_PERMISSIONS_WERE_OFF_ERROR, value)

        fun getReadIncidentEvents() = getBoolean(PREFERENCES_READ_INCIDENT_EVENTS, false)

        fun setReadIncidentEvents(value: Boolean) =
                saveBoolean(
                        PREFERENCES_READ_INCIDENT_EVENTS,
                        value
                )

        fun getBluetoothScanPermissionOffTimestamp() = getLong(PREF_BLUETOOTH_SCAN_PERMISSION_OFF_TIMESTAMP, 0L)

        fun setBluetoothScanPermissionOffTimestamp(value: Long) =
                saveLong(PREF_BLUETOOTH_SCAN_PERMISSION_OFF_TIMESTAMP, value)

        fun getBluetoothConnectPermissionOffTimestamp() = getLong(PREF_BLUETOOTH_CONNECT_PERMISSION_OFF_TIMESTAMP, 0L)

        fun setBluetoothConnectPermissionOffTimestamp(value: Long) =
                saveLong(PREF_BLUETOOTH_CONNECT_PERMISSION_OFF_TIMESTAMP, value)


        fun getLocationPermissionsLastTimeChecked() = getLong(PREF_LOCATION_PERMISSIONS_LAST_TIME_CHECKED, 0L)

        fun setLocationPermissionsLastTimeChecked(value: Long) =
                saveLong(PREF_LOCATION_PERMISSIONS_LAST_TIME_CHECKED, value)

        fun getBluetoothPermissionsLastTimeChecked() = getLong(PREF_BLUETOOTH_PERMISSIONS_LAST_TIME_CHECKED, 0L)

        fun setBluetoothPermissionsLastTimeChecked(value: Long) =
                saveLong(PREF_BLUETOOTH_PERMISSIONS_LAST_TIME_CHECKED, value)
}

/*
 * Keeps app settings and status flags in the default SharedPreferences, reached through one shared
 * instance from getInstance. Typed properties and getter/setter pairs each map a private key
 * constant onto the generic getLong, getBoolean, getString and save helpers. Those helpers fetch
 * the preferences on every call, so the object itself caches no values. Long and Boolean writes go
 * through apply and are queued to disk, while String writes go through commit and finish before
 * returning. Missing keys read back as a default set per member: -1 for scan periods, 0 for
 * timestamps and dates, false for flags and empty text for firmware details.
 */
package com.veldevan.ibeacons.util

import android.content.Context
import android.content.SharedPreferences

import androidx.preference.PreferenceManager

/**
 * The constructor is public, so an instance can also be built directly; any instance reads and
 * writes the same default preferences file of its context.
 */
class iBFPrefUtil(val context: Context) {
        companion object {
                /**
                 * These names are the keys in the preferences file, so renaming one leaves values
                 * saved under the old name unreachable.
                 */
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

                /**
                 * Volatile so that a thread reading it outside the lock sees an instance fully
                 * published by another thread.
                 */
                @Volatile
                private var INSTANCE: iBFPrefUtil? = null

                /**
                 * Uses double-checked locking. The fast path returns an existing instance without
                 * locking, and the second null check inside synchronized stops two threads that
                 * both saw null from creating two instances.
                 */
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
        /**
         * This is looked up on each call; the platform hands back its cached SharedPreferences
         * object for the file rather than rereading it.
         */
        private fun getPrefs(): SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)

        fun saveLong(key: String, value: Long) {
                getPrefs().edit().putLong(key, value).apply()
        }

        fun saveBoolean(key: String, value: Boolean) {
                getPrefs().edit().putBoolean(key, value).apply()
        }
        /**
         * Unlike the other writers this uses commit, which writes synchronously and blocks the
         * caller. Passing null removes the key, so a later getString returns its default.
         */
        fun saveString(key: String, value: String?) {
                getPrefs().edit().putString(key, value).commit()
        }

        /**
         * A null or omitted default becomes -1, so an unset key reads as -1 unless the caller
         * passes another default, such as the 0 used for timestamps. Reading a key stored as a
         * different type throws ClassCastException.
         */
        fun getLong(key: String, defaultValue: Long? = null) = getPrefs().getLong(key, defaultValue ?: -1L)

        fun getBoolean(key: String, defaultValue: Boolean = false) =
                getPrefs().getBoolean(key, defaultValue)
        fun getString(key: String, defaultValue: String? = null) =
                getPrefs().getString(key, defaultValue)

        /**
         * The same key can also be read through getBoolean; both paths default to false.
         */
        fun getUseCustomScanPeriods(): Boolean {
                return getPrefs().getBoolean(PREF_USE_CUSTOM_SCAN_PERIODS, false)
        }

        fun setUseCustomScanPeriods(value: Boolean) {
                getPrefs().edit().putBoolean(PREF_USE_CUSTOM_SCAN_PERIODS, value).apply()
        }

        /**
         * No default is passed, so before any write this getter and the other three scan-period
         * getters return -1, which callers must tell apart from a real period.
         */
        var foregroundScanPeriod: Long
                get() = getLong(PREF_FOREGROUND_SCAN_PERIOD)
                set(value) =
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

        var backgroundScanPeriod: Long
                get() = getLong(PREF_BACKGROUND_SCAN_PERIOD)
                set(value) =
                saveLong(PREF_BACKGROUND_SCAN_PERIOD, value)

        fun getBackgroundBetweenScanPeriod() = getLong(PREF_BACKGROUND_BETWEEN_SCAN_PERIOD)

        fun setBackgroundBetweenScanPeriod(value: Long) =
                saveLong(
                        PREF_BACKGROUND_BETWEEN_SCAN_PERIOD,
                        value
                )

        /**
         * Returns a new list copied from the stored set. Its order follows the set's iteration,
         * not the order given to the setter, and it is empty when nothing was saved.
         */
        fun getRequiredBluetoothManagers(): List<String> =
                getPrefs()
                        .getStringSet(PREFERENCES_REQUIRED_BLUETOOTH_MANAGERS, hashSetOf())
                        ?.toList()
                        ?: emptyList()

        /**
         * Converting to a Set drops duplicates, so saving [a, b, a] reads back as two entries.
         */
        fun setRequiredBluetoothManagers(value: List<String>) =
                getPrefs().edit().putStringSet(PREFERENCES_REQUIRED_BLUETOOTH_MANAGERS, value.toSet()).apply()

        val bondingScreenBackgroundColor: String? get() = getString(PREF_BONDING_SCREEN_BACKGROUND_COLOR, null)

        /**
         * Read under a fixed literal key rather than a companion constant; the default and the
         * elvis fallback both give Attention when nothing usable is stored.
         */
        val requirementNotificationTitle: String get() = getString("com.veldevan.mhub.APP_NAME", "Attention") ?: "Attention"

        val bondingScreenTextColor: String? get() = getString(PREF_BONDING_SCREEN_TEXT_COLOR, null)

        /**
         * The firmware getters turn both a missing key and a null result into an empty string, so
         * callers test for empty rather than null.
         */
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

        /**
         * Defaults to 0 rather than the -1 of the generic getter, so a date never set reads as 0.
         */
        fun getFirmwareFileCheckDate() = getLong(PREFERENCES_FIRMWARE_DOWNLOAD_DATE, 0L)

        fun setFirmwareFileCheckDate(value: Long) =
                saveLong(
                        PREFERENCES_FIRMWARE_DOWNLOAD_DATE,
                        value
                )

        /**
         * The timestamp properties all read 0 when unset, so 0 means nothing was recorded; values
         * are stored exactly as given, with no unit or clock applied here.
         */
        var bluetoothTurnedOffTimestamp: Long
                get() = getLong(PREF_BLUETOOTH_OFF_TIMESTAMP, 0L)
                set(value) =
                saveLong(PREF_BLUETOOTH_OFF_TIMESTAMP, value)

        var locationPermissionsOffTimestamp: Long
                get() = getLong(PREF_LOCATION_PERMISSIONS_OFF_TIMESTAMP, 0L)
                set(value) =
                saveLong(PREF_LOCATION_PERMISSIONS_OFF_TIMESTAMP, value)

        var locationServicesOffTimestamp: Long
                get() = getLong(PREF_LOCATION_SERVICES_OFF_TIMESTAMP, 0L)
                set(value) =
                saveLong(PREF_LOCATION_SERVICES_OFF_TIMESTAMP, value)

        /**
         * The should-show flags and readIncidentEvents default to false. They are written with
         * apply, which updates the in-memory copy at once, so a read right after a write in the
         * same process sees the new value.
         */
        var shouldShowBluetoothWasOffError: Boolean
                get() = getBoolean(PREF_SHOULD_SHOW_BLUETOOTH_WAS_OFF_ERROR, false)
                set(value) =
                saveBoolean(PREF_SHOULD_SHOW_BLUETOOTH_WAS_OFF_ERROR, value)

        var shouldShowLocationServicesWereOffError: Boolean
                get() = getBoolean(PREF_SHOULD_SHOW_LOCATION_SERVICES_WERE_OFF_ERROR, false)
                set(value) =
                saveBoolean(PREF_SHOULD_SHOW_LOCATION_SERVICES_WERE_OFF_ERROR, value)

        var shouldShowLocationPermissionsWereOffError: Boolean
                get() = getBoolean(PREF_SHOULD_SHOW_LOCATION_PERMISSIONS_WERE_OFF_ERROR, false)
                set(value) =
                saveBoolean(PREF_SHOULD_SHOW_LOCATION_PERMISSIONS_WERE_OFF_ERROR, value)

        var readIncidentEvents: Boolean
                get() = getBoolean(PREFERENCES_READ_INCIDENT_EVENTS, false)
                set(value) =
                saveBoolean(
                        PREFERENCES_READ_INCIDENT_EVENTS,
                        value
                )

        var bluetoothScanPermissionOffTimestamp: Long
                get() = getLong(PREF_BLUETOOTH_SCAN_PERMISSION_OFF_TIMESTAMP, 0L)
                set(value) =
                saveLong(PREF_BLUETOOTH_SCAN_PERMISSION_OFF_TIMESTAMP, value)

        var bluetoothConnectPermissionOffTimestamp: Long
                get() = getLong(PREF_BLUETOOTH_CONNECT_PERMISSION_OFF_TIMESTAMP, 0L)
                set(value) =
                saveLong(PREF_BLUETOOTH_CONNECT_PERMISSION_OFF_TIMESTAMP, value)


        var locationPermissionsLastTimeChecked: Long
                get() = getLong(PREF_LOCATION_PERMISSIONS_LAST_TIME_CHECKED, 0L)
                set(value) =
                saveLong(PREF_LOCATION_PERMISSIONS_LAST_TIME_CHECKED, value)

        var bluetoothPermissionsLastTimeChecked: Long
                get() = getLong(PREF_BLUETOOTH_PERMISSIONS_LAST_TIME_CHECKED, 0L)
                set(value) =
                saveLong(PREF_BLUETOOTH_PERMISSIONS_LAST_TIME_CHECKED, value)
}

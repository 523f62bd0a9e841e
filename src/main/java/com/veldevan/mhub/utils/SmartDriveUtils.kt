/*
 * Wraps the app's default SharedPreferences in typed get and set pairs, substitutes placeholders
 * in strings, and logs the signal strength of registered cells. Each accessor looks up the default
 * preferences for the given context on every call, so all of them share one store keyed by
 * caller-supplied strings. Setters commit with apply(), which updates the in-memory values at once
 * and writes to disk in the background. printSignalStrength checks location permission before it
 * passes the cell list to the private string builder.
 */
package com.veldevan.mhub.utils

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.telephony.CellInfo
import android.telephony.CellInfoCdma
import android.telephony.CellInfoGsm
import android.telephony.CellInfoLte
import android.telephony.CellInfoWcdma
import android.telephony.TelephonyManager

import androidx.core.app.ActivityCompat
import androidx.preference.PreferenceManager

import timber.log.Timber

object SmartDriveUtils {

    @JvmOverloads
    fun getStringPreference(context: Context, key: String, defaultValue: String? = null): String? {
        val preferences = PreferenceManager.getDefaultSharedPreferences(context)
        return preferences.getString(key, defaultValue)
    }

    fun setStringPreference(context: Context, key: String, value: String?) {
        val preferences = PreferenceManager.getDefaultSharedPreferences(context)

        with(preferences.edit()) {
            // A null value removes the key, so a later get returns the caller's default.
            putString(key, value)
            apply()
        }
    }

    fun getStringSetPreference(context: Context, key: String): Set<String> {
        val preferences = PreferenceManager.getDefaultSharedPreferences(context)
        // A missing key gives an empty set, and the elvis operator also turns a null platform
        // result into an empty set.
        return preferences.getStringSet(key, emptySet()) ?: emptySet()
    }

    fun setStringSetPreference(context: Context, key: String, value: Set<String>) {
        val preferences = PreferenceManager.getDefaultSharedPreferences(context)

        with(preferences.edit()) {
            putStringSet(key, value)
            apply()
        }
    }

    fun getBooleanPreference(context: Context, key: String, defaultValue: Boolean): Boolean {
        val preferences = PreferenceManager.getDefaultSharedPreferences(context)
        return preferences.getBoolean(key, defaultValue)
    }

    fun setBooleanPreference(context: Context, key: String, value: Boolean) {
        val preferences = PreferenceManager.getDefaultSharedPreferences(context)

        with(preferences.edit()) {
            putBoolean(key, value)
            apply()
        }
    }

    /**
     * The -1 default comes back for a missing key, so a stored -1 looks the same as no value. A
     * key stored with another type makes the getter throw ClassCastException. The same holds for
     * the int and long getters below.
     */
    @JvmOverloads
    fun getFloatPreference(context: Context, key: String, defaultValue: Float = -1f): Float {
        val preferences = PreferenceManager.getDefaultSharedPreferences(context)
        return preferences.getFloat(key, defaultValue)
    }

    fun setFloatPreference(context: Context, key: String, value: Float) {
        val preferences = PreferenceManager.getDefaultSharedPreferences(context)

        with(preferences.edit()) {
            putFloat(key, value)
            apply()
        }
    }

    @JvmOverloads
    fun getIntPreference(context: Context, key: String, defaultValue: Int = -1): Int {
        val preferences = PreferenceManager.getDefaultSharedPreferences(context)
        return preferences.getInt(key, defaultValue)
    }

    fun setIntPreference(context: Context, key: String, value: Int) {
        val preferences = PreferenceManager.getDefaultSharedPreferences(context)

        with(preferences.edit()) {
            putInt(key, value)
            apply()
        }
    }

    @JvmOverloads
    fun getLongPreference(context: Context, key: String, defaultValue: Long = -1): Long {
        val preferences = PreferenceManager.getDefaultSharedPreferences(context)
        return preferences.getLong(key, defaultValue)
    }

    fun setLongPreference(context: Context, key: String, value: Long) {
        val preferences = PreferenceManager.getDefaultSharedPreferences(context)

        with(preferences.edit()) {
            putLong(key, value)
            apply()
        }
    }

    // A single item replaces every "%"; several items replace "1%", "2%", ... in order.
    fun formatString(stringToFormat: String, items: Array<String>): String {
        // Example: "%/%" with ["x"] gives "x/x". Every bare "%" is replaced, so "1%" with one item
        // becomes "1x".
        return if (items.size == 1) {
            stringToFormat.replace("%", items[0])
        } else {
            // Example: "1% of 2%" with ["a", "b"] replaces "1%" first and then "2%", giving "a of
            // b". An empty array takes this branch and returns the text unchanged.
            var target = stringToFormat
            var index = 1
            items.forEach {
                val key = "$index%"
                target = target.replace(key, it)
                index += 1
            }
            target
        }
    }

    fun printSignalStrength(context: Context) {
        // The cast uses a plain "as", so a null service throws instead of being skipped.
        val telephonyManager : TelephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

        // Without fine location permission the method logs nothing. Reading allCellInfo without
        // location permission would throw SecurityException.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            val signalStrength = getSignalStrengthString(telephonyManager.allCellInfo)
            Timber.i("Signal %s", signalStrength)
        }
    }

    // use telephonyManager.getAllCellInfo() (Manifest.permission.ACCESS_COARSE_LOCATION or ACCESS_FINE_LOCATION)
    private fun getSignalStrengthString(cellInfoList: List<CellInfo>?): String {

        // Every entry is added with a leading space, so a non-empty result starts with a space. A
        // null list, or a list with no registered cells, gives an empty string.
        var signalStrength: String = ""

        if (cellInfoList != null) {
            for (cellInfo in cellInfoList) {
                // Neighbouring cells the device is not registered on are left out, so normally
                // only the serving cell or cells appear.
                if (cellInfo.isRegistered) {
                    if (cellInfo is CellInfoWcdma) {
                        signalStrength += " WCDMA: ${cellInfo.cellSignalStrength}"

                    } else if (cellInfo is CellInfoGsm) {
                        signalStrength += " GSM: ${cellInfo.cellSignalStrength}"

                    } else if (cellInfo is CellInfoLte) {
                        signalStrength += " LTE: ${cellInfo.cellSignalStrength}"

                    } else if (cellInfo is CellInfoCdma) {
                        // Cell types other than these four add nothing to the result.
                        signalStrength += " CDMA: ${cellInfo.cellSignalStrength}"
                    }
                }
            }
        }

        return signalStrength
    }
}

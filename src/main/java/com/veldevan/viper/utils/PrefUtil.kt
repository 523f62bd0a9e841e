/*
 * Stores app settings and small cached values in the default SharedPreferences, which are fetched
 * again through MyApp's application context on each access. Typed get and set helpers sit beneath
 * properties that add defaults, Gson JSON encoding, expiry windows and composed keys. Boolean and
 * string writes use commit, which writes synchronously, while int, long and float writes use
 * apply, which returns before the disk write finishes. Some getters also write: reading
 * showBatteryOptimizationDlg can update its own flag and timestamp.
 */
package com.veldevan.viper.utils

import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.veldevan.common.models.ConfigType
import com.veldevan.viper.app.MyApp
import timber.log.Timber
import java.util.concurrent.TimeUnit

object PrefUtil {


    private val prefs: SharedPreferences
        get() = PreferenceManager.getDefaultSharedPreferences(MyApp.instance.applicationContext)

    const val PREF_END_TRIP_SEPARATE_PUSH_NOTIFICATION = "PREF_END_TRIP_SEPARATE_PUSH_NOTIFICATION"
    const val PREF_START_TRIP_SEPARATE_PUSH_NOTIFICATION = "PREF_START_TRIP_SEPARATE_PUSH_NOTIFICATION"
    const val PREF_SOCIAL_CONNECTION_REQUEST_PUSH_NOTIFICATION = "PREF_SOCIAL_CONNECTION_REQUEST_PUSH_NOTIFICATION"
    private const val PREF_SHOW_FUEL_WELCOME = "PREF_SHOW_FUEL_WELCOME"
    private const val PREF_SHOW_RECEIPT_OCR_TIP = "PREF_SHOW_RECEIPT_OCR_TIP"
    private const val PREF_CACHED_ODOMETER_VALUE = "PREF_CACHED_ODOMETER_VALUE"
    private const val PREF_CACHED_ODOMETER_TIME = "PREF_CACHED_ODOMETER_TIME"
    private const val PREF_SHOW_BATTERY_OPTIMIZATION_DLG = "PREF_SHOW_BATTERY_OPTIMIZATION_DLG"
    private const val PREF_LAST_BATTERY_OPT_DLG_TIME = "PREF_LAST_BATTERY_OPT_DLG_TIME"
    private const val PREF_FAVORITE_GAMES = "PREF_FAVORITE_GAMES"
    private const val PREF_NOTIFICATION_ENABLED = "PREF_NOTIFICATION_ENABLED"
    private const val PREF_SETTING_STATES = "PREF_SETTING_STATES"

    // ------------------------------------- Convenience Methods



    @Suppress("unused")
    fun setBoolean(key: String, value: Boolean) {
        prefs.edit().putBoolean(key, value).commit()
    }

    fun getBoolean(key: String, defValue: Boolean): Boolean {
        return prefs.getBoolean(key, defValue)
    }

    @Suppress("unused")
    fun setString(key: String, value: String?) {
        prefs.edit().putString(key, value).commit()
    }

    fun getString(key: String, defaultValue: String? = null): String? {
        return prefs.getString(key, defaultValue)
    }


    @Suppress("unused")
    fun getInt(key: String, defaultValue: Int): Int {
        return prefs.getInt(key, defaultValue)
    }

    @Suppress("unused")
    fun setInt(key: String, value: Int) {
        prefs.edit().putInt(key, value).apply()
    }

    @Suppress("unused")
    fun getLong(key: String, defaultValue: Long): Long {
        return prefs.getLong(key, defaultValue)
    }

    @Suppress("unused")
    fun setLong(key: String, value: Long) {
        prefs.edit().putLong(key, value).apply()
    }

    @Suppress("unused")
    fun getFloat(key: String, defaultValue: Float): Float {
        return prefs.getFloat(key, defaultValue)
    }

    @Suppress("unused")
    fun setFloat(key: String, value: Float) {
        prefs.edit().putFloat(key, value).apply()
    }

    // ------------------------------------ Property Accessors

    var showFuelWelcome
            get() = getBoolean(PREF_SHOW_FUEL_WELCOME, true)
            set(value) = setBoolean(PREF_SHOW_FUEL_WELCOME, value)

    var showReceiptOcrTip
            get() = getBoolean(PREF_SHOW_RECEIPT_OCR_TIP, true)
            set(value) = setBoolean(PREF_SHOW_RECEIPT_OCR_TIP, value)

    // Cached value is valid for 5 minutes
    var cachedOdometerValue
            get() = getInt(PREF_CACHED_ODOMETER_VALUE, -1).run {
                // Returns null when the stored value is -1 or the time stamp is too old; for
                // example, a value stored at 1,000 ms and read at 200,000 ms has age 199,000,
                // under 300,000, so it is returned.
                if (this >= 0 && (System.currentTimeMillis() - cachedOdometerTime) < 300000L) this else null
            }
            set(value) {
                // Every write also renews the time stamp, so each write restarts the window; null
                // stores -1 in both keys.
                val timestamp = if (value != null) {
                    setInt(PREF_CACHED_ODOMETER_VALUE, value)
                    System.currentTimeMillis()
                } else {
                    setInt(PREF_CACHED_ODOMETER_VALUE, -1)
                    -1L
                }

                cachedOdometerTime = timestamp
            }

    /**
     * Only the odometer setter writes this; -1 means no time stamp is stored.
     */
    private var cachedOdometerTime
        get() = getLong(PREF_CACHED_ODOMETER_TIME, -1L)
        private set(value) = setLong(PREF_CACHED_ODOMETER_TIME, value)

    // The dialog is shown again once a week (604800000 ms) has passed
    var showBatteryOptimizationDlg
        get() = if ((System.currentTimeMillis() - lastBatteryOptDlgTime) > 604800000L) {
            setBoolean(PREF_SHOW_BATTERY_OPTIMIZATION_DLG, true)
            lastBatteryOptDlgTime = System.currentTimeMillis()
            true
        } else {
            // Within the week, a stored true also renews the time stamp, so while the flag stays
            // true the week restarts on every read.
            getBoolean(PREF_SHOW_BATTERY_OPTIMIZATION_DLG, true).also {
                if (it) {
                    lastBatteryOptDlgTime = System.currentTimeMillis()
                }
            }
        }
        set(value) = setBoolean(PREF_SHOW_BATTERY_OPTIMIZATION_DLG, value)

    private var lastBatteryOptDlgTime
        get() = getLong(PREF_LAST_BATTERY_OPT_DLG_TIME, -1L)
        private set(value) = setLong(PREF_LAST_BATTERY_OPT_DLG_TIME, value)


    /**
     * Each read decodes a fresh set, so changes to it are not stored until it is passed to
     * saveFavoriteGames.
     */
    val favoriteGames: HashSet<String>
        get() = getString(PREF_FAVORITE_GAMES)?.let { s ->
            Gson().fromJson<HashSet<String>>(s, object : TypeToken<HashSet<String>>() {}.type)
        } ?: hashSetOf()

    fun saveFavoriteGames(games: HashSet<String>) {
        setString(PREF_FAVORITE_GAMES, Gson().toJson(games))
    }

    fun isPushNotificationEnabled(notificationName: String, defValue: Boolean = true): Boolean {
        // The key is the prefix, an underscore and the name; for example, name X gives
        // PREF_NOTIFICATION_ENABLED_X.
        return getBoolean("${PREF_NOTIFICATION_ENABLED}_${notificationName}", defValue)
    }
    fun setPushNotificationEnabled(notificationName: String, isEnabled: Boolean) {
        Timber.i("setPushNotificationEnabled: notificationName=$notificationName, isEnabled=$isEnabled")
        setBoolean("${PREF_NOTIFICATION_ENABLED}_${notificationName}", isEnabled)
    }

    /**
     * Defaults to UBI, and a stored name that matches no enum constant makes valueOf throw
     * IllegalArgumentException; setting null passes null to putString, which removes the key, so
     * the next read returns UBI again.
     */
    var configType
        get() = getString("PREFERENCES_CONFIG_TYPE", ConfigType.UBI.name)?.let { ConfigType.valueOf(it) }
        set(value) = setString("PREFERENCES_CONFIG_TYPE", value?.name)

    /**
     * Gson returns null for a missing, null string, which falls back to an empty map; each read
     * gives a new map, so edits must be assigned back to be stored.
     */
    var settingStates
        get() = Gson().fromJson<MutableMap<String, Boolean>>(
            getString(PREF_SETTING_STATES),
            object : TypeToken<MutableMap<String, Boolean>>() {}.type
        ) ?: mutableMapOf()
        set(value) = setString(PREF_SETTING_STATES, Gson().toJson(value))

    /**
     * A missing key falls back to the built-in address, and the elvis operator repeats that
     * address for a null return.
     */
    var serverURL
        get() = getString(PREF_TARGET_SERVER_URL, "https://server.example/") ?: "https://server.example/"
        set(value) = setString(PREF_TARGET_SERVER_URL, value)
    // The address of the remote configuration (ConfigHelper.fetchConfigFile)
    var configURL
        get() = getString("PREF_CONFIG_URL", null) ?: "https://portal.example/config/?id=com.example.telematics"
        set(value) = setString("PREF_CONFIG_URL", value)

    private const val PREF_LAST_APP_UPDATE_CHECK_MILLIS = "PREF_LAST_APP_UPDATE_CHECK_MILLIS"

    var lastAppUpdateCheckMillis
        get() = getLong(PREF_LAST_APP_UPDATE_CHECK_MILLIS, 0L)
        set(value) = setLong(PREF_LAST_APP_UPDATE_CHECK_MILLIS, value)

    /**
     * The default of 0 makes the first check true; after that it is true once more than 86,400,000
     * ms have passed since lastAppUpdateCheckMillis, and nothing here updates that stamp.
     */
    val shouldCheckAppUpdate
        get() = System.currentTimeMillis() - lastAppUpdateCheckMillis > TimeUnit.DAYS.toMillis(1)

    /**
     * A const in an object is inlined, so using it above its declaration works.
     */
    private const val PREF_TARGET_SERVER_URL = "com.veldevan.viper.PREF_TARGET_SERVER_URL"
}

/*
 * Holds the driving-detection settings as plain in-memory fields, read from the app's default
 * SharedPreferences. configure() reads every field once and registers a change listener. From then
 * on the listener refreshes only the three detect flags and the three string thresholds; every
 * other field keeps the value read at configure time. clear() unregisters the listener, so callers
 * pair configure with clear. One process-wide instance comes from retrieveInstance.
 */
package com.veldevan.mhub.app.managers

import android.content.Context
import android.content.SharedPreferences

import androidx.preference.PreferenceManager

import timber.log.Timber

class SmartDriveConfigurationManager(val context: Context) {

    /**
     * The single preference store behind every read in configure and behind the change listener.
     */
    private val sharedPref: SharedPreferences =
        PreferenceManager.getDefaultSharedPreferences(context)

    /**
     * Read only in configure; the listener does not refresh this or extremeBatterySaverEnabled.
     */
    var realTimeEventSending: Boolean = false
    var extremeBatterySaverEnabled: Boolean = false

    /** prefs */

    var brakingThreshold: Float = 0F
    var accelerationThreshold: Float = 0F
    var corneringThreshold: Float = 0F
    var accelerationFromSensorThreshold: Float = 0F
    /**
     * Starts at the same 320 used as the fallback in configure, so the value matches before and
     * after configure when the key is unset.
     */
    var regularLocationAccuracyThresholdPref: Float = 320F

    var detectAcceleration: Boolean = false
    var detectBraking: Boolean = false
    var detectCornering: Boolean = false

    /**
     * After configure, this and the interval below hold milliseconds, not the seconds stored in
     * preferences.
     */
    var positionAfterIncidentDuration: Long = 0
    var positionAfterIncidentInterval: Long = 0
    /**
     * Never assigned in this class, so it stays 0 unless other code writes it.
     */
    var positionAfterIncidentLastTimeSent: Long = 0
    var showNotificationForValidTripOnly: Boolean = false
    var showDistractedDriverNotification: Boolean = false

    /**
     * Falls back to 102 when the key is unset.
     */
    var distanceThreshold: Int = 0

    var autoStopThresholdPref: Float = 0F

    var resendFailedTripsPref: Boolean = false

    var tripConfirmationNotificationEnabledPref: Boolean = false

    var distractionDetectionPref: Boolean = false

    var accidentDetectionPref: Boolean = false

    var emergencyCallPref: Boolean = false

    /**
     * Loads the configuration from the preferences and starts listening for their changes
     */
    fun configure() {

        /** register preference listener */
        sharedPref.registerOnSharedPreferenceChangeListener(prefChangeListener)

        /** get prefs */

        autoStopThresholdPref =
            java.lang.Float.parseFloat(sharedPref.getFloat(
                "StopThreshold",
                5.0F).toString())

        resendFailedTripsPref =
            sharedPref.getBoolean("PREF_AUTOSEND_FAILED_TRIPS", false)

        tripConfirmationNotificationEnabledPref = sharedPref
            .getBoolean("PREF_TRIP_CONFIRMATION_NOTIFICATION_ENABLED", false)

        distractionDetectionPref =
            sharedPref.getBoolean("DISTRACTION_DETECTION_PREF", false)

        accidentDetectionPref = sharedPref.getBoolean("ACCIDENT_DETECTION_PREF", false)

        emergencyCallPref = sharedPref.getBoolean("EMERGENCY_CALL_PREF", false)

        showNotificationForValidTripOnly =
            sharedPref.getBoolean("com.veldevan.mhub.PREF_SHOW_NOTIFICATION_FOR_VALID_TRIP_ONLY", false)

        showDistractedDriverNotification =
            sharedPref.getBoolean("com.veldevan.mhub.PREF_SHOW_DISTRACTED_DRIVER_NOTIFICATION", false)

        distanceThreshold =
            sharedPref.getInt(
                "com.veldevan.mhub.PREF_DISTANCE_THRESHOLD",
                102)

        /** stored in seconds, kept in milliseconds */
        positionAfterIncidentDuration =
            sharedPref.getLong(
                "com.veldevan.mhub.PREF_POSITION_AFTER_INCIDENT_DURATION",
                300L) * 1000

        // Unset gives 20 × 1000 = 20000 ms, beside the 300 × 1000 = 300000 ms duration above.
        positionAfterIncidentInterval =
            sharedPref.getLong(
                "com.veldevan.mhub.PREF_POSITION_AFTER_INCIDENT_INTERVAL",
                20L) * 1000

        extremeBatterySaverEnabled =
            sharedPref.getBoolean("com.veldevan.mhub.PREF_EXTREME_BATTERY_SAVER_ENABLED", false)

        realTimeEventSending =
            sharedPref.getBoolean("com.veldevan.mhub.PREF_REAL_TIME_TRIP_DATA_SENDING_ENABLED", false)

        /** thresholds */
        brakingThreshold =
            (sharedPref.getString(
                "BreakingThreshold", "0.31") ?: "0.31")
                .toFloat()

        // Thresholds are stored as strings, so the elvis fallback covers a null result. A stored
        // text that is not a number makes toFloat throw NumberFormatException out of configure.
        accelerationThreshold =
            (sharedPref.getString(
                "AcceleratingThreshold", "0.29") ?: "0.29")
                .toFloat()

        corneringThreshold =
            (sharedPref.getString(
                "CorneringThreshold", "0.25") ?: "0.25")
                .toFloat()

        // Fixed at 0.15 and not read from preferences, so no setting or listener changes it.
        accelerationFromSensorThreshold =
            "0.15".toFloat()

        /** accuracy */
        regularLocationAccuracyThresholdPref = sharedPref.getFloat(
            "REGULAR_LOCATION_ACCURACY_THRESHOLD_PREF",
            320F)

        /** detection */
        detectAcceleration =
            sharedPref.getBoolean("com.veldevan.mhub.PREF_DETECT_ACCELERATION", true)

        // The detect flags default to true, unlike the other booleans here. The listener uses the
        // same defaults, so a removed key reads the same both ways.
        detectBraking =
            sharedPref.getBoolean("com.veldevan.mhub.PREF_DETECT_BRAKING", true)

        detectCornering =
            sharedPref.getBoolean("com.veldevan.mhub.PREF_DETECT_CORNERING", true)

        // The accuracy threshold is logged at debug level, while the two feature flags below go
        // out at info level.
        Timber.d("Regular location accuracy - %s", regularLocationAccuracyThresholdPref)

        Timber.i("Distracted Driver enabled - %s", distractionDetectionPref)
        Timber.i("Accident Detection enabled - %s", accidentDetectionPref)
    }

    /**
     * Stops further listener updates. The fields keep their last values, and the companion still
     * holds this instance.
     */
    fun clear() {
        sharedPref.unregisterOnSharedPreferenceChangeListener(prefChangeListener)
    }

    /**
     * PreferenceChangeListener that saves changed detection and threshold preferences to the variables in memory
     */
    private val prefChangeListener =
        SharedPreferences.OnSharedPreferenceChangeListener { sharedPreferences, key ->

            when (key) {

                "com.veldevan.mhub.PREF_DETECT_BRAKING" -> detectBraking =
                        sharedPreferences.getBoolean("com.veldevan.mhub.PREF_DETECT_BRAKING", true)

                "com.veldevan.mhub.PREF_DETECT_ACCELERATION" -> detectAcceleration =
                        sharedPreferences.getBoolean("com.veldevan.mhub.PREF_DETECT_ACCELERATION", true)

                "com.veldevan.mhub.PREF_DETECT_CORNERING" -> detectCornering =
                        sharedPreferences.getBoolean("com.veldevan.mhub.PREF_DETECT_CORNERING", true)

                "BreakingThreshold" -> brakingThreshold =
                        (sharedPreferences.getString(
                            "BreakingThreshold",
                            "0.31") ?: "0.31").toFloat()

                "AcceleratingThreshold" -> accelerationThreshold =
                        (sharedPreferences.getString(
                            "AcceleratingThreshold",
                            "0.29") ?: "0.29").toFloat()

                "CorneringThreshold" -> corneringThreshold =
                        (sharedPreferences.getString(
                            "CorneringThreshold",
                            "0.25") ?: "0.25").toFloat()

            }
        }

    /**
     * Double-checked locking: the unsynchronized read skips the lock once the instance exists.
     */
    companion object {

        /**
         * Volatile, so a thread that reads a non-null value sees a fully constructed manager.
         */
        @Volatile
        private var instance: SmartDriveConfigurationManager? = null

        @JvmStatic
        fun retrieveInstance(context: Context): SmartDriveConfigurationManager =
            instance ?: synchronized(this) {
                // Keeps the application context, so the singleton never holds an Activity. The
                // context passed on later calls is ignored. The instance is not configured here,
                // so callers must still call configure.
                instance ?: SmartDriveConfigurationManager(context.applicationContext)
                    .also { instance = it }
            }
    }
}

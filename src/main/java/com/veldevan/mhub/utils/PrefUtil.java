/*
 * Reads and writes the SDK's settings in the default SharedPreferences: a flag for checking old
 * trips, two API key strings and two idle speed thresholds. Each value has a getter and a setter
 * pair. Every setter uses apply, so writes are committed in the background and are visible to
 * later getters on the same preferences at once.
 */
package com.veldevan.mhub.utils;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.veldevan.mhub.app.MHubConstants;

/**
 * The SDK's own settings kept in the default shared preferences.
 */
public class PrefUtil {

    /**
     * Three keys are private to this class; the two threshold keys come from MHubConstants, so
     * other code can read those settings directly.
     */
    private static final String PREF_CHECK_FOR_OLD_TRIPS = "com.veldevan.mhub.PREF_CHECK_FOR_OLD_TRIPS";
    private static final String PREF_ELEVATION_API_KEY = "com.veldevan.mhub.PREF_ELEVATION_API_KEY";
    private static final String PREF_STATIC_MAPS_API_KEY = "com.veldevan.mhub.PREF_STATIC_MAPS_API_KEY";
    /**
     * Both speed thresholds fall back to this value of 3 until a value has been set.
     */
    private static final float DEFAULT_IDLE_LOCATION_SPEED_THRESHOLD = 3f;

    private final SharedPreferences preferences;

    public PrefUtil(Context context) {
        // The application context is used so that a PrefUtil kept for a long time does not hold on
        // to an activity.
        preferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    public boolean getCheckForOldTrips() {
        // This is false until setCheckForOldTrips(true) has been called.
        return preferences.getBoolean(PREF_CHECK_FOR_OLD_TRIPS, false);
    }

    public void setCheckForOldTrips(boolean checkForOldTrips) {
        preferences.edit().putBoolean(PREF_CHECK_FOR_OLD_TRIPS, checkForOldTrips).apply();
    }

    public String getElevationApiKey() {
        // An empty string is returned when the key has never been set.
        return preferences.getString(PREF_ELEVATION_API_KEY, "");
    }

    public void setElevationApiKey(String elevationApiKey) {
        preferences.edit().putString(PREF_ELEVATION_API_KEY, elevationApiKey).apply();
    }

    public String getStaticMapsApiKey() {
        return preferences.getString(PREF_STATIC_MAPS_API_KEY, "");
    }

    public void setStaticMapsApiKey(String staticMapsApiKey) {
        preferences.edit().putString(PREF_STATIC_MAPS_API_KEY, staticMapsApiKey).apply();
    }

    public float getIdleLocationSpeedThreshold() {
        return preferences.getFloat(MHubConstants.PREF_IDLE_LOCATION_SPEED_THRESHOLD, DEFAULT_IDLE_LOCATION_SPEED_THRESHOLD);
    }

    public void setIdleLocationSpeedThreshold(float threshold) {
        preferences.edit().putFloat(MHubConstants.PREF_IDLE_LOCATION_SPEED_THRESHOLD, threshold).apply();
    }

    /**
     * This is read under a separate key from getIdleLocationSpeedThreshold, so the two thresholds
     * can differ although they start from the same default.
     */
    public float getIdleLocationCalculatedSpeedThreshold() {
        return preferences.getFloat(MHubConstants.PREF_IDLE_LOCATION_CALCULATED_SPEED_THRESHOLD, DEFAULT_IDLE_LOCATION_SPEED_THRESHOLD);
    }

    public void setIdleLocationCalculatedSpeedThreshold(float threshold) {
        preferences.edit().putFloat(MHubConstants.PREF_IDLE_LOCATION_CALCULATED_SPEED_THRESHOLD, threshold).apply();
    }
}

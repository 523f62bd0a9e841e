/*
 * Wraps PrefUtil keys in typed properties and functions for the FCM token and registration flag,
 * the parking meter timer, the notifications filter, the vehicle-details timestamp, feature
 * toggles, emergency call numbers and bonding screen colors. Each access goes straight to PrefUtil
 * with no caching. Some keys are shared between members: the parking hour and minute keys are
 * written by setParkingTimerCountdown and read by three members, and the notifications filter key
 * is written both as a raw string and as Gson JSON.
 */
package com.veldevan.viper.utils

import com.google.gson.Gson
import com.veldevan.viper.features.all_notifications.model.NotificationsFilter

class SharedPreferencesManager {

    /**
     * Gson is used only to write NotificationsFilter; reads return the raw JSON string.
     */
    private val gson = Gson()

    /**
     * This is null when no token is stored.
     */
    var fcmToken: String?
        get() = PrefUtil.getString("GcmRegistrationToken", null)
        set(value) = PrefUtil.setString("GcmRegistrationToken", value)

    /**
     * This returns the total in minutes, defaulting to 30 minutes and 0 hours. For example, 1 hour
     * and 15 minutes gives 15 + 60 × 1 = 75, and an unset timer gives 30.
     */
    fun getParkingTimerCountdown(): Int {
        val minutes = PrefUtil.getInt("PREFERENCES_PARKING_METER.minute", 30)
        val hours = PrefUtil.getInt("PREFERENCES_PARKING_METER.hour", 0)
        return minutes + (60 * hours)
    }

    val parkingTimerHours: Int get() = PrefUtil.getInt("PREFERENCES_PARKING_METER.hour", 0)

    val parkingTimerMinutes: Int get() = PrefUtil.getInt("PREFERENCES_PARKING_METER.minute", 30)

    /**
     * This has no setter here, and it defaults to an empty string.
     */
    val parkingCountdownTime: String? get() = PrefUtil.getString("PREFERENCES_PARKING_METER_COUNTDOWN_TIME", "")

    /**
     * This reads 0 when no expiry has been stored.
     */
    var parkingTimerExpiredTime: Long
        get() = PrefUtil.getLong("ParkingMeterExpiredTimestamp", 0)
        set(timestamp) = PrefUtil.setLong("ParkingMeterExpiredTimestamp", timestamp)

    /**
     * This key is the same one setNotificationsAllFilterPreferences fills with Gson JSON; this
     * setter stores any string as given.
     */
    var notificationsAllFilterPreferences: String?
        get() = PrefUtil.getString("PREFERENCES_ALL_NOTIFICATIONS_FILTER", "")
        set(value) = PrefUtil.setString("PREFERENCES_ALL_NOTIFICATIONS_FILTER", value)

    val updatedVehicleDetailsTime: Long get() = PrefUtil.getLong("PREFERENCES_UPDATED_VEHICLE_DETAILS_TIME", 0)

    /**
     * This defaults to 0 when unset.
     */
    var parkingMeterCountdownReminder: Int
        get() = PrefUtil.getInt("ParkingMeterReminder", 0)
        set(reminderTime) = PrefUtil.setInt("ParkingMeterReminder", reminderTime)

    /**
     * Both keys are written so that getParkingTimerCountdown and the hour and minute getters see
     * the new values.
     */
    fun setParkingTimerCountdown(hours: Int, minutes: Int) {
        PrefUtil.setInt("PREFERENCES_PARKING_METER.hour", hours)
        PrefUtil.setInt("PREFERENCES_PARKING_METER.minute", minutes)
    }

    fun setNotificationsAllFilterPreferences(notificationsFilter: NotificationsFilter) =
            PrefUtil.setString("PREFERENCES_ALL_NOTIFICATIONS_FILTER", gson.toJson(notificationsFilter))

    fun setUpdateVehicleDetailsTime(timestamp: Long) = PrefUtil.setLong("PREFERENCES_UPDATED_VEHICLE_DETAILS_TIME", timestamp)

    var fcmNotificationRegisteredState: Boolean
        get() = PrefUtil.getBoolean("PREF_FCM_REGISTRATION_STATE", false)
        set(isRegistered) = PrefUtil.setBoolean("PREF_FCM_REGISTRATION_STATE", isRegistered)

    var voiceControlEnabled: Boolean
        get() = PrefUtil.getBoolean("PREF_VOICE_CONTROL_ENABLED", false)
        set(isEnabled) = PrefUtil.setBoolean("PREF_VOICE_CONTROL_ENABLED", isEnabled)

    var isTripConfirmationNotificationEnabled: Boolean
        get() = PrefUtil.getBoolean("PREF_TRIP_CONFIRMATION_NOTIFICATION_ENABLED", false)
        set(isEnabled) = PrefUtil.setBoolean("PREF_TRIP_CONFIRMATION_NOTIFICATION_ENABLED", isEnabled)

    /**
     * The elvis fallback keeps this non-null even if PrefUtil returns null; the same holds for the
     * two numbers below.
     */
    var emergencyButtonCallNumberWithInjuries: String
        get() = PrefUtil.getString("PREF_EMERGENCY_BUTTON_CALL_NUMBER_WITH_INJURIES", "") ?: ""
        set(number) = PrefUtil.setString("PREF_EMERGENCY_BUTTON_CALL_NUMBER_WITH_INJURIES", number)

    var emergencyButtonCallNumberWithOutInjuries: String
        get() = PrefUtil.getString("PREF_EMERGENCY_BUTTON_CALL_NUMBER_WITH_OUT_INJURIES", "") ?: ""
        set(number) = PrefUtil.setString("PREF_EMERGENCY_BUTTON_CALL_NUMBER_WITH_OUT_INJURIES", number)

    var emergencyButtonCallNumberBreakdown: String
        get() = PrefUtil.getString("PREF_EMERGENCY_BUTTON_CALL_BREAKDOWN", "") ?: ""
        set(number) = PrefUtil.setString("PREF_EMERGENCY_BUTTON_CALL_BREAKDOWN", number)

    /**
     * This is null when unset, so callers must supply their own default; the same holds for the
     * text color.
     */
    var bondingScreenBackgroundColor: String?
        get() = PrefUtil.getString("PREF_BONDING_SCREEN_BACKGROUND_COLOR", null)
        set(color) = PrefUtil.setString("PREF_BONDING_SCREEN_BACKGROUND_COLOR", color)

    var bondingScreenTextColor: String?
        get() = PrefUtil.getString("PREF_BONDING_SCREEN_TEXT_COLOR", null)
        set(color) = PrefUtil.setString("PREF_BONDING_SCREEN_TEXT_COLOR", color)

}

package com.veldevan.viper.utils

import com.google.gson.Gson
import com.veldevan.viper.features.all_notifications.model.NotificationsFilter

class SharedPreferencesManager {

    private val gson = Gson()

    fun getFcmToken(): String? {
        return PrefUtil.getString("GcmRegistrationToken", null)
    }

    fun getParkingTimerCountdown(): Int {
        val minutes = PrefUtil.getInt("PREFERENCES_PARKING_METER.minute", 30)
        val hours = PrefUtil.getInt("PREFERENCES_PARKING_METER.hour", 0)
        return minutes + (60 * hours)
    }

    fun getParkingTimerHours(): Int = PrefUtil.getInt("PREFERENCES_PARKING_METER.hour", 0)

    fun getParkingTimerMinutes(): Int = PrefUtil.getInt("PREFERENCES_PARKING_METER.minute", 30)

    fun getParkingCountdownTime(): String? = PrefUtil.getString("PREFERENCES_PARKING_METER_COUNTDOWN_TIME", "")

    fun getParkingTimerExpiredTime(): Long = PrefUtil.getLong("ParkingMeterExpiredTimestamp", 0)

    fun getNotificationsAllFilterPreferences(): String? = PrefUtil.getString("PREFERENCES_ALL_NOTIFICATIONS_FILTER", "")

    fun getUpdatedVehicleDetailsTime(): Long = PrefUtil.getLong("PREFERENCES_UPDATED_VEHICLE_DETAILS_TIME", 0)

    fun getParkingMeterCountdownReminder(): Int = PrefUtil.getInt("ParkingMeterReminder", 0)

    fun setFcmToken(value: String?) = PrefUtil.setString("GcmRegistrationToken", value)

    fun setParkingTimerCountdown(hours: Int, minutes: Int) {
        PrefUtil.setInt("PREFERENCES_PARKING_METER.hour", hours)
        PrefUtil.setInt("PREFERENCES_PARKING_METER.minute", minutes)
    }

    fun setNotificationsAllFilterPreferences(notificationsFilter: NotificationsFilter) =
            PrefUtil.setString("PREFERENCES_ALL_NOTIFICATIONS_FILTER", gson.toJson(notificationsFilter))

    fun setParkingTimerExpiredTime(timestamp: Long) = PrefUtil.setLong("ParkingMeterExpiredTimestamp", timestamp)

    fun setUpdateVehicleDetailsTime(timestamp: Long) = PrefUtil.setLong("PREFERENCES_UPDATED_VEHICLE_DETAILS_TIME", timestamp)

    fun setFcmNotificationRegisteredState(isRegistered: Boolean) = PrefUtil.setBoolean("PREF_FCM_REGISTRATION_STATE", isRegistered)

    fun setVoiceControlEnabled(isEnabled: Boolean) = PrefUtil.setBoolean("PREF_VOICE_CONTROL_ENABLED", isEnabled)

    fun setTripConfirmationNotificationEnabled(isEnabled: Boolean) = PrefUtil.setBoolean("PREF_TRIP_CONFIRMATION_NOTIFICATION_ENABLED", isEnabled)

    fun setParkingMeterCountdownReminder(reminderTime: Int) = PrefUtil.setInt("ParkingMeterReminder", reminderTime)

    fun setEmergencyButtonCallNumberWithInjuries(number: String) = PrefUtil.setString("PREF_EMERGENCY_BUTTON_CALL_NUMBER_WITH_INJURIES", number)

    fun setEmergencyButtonCallNumberWithOutInjuries(number: String) = PrefUtil.setString("PREF_EMERGENCY_BUTTON_CALL_NUMBER_WITH_OUT_INJURIES", number)

    fun setEmergencyButtonCallNumberBreakdown(number: String) = PrefUtil.setString("PREF_EMERGENCY_BUTTON_CALL_BREAKDOWN", number)

    fun setBondingScreenBackgroundColor(color: String) = PrefUtil.setString("PREF_BONDING_SCREEN_BACKGROUND_COLOR", color)

    fun setBondingScreenTextColor(color: String) = PrefUtil.setString("PREF_BONDING_SCREEN_TEXT_COLOR", color)

    fun getFcmNotificationRegisteredState() = PrefUtil.getBoolean("PREF_FCM_REGISTRATION_STATE", false)

    fun getEmergencyButtonCallNumberWithInjuries() = PrefUtil.getString("PREF_EMERGENCY_BUTTON_CALL_NUMBER_WITH_INJURIES", "") ?: ""

    fun getEmergencyButtonCallNumberWithOutInjuries() = PrefUtil.getString("PREF_EMERGENCY_BUTTON_CALL_NUMBER_WITH_OUT_INJURIES", "") ?: ""

    fun getEmergencyButtonCallNumberBreakdown() = PrefUtil.getString("PREF_EMERGENCY_BUTTON_CALL_BREAKDOWN", "") ?: ""

}

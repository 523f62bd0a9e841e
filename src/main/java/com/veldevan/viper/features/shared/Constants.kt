/*
 * Groups compile-time constants shared across the app: preference keys, broadcast and intent
 * action strings, behaviour codes and event names, notification category names, UI defaults and a
 * navigation key. Each is a const val in an object, so it is inlined where it is used, and
 * changing a value means recompiling the code that uses it.
 */
package com.veldevan.viper.features.shared

object Constants {

    //Preference keys
    const val PREFERENCE_PARKING_METER_EXPIRED_TIMESTAMP = "ParkingMeterExpiredTimestamp"
    const val PREFERENCES_ALL_NOTIFICATIONS_FILTER = "PREFERENCES_ALL_NOTIFICATIONS_FILTER"
    const val PREFERENCES_PARKING_METER = "PREFERENCES_PARKING_METER"
    const val PREFERENCES_PARKING_METER_COUNTDOWN_TIME = "PREFERENCES_PARKING_METER_COUNTDOWN_TIME"
    const val PREFERENCES_PARKING_METER_REMINDER = "ParkingMeterReminder"
    const val PREFERENCES_UPDATED_VEHICLE_DETAILS_TIME = "PREFERENCES_UPDATED_VEHICLE_DETAILS_TIME"
    const val PREF_CONSENTS_COMPLETED = "PREF_CONSENTS_COMPLETED"
    /**
     * The stored key is the string value, not the constant's name, and several differ. For
     * example, PREF_GSM_REGISTRATION_TOKEN holds GcmRegistrationToken and
     * PREFERENCES_PARKING_METER_REMINDER holds ParkingMeterReminder.
     */
    const val PREF_GSM_REGISTRATION_TOKEN = "GcmRegistrationToken"
    const val PREF_INTRO_SCREEN_COMPLETED_ON_VERSION = "PREF_INTRO_SCREEN_COMPLETED_ON_VERSION"

    const val PUSH_FOREGROUND_BROADCAST_KEY = "com.veldevan.PUSH_FOREGROUND_BROADCAST_KEY"
    const val PUSH_NOTIFICATION_ID_KEY = "com.veldevan.PUSH_FOREGROUND_BROADCAST_KEY"

    //Intent actions
    const val ACTION_GSM_REGISTRATION_COMPLETE = "com.Scope.Driver.REGISTRATION_COMPLETE"
    const val ACTION_PARKING_METER = "com.Scope.MZoneDriver.ACTION_PARKING_METER"
    const val ACTION_STOP_PARKING_METER = "com.Scope.MZoneDriver.ACTION_STOP_PARKING_METER"

    //Triton behaviours
    const val SPEEDING_BEHAVIOUR = 50
    const val ACCELERATION_BEHAVIOUR = 54
    const val BRAKING_BEHAVIOUR = 55
    const val CORNERING_BEHAVIOUR = 56
    /**
     * Start and end of distraction are separate codes, and the end code is the lower of the two.
     */
    const val DISTRACTION_BEHAVIOUR_END = 1148
    const val DISTRACTION_BEHAVIOUR_START = 1149
    //Triton events
    const val TRIP_INCIDENT_EVENT = "Accident Analysis - Accident Peak Above Threshold"
    /**
     * Event names are literal text, so case and spacing are part of each value.
     */
    const val TRIP_DISTRACTION_END_EVENT = "Distracted Driving End"
    const val TRIP_DISTRACTION_START_EVENT = "Distracted Driving Start"

    //Notifications
    const val NOTIFICATIONS_LIFETIME = "notificationLifetime"
    const val NOTIFICATIONS_DRIVING_EXCEPTIONS = "DrivingExceptions"
    const val NOTIFICATIONS_GAMIFICATION = "Gamification"
    const val NOTIFICATIONS_GROUP_MESSAGES = "GroupMessages"
    const val NOTIFICATIONS_MBEACONS = "MBeacons"
    const val NOTIFICATIONS_OOA = "OutOfArea"
    const val NOTIFICATIONS_PARKING_METER = "ParkingMeter"
    const val NOTIFICATIONS_PLACE = "Place"
    const val NOTIFICATIONS_SMART_DRIVE = "SmartDrive"

    //Others
    const val ROTATE_DEFAULT_ANIMATION_DURATION: Long = 200
    const val DEFAULT_MAP_ZOOM_LEVEL = 13.0f
    /**
     * Together with the minutes below, the default parking meter duration is 0 hours and 30
     * minutes, 30 minutes in all.
     */
    const val DEFAULT_PARKING_METER_DURATION_HOURS = 0
    const val DEFAULT_PARKING_METER_DURATION_MINUTES = 30

    //Default preference keys
    const val PREF_MAP_TYPE = "MapType"

    //Navigation
    const val ALL_NOTIFICATIONS_NAVIGATION = "ScreenAllNotifications"
}

/*
 * Holds on/off switches for notification categories, which Gson reads and writes under the keys in
 * the SerializedName annotations. create() either builds a default filter from the config flags or
 * reads a stored JSON filter and then forces off every category the config disables, so the config
 * is an upper bound that can switch categories off but never on. getCurrentConfigAsTitle() counts
 * the enabled leaf switches and chooses a title from that count. beacons, smartDrive and
 * drivingExceptions act as parent switches: their own children count only while the parent is on.
 */
package com.veldevan.viper.features.all_notifications.model

import android.content.Context
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.veldevan.viper.R
import com.veldevan.viper.utils.ConfigHelper

/**
 * The class has a no-arg constructor with property initializers, so when Gson builds it, any key
 * missing from the stored JSON keeps its default here (true for every switch except
 * drivingExceptionDistractionEnd).
 */
class NotificationsFilter {
    /**
     * This is the only switch that defaults to false, so an older stored filter without this key
     * leaves distraction-end notifications off.
     */
    @SerializedName("drivingExceptionDistractionEnd")
    var drivingExceptionDistractionEnd = false

    // конфигурация что показывать и на сколько настроено
    @SerializedName("drivingExceptions")
    var drivingExceptions = true

    @SerializedName("drivingExceptionBraking")
    var drivingExceptionBraking = true

    @SerializedName("drivingExceptionAcceleration")
    var drivingExceptionAcceleration = true

    @SerializedName("drivingExceptionCornering")
    var drivingExceptionCornering = true

    @SerializedName("drivingExceptionDistractionStart")
    var drivingExceptionDistractionStart = true

    @SerializedName("smartDrive")
    var smartDrive = true

    @SerializedName("smartDriveTripStart")
    var smartDriveTripStart = true

    @SerializedName("smartDriveTripEnd")
    var smartDriveTripEnd = true

    @SerializedName("beacons")
    var beacons = true

    @SerializedName("missingBeacons")
    var missingBeacons = true

    @SerializedName("commonBeaconEvents")
    var commonBeaconEvents = true

    @SerializedName("groupMessages")
    var groupMessages = true

    @SerializedName("gamification")
    var gamification = true

    @SerializedName("placeNotifications")
    var placeNotifications = true

    @SerializedName("outOfArea")
    var outOfArea = true

    @SerializedName("parkingMeter") // parking
    var parkingMeter = true


    companion object {
        /**
         * A null or empty json gives a filter built purely from config. For example, if only
         * "SmartDrive" is enabled, smartDrive, smartDriveTripStart and smartDriveTripEnd are true
         * and every other switch is false.
         */
        fun create(json: String?, config: ConfigHelper): NotificationsFilter {
            val model: NotificationsFilter
            if (json.isNullOrEmpty()) { // фильтра нет - значит создаем дефолтный фильтр
                model = NotificationsFilter()
                // заполняем те что включены в конфиге
                val drivingExceptionsEnabled = config.isNotificationEnabled("DrivingExceptions")
                model.drivingExceptionBraking = drivingExceptionsEnabled
                model.drivingExceptionAcceleration = drivingExceptionsEnabled
                model.drivingExceptionCornering = drivingExceptionsEnabled
                model.drivingExceptionDistractionStart = drivingExceptionsEnabled
                model.drivingExceptionDistractionEnd = drivingExceptionsEnabled
                model.drivingExceptions = drivingExceptionsEnabled
                val smartDriveEnabled = config.isNotificationEnabled("SmartDrive")
                model.smartDriveTripStart = smartDriveEnabled
                model.smartDriveTripEnd = smartDriveEnabled
                model.smartDrive = smartDriveEnabled
                val beaconsEnabled = config.isNotificationEnabled("MBeacons")
                model.missingBeacons = beaconsEnabled
                model.commonBeaconEvents = beaconsEnabled
                model.beacons = beaconsEnabled

                model.groupMessages = config.isNotificationEnabled("GroupMessages") // pushes
                model.gamification = config.isNotificationEnabled("Gamification")
                model.placeNotifications = config.isNotificationEnabled("Place")
                model.outOfArea = config.isNotificationEnabled("OutOfArea")
                model.parkingMeter = config.isNotificationEnabled("ParkingMeter") // parking
            } else { // фильтр уже есть - возьмем его как основу
                // Stored values are kept as the user left them. Malformed JSON makes Gson throw
                // JsonSyntaxException, which this method does not catch.
                model = Gson().fromJson(json, NotificationsFilter::class.java)
                // если что-то отключено в конфиге - запретим
                if (!config.isNotificationEnabled("DrivingExceptions")) {
                    model.drivingExceptions = false
                    model.drivingExceptionBraking = false
                    model.drivingExceptionAcceleration = false
                    model.drivingExceptionCornering = false
                    model.drivingExceptionDistractionStart = false
                    model.drivingExceptionDistractionEnd = false
                }
                if (!config.isNotificationEnabled("SmartDrive")) {
                    model.smartDriveTripStart = false
                    model.smartDriveTripEnd = false
                    model.smartDrive = false
                }
                if (!config.isNotificationEnabled("MBeacons")) {
                    model.missingBeacons = false
                    model.commonBeaconEvents = false
                    model.beacons = false
                }
                if (!config.isNotificationEnabled("GroupMessages")) {
                    model.groupMessages = false
                }
                if (!config.isNotificationEnabled("Gamification")) {
                    model.gamification = false
                }
                if (!config.isNotificationEnabled("Place")) {
                    model.placeNotifications = false
                }
                if (!config.isNotificationEnabled("OutOfArea")) {
                    model.outOfArea = false
                }
                if (!config.isNotificationEnabled("ParkingMeter")) {
                    model.parkingMeter = false
                }
            }
            return model
        }
    }

    fun getCurrentConfigAsTitle(context: Context?): String? { // returns text title
        // Each enabled switch below overwrites result, so the last enabled one in check order
        // supplies the name. parkingMeter is checked last and wins whenever it is on. With a null
        // context every getString call yields null.
        var result: String? = context?.getString(R.string.title_all_notifications)
        var filtersCount = 0
        if (outOfArea) {
            filtersCount++
            result = context?.getString(R.string.notification_title_ooa)
        }
        if (placeNotifications) {
            filtersCount++
            result = context?.getString(R.string.notification_title_place)
        }
        if (gamification) {
            filtersCount++
            result = context?.getString(R.string.notification_title_gamification)
        }
        if (groupMessages) {
            filtersCount++
            result = context?.getString(R.string.notification_title_pushes)
        }
        // The parent switch itself is never counted, only its children. With beacons off,
        // commonBeaconEvents and missingBeacons are ignored even when true.
        if (beacons) {
            if (commonBeaconEvents) {
                filtersCount++
                result = context?.getString(R.string.notification_title_common_beacons)
            }
            if (missingBeacons) {
                filtersCount++
                result = context?.getString(R.string.notification_title_missing_beacons)
            }
        }
        if (smartDrive) {
            if (smartDriveTripEnd) {
                filtersCount++
                result = context?.getString(R.string.notification_title_trip_end)
            }
            if (smartDriveTripStart) {
                filtersCount++
                result = context?.getString(R.string.notification_title_trip_start)
            }
        }
        if (drivingExceptions) {
            if (drivingExceptionCornering) {
                filtersCount++
                result = context?.getString(R.string.notification_title_cornering)
            }
            if (drivingExceptionAcceleration) {
                filtersCount++
                result = context?.getString(R.string.notification_title_acceleration)
            }
            if (drivingExceptionBraking) {
                filtersCount++
                result = context?.getString(R.string.notification_title_braking)
            }
            if (drivingExceptionDistractionStart) {
                filtersCount++
                result = context?.getString(R.string.distraction_event_start)
            }
            if (drivingExceptionDistractionEnd) {
                filtersCount++
                result = context?.getString(R.string.distraction_event_end)
            }
        }
        if (parkingMeter) {
            filtersCount++
            result = context?.getString(R.string.notification_title_parking_meter)
        }

        // Example: outOfArea, gamification and parkingMeter are on, so filtersCount is 3 and
        // result is the parking-meter title. If the enabled total is also 3, the all-notifications
        // title is returned. Otherwise the custom title gets the parking-meter name and 2, the
        // number of other enabled filters. The equality test comes first, so when the enabled
        // total is 1 and exactly one switch is on, the all-notifications title is returned instead
        // of that switch's name.
        if (filtersCount == ConfigHelper.getEnabledNotificationsCount()){
            // все - покажем что все включено
            return context?.getString(R.string.title_all_notifications)
        } else if (filtersCount > 1) {
            // если что-то включено, но не все, установим тайтл Custom
            filtersCount--
            result = context?.getString(R.string.notification_custom_filter_title, result, filtersCount)
        } else if (filtersCount == 0){
            // выключено все
            result = context?.getString(R.string.notification_empty_filter_title)
        }
        // If exactly one switch is on and that is not the whole enabled total, no branch above
        // applies, and result is that single category's title.
        return result
    }

}

/*
 * Declares eight enum constants whose order sets their ordinals, from DISTANCE at 0 to
 * VEHICLE_DETAILS at 7.
 */
package com.veldevan.viper.features.dashboard

enum class DashboardItem {
    DISTANCE,
    TIME,
    EXCEPTIONS,
    ODOMETER,
    GAME,
    ROADSIDE_ASSISTANCE,
    CONTACT_CENTRE,
    VEHICLE_DETAILS
}

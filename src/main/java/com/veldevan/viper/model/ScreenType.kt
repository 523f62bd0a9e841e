/*
 * Describes the app's screens as shared ScreenType instances and resolves string keys to them.
 * Each instance holds a full title, a short label, an optional icon, a destination resource id and
 * two flags. The instances live as companion vals and are built when the companion is first used,
 * so the order of declaration below fromKey does not matter. fromKey returns the same object for a
 * given key on every call. ScreenType is a plain class, so == between instances compares identity,
 * and a screen built elsewhere never equals one of these constants.
 */
package com.veldevan.viper.model

import com.veldevan.viper.R

/**
 * titleShortResId equals titleResId except where a screen has its own short label, and iconResId
 * is null unless the screen has a shortcut icon. itemNavId holds an activity id when isActivity is
 * true, a fragment id otherwise, or 0 where there is no destination.
 */
class ScreenType(
    val titleResId: Int,
    val titleShortResId: Int,
    val iconResId: Int?,
    val itemNavId: Int,
    val isActivity: Boolean = false,
    val vehiclePickerEnabled: Boolean = true
) {
    /**
     * Key strings here are matched by fromKey. The non-private keys can also be read from outside
     * the class, while the private ones are only referenced inside it.
     */
    companion object {
        private const val MHUB_KEY = "ScreenMHub"
        const val MBEACONS_KEY = "ScreenMBeacon"
        const val FEEDBACK_KEY = "ScreenFeedback"
        const val CONTACT_US_KEY = "ScreenContactUs"
        private const val ACCIDENT_FLOW_KEY = "ScreenAccidentFlow"
        private const val LOGGED_EVENTS_KEY = "ScreenLoggedEvents"
        private const val REPORT_PROBLEM_KEY = "ScreenReportProblem"
        private const val CONTRACT_DETAILS_KEY = "ScreenContractDetails"
        private const val PERSONAL_DETAILS_KEY = "ScreenPersonalDetails"
        /**
         * fromKey resolves the string "ScreenVehicleOrderStatus" through this constant to
         * ORDER_STATUS, so the key's name and the screen's name differ.
         */
        const val VEHICLE_ORDER_KEY = "ScreenVehicleOrderStatus"
        private const val ORDER_STATUS_KEY = "ScreenVehicleOrderStatus"
        private const val REQUEST_MAINTENANCE_KEY = "ScreenRequestMaintenance"
        const val SETTINGS_KEY = "ScreenSettings"
        const val DIAGNOSTICS_KEY = "ScreenDiagnostics"
        const val DASHBOARD_NAVIGATION_KEY = "ScreenDashboard"
        private const val SCORE_NAVIGATION_KEY = "ScreenScore"
        const val NOTIFICATIONS_KEY = "ScreenNotifications"
        private const val ALL_NOTIFICATIONS_KEY = "ScreenAllNotifications"
        private const val VEHICLES_SHARES_KEY = "ScreenVehiclesShares"
        /**
         * The key text says login while the constant and the screen it maps to say logout, and
         * LOGOUT points at an activity destination, not a fragment.
         */
        private const val LOGOUT_KEY = "ScreenLogin"
        private const val LOG_BOOK_KEY = "ScreenLogBook"
        private const val UPCOMING_SERVICES_KEY = "ScreenUpcomingServices"
        const val UPCOMING_SERVICES_WEB_VIEW_KEY = "ScreenUpcomingServicesUrl"
        private const val VEHICLE_DETAILS_KEY = "ScreenVehicleDetails"
        private const val TROPHY_CABINET_KEY = "ScreenTrophyCabinet"
        private const val LEADERBOARD_KEY = "ScreenLeaderboard"
        private const val COUPONS_KEY = "ScreenCoupons"
        private const val LOCATION_KEY = "ScreenLocation"
        private const val FUEL_KEY = "ScreenFuel"
        private const val POI_KEY = "ScreenPlaceNotifications"
        private const val VEHICLE_IMAGES_KEY = "ScreenVehicleImages"
        private const val DTC_KEY = "ScreenDtc"
        private const val IMAGE_RECOGNITION_KEY = "ScreenImageRecognition"
        private const val SESSIONS_KEY = "ScreenSessions"
        const val NEW_SESSION_KEY = "ScreenNewSession"
        private const val ODOMETER_KEY = "ScreenOdometer"
        private const val PARKING_METER_KEY = "ScreenParkingMeter"
        // trips: the SmartDrive status panel
        private const val SMART_DRIVE_DASHBOARD_KEY = "ScreenSmartDriveDashboard"

        /**
         * Matching is exact and case-sensitive, with no trimming, so "screendashboard", "
         * ScreenDashboard" or an empty string all return null. Example: "ScreenVehicleOrderStatus"
         * reaches the VEHICLE_ORDER_KEY branch and returns ORDER_STATUS, and "ScreenLogin" returns
         * LOGOUT. A new screen needs both a key and a branch here to be reachable by key.
         */
        fun fromKey(key: String): ScreenType? {
            return when (key) {
                DASHBOARD_NAVIGATION_KEY -> DASHBOARD
                SCORE_NAVIGATION_KEY -> SCORE
                PARKING_METER_KEY -> PARKING_METER
                NOTIFICATIONS_KEY -> NOTIFICATIONS
                LEADERBOARD_KEY -> LEADERBOARD
                LOG_BOOK_KEY -> LOG_BOOK
                UPCOMING_SERVICES_KEY -> UPCOMING_SERVICES
                UPCOMING_SERVICES_WEB_VIEW_KEY -> UPCOMING_SERVICES_WEB_VIEW
                VEHICLE_DETAILS_KEY -> VEHICLE_DETAILS
                VEHICLES_SHARES_KEY -> VEHICLES_SHARES
                TROPHY_CABINET_KEY -> TROPHY_CABINET
                COUPONS_KEY -> COUPONS
                ALL_NOTIFICATIONS_KEY -> ALL_NOTIFICATIONS
                LOCATION_KEY -> LOCATION
                FUEL_KEY -> FUEL
                LOGGED_EVENTS_KEY -> LOGGED_EVENTS
                LOGOUT_KEY -> LOGOUT
                POI_KEY -> POI
                MBEACONS_KEY -> MBEACONS
                MHUB_KEY -> MHUB
                PERSONAL_DETAILS_KEY -> PERSONAL_DETAILS
                CONTRACT_DETAILS_KEY -> CONTRACT_DETAILS
                VEHICLE_ORDER_KEY -> ORDER_STATUS
                REQUEST_MAINTENANCE_KEY -> REQUEST_SERVICE_MAINTENANCE
                ACCIDENT_FLOW_KEY -> ACCIDENT_FLOW
                VEHICLE_IMAGES_KEY -> VEHICLE_IMAGES
                FEEDBACK_KEY -> FEEDBACK
                DTC_KEY -> DTC
                CONTACT_US_KEY -> CONTACT_US
                SETTINGS_KEY -> SETTINGS
                REPORT_PROBLEM_KEY -> REPORT_PROBLEM
                ODOMETER_KEY -> ODOMETER
                IMAGE_RECOGNITION_KEY -> IMAGE_RECOGNITION
                NEW_SESSION_KEY -> NEW_SESSION
                SESSIONS_KEY -> SESSIONS
                DIAGNOSTICS_KEY -> DIAGNOSTICS
                SMART_DRIVE_DASHBOARD_KEY -> SMART_DRIVE_DASHBOARD
                else -> null
            }
        }

        /**
         * Five screens carry an icon: DASHBOARD, TROPHY_CABINET, ORDER_STATUS,
         * REQUEST_SERVICE_MAINTENANCE and CONTACT_US. Of these, only TROPHY_CABINET reuses its
         * full title as the short label.
         */
        val DASHBOARD: ScreenType = ScreenType(
            R.string.title_dashboard,
            R.string.shortcut_home,
            R.drawable.shortcut_home,
            R.id.dashboardFragment
        )

        /**
         * Arguments are positional, with omitted trailing ones taking the defaults, so this screen
         * has isActivity false and vehiclePickerEnabled true.
         */
        val SCORE: ScreenType = ScreenType(
            R.string.title_score,
            R.string.title_score,
            null,
            R.id.scoreFragment
        )

        val PARKING_METER: ScreenType = ScreenType(
            R.string.parking_meter_title,
            R.string.parking_meter_title,
            null,
            R.id.parkingMeterFragment
        )

        val NOTIFICATIONS: ScreenType = ScreenType(
            R.string.title_notifications,
            R.string.title_notifications,
            null,
            R.id.notificationsFragment
        )

        val LEADERBOARD: ScreenType = ScreenType(
            R.string.title_leaderboards,
            R.string.title_leaderboards,
            null,
            R.id.leaderboardFragment
        )

        val LOG_BOOK: ScreenType = ScreenType(
            R.string.title_log_book,
            R.string.title_log_book,
            null,
            R.id.logBookFragment
        )

        val UPCOMING_SERVICES: ScreenType = ScreenType(
            R.string.title_upcoming_services,
            R.string.title_upcoming_services,
            null,
            R.id.upcomingServicesFragment
        )

        /**
         * Same title strings as UPCOMING_SERVICES but a different destination, so only itemNavId
         * or identity tells the two apart.
         */
        val UPCOMING_SERVICES_WEB_VIEW: ScreenType = ScreenType(
            R.string.title_upcoming_services,
            R.string.title_upcoming_services,
            null,
            R.id.upcomingServicesWebViewFragment
        )

        val VEHICLE_DETAILS: ScreenType = ScreenType(
            R.string.title_vehicle_details,
            R.string.title_vehicle_details,
            null,
            R.id.vehicleDetailsFragment
        )

        val VEHICLES_SHARES: ScreenType = ScreenType(
            R.string.title_vehicles_shares,
            R.string.title_vehicles_shares,
            null,
            R.id.vehiclesSharesFragment
        )

        val TROPHY_CABINET: ScreenType = ScreenType(
            R.string.title_trophy_cabinet,
            R.string.title_trophy_cabinet,
            R.drawable.shortcut_trophy,
            R.id.trophyCabinetFragment
        )

        /**
         * The two trailing false values set isActivity and vehiclePickerEnabled. Seven screens
         * turn the picker off: COUPONS, LOCATION, POI, PERSONAL_DETAILS, CONTRACT_DETAILS,
         * ORDER_STATUS and SETTINGS.
         */
        val COUPONS: ScreenType = ScreenType(
            R.string.title_coupons,
            R.string.title_coupons,
            null,
            R.id.couponsFragment,
            false,
            false
        )

        val ALL_NOTIFICATIONS: ScreenType = ScreenType(
            R.string.title_all_notifications,
            R.string.title_all_notifications,
            null,
            R.id.allNotificationsFragment
        )

        val LOCATION: ScreenType = ScreenType(
            R.string.title_location,
            R.string.title_location,
            null,
            R.id.locationFragment,
            false,
            false
        )

        val FUEL: ScreenType = ScreenType(
            R.string.title_fuel,
            R.string.title_fuel,
            null,
            R.id.fuelFragment
        )

        val LOGGED_EVENTS: ScreenType = ScreenType(
            R.string.title_logged_events,
            R.string.title_logged_events,
            null,
            R.id.loggedEventsFragment
        )

        /**
         * Only the isActivity flag is passed, so the vehicle picker keeps its default of true. Six
         * screens are activities: LOGOUT, REQUEST_SERVICE_MAINTENANCE, ACCIDENT_FLOW,
         * VEHICLE_IMAGES, IMAGE_RECOGNITION and DIAGNOSTICS.
         */
        val LOGOUT: ScreenType = ScreenType(
            R.string.logout_title,
            R.string.logout_title,
            null,
            R.id.authenticationActivity,
            true
        )

        val POI: ScreenType = ScreenType(
            R.string.title_poi,
            R.string.title_poi,
            null,
            R.id.poiFragment,
            false,
            false
        )

        val MBEACONS: ScreenType = ScreenType(
            R.string.title_mbeacons,
            R.string.title_mbeacons,
            null,
            R.id.mbeaconsFragment
        )

        val MHUB: ScreenType = ScreenType(
            R.string.title_mhubs,
            R.string.title_mhubs,
            null,
            R.id.mhubFragment
        )

        val PERSONAL_DETAILS: ScreenType = ScreenType(
            R.string.title_personal_details,
            R.string.title_personal_details,
            null,
            R.id.personalDetailsFragment,
            false,
            false
        )

        val CONTRACT_DETAILS: ScreenType = ScreenType(
            R.string.title_contract_details,
            R.string.title_contract_details,
            null,
            R.id.contractDetailsFragment,
            false,
            false
        )

        /**
         * Reached by fromKey through VEHICLE_ORDER_KEY. It combines a distinct short label and
         * icon with the picker disabled.
         */
        val ORDER_STATUS: ScreenType = ScreenType(
            R.string.title_order_status,
            R.string.shortcut_vehicle_order_status,
            R.drawable.shortcut_vehicle_order_status,
            R.id.orderStatusFragment,
            false,
            false
        )

        /**
         * fromKey reaches this screen through REQUEST_MAINTENANCE_KEY, whose name does not match
         * the constant's.
         */
        val REQUEST_SERVICE_MAINTENANCE: ScreenType = ScreenType(
            R.string.title_request_service_maintenance,
            R.string.shortcut_service_request,
            R.drawable.shortcut_service_maintenance_request,
            R.id.requestMaintenanceServiceActivity,
            true
        )

        val ACCIDENT_FLOW: ScreenType = ScreenType(
            R.string.accident_flow_title,
            R.string.accident_flow_title,
            null,
            R.id.accidentFlowActivity,
            true
        )

        val VEHICLE_IMAGES: ScreenType = ScreenType(
            R.string.title_vehicle_images,
            R.string.title_vehicle_images,
            null,
            R.id.vehicleImagesActivity,
            true
        )

        val FEEDBACK: ScreenType = ScreenType(
            R.string.title_feedback,
            R.string.title_feedback,
            null,
            R.id.feedbackFragment
        )

        val DTC: ScreenType = ScreenType(
            R.string.title_dtc,
            R.string.title_dtc,
            null,
            R.id.dtcFragment
        )

        val SETTINGS: ScreenType = ScreenType(
            R.string.title_settings,
            R.string.title_settings,
            null,
            R.id.settingsFragment,
            false,
            false
        )

        val ODOMETER: ScreenType = ScreenType(
            R.string.title_odometer,
            R.string.title_odometer,
            null,
            R.id.odometerFragment
        )

        /**
         * IMAGE_RECOGNITION opens an activity, while NEW_SESSION below targets a fragment, so the
         * two have different isActivity values despite related titles.
         */
        val IMAGE_RECOGNITION: ScreenType = ScreenType(
            R.string.title_image_recognition,
            R.string.title_image_recognition,
            null,
            R.id.imageRecognitionActivity,
            true
        )

        val NEW_SESSION: ScreenType = ScreenType(
            R.string.title_image_recognition_new_session,
            R.string.title_image_recognition_new_session,
            null,
            R.id.imageRecognitionFragment
        )

        /**
         * Keyed by SESSIONS_KEY, separate from NEW_SESSION_KEY, which is non-private and resolves
         * to NEW_SESSION.
         */
        val SESSIONS: ScreenType = ScreenType(
            R.string.title_sessions,
            R.string.title_sessions,
            null,
            R.id.sessionFragment
        )

        val DIAGNOSTICS: ScreenType = ScreenType(
            R.string.diagnostics_screen_title,
            R.string.diagnostics_screen_title,
            null,
            R.id.diagnosticsActivity,
            true
        )
        // trips: the SmartDrive status panel
        val SMART_DRIVE_DASHBOARD: ScreenType = ScreenType(
            R.string.title_smart_drive_dashboard,
            R.string.title_smart_drive_dashboard,
            null,
            R.id.smartDriveDashboardFragment
        )
        // These screens have no navigation destination (id 0)
        val REPORT_PROBLEM: ScreenType = ScreenType(
            R.string.title_settings_report_problem,
            R.string.title_settings_report_problem,
            null,
            0
        )

        /**
         * Like REPORT_PROBLEM, it uses 0 as itemNavId, a value Android never assigns as a resource
         * id. Its short label and icon are still set, so it can appear where a shortcut with an
         * icon is shown.
         */
        val CONTACT_US: ScreenType = ScreenType(
            R.string.title_contract_details,
            R.string.shortcut_contact_us,
            R.drawable.shortcut_contact_us,
            0
        )
    }
}

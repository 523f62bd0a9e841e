/*
 * Shares constant tags that name log categories, so every caller uses the same spelling for each
 * group.
 */
package com.veldevan.common.models

object LogGroup
{
    const val APP_LIFE_CYCLE = "AppLifeCycle"
    const val DISTRACTED_DRIVING="DistractedDriving"
    const val NETWORK="Network"
    const val LOCATION="Location"
    const val UPCOMING_SERVICES = "UpcomingServices"
    const val SMART_DRIVE = "SmartDrive"
    const val BEACONS = "Beacons"
    const val POI = "POI"
    const val TRIP = "Trip"
}

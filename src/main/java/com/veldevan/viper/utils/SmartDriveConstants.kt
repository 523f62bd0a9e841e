/*
 * Holds one shared string constant, APP_NAME_KEY.
 */
package com.veldevan.viper.utils

object SmartDriveConstants {
    const val APP_NAME_KEY = "com.veldevan.android.APP_ID_KEY"
}

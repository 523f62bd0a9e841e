/*
 * Bundles file-logging settings, defaulting to enabled, level 0 and five days.
 */
package com.veldevan.common.utils

data class FileLoggingConfiguration(
    val getLoggingIntervalInDays:Int=5,
    val getLogLevel:Int=0,
    val isLoggingEnabled:Boolean=true
)

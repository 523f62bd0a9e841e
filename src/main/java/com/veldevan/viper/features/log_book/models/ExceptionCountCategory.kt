/*
 * Lists the event kinds a trip's exception count can leave out, and maps config keys to them.
 */
package com.veldevan.viper.features.log_book.models

/** Events that a trip's exception count may leave out (config "ignoreExceptionCountItems"). */
enum class ExceptionCountCategory {
    OVERSPEEDING,
    DISTRACTED_DRIVING
}

object ExceptionCountCategoryUtils {
    /**
     * Matches case-insensitively, with or without underscores: "distracted_driving" and
     * "distractedDriving" both give DISTRACTED_DRIVING, and an unknown key gives null.
     */
    fun fromKey(key: String): ExceptionCountCategory? =
        ExceptionCountCategory.values().firstOrNull {
            it.name.equals(key, ignoreCase = true) || it.name.replace("_", "").equals(key, ignoreCase = true)
        }

    fun skipOverspeedingEventCount(categories: List<ExceptionCountCategory>): Boolean =
        categories.contains(ExceptionCountCategory.OVERSPEEDING)

    fun skipDistractedDrivingEventCount(categories: List<ExceptionCountCategory>): Boolean =
        categories.contains(ExceptionCountCategory.DISTRACTED_DRIVING)
}

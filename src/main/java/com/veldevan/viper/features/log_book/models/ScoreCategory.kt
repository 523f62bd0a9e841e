/*
 * Lists the log book's score categories and maps config keys to them.
 */
package com.veldevan.viper.features.log_book.models

/** The log book's score categories (config "logbookStatsItems"). */
enum class ScoreCategory {
    DISTANCE,
    SPEEDING,
    TIME_OF_DAY,
    ACCELERATION,
    BRAKING,
    CORNERING,
    DISTRACTED_DRIVING
}

object ScoreCategoryUtils {
    /**
     * Same matching as ExceptionCountCategoryUtils.fromKey: "timeOfDay" gives TIME_OF_DAY, and
     * unknown keys give null.
     */
    fun fromKey(key: String): ScoreCategory? =
        ScoreCategory.values().firstOrNull {
            it.name.equals(key, ignoreCase = true) || it.name.replace("_", "").equals(key, ignoreCase = true)
        }
}

/*
 * Lists the rule kinds, each pairing a numeric id with a string resource for its title; the ids do
 * not follow declaration order, so look rules up by ruleEnumId, not by ordinal.
 */
package com.veldevan.viper.features.poi

import androidx.annotation.StringRes
import com.veldevan.viper.R

enum class Rule(
    val ruleEnumId: Int,
    @StringRes
    val title: Int
) {
    NOTIFY_WHEN_LEAVING(
        2,
        R.string.notify_when_leaving_rule_title
    ),
    NOTIFY_WHEN_ARRIVING(
        1,
        R.string.notify_when_arriving_rule_title
    ),
    MUST_BE_IN_GIVEN_TIME(
        4,
        R.string.must_be_in_given_time_rule_title
    ),
    MUST_LEAVE_IN_GIVEN_TIME(
        3,
        R.string.must_leave_in_given_time_rule_title
    ),
    REACH_ANOTHER_POI_IN_GIVEN_TIME(
        6,
        R.string.reach_another_poi_rule_title
    ),
}

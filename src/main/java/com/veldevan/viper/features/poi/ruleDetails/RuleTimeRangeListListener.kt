/*
 * Callbacks from a time-range list row, each given that row's index.
 */
package com.veldevan.viper.features.poi.ruleDetails

interface RuleTimeRangeListListener {
    fun onTimeRangeItemClicked(index: Int)
    fun onTimeRangeDeleteButtonClicked(index: Int)
}

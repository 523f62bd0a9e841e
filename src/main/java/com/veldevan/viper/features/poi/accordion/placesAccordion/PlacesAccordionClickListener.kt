/*
 * Callbacks handed to the places accordion's child rows for rule switches, taps and overflow
 * buttons, and for location edit and delete; delete and overflow also receive the parent position.
 */
package com.veldevan.viper.features.poi.accordion.placesAccordion

import com.veldevan.viper.features.poi.accordion.models.ChildItem
import com.veldevan.viper.features.poi.accordion.models.RuleChildItem

interface PlacesAccordionClickListener {
    fun onRuleSwitchClicked(ruleId: Int, enabled: Boolean)
    fun onLocationEditClicked(locationId: Int)
    fun onLocationDeleteClicked(parentPosition: Int, childItem: ChildItem)
    fun onRuleClicked(childItem: RuleChildItem)
    fun onRuleMoreButtonClicked(childItem: RuleChildItem, parentPosition: Int)
}

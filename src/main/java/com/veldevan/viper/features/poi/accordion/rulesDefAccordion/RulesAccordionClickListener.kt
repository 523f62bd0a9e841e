/*
 * Callbacks raised by the accordion's child rows; RulesDefChildViewHolder calls them from row,
 * button and switch taps, passing the item's tag as the id for quick definitions and locations.
 */
package com.veldevan.viper.features.poi.accordion.rulesDefAccordion

import com.veldevan.viper.features.poi.accordion.models.ChildItem

interface RulesAccordionClickListener
{
    fun onQuickDefClicked(ruleEnumId: Int)
    fun onAddVehicleClicked()
    fun onAddLocationClicked()
    fun onLocationClicked(locationId: Int)
    fun onAdvancedModeChosen()
    fun onSetRuleParamsClicked(childItem: ChildItem)
    fun onSwitchChanged(childItem: ChildItem)
}

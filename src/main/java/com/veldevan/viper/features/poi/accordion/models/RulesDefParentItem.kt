/*
 * Expandable section for rule definitions that starts collapsed. It has a replaceable read-only
 * child list plus flags for disabling clicks and graying out.
 */
package com.veldevan.viper.features.poi.accordion.models

import com.bignerdranch.expandablerecyclerview.model.Parent

data class RulesDefParentItem(
    val name: String,
    val type: Int,
    var childItems: List<ChildItem>
) : Parent<ChildItem> {

    var clicksEnabled = true
    var grayedOut = false

    override fun getChildList(): List<ChildItem> {
        return childItems
    }

    /**
     * Returns null for any position outside 0 until size, so an empty list always gives null.
     */
    fun getChildAtPosition(position: Int): ChildItem? {
        return when (position) {
            in 0..(childItems.size - 1) -> childItems[position]
            else -> null
        }
    }

    override fun isInitiallyExpanded(): Boolean {
        return false
    }


}

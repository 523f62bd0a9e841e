/*
 * Expandable section model holding a mutable list of child rows that starts collapsed.
 */
package com.veldevan.viper.features.poi.accordion.models

import com.bignerdranch.expandablerecyclerview.model.Parent

data class PlacesParentItem(val name: String, var childItems: MutableList<ChildItem>, val tag: Int = -1) : Parent<ChildItem> {

    override fun getChildList(): List<ChildItem> {
        return childItems
    }

    /**
     * The range check makes an empty list or a negative or too-large index return null instead of
     * throwing.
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

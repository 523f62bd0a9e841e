/*
 * Drives an expandable list of place sections whose children are location or rule rows. The base
 * adapter asks getChildViewType for each child, which reads the child model's type field.
 * onCreateChildViewHolder then inflates the layout matching that type. Binding passes the child,
 * the click listener and the parent position to the child view holder. Every parent reports the
 * same view type, so isParentViewType accepts only that value.
 */
package com.veldevan.viper.features.poi.accordion.placesAccordion

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bignerdranch.expandablerecyclerview.ExpandableRecyclerAdapter
import com.veldevan.viper.R
import com.veldevan.viper.features.poi.accordion.models.ChildItem
import com.veldevan.viper.features.poi.accordion.models.PlacesParentItem

class PlacesAdapter(context: Context, parentItemList: List<PlacesParentItem>, private val itemClickListener: PlacesAccordionClickListener) : ExpandableRecyclerAdapter<PlacesParentItem, ChildItem, PlacesParentViewHolder, PlacesChildViewHolder>(parentItemList) {

    private val inflater: LayoutInflater

    init {
        inflater = LayoutInflater.from(context)
    }

    override fun onCreateParentViewHolder(parentViewGroup: ViewGroup, viewType: Int): PlacesParentViewHolder {
        val parentView = inflater.inflate(R.layout.accordion_place_parent_view, parentViewGroup, false)
        return PlacesParentViewHolder(parentView)
    }

    override fun onCreateChildViewHolder(childViewGroup: ViewGroup, viewType: Int): PlacesChildViewHolder {
        val childView: View
        // Any other type, including the 0 returned for a missing child, gets an empty plain View
        // so creation never fails.
        when (viewType) {
            CHILD_LOCATION -> childView = inflater.inflate(R.layout.accordion_place_location_view, childViewGroup, false)
            CHILD_RULE -> childView = inflater.inflate(R.layout.accordion_place_rule_view, childViewGroup, false)
            else -> childView = View(childViewGroup.context)
        }
        return PlacesChildViewHolder(childView)
    }

    override fun onBindParentViewHolder(parentViewHolder: PlacesParentViewHolder, parentPosition: Int, parent: PlacesParentItem) {
        parentViewHolder.bind(parent)
    }

    override fun onBindChildViewHolder(childViewHolder: PlacesChildViewHolder, parentPosition: Int, childPosition: Int, child: ChildItem) {
        childViewHolder.bind(child, itemClickListener, parentPosition)
    }

    override fun getChildViewType(parentPosition: Int, childPosition: Int): Int {

        // The elvis return exits the whole method with 0 when the lookup is null. For example,
        // childPosition 3 in a section of three children gives 0.
        return (parentList.get(parentPosition)
                .getChildAtPosition(childPosition) ?: return 0).type
    }

    override fun isParentViewType(viewType: Int): Boolean {
        return viewType == PARENT_VEHICLE_SECTION
    }

    override fun getParentViewType(parentPosition: Int): Int {
        return PARENT_VEHICLE_SECTION
    }

    companion object {
        const val PARENT_VEHICLE_SECTION = 0
        const val CHILD_LOCATION = 100
        const val CHILD_RULE = 101
    }
}

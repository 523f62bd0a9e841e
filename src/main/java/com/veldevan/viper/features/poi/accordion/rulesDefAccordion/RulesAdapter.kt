/*
 * Feeds a list of RulesDefParentItem sections, each with ChildItem rows, into the expandable-list
 * library. The integer type stored on each item chooses both the inflated layout and the holder's
 * behaviour. Parent type codes run 0 to 3, and child codes start at 100, so isParentViewType can
 * tell them apart by value alone. Every parent shares one header layout. Children get one of
 * several layouts, and all are bound by a single RulesDefChildViewHolder. The click listener given
 * to the constructor is handed to every child on each bind, so all row events reach that one
 * object.
 */
package com.veldevan.viper.features.poi.accordion.rulesDefAccordion

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bignerdranch.expandablerecyclerview.ExpandableRecyclerAdapter
import com.veldevan.viper.R
import com.veldevan.viper.features.poi.accordion.models.ChildItem
import com.veldevan.viper.features.poi.accordion.models.RulesDefParentItem
import timber.log.Timber

class RulesAdapter(context: Context,
                   parentItemList: MutableList<RulesDefParentItem>,
                   private val itemClickListener: RulesAccordionClickListener
) : ExpandableRecyclerAdapter<RulesDefParentItem, ChildItem, ParentSectionViewHolder, RulesDefChildViewHolder>(parentItemList)
{
    /**
     * Parent codes must stay within 0 to 3, and child codes must stay outside that range, or
     * isParentViewType misclassifies rows. Code 105 is not assigned.
     */
    companion object {
        const val PARENT_QUICK_DEF = 0
        const val PARENT_VEHICLE = 1
        const val PARENT_LOCATION = 2
        const val PARENT_RULES = 3

        const val CHILD_QUICK_DEF = 100
        const val CHILD_VEHICLE = 101
        const val CHILD_ADD_VEHICLE = 102
        const val CHILD_LOCATION = 103
        const val CHILD_ADD_LOCATION = 104

        const val CHILD_RULE_SIMPLE = 106
        const val CHILD_RULE_WITH_PARAMS = 107

        const val CHILD_ADVANCED_MODE = 108
    }

    /**
     * Created once from the constructor context and reused for every inflation.
     */
    private val inflater: LayoutInflater = LayoutInflater.from(context)

    /**
     * Each parent type, including unknown ones, inflates the same accordion_parent_view layout.
     */
    override fun onCreateParentViewHolder(parentViewGroup: ViewGroup, viewType: Int): ParentSectionViewHolder {
        val view: View
        when(viewType) {
            PARENT_QUICK_DEF -> {
                view = inflater.inflate(R.layout.accordion_parent_view, parentViewGroup, false)
            }
            PARENT_VEHICLE -> {
                view = inflater.inflate(R.layout.accordion_parent_view, parentViewGroup, false)
            }
            PARENT_LOCATION -> {
                view = inflater.inflate(R.layout.accordion_parent_view, parentViewGroup, false)
            }
            PARENT_RULES -> {
                view = inflater.inflate(R.layout.accordion_parent_view, parentViewGroup, false)
            }
            else -> {
                view = inflater.inflate(R.layout.accordion_parent_view, parentViewGroup, false)
            }
        }
        return ParentSectionViewHolder(view)
    }

    /**
     * Vehicle and location rows share the selection layout, and the two add actions share the
     * add-item layout. Any unlisted code falls back to the quick-definition layout. Which layout
     * is chosen decides which of the child holder's nullable views exist.
     */
    override fun onCreateChildViewHolder(childViewGroup: ViewGroup, viewType: Int): RulesDefChildViewHolder {
        val view: View
        when(viewType) {
            CHILD_QUICK_DEF -> {
                view = inflater.inflate(R.layout.accordion_quick_def_view, childViewGroup, false)
            }
            CHILD_VEHICLE -> {
                view = inflater.inflate(R.layout.accordion_selection_view, childViewGroup, false)
            }
            CHILD_ADD_VEHICLE -> {
                view = inflater.inflate(R.layout.accordion_add_item_view, childViewGroup, false)
            }
            CHILD_LOCATION -> {
                view = inflater.inflate(R.layout.accordion_selection_view, childViewGroup, false)
            }
            CHILD_ADD_LOCATION -> {
                view = inflater.inflate(R.layout.accordion_add_item_view, childViewGroup, false)
            }
            CHILD_RULE_SIMPLE -> {
                view = inflater.inflate(R.layout.accordion_rule_view, childViewGroup, false)
            }
            CHILD_RULE_WITH_PARAMS -> {
                view = inflater.inflate(R.layout.accordion_rule_with_params_view, childViewGroup, false)
            }
            CHILD_ADVANCED_MODE -> {
                view = inflater.inflate(R.layout.accordion_advanced_mode_view, childViewGroup, false)
            }
            else -> {
                view = inflater.inflate(R.layout.accordion_quick_def_view, childViewGroup, false)
            }
        }
        return RulesDefChildViewHolder(view)
    }

    override fun onBindParentViewHolder(parentSectionViewHolder: ParentSectionViewHolder, parentPosition: Int, parentItem: RulesDefParentItem) {
        parentSectionViewHolder.bind(parentItem)
    }

    /**
     * The adapter's own listener is passed on every bind, so the holder rewires its click handlers
     * each time it is reused.
     */
    override fun onBindChildViewHolder(childViewHolder: RulesDefChildViewHolder, parentPosition: Int, childPosition: Int, childItem: ChildItem) {
        childViewHolder.bind(childItem, itemClickListener)
    }

    /**
     * Only the four PARENT_ codes count as headers; every other value is treated as a child type.
     */
    override fun isParentViewType(viewType: Int): Boolean {
        return viewType == PARENT_QUICK_DEF ||
                viewType == PARENT_VEHICLE ||
                viewType == PARENT_LOCATION ||
                viewType == PARENT_RULES
    }

    /**
     * Returns the section's stored type unchanged, so each RulesDefParentItem must carry one of
     * the PARENT_ codes.
     */
    override fun getParentViewType(parentPosition: Int): Int {
        return (parentList[parentPosition]).type
    }

    /**
     * Reads the type from the child item at that position. When the item is absent, it logs a
     * warning and returns 0.
     */
    override fun getChildViewType(parentPosition: Int, childPosition: Int): Int {
        val childItem = (parentList[parentPosition]).getChildAtPosition(childPosition)
        if (childItem == null)  {
            Timber.w("childItem == null, check adapter data set")
        }
        return childItem?.type ?: 0
    }
}

/*
 * Binds every kind of accordion child row with one holder class. Each layout holds only some of
 * the looked-up view ids, so every view reference is nullable. bind fills whichever views exist
 * and builds the details line for time- or location-based rules. It then wires the switch, row,
 * button and title taps to RulesAccordionClickListener, chosen by the item's type code and
 * subclass. Handlers are replaced on every bind, so a recycled holder reports its current item.
 */
package com.veldevan.viper.features.poi.accordion.rulesDefAccordion

import android.graphics.Paint
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import com.bignerdranch.expandablerecyclerview.ChildViewHolder
import com.veldevan.viper.R
import com.veldevan.viper.app.MyApp
import com.veldevan.viper.features.poi.PoiUtil
import com.veldevan.viper.features.poi.Rule
import com.veldevan.viper.features.poi.accordion.models.ChildItem
import com.veldevan.viper.features.poi.accordion.models.RuleChildItem
import com.veldevan.viper.features.poi.accordion.models.SelectableChildItem
import com.veldevan.viper.utils.ColorHelper

/**
 * ViewHolder for the child cell in the Rules Definition Menu.
 */
class RulesDefChildViewHolder(itemView: View) : ChildViewHolder<ChildItem>(itemView) {

    /**
     * Each lookup yields null when the inflated layout lacks that id, and every later use goes
     * through a null-safe call.
     */
    private val titleTextView: TextView? = itemView.findViewById(R.id.child_title_text_view)
    private val detailsTextView: TextView? = itemView.findViewById(R.id.child_details_text_view)
    private val itemSwitch: SwitchCompat? = itemView.findViewById(R.id.item_switch)
    private val dividerView: View? = itemView.findViewById(R.id.dividerView)
    private val button: Button? = itemView.findViewById(R.id.button)
    private val detailsIcon: ImageView? = itemView.findViewById(R.id.rule_details_icon)

    fun bind(childItem: ChildItem, childClickListener: RulesAccordionClickListener) {

        titleTextView?.setText(childItem.name)
        // Rows that are a bare button show the item name as its label.
        button?.setText(childItem.name)
        // The divider is hidden when childAdapterPosition is 0 and shown for every other position.
        dividerView?.setVisibility(if (childAdapterPosition == 0) View.GONE else View.VISIBLE)
        // The arrow drawable is tinted again on every bind, using the application context.
        detailsIcon?.setImageDrawable(ColorHelper.tintedDrawable(MyApp.getContext(), R.drawable.ic_arrow_right, R.color.oval_button_stroke_color))

        // Only rule rows of the with-params type get a details line, and this code does not change
        // the details view for any other row.
        if (childItem is RuleChildItem && childItem.type == RulesAdapter.CHILD_RULE_WITH_PARAMS) {
            val rule = childItem.rule
            when(rule) {
                // For time-window rules, a selected rule with at least one time range shows the
                // ranges in the disabled color. A selected rule without ranges shows a red prompt
                // to define them. An unselected rule hides the line.
                Rule.MUST_BE_IN_GIVEN_TIME, Rule.MUST_LEAVE_IN_GIVEN_TIME -> {
                    if (childItem.selected) {
                        if (!childItem.timeRanges.isNullOrEmpty()) {
                            detailsTextView?.setText(PoiUtil.getTimeRangesText(childItem.timeRanges))
                            detailsTextView?.setTextColor(itemView.resources.getColor(R.color.disabled))
                            detailsTextView?.visibility = View.VISIBLE
                        } else {
                            detailsTextView?.setText(itemView.context.getString(R.string.poi_click_here_to_define_params))
                            detailsTextView?.setTextColor(itemView.resources.getColor(android.R.color.holo_red_light))
                            detailsTextView?.visibility = View.VISIBLE
                        }
                    } else {
                        detailsTextView?.visibility = View.GONE
                    }
                }
                Rule.REACH_ANOTHER_POI_IN_GIVEN_TIME -> {
                    if (childItem.selected) {
                        // Both values must be present and above zero. For example, location id 3
                        // with a time of 0 still shows the red prompt.
                        if (childItem.secondaryLocationId != null
                            && childItem.secondaryLocationId!! > 0
                            && childItem.timeToReachSecondaryLocation != null
                            && childItem.timeToReachSecondaryLocation!! > 0
                        ) {


                            detailsTextView?.setText(
                                PoiUtil.getReachAnotherPoiText(
                                    childItem.secondaryLocationName,
                                    childItem.timeToReachSecondaryLocation
                                )
                            )
                            detailsTextView?.setTextColor(itemView.resources.getColor(R.color.disabled))
                            detailsTextView?.visibility = View.VISIBLE
                        } else {
                            detailsTextView?.setText(itemView.context.getString(R.string.poi_click_here_to_define_params))
                            detailsTextView?.setTextColor(itemView.resources.getColor(android.R.color.holo_red_light))
                            detailsTextView?.visibility = View.VISIBLE
                        }
                    } else {
                        detailsTextView?.visibility = View.GONE
                    }
                }
                else -> {
                    // Any other rule on a with-params row shows no details.
                    detailsTextView?.visibility = View.GONE
                }
            }
        }

        if (childItem is SelectableChildItem) {
            itemSwitch?.let {
                // The old listener is cleared before isChecked is set. Otherwise setting the state
                // for the new item would fire the previous item's handler and call onSwitchChanged
                // for it.
                it.setOnCheckedChangeListener(null)
                it.isChecked = childItem.selected
                // The item's selected flag is updated before the callback, so the listener reads
                // the new state.
                it.setOnCheckedChangeListener { _, isChecked ->
                    childItem.selected = isChecked
                    childClickListener.onSwitchChanged(childItem)
                }

            }
        }

        // Only with-params rules and quick definitions react to a tap on the whole row, and every
        // other type ignores it. A quick definition passes its tag as the rule enum id.
        itemView.setOnClickListener {
            // check if specific view is clickable
            when (childItem.type) {
                RulesAdapter.CHILD_RULE_WITH_PARAMS -> {
                    if (childItem is RuleChildItem) {
                        childClickListener.onSetRuleParamsClicked(childItem)
                    }
                }
                RulesAdapter.CHILD_QUICK_DEF -> {
                    childClickListener.onQuickDefClicked(childItem.tag)

                }
            }
        }

        // Check what is the child item type
        button?.let {
            // The same button handler serves three row types. A button on any other type does
            // nothing when tapped.
            it.setOnClickListener {
                when (childItem.type) {
                    RulesAdapter.CHILD_ADD_VEHICLE -> {
                        childClickListener.onAddVehicleClicked()
                    }
                    RulesAdapter.CHILD_ADD_LOCATION -> {
                        childClickListener.onAddLocationClicked()
                    }
                    RulesAdapter.CHILD_ADVANCED_MODE -> {
                        childClickListener.onAdvancedModeChosen()
                    }
                }
            }
        }

        if (childItem.type == RulesAdapter.CHILD_QUICK_DEF) {
            // ORs in the underline flag so any other paint flags on the title are kept.
            titleTextView?.setPaintFlags(titleTextView.getPaintFlags() or (Paint.UNDERLINE_TEXT_FLAG))
        }

        if (childItem.type == RulesAdapter.CHILD_LOCATION) {
            // On location rows only the title reacts to taps, and it passes the item's tag as the
            // location id.
            titleTextView?.setOnClickListener {
                childClickListener.onLocationClicked(childItem.tag)
            }
        }
    }
}

/*
 * Binds one child row of the places accordion: location rows get edit and delete handlers, and
 * rule rows get a switch, click handlers and a details line chosen by rule kind. Each rule bind
 * also asks the portal API, asynchronously, whether the rule is effective. The status icon starts
 * in the deactivated color on every rule bind. If a successful response reports the rule
 * effective, invalidateStatusIcon switches it to the activated color. The tag field records which
 * item is currently bound, so a callback that arrives after the holder was recycled is ignored.
 */
package com.veldevan.viper.features.poi.accordion.placesAccordion

import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat

import com.bignerdranch.expandablerecyclerview.ChildViewHolder
import com.veldevan.portalapiclient.PortalApiClient
import com.veldevan.portalapiclient.ServiceCallback
import com.veldevan.portalapiclient.ServiceResponse
import com.veldevan.portalapiclient.models.poi.RuleEffectiveStatus
import com.veldevan.viper.R
import com.veldevan.viper.app.MyApp
import com.veldevan.viper.features.poi.PoiUtil
import com.veldevan.viper.features.poi.Rule
import com.veldevan.viper.features.poi.accordion.models.ChildItem
import com.veldevan.viper.features.poi.accordion.models.RuleChildItem
import com.veldevan.viper.features.smart_log.LogUtil

import org.joda.time.DateTime

import timber.log.Timber

class PlacesChildViewHolder(
    itemView: View
) : ChildViewHolder<ChildItem>(itemView) {

    /**
     * Holds the bound item's tag, or -1 before the first bind; rule callbacks compare against it
     * to detect rebinding.
     */
    internal var tag: Int = -1
    private val titleTextView = itemView.findViewById<TextView>(R.id.child_title_text_view)
    private val detailsTextView = itemView.findViewById<TextView>(R.id.child_details_text_view)
    private val itemSwitch = itemView.findViewById<SwitchCompat>(R.id.item_switch)
    private val statusImageView = itemView.findViewById<ImageView>(R.id.iv_status)
    /**
     * mutate() gives this holder its own drawable state, so the color filter applied later does
     * not recolor other rows that load the same resource.
     */
    private val statusIcon =
            ContextCompat.getDrawable(MyApp.context, R.drawable.ic_circle)!!.mutate()
    private val editButton = itemView.findViewById<View>(R.id.edit_button)
    private val deleteButton = itemView.findViewById<View>(R.id.delete_button)
    private val moreButton = itemView.findViewById<View>(R.id.more_button)
    private val dividerView = itemView.findViewById<View>(R.id.dividerView)

    /**
     * Set from the latest accepted effective-status response and reset to false on every rule
     * bind.
     */
    internal var isEffective: Boolean           = false
    /**
     * Guards invalidateStatusIcon so the activated color is applied at most once per bind.
     */
    private  var isActivated: Boolean           = false

    fun bind(
        childItem: ChildItem,
        childClickListener: PlacesAccordionClickListener,
        parentPosition: Int) {

        tag = childItem.tag

        titleTextView.text = childItem.name

        // The first child within its group (position 0) shows no divider.
        dividerView?.visibility = if (childAdapterPosition == 0) View.GONE else View.VISIBLE

        when (childItem.type) {
            PlacesAdapter.CHILD_LOCATION -> {

                editButton?.setOnClickListener {
                    childClickListener.onLocationEditClicked(child.tag)
                }

                deleteButton?.setOnClickListener {
                    childClickListener.onLocationDeleteClicked(parentPosition, childItem)
                }
            }

            PlacesAdapter.CHILD_RULE -> {

                if (childItem is RuleChildItem) {

                    // The listener from the previous bind is still attached when this runs, so the
                    // isPressed check below keeps that stale listener from reporting this
                    // programmatic change.
                    itemSwitch?.isChecked = childItem.selected

                    itemSwitch?.setOnCheckedChangeListener { buttonView: CompoundButton, isChecked: Boolean ->
                        if (buttonView.isPressed) {
                            childClickListener.onRuleSwitchClicked(child.tag, isChecked)
                            childItem.selected = isChecked
                        }
                    }

                    moreButton?.setOnClickListener {
                        childClickListener.onRuleMoreButtonClicked(childItem, parentPosition)
                    }

                    itemView.setOnClickListener {
                        childClickListener.onRuleClicked(childItem)
                    }

                    // Time-window rules show their formatted ranges only when the list is non-null
                    // and non-empty; otherwise the details line is hidden.
                    if (childItem.rule == Rule.MUST_BE_IN_GIVEN_TIME || childItem.rule == Rule.MUST_LEAVE_IN_GIVEN_TIME) {
                        if (childItem.timeRanges != null && childItem.timeRanges!!.isNotEmpty()) {
                            detailsTextView?.visibility = View.VISIBLE
                            detailsTextView?.text = PoiUtil.getTimeRangesText(childItem.timeRanges)
                        } else {
                            detailsTextView?.visibility = View.GONE
                        }
                    } else if (childItem.rule == Rule.REACH_ANOTHER_POI_IN_GIVEN_TIME && (childItem.secondaryLocationId != null || childItem.timeToReachSecondaryLocation != null)) {
                        // The details line shows when either the second place or the time limit is
                        // set, so one of the two values passed may be null.
                        detailsTextView?.visibility = View.VISIBLE
                        detailsTextView?.text = PoiUtil.getReachAnotherPoiText(childItem.secondaryLocationName, childItem.timeToReachSecondaryLocation)
                    } else {
                        detailsTextView?.visibility = View.GONE
                    }
                }

                // Resets to the deactivated color before the request, so a recycled row never
                // keeps the previous item's status while waiting.
                statusImageView?.let {
                    statusIcon.setColorFilter(colorDeactivated, PorterDuff.Mode.SRC_ATOP)
                    statusImageView.setImageDrawable(statusIcon)
                }
                isEffective = false
                isActivated = false

                val poiApiClient = PortalApiClient.getInstance()
                val userId = poiApiClient.deviceId
                val context = MyApp.context
                val callback = object :ServiceCallback<ServiceResponse<RuleEffectiveStatus>> {

                    // Captures the tag at bind time for comparison when the response arrives.
                    val id = childItem.tag

                    override fun onResult(response: ServiceResponse<RuleEffectiveStatus>?) {

                        // The holder may have been rebound to another item meanwhile
                        if (id != this@PlacesChildViewHolder.tag) {
                            return
                        }

                        // Only a successful response with a non-null result changes state;
                        // failures and empty results leave the icon in the deactivated color.
                        if (response!!.isSuccessful) {
                            response.result?.let {

                                isEffective = it.isEffective
                                invalidateStatusIcon()
                                // A non-effective rule is recorded in the smart log with the
                                // current time and also written to Timber.
                                if (!isEffective) {
                                    val title: String = context.getString(R.string.event_rule_not_effective, id)
                                    val time: DateTime = DateTime.now()
                                    LogUtil.t("POI", title, time)
                                    Timber.i(title)
                                }
                            }
                        }
                    }
                }
                // The rule tag is sent as the rule id, widened to Long for the API.
                poiApiClient.getRuleEffectiveStatus(childItem.tag.toLong(), callback)
            }
        }
    }

    /**
     * The change goes one way only, from deactivated to activated; a false isEffective leaves the
     * icon unchanged, and only the reset in bind turns it back.
     */
    internal fun invalidateStatusIcon(){
        if (isEffective) {
            if (!isActivated) {
                statusImageView?.let {
                    statusIcon.setColorFilter(colorActivated, PorterDuff.Mode.SRC_ATOP)
                    statusImageView.setImageDrawable(statusIcon)
                }
                isActivated = true
            }
        }
    }

    /**
     * Green marks an effective rule and red a not-yet-confirmed or non-effective one.
     */
    private companion object {
        @Deprecated("")
        val colorActivated = Color.rgb(0, 205, 25)
        @Deprecated("")
        val colorDeactivated = Color.rgb(255, 80, 80)
    }

}

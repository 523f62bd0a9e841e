/*
 * Shows the user's places as an accordion grouped by insured vehicle. Each vehicle parent holds,
 * for every primary location, a location row followed by that location's rule rows. loadData
 * fetches managed locations and rules through PoiUtil into the locations list and the rules field.
 * getParentList and getChildItemsList then build the adapter's parents from that data and the
 * portal client's insured vehicles. Clicks from the adapter and from RuleOptionsDialog find the
 * matching row by its tag, then either start an editing screen for a result or call the portal
 * API, and onActivityResult patches rows in place or reloads everything.
 */
package com.veldevan.viper.features.poi

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.veldevan.common.models.InsuredVehicle
import com.veldevan.portalapiclient.PortalApiClient
import com.veldevan.portalapiclient.models.poi.PlaceRule
import com.veldevan.viper.R
import com.veldevan.viper.app.AbsFragment
import com.veldevan.viper.features.poi.accordion.models.ChildItem
import com.veldevan.viper.features.poi.accordion.models.PlacesParentItem
import com.veldevan.viper.features.poi.accordion.models.RuleChildItem
import com.veldevan.viper.features.poi.accordion.placesAccordion.PlacesAccordionClickListener
import com.veldevan.viper.features.poi.accordion.placesAccordion.PlacesAdapter
import com.veldevan.viper.features.poi.geofencing.PoiGeofencing
import com.veldevan.viper.features.poi.model.PNLocation
import com.veldevan.viper.features.poi.model.PNRule
import com.veldevan.viper.features.poi.ruleDetails.AssignToVehicleActivity
import com.veldevan.viper.features.poi.ruleDetails.RuleDetailsActivity
import com.veldevan.viper.features.poi.ruleDetails.RuleReachAnotherLocationActivity
import com.veldevan.viper.utils.showServerError
import timber.log.Timber
import java.util.concurrent.atomic.AtomicReference

/**
 * Serves as both the accordion's click listener and the rule options dialog's listener, so every
 * row action and dialog action arrives in this class.
 */
class PlacesFragment : AbsFragment(), PlacesAccordionClickListener, RuleOptionsDialog.Listener {

    /**
     * Managed locations from the last load. loadData clears and refills this list in place, and an
     * edited entry is replaced when the location edit screen returns. Rows refer to these entries
     * by id through their tag.
     */
    private val locations = mutableListOf<PNLocation>()
    /**
     * Rules from the last load. loadData and a successful switch update replace the whole list,
     * while the reach-location edit changes fields of its elements in place.
     */
    var rules: List<PNRule> = emptyList()
    /**
     * Assigned in onCreate, so any access before that throws.
     */
    lateinit var placesAdapter: PlacesAdapter
    internal var fragmentEventsListener: IPlaceNotificationFragmentEvents? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Starts empty and gets rows only after loadData finishes. Creating it here lets
        // onRestoreInstanceState and onSaveInstanceState reach the same instance.
        placesAdapter = PlacesAdapter(requireActivity(), emptyList(), this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = inflater.inflate(R.layout.fragment_places, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Restores the adapter's saved state from the bundle, which is null on a first creation.
        placesAdapter.onRestoreInstanceState(savedInstanceState)

        // Runs only when loadData's response arrives while the fragment is visible, so the list
        // stays empty until then.
        loadData {
            placesAdapter.setParentList(getParentList(), false)

            // The nullable lookup skips attaching the adapter and layout manager if the layout has
            // no view with this id.
            val recyclerView = requireView().findViewById<RecyclerView?>(R.id.places_recycler_view)
            if (recyclerView != null) {
                recyclerView.adapter = placesAdapter
                recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
            }

            // Opens the first vehicle group by default. This is skipped when there are no rows,
            // for example when no rule belongs to a known vehicle.
            if (placesAdapter.itemCount > 0) {
                placesAdapter.expandParent(0)
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // Saves the adapter's state so that onViewCreated can restore it later.
        placesAdapter.onSaveInstanceState(outState)
    }

    /**
     * Shows the progress overlay, fetches locations and rules, then replaces the stored data and
     * runs callback. It returns at once if there is no view. A response that arrives while the
     * fragment is not visible is dropped, and callback does not run.
     */
    private fun loadData(callback: () -> Unit) {
        if (view == null) return
        requireView().findViewById<FrameLayout>(R.id.progress).visibility = View.VISIBLE

        PoiUtil.loadManagedPOIs { locations, rules ->
            if (isVisible) {
                requireView().findViewById<FrameLayout>(R.id.progress).visibility = View.GONE

                // The lambda parameters shadow the fields, so this. is needed. The list is
                // refilled in place because locations is a val.
                this.locations.clear()
                this.locations.addAll(locations)

                this.rules = rules
                callback()
            }
        }
    }

    // region PlacesAccordionClickListener

    // Handles location section edit button from the places list
    override fun onLocationEditClicked(locationId: Int) {
        // Row tags are Int while location ids are Long, so the id is widened before comparing. An
        // unknown id does nothing.
        locations.firstOrNull { it.id == locationId.toLong() }?.let { loc ->
            startActivityForResult(
                AddLocationActivity.getActivityIntent(requireContext(), loc),
                EDIT_LOCATION_REQUEST
            )
        }
    }

    // Handles location section delete button from the places list
    override fun onLocationDeleteClicked(parentPosition: Int, childItem: ChildItem) {
        // The index is found by equality in the parent's current child list. A result of -1 means
        // the item is no longer in that list.
        val childList = placesAdapter.parentList[parentPosition].childList
        val childPosition = childList.indexOf(childItem)

        if (childPosition == -1) {
            Timber.w("Item not found")
        } else {
            // The position and list captured here are used once the dialog is confirmed; they are
            // not read again.
            showDeleteConfirmationDialog(
                getString(R.string.poi_delete_location_confirmation, childItem.name)
            ) { dialogInterface: DialogInterface, _: Int ->
                dialogInterface.dismiss()
                deleteLocation(childPosition, childList, parentPosition, childItem)
            }
        }
    }

    /**
     * Deletes every rule in one location section, then reloads and passes the layout values
     * computed here to PlacesFragmentDeleteLocationClosure3x1. A section runs from its location
     * row up to the next location row or the end of the list. Example: children [L1, R1, R2, L2,
     * R3] with childPosition 0 find the next location at index 3, so the section is indices 0 to 2
     * and rules R1 and R2 are deleted.
     */
    private fun deleteLocation(
        childPosition: Int,
        childList: List<ChildItem>,
        parentPosition: Int,
        locationChildItem: ChildItem
    ) {
        // Index of the next location section, if any
        val nextLocationSectionPosInChildList: Int? = if (
            childPosition + 1 in childList.indices
        ) {
            ((childPosition + 1) until childList.size).firstOrNull { index ->
                childList[index].type == PlacesAdapter.CHILD_LOCATION
            }
        } else {
            // The location row is the last child, so no rule rows or later section follow it.
            null
        }

        // Whether the parent holds other location sections besides this one
        val hasOtherLocationItems =
            childPosition > 0 || nextLocationSectionPosInChildList != null

        // Items of this location section, set only when the parent is kept
        val listOfElementsToRemoveFromParent = AtomicReference<List<ChildItem>?>(
            if (hasOtherLocationItems) {
                // subList's end index is exclusive, so the next location row stays out of this
                // section. With no later section, the section runs to the end of the list.
                val lastIndex = nextLocationSectionPosInChildList
                    ?: childList.size
                // subList returns a view over childList, not a copy.
                childList
                    .subList(childPosition, lastIndex)
            } else {
                null
            }
        )

        // When the parent has no other sections, the whole child list is this section. Example:
        // [L1, R1, R2] with childPosition 0 gives null above, so the tags of R1 and R2 are
        // collected. Only RuleChildItem rows contribute ids; the location row is skipped.
        val ruleIdsToDelete = (listOfElementsToRemoveFromParent.get() ?: childList)
            .mapNotNull { (it as? RuleChildItem)?.tag }

        // The reload and the closure run only after deleteRules has counted a reply for every
        // request.
        deleteRules(ruleIdsToDelete) {
            loadData(
                PlacesFragmentDeleteLocationClosure3x1(
                    hasOtherLocationItems,
                    this,
                    parentPosition,
                    childList,
                    nextLocationSectionPosInChildList,
                    childPosition,
                    locationChildItem,
                    listOfElementsToRemoveFromParent
                )
            )
        }
    }

    // Handles rule enable/disable switch from places list
    override fun onRuleSwitchClicked(ruleId: Int, enabled: Boolean) {
        // The enabled flag is set on the stored rule before the request, and the request body is
        // built from that rule.
        rules.firstOrNull { it.id == ruleId.toLong() }?.let { rule ->
            rule.enabled = enabled

            val placeRule = PoiUtil.createPlaceRule(rule)
            requireView().findViewById<FrameLayout>(R.id.progress).visibility =
                View.VISIBLE

            // The response can arrive after the view is destroyed, so the callback checks for a
            // view before touching it.
            PortalApiClient.getInstance().updatePlaceRule(placeRule, rule.id) { response ->
                if (view == null) return@updatePlaceRule
                requireView().findViewById<FrameLayout>(R.id.progress).visibility =
                    View.GONE

                if (response.isSuccessful) {
                    (response.result as PlaceRule?)?.let { updatedRule ->
                        val pnRule = PoiUtil.createPNRule(updatedRule)
                        // A copy is edited and then assigned, so rules is replaced rather than
                        // mutated. indexOf locates the rule found above.
                        val updatedRules = ArrayList(rules)
                        updatedRules[updatedRules.indexOf(rule)] = pnRule // Update the list
                        this.rules = updatedRules

                        // Find and update the matching child item
                        var itemParentPositionToUpdate: Int? = null
                        var itemPositionToUpdate: Int? = null

                        // Searches every vehicle group for the first rule row tagged with this
                        // rule id. That row is rebuilt from the server's rule and keeps the row's
                        // rule type. The loop stops at the first match.
                        for (index in 0 until placesAdapter.parentList.size) {
                            val parentItem = placesAdapter.parentList[index]
                            val childIndex =
                                parentItem.childList.indexOfFirst { item ->
                                    item.type == PlacesAdapter.CHILD_RULE && item.tag == ruleId
                                }
                            if (childIndex > -1) {
                                itemParentPositionToUpdate = index
                                itemPositionToUpdate = childIndex
                                val prevChildItem =
                                    (parentItem.childList[childIndex]) as RuleChildItem
                                // Replaces the row object instead of mutating it, so the adapter
                                // sees a new item at the same position.
                                parentItem.childItems[childIndex] = createRuleChildItem(
                                    prevChildItem.rule,
                                    pnRule
                                )
                                break
                            }
                        }

                        // Only the changed row is refreshed. When no row matched, nothing is
                        // redrawn.
                        if (itemParentPositionToUpdate != null && itemPositionToUpdate != null) {
                            placesAdapter.notifyChildChanged(
                                itemParentPositionToUpdate,
                                itemPositionToUpdate
                            )
                        }
                    }
                } else {
                    showServerError(response)
                }
            }
        }
    }

    // Handles rule overflow button from places list
    override fun onRuleMoreButtonClicked(childItem: RuleChildItem, parentPosition: Int) {
        val childList = placesAdapter.parentList[parentPosition].childList

        // A rule row needs a location row somewhere above it, so a position below 1 (not found, or
        // at index 0) is treated as not found.
        val childPosition = childList.indexOf(childItem)

        if (childPosition < 1) {
            Timber.w("Item not found")
        } else {
            // Walks upward to the nearest location row, which heads this rule's section. Example:
            // in [L1, R1, L2, R2, R3], R3 at index 4 checks index 3 and then index 2, and finds
            // L2.
            for (i in (childPosition - 1) downTo 0) {
                if (childList[i].type == PlacesAdapter.CHILD_LOCATION) {
                    val locationName = childList[i].name
                    showRuleOptionsDialog(locationName, childItem, parentPosition)
                    break
                }
            }
        }
    }

    /**
     * Opens the matching editor for rule types that have one. Other types, and rules not present
     * in rules, do nothing. The rule is looked up by the row's tag widened to Long.
     */
    override fun onRuleClicked(childItem: RuleChildItem) {
        when (childItem.rule) {
            Rule.REACH_ANOTHER_POI_IN_GIVEN_TIME -> {
                val rule = rules.firstOrNull { it.id == childItem.tag.toLong() } ?: return
                // The location list passed to the editor leaves out the rule's own primary
                // location.
                startActivityForResult(
                    RuleReachAnotherLocationActivity.getActivityIntent(
                        requireContext(),
                        locations.filter { it.id != rule.primaryLocationId },
                        childItem.secondaryLocationId,
                        childItem.timeToReachSecondaryLocation,
                        childItem.tag
                    ),
                    CONFIGURE_REACHING_LOCATION_REQUEST
                )
            }
            // Both timed rule types share one details screen and one request code.
            Rule.MUST_BE_IN_GIVEN_TIME,
            Rule.MUST_LEAVE_IN_GIVEN_TIME -> {
                val rule = rules.firstOrNull { it.id == childItem.tag.toLong() } ?: return
                startActivityForResult(
                    RuleDetailsActivity.getActivityIntent(requireContext(), rule),
                    CONFIGURE_TIME_REQUEST
                )
            }
            else -> {}
        }
    }

    // endregion PlacesAccordionClickListener

    // region RuleOptionsDialog.Listener
    // Send an intent to the details activity to edit a rule
    override fun onEditRuleClicked(vehicleId: Int, ruleId: Int) {
        // Finds the vehicle group by its tag and then the row by rule id. The return exits the
        // whole method at the first id match, even when that row is not a RuleChildItem.
        placesAdapter.parentList.forEach { parentItem ->
            if (parentItem.tag == vehicleId) {
                parentItem.childList.forEach { childItem: ChildItem ->
                    if (childItem.tag == ruleId) {
                        if (childItem is RuleChildItem) {
                            onRuleClicked(childItem)
                        }
                        return
                    }
                }
            }
        }
    }

    /**
     * Asks for confirmation before deleting the rule
     */
    override fun onDeleteRuleClicked(vehicleId: Int, ruleId: Int) {
        // The group's position is kept so the later delete can address the parent by index.
        placesAdapter.parentList.forEachIndexed { parentPosition, parentItem ->
            if (parentItem.tag == vehicleId) {
                parentItem.childList.forEach { childItem: ChildItem ->
                    if (childItem.tag == ruleId) {
                        // Confirming calls onRuleDeleteClicked, which may start deleting the whole
                        // location instead of the single rule.
                        showDeleteConfirmationDialog(
                            getString(R.string.poi_delete_rule_confirmation, childItem.name)
                        ) { dialogInterface: DialogInterface, _: Int ->
                            dialogInterface.dismiss()
                            if (childItem is RuleChildItem) {
                                onRuleDeleteClicked(parentPosition, childItem)
                            }
                        }
                        // Returns right after showing the dialog; the deletion happens only once
                        // the user confirms.
                        return
                    }
                }
            }
        }
    }

    /**
     * Opens the screen for assigning the rule to other vehicles
     */
    override fun onAssignRuleToOtherVehicleClicked(vehicleId: Int, ruleId: Int) {
        placesAdapter.parentList.forEach { parentItem ->
            if (parentItem.tag == vehicleId) {
                parentItem.childList.forEach { childItem: ChildItem ->
                    if (childItem.tag == ruleId) {
                        // Passes the vehicle tag and the rule id. The vehicles chosen on that
                        // screen come back in onActivityResult under ASSIGN_TO_VEHICLE_REQUEST.
                        startActivityForResult(
                            AssignToVehicleActivity.getActivityIntent(
                                requireContext(),
                                parentItem.tag,
                                childItem.tag
                            ),
                            ASSIGN_TO_VEHICLE_REQUEST
                        )
                        return
                    }
                }
            }
        }
    }

    /**
     * Deletes one rule row unless it is the only rule in its location section; in that case it
     * hands off to the location delete flow, which asks for confirmation again. A rule has a
     * neighbour in its section when the row before or after it is also a rule. Example: in [L1,
     * R1, L2, R2], deleting R2 at index 3 finds L2 before it and nothing after, so deleting
     * location L2 is offered instead. A position of 0 or not found does nothing.
     */
    private fun onRuleDeleteClicked(parentPosition: Int, childItem: RuleChildItem) {
        val childList = placesAdapter.parentList[parentPosition].childList
        val childPos = childList.indexOf(childItem)

        if (childPos > 0) {
            val previousChildItem = childList[childPos - 1]
            val nextChildItem = childList.getOrNull(childPos + 1)
            if (previousChildItem.type == PlacesAdapter.CHILD_RULE ||
                nextChildItem != null && nextChildItem.type == PlacesAdapter.CHILD_RULE
            ) {
                deleteRules(listOf(childItem.tag)) {
                    // After the server delete, the parent's children are replaced with a filtered
                    // copy. Only the removed position is announced, using childPos as it was
                    // before the delete.
                    placesAdapter.parentList[parentPosition].childItems =
                        childList.filter {
                            it != childItem
                        }.toMutableList()
                    placesAdapter.notifyChildRemoved(parentPosition, childPos)
                }
            } else {
                // If the rule is the last rule, delete the POI/location
                onLocationDeleteClicked(parentPosition, previousChildItem)
            }
        }
    }

    // endregion RuleOptionsDialog.Listener

    private fun showDeleteConfirmationDialog(
        title: String,
        okClickListener: DialogInterface.OnClickListener
    ) {
        // A new dialog is built on each call. The positive button runs the caller's listener, and
        // cancel only dismisses.
        val builder = AlertDialog.Builder(requireContext(), R.style.AlertDialog)
        builder.setTitle(title)

        builder.setPositiveButton(android.R.string.ok, okClickListener)

        builder.setNegativeButton(R.string.btn_cancel) { dialogInterface: DialogInterface, _: Int ->
            dialogInterface.dismiss()
        }

        builder.show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Each request code matches one startActivityForResult call in this fragment. Results
        // other than RESULT_OK are ignored.
        when (requestCode) {
            EDIT_LOCATION_REQUEST -> {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    val pnLocation = data.getParcelableExtra<PNLocation>("EXTRA_LOCATION")

                    // The returned location replaces the stored entry with the same id. Then every
                    // visible row for that location is renamed and geofencing is invalidated.
                    if (pnLocation != null) {
                        val indexToUpdate = locations.indexOfFirst { it.id == pnLocation.id }
                        if (indexToUpdate >= 0) {
                            locations[indexToUpdate] = pnLocation
                        }

                        // This runs even when no stored location had the id, renaming any row
                        // tagged with it.
                        updateLocationsSection(pnLocation)
                        PoiGeofencing.invalidate()
                    }
                }
            }

            CONFIGURE_TIME_REQUEST -> {
                // Reload the vehicles/locations/rules
                if (resultCode == Activity.RESULT_OK) {
                    reloadAdapter()
                }
            }

            CONFIGURE_REACHING_LOCATION_REQUEST -> {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // The secondary location's name is taken from the stored locations. It is null
                    // when that id is not among them.
                    val ruleId = RuleReachAnotherLocationActivity.getRuleId(data)
                    val secondaryLocationId =
                        RuleReachAnotherLocationActivity.getSelectedLocationId(data)
                    val locationName = locations.firstOrNull {
                        it.id == secondaryLocationId
                    }?.name

                    updateReachLocationRule(
                        ruleIdEdited = ruleId,
                        secondaryLocationId = secondaryLocationId,
                        secondaryLocationName = locationName,
                        duration = RuleReachAnotherLocationActivity.getDuration(data)
                    )
                }
            }

            ASSIGN_TO_VEHICLE_REQUEST -> {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // A missing rule id reads as -1. When no rule matches the id, no assignment is
                    // made.
                    val ruleId = data.getIntExtra("RULE_ID_EXTRA", -1)
                    val selectedVehiclePolicyUnitIds =
                        data.getIntArrayExtra("SELECTED_VEHICLES_ID_LIST_EXTRA")
                    rules.firstOrNull {
                        it.id == ruleId.toLong()
                    }?.let { rule ->
                        assignRuleToOtherVehicles(rule, selectedVehiclePolicyUnitIds)
                    }
                }
            }
        }
    }

    /**
     * Sends one create request per selected vehicle, each with a copy of the rule carrying that
     * vehicle's policy unit id. Every successful response triggers a full reload. Example: three
     * selected ids send three requests and can reload three times. A null array does nothing.
     */
    private fun assignRuleToOtherVehicles(rule: PNRule, selectedVehiclesIdList: IntArray?) {
        if (selectedVehiclesIdList == null) return
        for (policyVehicleUnitId in selectedVehiclesIdList) {
            val placeRule = PoiUtil.createPlaceRule(rule)
            placeRule.policyVehicleUnitId = policyVehicleUnitId.toLong()
            requireView().findViewById<FrameLayout>(R.id.progress).visibility =
                View.VISIBLE
            PortalApiClient.getInstance().createPlaceRule(placeRule) { response ->
                if (view == null) return@createPlaceRule
                requireView().findViewById<FrameLayout>(R.id.progress).visibility =
                    View.GONE

                if (response.isSuccessful) {
                    reloadAdapter()
                } else {
                    showServerError(response)
                }
            }
        }
    }

    /**
     * Updates the first rule row with this id on screen at once, then changes the stored rule and
     * sends it to the server. On success everything is reloaded, so the row is rebuilt from fresh
     * data.
     */
    private fun updateReachLocationRule(
        ruleIdEdited: Int,
        secondaryLocationId: Long,
        secondaryLocationName: String?,
        duration: Long
    ) {
        // Update the UI
        for ((i, placesParentItem) in placesAdapter.parentList.withIndex()) {
            for ((j, childItem) in placesParentItem.childList.withIndex()) {
                // The smart cast from the RuleChildItem check is what allows the secondary fields
                // to be set below.
                if (childItem.type == PlacesAdapter.CHILD_RULE && childItem.tag == ruleIdEdited && childItem is RuleChildItem) {
                    childItem.secondaryLocationId = secondaryLocationId
                    childItem.secondaryLocationName = secondaryLocationName
                    childItem.timeToReachSecondaryLocation = duration
                    placesAdapter.notifyChildChanged(i, j)

                    val rule = rules.firstOrNull {
                        it.id == ruleIdEdited.toLong()
                    }

                    // When the rule is missing from rules, only the row changes and no request is
                    // sent.
                    if (rule != null) {
                        rule.secondaryLocationId = secondaryLocationId
                        rule.timeToReachSecondaryLocation = duration

                        val placeRule = PoiUtil.createPlaceRule(rule)
                        requireView().findViewById<FrameLayout>(R.id.progress).visibility =
                            View.VISIBLE
                        PortalApiClient.getInstance()
                            .updatePlaceRule(placeRule, rule.id) { response ->
                                if (view == null) return@updatePlaceRule
                                requireView().findViewById<FrameLayout>(R.id.progress).visibility =
                                    View.GONE
                                if (response.isSuccessful) {
                                    reloadAdapter()
                                } else {
                                    showServerError(response)
                                }
                            }
                    }

                    // Stops after the first matching row, so only one row is changed.
                    return
                }
            }
        }
    }

    /**
     * Groups rules by vehicle id and makes one parent per group whose vehicle appears in the
     * insured vehicle list. Each parent is titled with the vehicle's friendly name and tagged with
     * its policy unit id; groups with no matching vehicle are dropped. Parents follow the order in
     * which vehicle ids first appear in rules. Example: rules for vehicles 7, 9, 7 give parents 7
     * and then 9, with 7 holding two rules.
     */
    private fun getParentList(): List<PlacesParentItem> {
        val insuredVehicles = loadVehiclesList()
        val policyVehicleUnitIdToRulesList =
            rules.groupBy { rule -> rule.vehicleId }

        // The lambda's rules shadows the field, so each parent is built only from its own
        // vehicle's rules.
        return policyVehicleUnitIdToRulesList.mapNotNull { (vehicleId, rules) ->
            insuredVehicles.firstOrNull {
                it.policyVehicleUnitId == vehicleId
            }?.let { insuredVehicle ->
                val parentTitle = insuredVehicle.fullFriendlyName
                val parentItemId = insuredVehicle.policyVehicleUnitId

                PlacesParentItem(
                    parentTitle,
                    getChildItemsList(rules, locations),
                    parentItemId
                )
            }
        }
    }

    /**
     * Builds a flat list in which each primary location adds its location row followed by its rule
     * rows, ordered by first appearance in rules. Example: rules A (location 1), B (location 2), C
     * (location 1) give [L1, A, C, L2, B]. Rules whose location is not stored, or whose ruleId
     * matches no Rule's ruleEnumId, are dropped. A location row is still added when all of its
     * rules are dropped for an unknown type.
     */
    private fun getChildItemsList(
        rules: List<PNRule>,
        locations: List<PNLocation>
    ): MutableList<ChildItem> {
        return rules.groupBy { rules -> rules.primaryLocationId }
            .mapNotNull { (primaryLocationId, rules) ->
                locations.firstOrNull { it.id == primaryLocationId }?.let { location ->
                    val locationToRulesList = mutableListOf<ChildItem>()

                    // The location row's tag is the location id narrowed to Int. Other methods
                    // match rows to locations through this tag.
                    locationToRulesList.add(
                        ChildItem(
                            location.name,
                            PlacesAdapter.CHILD_LOCATION,
                            location.id.toInt()
                        )
                    )

                    val ruleChildItems: List<ChildItem> = rules.mapNotNull { pnRule ->
                        Rule.values().firstOrNull {
                            it.ruleEnumId == pnRule.ruleId.toInt()
                        }?.let { ruleType ->
                            createRuleChildItem(ruleType, pnRule)
                        }
                    }
                    locationToRulesList.addAll(ruleChildItems)
                    locationToRulesList
                }
            }
            .flatten()
            .toMutableList()
    }

    /**
     * Builds a rule row from a rule: the tag is the rule id narrowed to Int, and selected mirrors
     * enabled. The secondary location name is looked up in the stored locations and is null when
     * not found. Used both for the initial list and to replace a row after a switch update.
     */
    private fun createRuleChildItem(
        ruleType: Rule,
        pnRule: PNRule
    ) = RuleChildItem(
        ruleType,
        PlacesAdapter.CHILD_RULE,
        pnRule.id.toInt(),
    ).apply {
        selected = pnRule.enabled
        timeRanges = pnRule.timeRanges
        secondaryLocationId = pnRule.secondaryLocationId
        secondaryLocationName = locations.firstOrNull {
            it.id == pnRule.secondaryLocationId
        }?.name
        timeToReachSecondaryLocation = pnRule.timeToReachSecondaryLocation
    }

    /**
     * Sends one delete request per id. Each successful delete invalidates geofencing, and each
     * failure shows a server error.
     */
    private fun deleteRules(
        ruleIdsToDelete: List<Int>,
        callback: () -> Unit
    ) {
        // Counts responses rather than successes, so callback runs after the last reply even if
        // some requests failed.
        var numResponsesLeft = ruleIdsToDelete.size
        ruleIdsToDelete.forEach { ruleIdToDelete: Int ->
            // Remove rule
            PortalApiClient.getInstance().deletePlaceRule(ruleIdToDelete.toLong()) { response ->
                numResponsesLeft--
                if (response.isSuccessful) {
                    PoiGeofencing.invalidate()
                } else {
                    showServerError(response)
                }

                if (numResponsesLeft == 0) {
                    callback()
                }
            }
        }
    }

    /**
     * Null entries from the portal client's vehicle list are removed.
     */
    private fun loadVehiclesList(): List<InsuredVehicle> {
        return PortalApiClient.getInstance().insuredVehiclesList.filterNotNull()
    }

    /**
     * Renames every location row tagged with this location's id across all vehicle groups, since
     * each vehicle group builds its own rows from the shared locations. Each changed row is
     * refreshed.
     */
    private fun updateLocationsSection(pnLocation: PNLocation) {
        for (foundParentIndex in placesAdapter.parentList.indices) {
            for (childIndex in placesAdapter.parentList[foundParentIndex].childList.indices) {
                val prevChildItem =
                    placesAdapter.parentList[foundParentIndex].childList[childIndex]
                if (prevChildItem.type == PlacesAdapter.CHILD_LOCATION && prevChildItem.tag == pnLocation.id.toInt()) {
                    prevChildItem.name = pnLocation.name
                    placesAdapter.notifyChildChanged(foundParentIndex, childIndex)
                }
            }
        }
    }

    /**
     * Assigning to another vehicle is offered only when there are at least two insured vehicles.
     * Editing is offered only for the three rule types that onRuleClicked can open. The dialog
     * returns the vehicle tag and rule id through the listener methods.
     */
    private fun showRuleOptionsDialog(
        locationName: String,
        childItem: RuleChildItem,
        parentPosition: Int
    ) {
        val insuredVehicles = loadVehiclesList()
        val showAssignToVehicleButton = insuredVehicles.size > 1
        val showEditButton = childItem.rule == Rule.REACH_ANOTHER_POI_IN_GIVEN_TIME ||
                childItem.rule == Rule.MUST_BE_IN_GIVEN_TIME ||
                childItem.rule == Rule.MUST_LEAVE_IN_GIVEN_TIME

        RuleOptionsDialog.show(
            this,
            locationName,
            getString(childItem.rule.title),
            placesAdapter.parentList[parentPosition].tag,
            childItem.tag,
            showEditButton,
            showAssignToVehicleButton
        )
    }

    /**
     * Fetches fresh data, rebuilds all parents and opens the first group. Unlike the first load,
     * it does not attach the recycler view.
     */
    private fun reloadAdapter() {
        loadData {
            placesAdapter.setParentList(
                getParentList(),
                true,
            )

            if (placesAdapter.itemCount > 0) {
                placesAdapter.expandParent(0)
            }
        }
    }

    /**
     * These request codes tell onActivityResult which started screen a result comes from.
     */
    companion object {
        private const val CONFIGURE_TIME_REQUEST = 10002
        private const val CONFIGURE_REACHING_LOCATION_REQUEST = 10003
        private const val ASSIGN_TO_VEHICLE_REQUEST = 10004
        private const val EDIT_LOCATION_REQUEST = 10001
    }
}

/*
 * Builds place notification rules from an expandable accordion with quick definition, vehicle,
 * location and rule sections, held as parent items in a RulesAdapter. When the view is created,
 * managed locations are loaded first, and only then does the closure run with the saved state.
 * Choosing a quick definition opens tutorial mode, where validateData unlocks the location and
 * rule sections one at a time. Choosing advanced mode shows every section at once. Screens started
 * for a result edit locations or rule parameters, and their results are merged back into the
 * adapter's child items. Saving validates the selections, then sends one createPlaceRule request
 * per vehicle, location and rule combination, and invalidates geofencing once every response has
 * arrived.
 */
package com.veldevan.viper.features.poi

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Toast

import com.veldevan.portalapiclient.PortalApiClient
import com.veldevan.viper.R
import com.veldevan.viper.app.AbsFragment
import com.veldevan.viper.features.poi.Rule.MUST_BE_IN_GIVEN_TIME
import com.veldevan.viper.features.poi.Rule.MUST_LEAVE_IN_GIVEN_TIME
import com.veldevan.viper.features.poi.Rule.REACH_ANOTHER_POI_IN_GIVEN_TIME
import com.veldevan.viper.features.poi.accordion.models.ChildItem
import com.veldevan.viper.features.poi.accordion.models.RuleChildItem
import com.veldevan.viper.features.poi.accordion.models.RulesDefParentItem
import com.veldevan.viper.features.poi.accordion.models.SelectableChildItem
import com.veldevan.viper.features.poi.accordion.rulesDefAccordion.RulesAccordionClickListener
import com.veldevan.viper.features.poi.accordion.rulesDefAccordion.RulesAdapter
import com.veldevan.viper.features.poi.geofencing.PoiGeofencing
import com.veldevan.viper.features.poi.model.PNLocation
import com.veldevan.viper.features.poi.model.PNTimeRange
import com.veldevan.viper.features.poi.ruleDetails.RuleDetailsActivity
import com.veldevan.viper.features.poi.ruleDetails.RuleReachAnotherLocationActivity
import com.veldevan.viper.utils.showServerError

import es.dmoral.toasty.Toasty

class RulesDefinitionFragment : AbsFragment(), RulesAccordionClickListener {

    companion object {
        /**
         * Bundle keys written in onSaveInstanceState. The tutorial flag and the preselected rule
         * id are written only once a mode has been decided.
         */
        private const val KEY_SOME_MODE_CHOSEN = "KEY_SOME_MODE_CHOSEN"
        private const val KEY_TUTORIAL_MODE_CHOSEN = "KEY_TUTORIAL_MODE_CHOSEN"
        private const val KEY_PRESELECTED_RULE_ID = "KEY_PRESELECTED_RULE_ID"
    }

    /**
     * Receives onRulesCreated after every save request has answered. While it is null, a finished
     * save notifies no one here.
     */
    internal var fragmentEventsListener: IPlaceNotificationFragmentEvents? = null
    /**
     * Resolved in onAttach. A parent fragment implementing Listener takes precedence over the
     * hosting activity.
     */
    private var listener: Listener? = null

    /**
     * Created in onCreate with an empty list, so it already exists when onViewCreated restores its
     * state and when any click callback arrives.
     */
    internal lateinit var rulesAdapter: RulesAdapter
    internal lateinit var saveBtn: View
    /**
     * Consumed by getVehicleChildList: the matching vehicle is selected once and the id is
     * cleared, so later rebuilds keep the user's own choice.
     */
    var preselectedVehicleId: Int? = null
    internal var someModeChosen = false
    /**
     * Null until a mode is picked. True means quick definition (tutorial) mode and false means
     * advanced mode. Only true makes validateData unlock greyed sections.
     */
    internal var tutorialModeChosen: Boolean? = null
    /**
     * A rule enum id, or -1 for none. The default -1 matches no rule in getRulesChildList.
     */
    internal var preselectedRuleId = -1
    /**
     * Latest result of PoiUtil.loadManagedLocations. It feeds the location children, name lookups
     * for the reach-another-location rule, and the edit screen intents.
     */
    private var locations = emptyList<PNLocation>()
    /**
     * Set in onPause and cleared after view creation, so the vehicle section is rebuilt only on a
     * resume that follows a pause, e.g. after returning from adding a shared vehicle.
     */
    private var shouldUpdateVehicles = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Starts with no parent items; sections are supplied later through setParentList.
        rulesAdapter = RulesAdapter(requireActivity(), mutableListOf(), this)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = parentFragment as? Listener ?: activity as? Listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_rules_definition, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        saveBtn = view.findViewById(R.id.saveBtn)
        saveBtn.setOnClickListener { savePlaceNotification() }
        // Restores the adapter's own saved state before the asynchronous location load, whose
        // closure gets the same bundle.
        rulesAdapter.onRestoreInstanceState(savedInstanceState)
        loadData(RulesDefinitionFragmentOnViewCreatedClosure2(savedInstanceState, this))
        // Prevents the first onResume after view creation from rebuilding the vehicle section that
        // the load is about to build.
        shouldUpdateVehicles = false
    }

    override fun onResume() {
        super.onResume()
        if (shouldUpdateVehicles) {
            updateVehiclesSection()
            shouldUpdateVehicles = false
        }
    }

    override fun onPause() {
        super.onPause()
        shouldUpdateVehicles = true
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        rulesAdapter.onSaveInstanceState(outState)
        outState.putBoolean(KEY_SOME_MODE_CHOSEN, someModeChosen)
        // Both extras are tied to the mode flag, so a fragment saved before any mode was chosen
        // stores only KEY_SOME_MODE_CHOSEN.
        tutorialModeChosen?.let {
            outState.putBoolean(KEY_TUTORIAL_MODE_CHOSEN, it)
            outState.putInt(KEY_PRESELECTED_RULE_ID, preselectedRuleId)
        }
    }

    private fun loadData(callback: () -> Unit) {
        // The progress overlay stays visible until the callback below hides it.
        requireView().findViewById<FrameLayout>(R.id.progress).visibility = VISIBLE
        PoiUtil.loadManagedLocations { locations ->
            if (isAdded && view != null) { // verify if not detached from activity
                // If the fragment was detached meanwhile, none of this runs: locations stay as
                // before and the callback is dropped.
                requireView().findViewById<FrameLayout>(R.id.progress).visibility = GONE
                this.locations = locations
                callback.invoke()
            }
        }
    }

    override fun onLocationClicked(locationId: Int) {
        // Adapter tags are Int while PNLocation ids are Long, hence the conversion. An unknown id
        // opens nothing.
        locations.find { it.id == locationId.toLong() }?.let {
            // A RESULT_OK for this request code reloads the location section in onActivityResult.
            startActivityForResult(AddLocationActivity.getActivityIntent(requireContext(), it), LOCATION_EDIT_REQUEST_CODE)
        }
    }

    override fun onAddLocationClicked() = startActivityForResult(
        AddLocationActivity.getActivityIntent(requireContext()), LOCATION_EDIT_REQUEST_CODE
    )

    /**
     * Falls back to Unit when no listener is attached, so the expression body still returns Unit.
     */
    override fun onAddVehicleClicked() = listener?.onAddSharedVehicleClicked() ?: Unit

    override fun onSetRuleParamsClicked(childItem: ChildItem) {
        if (childItem is RuleChildItem) {
            if (childItem.rule == REACH_ANOTHER_POI_IN_GIVEN_TIME) {
                // Gathers the ids of the locations currently ticked, so the destination screen is
                // offered only the other locations. Example: locations 1, 2 and 3 with 2 ticked
                // offers 1 and 3.
                val selectedLocations = rulesAdapter.parentList.firstOrNull { it.type == RulesAdapter.PARENT_LOCATION }
                    ?.childList?.filter { it.type == RulesAdapter.CHILD_LOCATION && (it as SelectableChildItem).selected }
                    ?.map { it.tag.toLong() }?.toLongArray() ?: longArrayOf()
                startActivityForResult(
                    RuleReachAnotherLocationActivity.getActivityIntent(
                        requireContext(), locations.filter { it.id !in selectedLocations }, childItem.secondaryLocationId,
                        childItem.timeToReachSecondaryLocation
                    ), RULE_REACH_LOCATION_REQUEST_CODE
                )
            } else {
                // Passes a copy of the rule's time ranges (empty if none), the repeat flag and the
                // rule enum id. The result is matched back by that id in updateRuleItemParams.
                startActivityForResult(
                    RuleDetailsActivity.getActivityIntent(
                        requireContext(), ArrayList(childItem.timeRanges ?: emptyList()), childItem.isRepeating,
                        childItem.rule.ruleEnumId
                    ), RULE_EDIT_REQUEST_CODE
                )
            }
        }
    }

    /**
     * Replaces the accordion with all four sections fully enabled and opens the first one when any
     * item exists.
     */
    override fun onAdvancedModeChosen() {
        someModeChosen = true
        tutorialModeChosen = false
        rulesAdapter.setParentList(prepareParentItems(), false)
        if (rulesAdapter.itemCount > 0) rulesAdapter.expandParent(0)
        saveBtn.visibility = VISIBLE
    }

    /**
     * Builds the tutorial layout with the chosen rule preselected and the location and rule
     * sections greyed out.
     */
    override fun onQuickDefClicked(ruleEnumId: Int) {
        someModeChosen = true
        tutorialModeChosen = true
        preselectedRuleId = ruleEnumId
        rulesAdapter.setParentList(prepareTutorialModeParentItems(ruleEnumId), false)
        // Both expansions happen only if the adapter reports at least two items.
        if (rulesAdapter.itemCount > 1) {
            rulesAdapter.expandParent(0)
            rulesAdapter.expandParent(1)
        }
        // Called for its side effect: if a vehicle is already selected, the location section is
        // unlocked right away.
        validateData()
        saveBtn.visibility = VISIBLE
    }

    override fun onSwitchChanged(childItem: ChildItem) {
        // Only rules with parameters get their row refreshed. Validation, and with it the tutorial
        // unlocking, runs after every switch.
        if (childItem.type == RulesAdapter.CHILD_RULE_WITH_PARAMS) {
            updateRuleItem(childItem)
        }
        validateData()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results that are not RESULT_OK, or that arrive without data, leave the accordion
        // unchanged.
        when (requestCode) {
            LOCATION_EDIT_REQUEST_CODE -> {
                if (resultCode == Activity.RESULT_OK) updateLocationsSection()
            }
            RULE_EDIT_REQUEST_CODE -> {
                if (resultCode == Activity.RESULT_OK && data != null) updateRuleItemParams(data)
            }
            RULE_REACH_LOCATION_REQUEST_CODE -> {
                if (resultCode == Activity.RESULT_OK && data != null) updateRuleReachAnotherLocItem(data)
            }
        }
    }

    /**
     * Reloads locations, then swaps the location children while keeping each location's ticked
     * state by tag. Example: location 5 ticked before stays ticked, and a newly added location
     * starts unticked.
     */
    private fun updateLocationsSection() {
        loadData {
            val newLocations = getLocationChildList()
            val locPosition = rulesAdapter.parentList.indexOfFirst { it.type == RulesAdapter.PARENT_LOCATION }
            val oldLocations = rulesAdapter.parentList[locPosition]?.childItems
            newLocations.forEach { newChild ->
                val oldChild = oldLocations?.firstOrNull { it.tag == newChild.tag }
                if (oldChild is SelectableChildItem && newChild is SelectableChildItem) newChild.selected = oldChild.selected
            }
            // The removal is reported with the old child count before the list is replaced, and
            // the insertion with the new count afterwards, so the adapter's flat positions stay
            // consistent.
            rulesAdapter.notifyChildRangeRemoved(locPosition, 0, oldLocations?.size ?: 0)
            rulesAdapter.parentList[locPosition]?.childItems = newLocations
            rulesAdapter.notifyChildRangeInserted(locPosition, 0, newLocations.size)
        }
    }

    private fun updateRuleItemParams(data: Intent) {
        // A missing rule id gives -1, which matches no rule, so the result is ignored.
        val ruleEnumId = data.getIntExtra("RULE_ENUM_ID_EXTRA", -1)
        val timeRanges = data.getParcelableArrayListExtra<PNTimeRange>("TIME_RANGES_EXTRA")
        val isRepeating = data.getBooleanExtra("IS_REPEATING_EXTRA", true)
        val rulesPosition = rulesAdapter.parentList.indexOfFirst { it.type == RulesAdapter.PARENT_RULES }
        // Returns when the rules section has no child list. A rule that is not found gives -1 and
        // is skipped by the check below.
        val child = rulesAdapter.parentList[rulesPosition]?.childItems?.indexOfFirst { child ->
            child is RuleChildItem && child.rule.ruleEnumId == ruleEnumId
        } ?: return
        if (child > -1) {
            (rulesAdapter.parentList[rulesPosition]?.childItems?.get(child) as? RuleChildItem)?.run {
                this.timeRanges = timeRanges
                // With no time ranges left, the repeat flag is forced back to true whatever the
                // screen returned.
                this.isRepeating = if (this.timeRanges.isNullOrEmpty()) true else isRepeating
                rulesAdapter.notifyChildChanged(rulesPosition, child)
                validateData()
            }
        }
    }

    private fun updateRuleReachAnotherLocItem(data: Intent) {
        val rulesPosition = rulesAdapter.parentList.indexOfFirst { it.type == RulesAdapter.PARENT_RULES }
        // Only the single reach-another-location rule row can receive this result.
        val child = rulesAdapter.parentList[rulesPosition]?.childItems?.indexOfFirst { child ->
            child is RuleChildItem && child.rule == REACH_ANOTHER_POI_IN_GIVEN_TIME
        } ?: return
        if (child > -1) {
            val locationId = RuleReachAnotherLocationActivity.getSelectedLocationId(data)
            // The name comes from the cached locations and is null if the returned id is not among
            // them.
            val locationName = locations.find { it.id == locationId }?.name
            val duration = RuleReachAnotherLocationActivity.getDuration(data)
            (rulesAdapter.parentList[rulesPosition]?.childItems?.get(child) as? RuleChildItem)?.run {
                this.secondaryLocationId = locationId
                this.secondaryLocationName = locationName
                this.timeToReachSecondaryLocation = duration
                rulesAdapter.notifyChildChanged(rulesPosition, child)
                validateData()
            }
        }
    }

    /**
     * Rebuilds the vehicle children from the client's current insured vehicles. It does nothing
     * while no vehicle section is shown, e.g. before a mode is chosen.
     */
    private fun updateVehiclesSection() {
        val newVehiclesChildList = getVehicleChildList()
        val vehiclePosition = rulesAdapter.parentList.indexOfFirst { it.type == RulesAdapter.PARENT_VEHICLE }
        if (vehiclePosition < 0) return
        val oldVehiclesChildList = rulesAdapter.parentList[vehiclePosition]?.childItems
        newVehiclesChildList.forEach { newChild ->
            val oldChild = oldVehiclesChildList?.firstOrNull { it.tag == newChild.tag }
            // Selection carries over by vehicle tag, so a newly added vehicle appears unselected
            // and existing choices survive.
            if (oldChild is SelectableChildItem && newChild is SelectableChildItem) newChild.selected = oldChild.selected
        }
        // Same remove-then-insert notification order as the location section, for the same reason.
        rulesAdapter.notifyChildRangeRemoved(vehiclePosition, 0, oldVehiclesChildList?.size ?: 0)
        rulesAdapter.parentList[vehiclePosition]?.childItems = newVehiclesChildList
        rulesAdapter.notifyChildRangeInserted(vehiclePosition, 0, newVehiclesChildList.size)
    }

    private fun updateRuleItem(ruleItem: ChildItem) {
        val rulesPosition = rulesAdapter.parentList.indexOfFirst { it.type == RulesAdapter.PARENT_RULES }
        if (rulesPosition >= 0) {
            // Looks up the exact child object passed to onSwitchChanged. A null or negative index
            // means it is no longer in the list, and nothing is refreshed.
            val child = rulesAdapter.parentList[rulesPosition]?.childItems?.indexOf(ruleItem)
            if (child != null && child >= 0) rulesAdapter.notifyChildChanged(rulesPosition, child)
        }
    }

    /**
     * Before any mode is chosen, only the quick definition section is shown, with its clicks
     * disabled, plus an entry that switches to advanced mode.
     */
    internal fun prepareInitialParentItems(): List<RulesDefParentItem> =
        listOf(
            RulesDefParentItem(
                getString(R.string.poi_quick_definition), RulesAdapter.PARENT_QUICK_DEF, getQuickDefChildListWithAdvancedModeItem()
            ).apply {
                clicksEnabled = false
            }
        )

    /**
     * Vehicles stay open, while locations and rules start greyed and unclickable until
     * checkToUnlockSections releases them in order.
     */
    internal fun prepareTutorialModeParentItems(preselectedRuleId: Int): List<RulesDefParentItem> {
        val quickDefinitionItems = RulesDefParentItem(
            getString(R.string.poi_quick_definition),
            RulesAdapter.PARENT_QUICK_DEF,
            getQuickDefChildList()
        )
        val vehicleItems = RulesDefParentItem(
            getString(R.string.poi_vehicle),
            RulesAdapter.PARENT_VEHICLE,
            getVehicleChildList()
        )
        val locationItems = RulesDefParentItem(
            getString(R.string.poi_location),
            RulesAdapter.PARENT_LOCATION,
            getLocationChildList()
        ).apply {
            grayedOut = true
            clicksEnabled = false
        }
        val rulesItems = RulesDefParentItem(
            getString(R.string.poi_rules),
            RulesAdapter.PARENT_RULES,
            getRulesChildList(preselectedRuleId)
        ).apply {
            grayedOut = true
            clicksEnabled = false
        }
        return listOf(quickDefinitionItems, vehicleItems, locationItems, rulesItems)
    }

    /**
     * Advanced layout: all sections active and no rule preselected.
     */
    internal fun prepareParentItems(): List<RulesDefParentItem> =
        listOf(
            RulesDefParentItem(
                getString(R.string.poi_quick_definition),
                RulesAdapter.PARENT_QUICK_DEF,
                getQuickDefChildList()
            ),
            RulesDefParentItem(
                getString(R.string.poi_vehicle),
                RulesAdapter.PARENT_VEHICLE,
                getVehicleChildList()
            ),
            RulesDefParentItem(
                getString(R.string.poi_location),
                RulesAdapter.PARENT_LOCATION,
                getLocationChildList()
            ),
            RulesDefParentItem(
                getString(R.string.poi_rules),
                RulesAdapter.PARENT_RULES,
                getRulesChildList()
            )
        )

    /**
     * Each quick definition entry carries its rule's enum id as tag; the order matches the rule
     * rows in getRulesChildList.
     */
    private fun getQuickDefChildList(): MutableList<ChildItem> =
        mutableListOf(
            ChildItem(
                getString(R.string.poi_notify_when_leaving),
                RulesAdapter.CHILD_QUICK_DEF,
                Rule.NOTIFY_WHEN_LEAVING.ruleEnumId
            ),
            ChildItem(
                getString(R.string.poi_notify_when_arriving),
                RulesAdapter.CHILD_QUICK_DEF,
                Rule.NOTIFY_WHEN_ARRIVING.ruleEnumId
            ),
            ChildItem(
                getString(R.string.poi_must_be_in_given_time),
                RulesAdapter.CHILD_QUICK_DEF,
                Rule.MUST_BE_IN_GIVEN_TIME.ruleEnumId
            ),
            ChildItem(
                getString(R.string.poi_must_leave_in_given_time),
                RulesAdapter.CHILD_QUICK_DEF,
                Rule.MUST_LEAVE_IN_GIVEN_TIME.ruleEnumId
            ),
            ChildItem(
                getString(R.string.poi_reach_another_poi_in_given_time),
                RulesAdapter.CHILD_QUICK_DEF,
                Rule.REACH_ANOTHER_POI_IN_GIVEN_TIME.ruleEnumId
            )
        )

    /**
     * Appends the switch-to-advanced-mode entry after the five quick definitions.
     */
    private fun getQuickDefChildListWithAdvancedModeItem(): MutableList<ChildItem> =
        getQuickDefChildList().apply {
            add(ChildItem(getString(R.string.poi_switch_to_advanced_mode), RulesAdapter.CHILD_ADVANCED_MODE))
        }

    private fun getVehicleChildList(): List<ChildItem> {
        val list = mutableListOf<ChildItem>()
        // Null vehicles are skipped. Each tag is the policy vehicle unit id, which
        // generateAndSaveRules later sends as the vehicle id.
        list += PortalApiClient.getInstance().insuredVehiclesList.mapNotNull { it?.let { vehicle ->
            SelectableChildItem(
                vehicle.fullFriendlyName, RulesAdapter.CHILD_VEHICLE, vehicle.policyVehicleUnitId
            ).apply {
                preselectedVehicleId?.let { id ->
                    if (vehicle.policyVehicleUnitId == id) {
                        selected = true
                        preselectedVehicleId = null
                    }
                }
            }
        } }
        // The add-vehicle entry is always last and is not a SelectableChildItem, so it is never
        // counted as a selection.
        list += ChildItem(getString(R.string.poi_add_vehicle), RulesAdapter.CHILD_ADD_VEHICLE)
        return list
    }

    private fun getLocationChildList(): ArrayList<ChildItem> {
        val list = arrayListOf<ChildItem>()
        // Location tags are the location ids narrowed to Int; onLocationClicked widens them back
        // to match.
        list.addAll(locations.map {
            SelectableChildItem(
                it.name, RulesAdapter.CHILD_LOCATION, it.id.toInt()
            )
        })
        // The add-location entry is always last, after the selectable locations.
        list += ChildItem(getString(R.string.poi_add_location), RulesAdapter.CHILD_ADD_LOCATION)
        return list
    }

    /**
     * Only rules 3 to 5 carry parameters that validateData checks. With the default -1, no rule
     * starts selected.
     */
    private fun getRulesChildList(preselectedRuleId: Int = -1): List<ChildItem> =
        listOf(
            RuleChildItem(
                rule = Rule.NOTIFY_WHEN_LEAVING,
                type = RulesAdapter.CHILD_RULE_SIMPLE
            ),
            RuleChildItem(
                rule = Rule.NOTIFY_WHEN_ARRIVING,
                type = RulesAdapter.CHILD_RULE_SIMPLE
            ),
            RuleChildItem(
                rule = Rule.MUST_BE_IN_GIVEN_TIME,
                type = RulesAdapter.CHILD_RULE_WITH_PARAMS
            ),
            RuleChildItem(
                rule = Rule.MUST_LEAVE_IN_GIVEN_TIME,
                type = RulesAdapter.CHILD_RULE_WITH_PARAMS
            ),
            RuleChildItem(
                rule = REACH_ANOTHER_POI_IN_GIVEN_TIME,
                type = RulesAdapter.CHILD_RULE_WITH_PARAMS
            )
        ).onEach { if (it.rule.ruleEnumId == preselectedRuleId) it.selected = true }

    /**
     * When validation fails, a short message asks for the missing data and no request is sent.
     */
    private fun savePlaceNotification() {
        if (validateData().not()) {
            Toasty.success(requireContext(), getString(R.string.msg_fill_data), Toast.LENGTH_SHORT).show()
            return
        }

        // Runs only after the last create request has answered, whether it succeeded or failed.
        generateAndSaveRules {
            PoiGeofencing.invalidate()
            fragmentEventsListener?.onRulesCreated()
        }
    }

    /**
     * Collects the ticked vehicles, locations and rules from their sections and sends one request
     * per combination.
     */
    private fun generateAndSaveRules(callback: () -> Unit) {
        val parents = rulesAdapter.parentList
        val selectedVehiclesList = parents.firstOrNull { it.type == RulesAdapter.PARENT_VEHICLE }
            ?.childList?.filter { it.type == RulesAdapter.CHILD_VEHICLE && (it as SelectableChildItem).selected }
        val selectedLocationsList = parents.firstOrNull { it.type == RulesAdapter.PARENT_LOCATION }
            ?.childList?.filter { it.type == RulesAdapter.CHILD_LOCATION && (it as SelectableChildItem).selected }
        val selectedRulesList = parents.firstOrNull { it.type == RulesAdapter.PARENT_RULES }
            ?.childList?.filter { (it as SelectableChildItem).selected }
        // Counts the expected responses. Example: 2 vehicles × 3 locations × 2 rules = 12
        // requests, and the callback fires when the twelfth answers. If any list is empty, the
        // count is 0, nothing is sent and the callback never runs.
        var unprocessedRulesCount =
            (selectedVehiclesList?.size ?: 0) * (selectedLocationsList?.size ?: 0) * (selectedRulesList?.size ?: 0)

        selectedVehiclesList?.forEach { vehicle ->
            selectedLocationsList?.forEach { location ->
                selectedRulesList?.forEach { rule ->
                    if (rule is RuleChildItem) {
                        val placeRule = PoiUtil.createPlaceRule(rule, vehicle.tag.toLong(), location, 900, true)
                        // The shared progress overlay is shown again for each request and hidden
                        // by whichever response arrives.
                        requireView().findViewById<FrameLayout>(R.id.progress).visibility = VISIBLE
                        PortalApiClient.getInstance().createPlaceRule(placeRule) { serviceResponse ->
                            view?.findViewById<FrameLayout>(R.id.progress)?.visibility = GONE // guard to survive long server loading after app closing
                            // A failed response shows a server error but still counts down, so one
                            // failure does not block completion.
                            if (serviceResponse.isSuccessful.not()) showServerError(serviceResponse)
                            unprocessedRulesCount--
                            if (unprocessedRulesCount == 0) callback.invoke()
                        }
                    }
                }
            }
        }
    }

    /**
     * Valid only when at least one vehicle, one location and one rule are ticked, and every ticked
     * rule with parameters has them filled in. Example: one vehicle, one location and
     * MUST_BE_IN_GIVEN_TIME with no time ranges is invalid.
     */
    internal fun validateData(): Boolean {
        val parents = rulesAdapter.parentList
        val selectedVehiclesList = parents.firstOrNull { it.type == RulesAdapter.PARENT_VEHICLE }
            ?.childList?.filter { it.type == RulesAdapter.CHILD_VEHICLE && (it as SelectableChildItem).selected }
        val selectedLocationsList = parents.firstOrNull { it.type == RulesAdapter.PARENT_LOCATION }
            ?.childList?.filter { it.type == RulesAdapter.CHILD_LOCATION && (it as SelectableChildItem).selected }
        val selectedRulesList = parents.firstOrNull { it.type == RulesAdapter.PARENT_RULES }
            ?.childList?.filter { (it as SelectableChildItem).selected }
        // This starts from the selection counts; the parameter checks below can only turn it
        // false.
        var selectionsValid = !selectedVehiclesList.isNullOrEmpty() && !selectedLocationsList.isNullOrEmpty()
                && !selectedRulesList.isNullOrEmpty()
        selectedRulesList?.forEach { rule ->
            if (rule.type == RulesAdapter.CHILD_RULE_WITH_PARAMS && rule is RuleChildItem && rule.selected) {
                when (rule.rule) {
                    MUST_BE_IN_GIVEN_TIME, MUST_LEAVE_IN_GIVEN_TIME -> { // at least one time range should be set
                        if (rule.timeRanges.isNullOrEmpty()) {
                            selectionsValid = false
                            // Moves on to the next rule, since the result is already false.
                            return@forEach
                        }
                    }
                    REACH_ANOTHER_POI_IN_GIVEN_TIME -> { // destination location and duration should be set
                        // Both the destination id and the duration must be present and at least 1.
                        if (rule.secondaryLocationId == null || rule.secondaryLocationId!! < 1
                            || rule.timeToReachSecondaryLocation == null || rule.timeToReachSecondaryLocation!! < 1) {
                            selectionsValid = false
                            return@forEach
                        }
                    }
                    else -> {}
                }
            }
        }

        // grant access to other sections when done with previous
        if (tutorialModeChosen == true) {
            // Runs on every validation in tutorial mode, whether or not the selections are valid
            // yet.
            checkToUnlockSections(parents, selectedVehiclesList, selectedLocationsList)
        }

        return selectionsValid
    }

    /**
     * Unlocks at most one section per call. Locations open once a vehicle is ticked. Rules open
     * only after locations are already unlocked and at least one location is ticked. Example:
     * picking a vehicle unlocks locations; ticking a location on a later switch then unlocks
     * rules.
     */
    private fun checkToUnlockSections(
        parents: List<RulesDefParentItem>,
        selectedVehiclesList: List<ChildItem>?,
        selectedLocationsList: List<ChildItem>?
    ) {
        val locationsSection = parents.firstOrNull { it.type == RulesAdapter.PARENT_LOCATION }
        val rulesSection = parents.firstOrNull { it.type == RulesAdapter.PARENT_RULES }
        if (!selectedVehiclesList.isNullOrEmpty() && locationsSection?.grayedOut == true) {
            locationsSection.grayedOut = false
            locationsSection.clicksEnabled = true
            // The parent row is redrawn in its active style before it is expanded.
            rulesAdapter.notifyParentChanged(parents.indexOf(locationsSection))
            rulesAdapter.expandParent(locationsSection)
        } else if (!selectedVehiclesList.isNullOrEmpty() && !selectedLocationsList.isNullOrEmpty()
            && rulesSection?.grayedOut == true) {
            rulesSection.grayedOut = false
            rulesSection.clicksEnabled = true
            rulesAdapter.notifyParentChanged(parents.indexOf(rulesSection))
            rulesAdapter.expandParent(rulesSection)
        }
    }

    /**
     * Implemented by the parent fragment or activity to handle the add-vehicle entry.
     */
    interface Listener {
        fun onAddSharedVehicleClicked()
    }
}

/*
 * Hosts the place-notifications screen and swaps its content area between a places list and a
 * rules-definition child. After a vehicle is selected, it loads the managed POI rules and picks
 * the child from whether any exist. Children report back through the events interfaces, and a rule
 * being created or all rules being deleted flips the content. The action panel offers "add" only
 * while the places list is shown. Results from the new-POI activity either rebuild the current
 * child or pass the shared-vehicle request on to the host activity.
 */
package com.veldevan.viper.features.poi

import android.app.Activity
import android.content.Context
import android.content.Intent

import androidx.fragment.app.Fragment

import com.veldevan.common.models.InsuredVehicle
import com.veldevan.viper.R
import com.veldevan.viper.app.BaseFragment
import com.veldevan.viper.utils.replaceChildFragment
import com.veldevan.viper.view.ActionPanel

/**
 * Every child is added under this one tag, so refresh() can look up whichever child is currently
 * shown.
 */
private const val CONTENT_FRAGMENT = "CONTENT_FRAGMENT"

class PlaceNotificationsFragment : BaseFragment(),
    IPlaceNotificationFragmentEvents,
    RulesDefinitionFragment.Listener {

    override val contentLayout = R.layout.fragment_place_notifications

    override val showTopBgImage = false

    private var listener: Listener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Stays null when the host activity does not implement Listener, and then the forwarding
        // calls do nothing.
        listener = activity as? Listener
    }

    interface Listener {
        fun onAddSharedVehicleClicked()
    }

    override fun onVehicleSelected(vehicle: InsuredVehicle) {
        super.onVehicleSelected(vehicle)
        showLoader(true)

        PoiUtil.loadManagedPOIs { _, pnRules ->
            if (!isVisible) {
                return@loadManagedPOIs
            }

            showLoader(false)
            // At least one rule shows the places list; an empty rule list shows the
            // rules-definition screen instead.
            if (pnRules.isNotEmpty()) {
                openPlaceFragment()
            } else {
                openRulesDefinitionFragment()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only results from the add-POI request are handled, and any other result code for it is
        // ignored.
        if (requestCode == ADD_NEW_POI_REQUEST_CODE) {
            when (resultCode) {
                Activity.RESULT_OK -> refresh()
                RESULT_ADD_SHARED_VEHICLE_CLICKED -> listener?.onAddSharedVehicleClicked()
            }
        }
    }

    override fun onActionClicked(id: Int) {
        // The panel is closed for every action, even ids that are not handled below.
        closeActionPanel()
        if (id == R.id.actionAdd) {
            NewPoiActivity.open(this, ADD_NEW_POI_REQUEST_CODE)
        }
    }

    override fun onRulesCreated() {
        openPlaceFragment()
    }

    override fun onAllRulesDeleted() {
        openRulesDefinitionFragment()
    }

    private fun replaceFragment(fragment: Fragment) {
        // Each open replaces the previous child under the same tag rather than stacking children.
        replaceChildFragment(R.id.layout_content, fragment, CONTENT_FRAGMENT)
    }

    private fun openPlaceFragment() {
        val fragment = PlacesFragment()
        fragment.fragmentEventsListener = this

        replaceFragment(fragment)
        configureActionPanel(
            listOf(
                ActionPanel.Action(
                    R.id.actionAdd,
                    getString(R.string.poi_add_new_poi)
                )
            )
        )
    }

    private fun openRulesDefinitionFragment() {
        val fragment = RulesDefinitionFragment()
        fragment.fragmentEventsListener = this

        replaceFragment(fragment)
        // Clearing the panel removes the add action while rules are being defined.
        configureActionPanel(emptyList())
    }

    private fun refresh() {
        // If no child has been added yet, the lookup is null and nothing is rebuilt; otherwise a
        // fresh instance of the same child type replaces it.
        val fragment = childFragmentManager.findFragmentByTag(CONTENT_FRAGMENT)
        when (fragment) {
            null -> return
            is PlacesFragment -> openPlaceFragment()
            is RulesDefinitionFragment -> openRulesDefinitionFragment()
        }
    }

    override fun onAddSharedVehicleClicked() {
        // Requests from a child are passed straight through to the host activity.
        listener?.onAddSharedVehicleClicked()
    }

    override fun getAnalyticsScreenName() = getString(R.string.analytics_screen_place_notifications)
}

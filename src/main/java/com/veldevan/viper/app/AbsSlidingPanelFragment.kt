/*
 * Fragment version of the sliding-panel base. onCreateView inflates the shared frame and places
 * mainLayout in its mainContainer. onViewCreated then wires the curtain to the panel state, fills
 * the ActionPanel from getActions and starts observing the selected insured vehicle, forwarding
 * non-null selections to onVehicleSelected and then MyApp.checkSmartDrive. On each resume under
 * BLE or SMART configurations it may show a single ConfigurationIssueDialog. It also forwards
 * vehicle-picker enabling and disabling to a hosting MainActivity.
 */
package com.veldevan.viper.app

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.veldevan.common.models.ConfigType
import com.veldevan.common.models.InsuredVehicle
import com.veldevan.portalapiclient.PortalApiClient
import com.veldevan.viper.R
import com.veldevan.viper.dialog.InfoDialog
import com.veldevan.viper.features.configuration_check.ConfigurationIssueDialog
import com.veldevan.viper.features.shared.MainActivity
import com.veldevan.viper.utils.ConfigHelper
import com.veldevan.viper.utils.PrefUtil
import com.veldevan.viper.view.ActionPanel
import com.sothree.slidinguppanel.SlidingUpPanelLayout

import timber.log.Timber

abstract class AbsSlidingPanelFragment : AbsFragment(), ActionPanel.Listener {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val mainView = inflater.inflate(R.layout.fragment_abs_sliding_panel, container, false)

        if (mainView != null) {
            inflater.inflate(mainLayout, mainView.findViewById(R.id.mainContainer), true)
        }

        return mainView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This lookup and the panel helpers go through requireView, so they work only while the
        // view exists; outside that window requireView throws IllegalStateException.
        requireView().findViewById<SlidingUpPanelLayout>(R.id.slidingUpPanelLayout).addPanelSlideListener(
            object : SlidingUpPanelLayout.PanelSlideListener {
                override fun onPanelStateChanged(
                    panel: View,
                    previousState: SlidingUpPanelLayout.PanelState?,
                    newState: SlidingUpPanelLayout.PanelState?
                ) {
                    // As in the activity, the curtain is visible only in the EXPANDED state.
                    requireView().findViewById<FrameLayout>(R.id.curtainView)?.apply {
                        this.visibility = if (newState == SlidingUpPanelLayout.PanelState.EXPANDED) {
                            View.VISIBLE
                        } else {
                            View.GONE
                        }
                    }
                }

                override fun onPanelSlide(panel: View, slideOffset: Float) {
                }
            })

        configureActionPanel(getActions())
        setupObservables()
    }

    override fun onResume() {
        super.onResume()
        // Only BLE and SMART configurations check for the alert; other types skip it.
        when (PrefUtil.configType) {
            ConfigType.BLE, ConfigType.SMART -> {
                if (shouldShowConfigurationIssueAlert()) {
                    showConfigurationIssueAlert()
                }
            }
            else -> {}
        }
    }

    private fun setupObservables() {
        PortalApiClient.getInstance().getSelectedInsuredVehicleLive()
            .observe(viewLifecycleOwner) {
                Timber.d("Selected vehicle: ${it?.fullFriendlyName}")
                it?.let {
                    onVehicleSelected(it)
                    MyApp.getInstance().checkSmartDrive()
                }
            }
    }

    private fun shouldShowConfigurationIssueAlert(): Boolean {
        // True only when userHasAtLeastOneSmartDriveUnit is false and shouldRecordOnlyBeaconTrips
        // is true.
        return !PortalApiClient.getInstance().userHasAtLeastOneSmartDriveUnit() &&
                ConfigHelper.shouldRecordOnlyBeaconTrips()
    }

    protected fun configureActionPanel(actions: List<ActionPanel.Action>, openPanel: Boolean = false) {
        // Empty actions clear the listener and hide the panel. Otherwise the panel collapses, or
        // expands 300 ms later through a runnable posted on the ActionPanel when openPanel is
        // true.
        if (actions.isNotEmpty()) {
            requireView().findViewById<ActionPanel>(R.id.actionPanel).setActions(actions)
            requireView().findViewById<ActionPanel>(R.id.actionPanel).listener = this
            if (openPanel) {
                requireView().findViewById<ActionPanel>(R.id.actionPanel).postDelayed({
                    openActionPanel()
                }, 300)
            } else {
                closeActionPanel()
            }
        } else {
            requireView().findViewById<ActionPanel>(R.id.actionPanel).listener = null
            hideActionPanel()
        }
    }

    protected open fun getActions(): List<ActionPanel.Action> {
        return listOf()
    }

    /**
     * Inflated in onCreateView, so it is read before onViewCreated and must already hold a valid
     * layout resource.
     */
    protected abstract val mainLayout: Int

    protected abstract val loaderViewId: Int

    protected fun closeActionPanel() {
        requireView().findViewById<SlidingUpPanelLayout>(R.id.slidingUpPanelLayout).panelState = SlidingUpPanelLayout.PanelState.COLLAPSED
    }

    protected fun openActionPanel() {
        requireView().findViewById<SlidingUpPanelLayout>(R.id.slidingUpPanelLayout).panelState = SlidingUpPanelLayout.PanelState.EXPANDED
    }

    protected fun hideActionPanel() {
        requireView().findViewById<SlidingUpPanelLayout>(R.id.slidingUpPanelLayout).panelState = SlidingUpPanelLayout.PanelState.HIDDEN
    }

    protected fun showLoader(show: Boolean) {
        // This uses the nullable view rather than requireView, so with no view or a missing loader
        // id it does nothing.
        view?.findViewById<View>(loaderViewId)?.apply {
            visibility = if (show) View.VISIBLE else View.GONE
        }
    }

    protected fun showError(resId: Int = 0) {
        // A resId of 0 selects the generic error string.
        val msg = getString(if (resId == 0) R.string.generic_error else resId)
        showError(msg)
    }

    protected fun showError(msg: String) {
        InfoDialog.show(this, null, null, msg)
    }

    protected open fun onVehicleSelected(vehicle: InsuredVehicle) {

    }

    /**
     * Both picker helpers do nothing unless the host activity is a MainActivity.
     */
    protected fun disableVehiclePicker() {
        (activity as? MainActivity)?.disableVehiclePicker()
    }

    protected fun enableVehiclePicker() {
        (activity as? MainActivity)?.enableVehiclePicker()
    }

    private fun showConfigurationIssueAlert() {
        // The tag lookup keeps repeated resumes from stacking a second dialog while one is still
        // registered with the activity's fragment manager.
        if (requireActivity().supportFragmentManager.findFragmentByTag("ConfigurationIssueDialog") == null) {
            ConfigurationIssueDialog.createInstance().show(requireActivity().supportFragmentManager, "ConfigurationIssueDialog")
        }
    }
}

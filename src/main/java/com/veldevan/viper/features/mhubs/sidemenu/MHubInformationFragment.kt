/*
 * Shows the live connection status of a single hub received through the fragment arguments: its
 * name, one indicator for the cloud-to-mobile socket link, one for the mobile-to-device Bluetooth
 * link, a combined state label, and a failure message with a retry button. The screen is first
 * drawn from the argument snapshot, then redrawn whenever the shared view model publishes a hub
 * list containing the same peripheral address. Retry posts the hub to a shared connection-request
 * LiveData. The back key notifies the view model and then pops the fragment.
 */
package com.veldevan.viper.features.mhubs.sidemenu

import android.bluetooth.BluetoothAdapter
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import com.agrawalsuneet.dotsloader.loaders.TashieLoader
import com.veldevan.common.utils.liveMandatoryFirmwareUpgradeStarted
import com.veldevan.ibeacons.scpBluetooth.mhub.requestManualMhubConnection
import com.veldevan.ibeacons.scpBluetooth.models.MHubProcess
import com.veldevan.viper.R
import com.veldevan.viper.app.AbsFragment
import com.veldevan.viper.features.mhubs.openMhubEditDialog
import com.veldevan.viper.features.mhubs.viewmodel.MHubViewModel
import com.veldevan.viper.utils.runMandatoryFirmwareUpdate

class MHubInformationFragment : AbsFragment() {
    companion object {
        @JvmStatic
        fun getInstance(mHubProcess: MHubProcess) : MHubInformationFragment {
            return MHubInformationFragment().apply { arguments = bundleOf(ARG_MHUB_PROCESS to mHubProcess) }
        }

        private const val ARG_MHUB_PROCESS = "mhubProcess"
    }

    /**
     * Read lazily on first use and never reassigned, so it always holds the snapshot from
     * creation. requireArguments throws if the fragment was built without getInstance.
     */
    private val mhubProcess by lazy { requireArguments().getSerializable(ARG_MHUB_PROCESS) as MHubProcess }
    /**
     * activityViewModels shares one MHubViewModel between the host activity and its other
     * fragments.
     */
    private val viewModel: MHubViewModel by activityViewModels()
    /**
     * Set to LOCK when retry is tapped and back to UNLOCK on every hub-list update.
     */
    private var updateState = MHubStateUpdates.UNLOCK

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_mhub_information, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Listeners and rendering call requireView, which only works from onViewCreated onward.
        setupObservables()
        setEditNameButtonClickListener()
        setRetryButtonClickListener()
        setBackButtonClickListener(view)
        // Draws the argument snapshot immediately, so the screen shows a state before the first
        // list update arrives.
        onMhubConnectionStateChanges(mhubProcess)
    }

    private fun setupObservables() {
        // Observers are bound to viewLifecycleOwner, so they stop when the view is destroyed, not
        // when the fragment is.
        liveMandatoryFirmwareUpgradeStarted.observe(viewLifecycleOwner) {
           requireActivity().runMandatoryFirmwareUpdate()
        }

        // Refresh the screen with the updated state of the hub shown here
        viewModel.onMhubChanges.observe(viewLifecycleOwner) { mhubProcesses ->
            updateState = MHubStateUpdates.UNLOCK
            // For example, with a list of addresses [A, B] and this hub at B, the screen is
            // redrawn from B's entry. If no address matches, the previous state stays on screen.
            // The lambda parameter shadows the field, so the edit dialog and retry keep using the
            // original snapshot.
            mhubProcesses.firstOrNull { it.peripheralAddress == mhubProcess.peripheralAddress }?.let { mhubProcess ->
                onMhubConnectionStateChanges(mhubProcess)
            }
        }

        // Reloads the stored hubs each time the edit dialog reports that it has closed.
        viewModel.mhubEditFragmentClosed.observe(viewLifecycleOwner) {
            viewModel.retrieveHistoricalMhubs()
        }
    }

    private fun onMhubConnectionStateChanges(mhub: MHubProcess) {
        requireView().findViewById<TextView>(R.id.itemMHubDeviceName).text = mhub.peripheralName

        // Each link shows either the animated loader (connected) or the failed icon, never both.
        if (mhub.socketConnected) {
            requireView().findViewById<TashieLoader>(R.id.itemMHubConnectionCloudToMobile).isVisible = true
            requireView().findViewById<ImageView>(R.id.itemMHubConnectionCloudToMobileFailed).isVisible = false
        } else {
            requireView().findViewById<TashieLoader>(R.id.itemMHubConnectionCloudToMobile).isVisible = false
            requireView().findViewById<ImageView>(R.id.itemMHubConnectionCloudToMobileFailed).isVisible = true
        }

        if (mhub.bluetoothConnected) {
            requireView().findViewById<TashieLoader>(R.id.itemMHubConnectionMobileToDevice).isVisible = true
            requireView().findViewById<ImageView>(R.id.itemMHubConnectionMobileToDeviceFailed).isVisible = false
        } else {
            requireView().findViewById<TashieLoader>(R.id.itemMHubConnectionMobileToDevice).isVisible = false
            requireView().findViewById<ImageView>(R.id.itemMHubConnectionMobileToDeviceFailed).isVisible = true
        }

        if (mhub.bluetoothConnected && mhub.socketConnected) {
            requireView().findViewById<TextView>(R.id.itemMHubDeviceStateLabel).text = this.resources.getString(R.string.mhub_state_connected)
            requireView().findViewById<TextView>(R.id.itemMHubDeviceStateLabel).isVisible = true
            requireView().findViewById<TextView>(R.id.itemMHubInformationConnectionFailedTitle).isVisible = false
            requireView().findViewById<ConstraintLayout>(R.id.itemMhubRetryButton).isVisible = false
        } else {
            requireView().findViewById<TextView>(R.id.itemMHubDeviceStateLabel).isVisible = false
            requireView().findViewById<TextView>(R.id.itemMHubInformationConnectionFailedTitle).isVisible = true
            requireView().findViewById<ConstraintLayout>(R.id.itemMhubRetryButton).isVisible = true
            // Truth table: both links down gives the combined failure text; socket down with
            // Bluetooth up gives the backend text; the remaining case, Bluetooth down with socket
            // up, gives the hub text.
            val text = if (!mhub.bluetoothConnected && !mhub.socketConnected) {
                this.resources.getString(R.string.mhub_connection_mhub_and_backend_failed)
            } else if (!mhub.socketConnected && mhub.bluetoothConnected) {
                this.resources.getString(R.string.mhub_connection_backend_failed)
            } else {
                this.resources.getString(R.string.mhub_connection_mhub_failed)
            }
            requireView().findViewById<TextView>(R.id.itemMHubInformationConnectionFailedTitle).text = text
            requireView().findViewById<TextView>(R.id.itemMHubDeviceStateLabel).text  = this.resources.getString(R.string.mhub_state_not_connected)
        }
    }

    private fun setEditNameButtonClickListener() {
        requireView().findViewById<TextView>(R.id.itemMHubDeviceName).setOnClickListener {
            openMhubEditDialog(mhubProcess)
        }
    }

    private fun setRetryButtonClickListener() {
        requireView().findViewById<ConstraintLayout>(R.id.itemMhubRetryButton).setOnClickListener {
            // Nothing else happens when Bluetooth is disabled. When it is enabled, the retry
            // button is hidden and "connecting" stays on screen until the next matching list
            // update redraws the view.
            updateState = MHubStateUpdates.LOCK
            val bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()

            if (bluetoothAdapter.isEnabled) {
                requireView().findViewById<ConstraintLayout>(R.id.itemMhubRetryButton).isVisible = false
                requireView().findViewById<TextView>(R.id.itemMHubDeviceStateLabel).text = this.resources.getString(R.string.mhub_state_connecting)
                requireView().findViewById<TextView>(R.id.itemMHubDeviceStateLabel).isVisible = true
                requestMhubManualConnection(mhubProcess)
            }
        }
    }

    // Handles the hardware back key while this fragment's view has focus
    private fun setBackButtonClickListener(view: View) {
        view.apply {
            isFocusableInTouchMode = true
            requestFocus()
            setOnKeyListener { _, keyCode, event ->
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // The DOWN event is consumed so nothing else handles it, and the action runs
                    // once, on UP.
                    if (event.action != KeyEvent.ACTION_UP) return@setOnKeyListener true
                    viewModel.onMhubInformationFragmentBackButtonClicked()
                    // popBackStackImmediate removes this fragment synchronously, before the
                    // listener returns.
                    requireActivity().supportFragmentManager.popBackStackImmediate()
                    return@setOnKeyListener true
                }
                // Returning false lets keys other than back pass on to other handlers.
                return@setOnKeyListener false
            }
        }
    }

    private fun requestMhubManualConnection(mhubProcess: MHubProcess) {
        // postValue may be called from any thread and delivers on the main thread. If several
        // values are posted before delivery, only the latest one is delivered.
        requestManualMhubConnection.postValue(mhubProcess)
    }

}

/*
 * Shows the live connection progress of the hub chosen earlier in the wizard, and starts a
 * connection attempt as soon as its view exists. It shares the activity-scoped
 * MHubWizardContainerViewModel with the other wizard screens: selectedMHub names the hub,
 * onMhubChanges delivers hub lists, and retryConnection and onConnectionSuccessful call back into
 * it. Each update is narrowed to the selected hub by peripheralAddress and drawn as a socket link
 * indicator, a Bluetooth link indicator, a status label and failure text. Once both links are up,
 * the view model is told the connection succeeded.
 */
package com.veldevan.viper.features.mhubs.wizard

import android.bluetooth.BluetoothAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import com.agrawalsuneet.dotsloader.loaders.TashieLoader
import com.veldevan.ibeacons.scpBluetooth.models.MHubProcess
import com.veldevan.viper.R
import com.veldevan.viper.app.AbsFragment
import com.veldevan.viper.features.mhubs.setBackButtonClickListener
import com.veldevan.viper.features.mhubs.sidemenu.MHubStateUpdates
import com.veldevan.viper.features.mhubs.viewmodel.MHubWizardContainerViewModel

class MHubWizardConnectionStates : AbsFragment() {

    private val viewModel: MHubWizardContainerViewModel by activityViewModels()
    /**
     * Set to LOCK when a retry starts and to UNLOCK whenever a hub list update arrives.
     */
    private var updateState = MHubStateUpdates.LOCK

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_mhub_information, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.retrieveHistoricalMhubs()
        setupObservables()
        initializeView()
        view.setBackButtonClickListener(viewModel)

        // Fires the retry listener once, so the first attempt starts without user input. It must
        // run after initializeView, which attaches that listener. If Bluetooth is off, the
        // listener does nothing and the screen keeps its initial connecting label.
        requireView().findViewById<ConstraintLayout>(R.id.itemMhubRetryButton).performClick()
    }

    private fun setupObservables() {
        viewModel.onMhubChanges.observe(viewLifecycleOwner) { mhubs ->
            updateState = MHubStateUpdates.UNLOCK
            // Only the entry whose peripheralAddress equals the selected hub's is drawn. If the
            // list has no such entry, the update is dropped, but only after updateState has been
            // set to UNLOCK.
            val updatedMhub = mhubs.firstOrNull { it.peripheralAddress == viewModel.selectedMHub?.peripheralAddress } ?: return@observe
            onMhubConnectionStateChanges(updatedMhub)

            // Runs after the views are updated, so the connected state is drawn before the view
            // model is told. Every update with both links up calls it again.
            if (updatedMhub.bluetoothConnected && updatedMhub.socketConnected) {
                connectionSuccessful()
            }
        }
    }

    private fun initializeView() {
        requireView().findViewById<TashieLoader>(R.id.itemMHubConnectionCloudToMobile).visibility =
            View.GONE
        requireView().findViewById<TashieLoader>(R.id.itemMHubConnectionMobileToDevice).visibility =
            View.GONE

        requireView().findViewById<TextView>(R.id.itemMHubDeviceStateLabel).text =
            resources.getString(R.string.mhub_state_connecting)

        val mhubView = requireView().findViewById<TextView>(R.id.itemMHubDeviceName)
        mhubView.text = viewModel.selectedMHub?.peripheralName

        // The retry button does nothing unless the default Bluetooth adapter is enabled. When it
        // is, the button hides, the connecting label returns and retryConnection is requested; the
        // result arrives later through onMhubChanges.
        requireView().findViewById<ConstraintLayout>(R.id.itemMhubRetryButton).setOnClickListener {
            updateState = MHubStateUpdates.LOCK
            if (BluetoothAdapter.getDefaultAdapter().isEnabled) {
                requireView().findViewById<ConstraintLayout>(R.id.itemMhubRetryButton).visibility =
                    View.GONE
                requireView().findViewById<TextView>(R.id.itemMHubDeviceStateLabel).text =
                    resources.getString(R.string.mhub_state_connecting)
                requireView().findViewById<TextView>(R.id.itemMHubDeviceStateLabel).visibility =
                    View.VISIBLE

                requireView().findViewById<TextView>(R.id.itemMHubDeviceName).text =
                    viewModel.selectedMHub?.peripheralName

                viewModel.retryConnection()
            }
        }
    }

    /**
     * Each link flag picks between its TashieLoader when the link is up and its failed icon when
     * it is down.
     */
    private fun onMhubConnectionStateChanges(mhub: MHubProcess) {
        requireView().findViewById<TextView>(R.id.itemMHubDeviceName).text = mhub.peripheralName
        requireView().findViewById<TextView>(R.id.itemMHubDeviceStateLabel).visibility =
            View.VISIBLE

        if (mhub.socketConnected) {
            requireView().findViewById<TashieLoader>(R.id.itemMHubConnectionCloudToMobile).visibility =
                View.VISIBLE
            requireView().findViewById<ImageView>(R.id.itemMHubConnectionCloudToMobileFailed).visibility =
                View.GONE
        } else {
            requireView().findViewById<TashieLoader>(R.id.itemMHubConnectionCloudToMobile).visibility =
                View.GONE
            requireView().findViewById<ImageView>(R.id.itemMHubConnectionCloudToMobileFailed).visibility =
                View.VISIBLE
        }

        if (mhub.bluetoothConnected) {
            requireView().findViewById<TashieLoader>(R.id.itemMHubConnectionMobileToDevice).visibility =
                View.VISIBLE
            requireView().findViewById<ImageView>(R.id.itemMHubConnectionMobileToDeviceFailed).visibility =
                View.GONE
        } else {
            requireView().findViewById<TashieLoader>(R.id.itemMHubConnectionMobileToDevice).visibility =
                View.GONE
            requireView().findViewById<ImageView>(R.id.itemMHubConnectionMobileToDeviceFailed).visibility =
                View.VISIBLE
        }

        // Retry is offered only when Bluetooth is down, so a hub with Bluetooth up and the socket
        // down shows no retry button.
        requireView().findViewById<ConstraintLayout>(R.id.itemMhubRetryButton).visibility =
            if (mhub.bluetoothConnected) {
                View.GONE
            } else {
                View.VISIBLE
            }

        if (mhub.bluetoothConnected && mhub.socketConnected) {
            requireView().findViewById<TextView>(R.id.itemMHubDeviceStateLabel).text =
                resources.getString(R.string.mhub_state_connected)
            requireView().findViewById<TextView>(R.id.itemMHubInformationConnectionFailedTitle).visibility =
                View.GONE
        } else {
            // On any failure the state label is hidden again, undoing the VISIBLE set above, and
            // the failure title carries the message instead.
            requireView().findViewById<TextView>(R.id.itemMHubDeviceStateLabel).visibility =
                View.GONE
            requireView().findViewById<TextView>(R.id.itemMHubInformationConnectionFailedTitle).visibility =
                View.VISIBLE

            // Bluetooth false and socket false gives the text for both failing. Bluetooth true and
            // socket false gives the backend text. Bluetooth false and socket true falls to the
            // else and gives the hub text.
            val text = if (!mhub.bluetoothConnected && !mhub.socketConnected) {
                resources.getString(R.string.mhub_connection_mhub_and_backend_failed)
            } else if (!mhub.socketConnected && mhub.bluetoothConnected) {
                resources.getString(R.string.mhub_connection_backend_failed)
            } else {
                resources.getString(R.string.mhub_connection_mhub_failed)
            }

            requireView().findViewById<TextView>(R.id.itemMHubInformationConnectionFailedTitle).text =
                text

            requireView().findViewById<TextView>(R.id.itemMHubDeviceStateLabel).text =
                resources.getString(R.string.mhub_state_not_connected)
        }
    }

    private fun connectionSuccessful() {
        viewModel.onConnectionSuccessful()
    }

    companion object {
        /**
         * Takes no arguments, because the screen reads everything it needs from the shared view
         * model.
         */
        @JvmStatic
        fun getInstance(): MHubWizardConnectionStates {
            return MHubWizardConnectionStates()
        }
    }
}

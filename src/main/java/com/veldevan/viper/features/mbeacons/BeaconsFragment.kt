/*
 * Shows the view model's beacon list and, while the host reports the screen started and a view
 * exists, keeps a scan running with a refresh every UPDATE_EVERY_FIVE_SECONDS. The host drives it
 * through onScreenStarted, onScreenStopped and onMBeaconsPageChanged. Both the view and the
 * started flag must exist before startUpdates runs, and whichever comes second triggers it. Pair,
 * unpair and rename go to the view model, and each reported result triggers another refresh of the
 * scan results.
 */
package com.veldevan.viper.features.mbeacons

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.veldevan.ibeacons.model.ScopeBeacon
import com.veldevan.viper.R
import com.veldevan.viper.features.mbeacons.adapter.BeaconsAdapter
import com.veldevan.viper.features.mbeacons.viewmodel.BeaconsViewModel

// The "Beacons" page of MBeaconFragment: scanned and paired S-Beacons; pair one to the selected vehicle, unpair or rename it
class BeaconsFragment : Fragment(), MBeaconFragment.Listener, UpdateableFragment {

    private val viewModel: BeaconsViewModel by viewModels()
    /**
     * Main-looper handler that runs and re-posts updateTask.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Remembers a start that came before the view existed, so onViewCreated can begin the updates.
     */
    private var screenStarted = false

    private val beaconsAdapter = BeaconsAdapter(object : BeaconsAdapter.BeaconClickListener {
        override fun onBeaconPairUnpairButtonClicked(beacon: ScopeBeacon) {
            // The beacon's paired flag picks the action; the view model gets beacon.copy() rather
            // than the list's object.
            if (beacon.paired) {
                viewModel.onUnpairBeacon(beacon.copy())
            } else {
                viewModel.onPairBeacon(beacon.copy())
            }
        }

        override fun onBeaconClicked(beacon: ScopeBeacon) {
            // A dialog already shown under this tag blocks a second one, e.g. on a double tap. The
            // dialog gets only the MAC address and finds the beacon in the shared view model.
            if (childFragmentManager.findFragmentByTag(MBeaconEditDialog.TAG) == null) {
                MBeaconEditDialog.createInstance(beacon.macAddress).show(childFragmentManager, MBeaconEditDialog.TAG)
            }
        }
    })

    /**
     * Refreshes and re-posts itself, so it repeats until removeCallbacks runs in onDestroyView,
     * onScreenStopped or startUpdates.
     */
    private val updateTask = object : Runnable {
        override fun run() {
            viewModel.updateBeaconScanResults()
            handler.postDelayed(this, BeaconsViewModel.UPDATE_EVERY_FIVE_SECONDS)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_beacons, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<RecyclerView>(R.id.beaconsContent).apply {
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
            adapter = beaconsAdapter
        }
        setupObservables()
        // Content is requested each time a view is created, whether or not scanning runs.
        viewModel.getContent(true)
        if (screenStarted) {
            startUpdates()
        }
    }

    override fun onDestroyView() {
        // Stops the refresh loop so it does not run after the view is gone.
        handler.removeCallbacks(updateTask)
        super.onDestroyView()
    }

    override fun onScreenStarted() {
        screenStarted = true
        if (view != null) {
            startUpdates()
        }
    }

    override fun onScreenStopped() {
        screenStarted = false
        handler.removeCallbacks(updateTask)
        // The viewModels() delegate needs an attached fragment, so the scan is stopped only while
        // added.
        if (isAdded) {
            viewModel.stopScan()
        }
    }

    override fun onMBeaconsPageChanged() {
        if (isAdded) {
            viewModel.updateBeaconScanResults()
        }
    }

    private fun startUpdates() {
        viewModel.startScan()
        // Removing first keeps repeated starts from running two loops at once.
        handler.removeCallbacks(updateTask)
        handler.post(updateTask)
    }

    private fun setupObservables() {
        // The empty label shows exactly when the submitted list is empty.
        viewModel.beacons.observe(viewLifecycleOwner) { beacons ->
            beaconsAdapter.submitList(beacons)
            requireView().findViewById<TextView>(R.id.beaconsEmptyLabel).visibility =
                if (beacons.isEmpty()) View.VISIBLE else View.GONE
        }
        // Pairing, unpairing, renaming and a failed unpair all refresh the scan results, so the
        // list shows the new state.
        viewModel.successfullyPairedBeacon.observe(viewLifecycleOwner) { viewModel.updateBeaconScanResults() }
        viewModel.successfullyUnpairedBeacon.observe(viewLifecycleOwner) { viewModel.updateBeaconScanResults() }
        viewModel.successfullyUpdatedBeacon.observe(viewLifecycleOwner) { viewModel.updateBeaconScanResults() }
        viewModel.failedToUnpairBeacon.observe(viewLifecycleOwner) { viewModel.updateBeaconScanResults() }
        // The loader events carry no data used here: one shows the progress bar, the other hides
        // it.
        viewModel.showLoader.observe(viewLifecycleOwner) {
            requireView().findViewById<ProgressBar>(R.id.beaconsLoader).visibility = View.VISIBLE
        }
        viewModel.hideLoader.observe(viewLifecycleOwner) {
            requireView().findViewById<ProgressBar>(R.id.beaconsLoader).visibility = View.GONE
        }
    }
}

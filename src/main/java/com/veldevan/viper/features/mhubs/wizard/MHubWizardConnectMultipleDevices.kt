/*
 * Lists scanned hubs so the user can pick one to connect, showing the first as the main device and
 * the rest in a list behind a show-more label. It shares an activity-scoped view model with the
 * wizard. onViewCreated wires the list, the observer and the click listeners, then requests scan
 * results. Tapping the main device button or a list row both call openConnectionStatesView and
 * then onManualConnect on the view model.
 */
package com.veldevan.viper.features.mhubs.wizard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.veldevan.ibeacons.scpBluetooth.models.MHubProcess
import com.veldevan.viper.R
import com.veldevan.viper.app.AbsFragment
import com.veldevan.viper.features.mhubs.setBackButtonClickListener
import com.veldevan.viper.features.mhubs.adapter.MHubWizardAdapter
import com.veldevan.viper.features.mhubs.viewmodel.MHubWizardContainerViewModel

class MHubWizardConnectMultipleDevices : AbsFragment(), MHubWizardAdapter.MHubWizardItemClickListener {

    /**
     * Starts with an empty list and this fragment as the row click listener; populateViews later
     * replaces the rows through onNewContent.
     */
    private var wizardAdapter = MHubWizardAdapter(ArrayList(), this)
    /**
     * Scoped to the hosting activity, so this fragment and the activity's other screens use the
     * same view model instance.
     */
    private val viewModel: MHubWizardContainerViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(
            R.layout.fragment_mhub_wizard_connect_multiple_devices,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setRecyclerView()
        setupObservables()
        setupClickListeners()
        // The scan is requested only after the observer and the adapter are in place.
        viewModel.getScanResults()
        view.setBackButtonClickListener(viewModel)
    }

    /**
     * Called by the adapter when a row is tapped.
     */
    override fun onConnectMHub(mHubProcess: MHubProcess) {
        viewModel.openConnectionStatesView()
        viewModel.onManualConnect(mHubProcess)
    }

    private fun setRecyclerView() = requireView().let {
        it.findViewById<RecyclerView>(R.id.mhubWizardConnectMultipleContent).apply {
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
            adapter = wizardAdapter
        }
    }

    private fun setupObservables() {
        viewModel.onScanResults.observe(viewLifecycleOwner) {
            // Empty results are ignored, so earlier content stays on screen, and populateViews can
            // call first() without failing.
            if (it.isNotEmpty()) populateViews(it)
        }
    }

    private fun setupClickListeners() = requireView().let {
        it.findViewById<TextView>(R.id.mhubWizardConnectMultipleSkip).setOnClickListener {
            viewModel.onSkipButtonClicked()
        }
        it.findViewById<TextView>(R.id.mhubWizardConnectMultipleMainDeviceConnect).setOnClickListener { _ ->
            val mHubProcess = when(viewModel.scannedMHubs.isNotEmpty()) {
                true -> viewModel.scannedMHubs.first()
                false -> return@setOnClickListener
            }
            viewModel.openConnectionStatesView()
            viewModel.onManualConnect(mHubProcess)
        }
        // Tapping the label hides it and reveals the list of the other hubs.
        it.findViewById<TextView>(R.id.mhubWizardConnectMultipleShowMoreLabel).setOnClickListener { _ ->
            requireView().findViewById<TextView>(R.id.mhubWizardConnectMultipleShowMoreLabel).visibility = View.GONE
            requireView().findViewById<RecyclerView>(R.id.mhubWizardConnectMultipleContent).visibility = View.VISIBLE
        }
    }

    private fun populateViews(mhubs: ArrayList<MHubProcess>) = requireView().let {
        // Copied so that removing the main device does not change the list passed in.
        val copiedList = ArrayList(mhubs)
        val mainDevice = mhubs.first()
        it.findViewById<TextView>(R.id.mhubWizardConnectMultipleMainDeviceTitle).text = mainDevice.peripheralName
        // An already connected main device is drawn at half opacity and cannot be clicked.
        if (mainDevice.bluetoothConnected) {
            it.findViewById<ConstraintLayout>(R.id.mhubWizardConnectMultipleMainDevice).alpha = 0.5f
            it.findViewById<ConstraintLayout>(R.id.mhubWizardConnectMultipleMainDevice).isClickable = false
        } else {
            it.findViewById<ConstraintLayout>(R.id.mhubWizardConnectMultipleMainDevice).alpha = 1f
            it.findViewById<ConstraintLayout>(R.id.mhubWizardConnectMultipleMainDevice).isClickable = true
        }
        when (mhubs.isNotEmpty()) {
            true -> {
                // For example, with 3 hubs the label is formatted with 2, and the adapter gets
                // hubs 2 and 3. With a single hub the label is hidden and the adapter keeps its
                // previous rows.
                if (mhubs.size > 1) {
                    it.findViewById<TextView>(R.id.mhubWizardConnectMultipleShowMoreLabel).apply {
                        visibility = View.VISIBLE
                        text = String.format(resources.getString(R.string.mhub_pairing_screen2_show_more), mhubs.size - 1)
                    }
                    // The first device is shown as the main device, the rest go to the list
                    copiedList.removeAt(0)
                    wizardAdapter.onNewContent(copiedList)
                } else {
                    it.findViewById<TextView>(R.id.mhubWizardConnectMultipleShowMoreLabel).visibility = View.GONE
                }
            }
            false -> {}
        }
    }

    companion object {
        /**
         * Lets Java callers use getInstance() without going through Companion.
         */
        @JvmStatic
        fun getInstance() = MHubWizardConnectMultipleDevices()
    }
}

/*
 * Lists nearby beacons so the user can pair one, and switches the screen between loading, empty
 * and content states. A load is requested from the activity-shared view model when the fragment is
 * created and again on each retry. Results come back through the beacons LiveData, and row taps
 * reach the view model's pairing through onBeaconClicked. Pairing success and failure arrive on
 * two separate LiveData streams; each hides the progress bar, redraws the list and swaps between
 * the close and next buttons. Every observer is bound to viewLifecycleOwner, so it stops when the
 * view is destroyed.
 */
package com.veldevan.viper.features.device_installation.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.veldevan.viper.R
import com.veldevan.viper.app.AbsFragment
import com.veldevan.viper.features.device_installation.ui.misc.BeaconView
import com.veldevan.viper.features.device_installation.ui.misc.BeaconsAdapter
import com.veldevan.viper.features.device_installation.viewmodel.DeviceInstallationViewModel

class DeviceInstallationStepSixFragment : AbsFragment(),
    BeaconsAdapter.BeaconClickListener {

    private val viewModel: DeviceInstallationViewModel by activityViewModels()

    companion object {
        const val TAG = "DeviceInstallationStepSixFragment"
    }

    /**
     * The adapter is created once per fragment with an empty list and this fragment as its click
     * listener, so it outlives view recreation and is reattached in initializeRecyclerView.
     */
    private var beaconsAdapter = BeaconsAdapter(arrayListOf(), this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs in onCreate rather than onViewCreated, so a recreated view does not trigger a new
        // load; the replayed beacons value fills it instead.
        viewModel.loadContent()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? =
        inflater.inflate(R.layout.fragment_device_installation_step_six, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setClickListeners()
        initializeRecyclerView()
        setupObservables()
    }

    override fun onBeaconClicked(beacon: BeaconView) {
        viewModel.onBeaconPair(beacon)
    }

    private fun setupObservables() {
        viewModel.apply {
            // A null or empty list shows the empty state; anything else shows the list.
            beacons.observe(viewLifecycleOwner, { content ->
                if (content.isNullOrEmpty()) {
                    onEmptyContent()
                } else {
                    onContentReceived(content)
                }
            })

            onBeaconPairedSuccessfully.observe(viewLifecycleOwner, {
                hideLoadingView()
                // The list is redrawn from the latest beacons value, if there is one, so row state
                // changed by pairing becomes visible.
                beacons.value?.let { updateContent(it) }
                requireView().findViewById<AppCompatButton>(R.id.closeButton).apply { visibility = View.GONE }
                requireView().findViewById<AppCompatButton>(R.id.deviceInstallationStepSixNextButton).apply {
                    visibility = View.VISIBLE
                    // This is the only place that enables next after showLoadingView has disabled
                    // it, so after a retry the user can continue only after a successful pairing.
                    isEnabled = true
                }
            })

            onBeaconPairingFailed.observe(viewLifecycleOwner, {
                hideLoadingView()
                beacons.value?.let { updateContent(it) }
                requireView().findViewById<AppCompatButton>(R.id.closeButton).apply {
                    visibility = View.VISIBLE
                }
                requireView().findViewById<AppCompatButton>(R.id.deviceInstallationStepSixNextButton).apply {
                    // INVISIBLE rather than GONE keeps the button's space, so the layout does not
                    // shift when it reappears.
                    visibility = View.INVISIBLE
                }
            })
        }
    }

    // Keeps only the first beacon for each minor id.
    private fun updateContent(content: ArrayList<BeaconView>) {
        // HashSet.add returns false for an id already present; for minor ids [5, 7, 5] only the
        // first two rows are kept.
        val seenProductNumbers = HashSet<Int>()

        val beaconViewList = arrayListOf<BeaconView>()

        for (beaconView in content) {
            if (seenProductNumbers.add(beaconView.beacon.minorId)) {
                beaconViewList.add(beaconView)
            }
        }

        // The adapter receives a new list, and the list passed in is left untouched.
        beaconsAdapter.onContentUpdate(beaconViewList)
    }

    private fun onContentReceived(content: ArrayList<BeaconView>) {
        hideLoadingView()
        // Duplicates are filtered before display, so a repeated minor id shows once.
        updateContent(content)

        requireView().findViewById<TextView>(R.id.deviceInstallationStepSixEmptyContentLabel).apply {
            visibility = View.GONE
        }
        requireView().findViewById<RecyclerView>(R.id.deviceInstallationBeaconContent).apply {
            visibility = View.VISIBLE
        }

        requireView().findViewById<AppCompatButton>(R.id.deviceInstallationStepSixNextButton).apply {
            // Only visibility changes here; the enabled state stays whatever it was before, which
            // is disabled after a retry.
            visibility = View.VISIBLE
        }

        requireView().findViewById<AppCompatButton>(R.id.closeButton).apply {
            visibility = View.GONE
        }
    }

    private fun onEmptyContent() {
        // The progress bar is hidden here, but the list itself is not hidden, so only the label
        // and the buttons change.
        hideLoadingView()

        requireView().findViewById<TextView>(R.id.deviceInstallationStepSixEmptyContentLabel).apply {
            visibility = View.VISIBLE
        }

        requireView().findViewById<AppCompatButton>(R.id.deviceInstallationStepSixNextButton).apply {
            visibility = View.INVISIBLE
        }

        requireView().findViewById<AppCompatButton>(R.id.closeButton).apply {
            visibility = View.VISIBLE
        }
    }

    private fun showLoadingView() {
        requireView().findViewById<TextView>(R.id.deviceInstallationStepSixRetryButton).apply {
            // Retry is disabled while loading so a second load cannot be started from the button.
            isEnabled = false
        }

        requireView().findViewById<AppCompatButton>(R.id.deviceInstallationStepSixNextButton).apply {
            // Next stays disabled after loading ends, because hideLoadingView re-enables only
            // retry.
            isEnabled = false
        }

        requireView().findViewById<TextView>(R.id.deviceInstallationStepSixEmptyContentLabel).apply {
            visibility = View.GONE
        }

        requireView().findViewById<RecyclerView>(R.id.deviceInstallationBeaconContent).apply {
            visibility = View.GONE
        }

        requireView().findViewById<ProgressBar>(R.id.progressBar).apply {
            visibility = View.VISIBLE
        }
    }

    private fun hideLoadingView() {
        requireView().findViewById<TextView>(R.id.deviceInstallationStepSixRetryButton).apply {
            isEnabled = true
        }

        requireView().findViewById<ProgressBar>(R.id.progressBar).apply {
            visibility = View.GONE
        }
    }

    private fun setClickListeners() {
        requireView().findViewById<TextView>(R.id.deviceInstallationStepSixRetryButton)
            .setOnClickListener {
                // Loading is shown before the request is made, so the label and list are hidden
                // until the beacons LiveData emits again.
                showLoadingView()
                viewModel.loadContent()
            }

        requireView().findViewById<AppCompatButton>(R.id.deviceInstallationStepSixNextButton)
            .setOnClickListener { openDeviceInstallationStepSevenFragment() }

        // Close finishes the activity, which ends the flow without pairing a device.
        requireView().findViewById<AppCompatButton>(R.id.closeButton)
            .setOnClickListener { requireActivity().finish() }
    }


    private fun initializeRecyclerView() {
        requireView().findViewById<RecyclerView>(R.id.deviceInstallationBeaconContent).apply {
            layoutManager = LinearLayoutManager(
                requireContext(),
                LinearLayoutManager.VERTICAL,
                false
            )

            adapter = beaconsAdapter
            // Without an animator, adapter updates are applied at once, without change animations.
            itemAnimator = null

            (requireView().findViewById<RecyclerView>(R.id.deviceInstallationBeaconContent).itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations =
                false
        }
    }


    /**
     * The step seven TAG is passed to openFragment together with the new fragment.
     */
    private fun openDeviceInstallationStepSevenFragment() = (requireActivity() as DeviceInstallationActivity)
        .openFragment(
            DeviceInstallationStepSevenFragment(),
            DeviceInstallationStepSevenFragment.TAG
        )
}

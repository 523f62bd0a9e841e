/*
 * Shows the user's mhubs in a sliding panel, but only after a biometric check. That check ends in
 * setViews, which attaches the list adapter, subscribes to the view-model and wizard LiveData, and
 * starts a Bluetooth poll. Each mhub list from viewModel.onMhubChanges goes through
 * onUpdateMultipleMhubs, which uses viewModel.mode to pick a single-mhub card, an empty label or a
 * scrolling list. The updateState field links the retry button to that path: a retry sets LOCK,
 * and the next emission then skips the single-card refresh before the state returns to UNLOCK. The
 * poll runs on the fragment's Handler; onStart restarts it only after setViews has run, and onStop
 * cancels it.
 */
package com.veldevan.viper.features.mhubs.sidemenu

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.biometric.BiometricManager.Authenticators.BIOMETRIC_STRONG
import androidx.biometric.BiometricManager.Authenticators.DEVICE_CREDENTIAL
import androidx.biometric.BiometricPrompt
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.agrawalsuneet.dotsloader.loaders.TashieLoader
import com.veldevan.common.utils.liveMandatoryFirmwareUpgradeStarted
import com.veldevan.ibeacons.scpBluetooth.mhub.requestManualMhubConnection
import com.veldevan.ibeacons.scpBluetooth.models.MHubProcess
import com.veldevan.viper.R
import com.veldevan.viper.app.AbsSlidingPanelFragment
import com.veldevan.viper.features.mhubs.onMhubWizardOkButtonClicked
import com.veldevan.viper.features.mhubs.onMhubWizardSkipSetupButtonClicked
import com.veldevan.viper.features.mhubs.openMhubEditDialog
import com.veldevan.viper.features.mhubs.adapter.MHubAdapter
import com.veldevan.viper.features.mhubs.viewmodel.MHubBaseViewModel
import com.veldevan.viper.features.mhubs.viewmodel.MHubViewModel
import com.veldevan.viper.utils.BiometricSupportResponse
import com.veldevan.viper.utils.BiometricsUtil
import com.veldevan.viper.utils.BleHelper
import com.veldevan.viper.utils.runMandatoryFirmwareUpdate
import com.veldevan.viper.view.ActionPanel
import es.dmoral.toasty.Toasty
import java.util.concurrent.TimeUnit

/**
 * Implements MHubItemClickListener so that adapter rows call back into onMHubClicked and
 * onMhubEditButtonClicked.
 */
class MHubFragment : AbsSlidingPanelFragment(), MHubAdapter.MHubItemClickListener {

    override val mainLayout: Int = R.layout.fragment_mhub
    /**
     * Names the same ProgressBar that the local showLoader and hideLoader toggle.
     */
    override val loaderViewId: Int = R.id.mhub_loader

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the fragment, and
     * bluetoothRunnable is posted to it repeatedly.
     */
    val handler = Handler()

    /**
     * Starts as UNLOCK. The retry button sets LOCK, and every onMhubChanges emission resets it to
     * UNLOCK after rendering. So after one retry, exactly one emission is ignored in
     * SINGLE_MHUB_VIEW mode.
     */
    private var updateState = MHubStateUpdates.UNLOCK
    /**
     * Stays false until setViews runs, so onStart does not start polling while the biometric step
     * is still pending.
     */
    private var bluetoothPollingActive = false
    /**
     * Starts empty and is attached by setRecyclerView; EMPTY_MHUB_VIEW mode feeds it new content.
     * LIST_MHUB_VIEW mode installs a fresh MHubAdapter on the RecyclerView instead, after which
     * this field is no longer the displayed adapter.
     */
    private var mhubAdapter = MHubAdapter(arrayListOf(), this)
    /**
     * Scoped to the activity, so the information and edit screens can report their close events
     * through the same instance.
     */
    private val viewModel: MHubViewModel by activityViewModels()
    /**
     * Registered while the fragment is being constructed, as AndroidX requires. RESULT_OK runs the
     * biometric check again so the newly enrolled credential is prompted; RESULT_CANCELED leaves
     * the screen through a back press; any other result code does nothing.
     */
    private var enrollActivityIntent: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
    ) { result ->
        when (result.resultCode) {
            Activity.RESULT_OK -> {
                onBiometricsValidation()
            }
            Activity.RESULT_CANCELED -> {
                requireActivity().onBackPressed()
            }
        }
    }

    /**
     * Only the action panel is set up here. Content and observers wait until the biometric path
     * ends in setViews.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        configureActionPanel()
        onBiometricsValidation()
    }

    override fun onStart() {
        super.onStart()
        // Calling removeCallbacks before post keeps a single copy of the self-rescheduling
        // runnable. Two copies would each repost themselves and double the poll rate.
        if (bluetoothPollingActive) {
            handler.removeCallbacks(bluetoothRunnable)
            handler.post(bluetoothRunnable)
        }
    }

    override fun onStop() {
        super.onStop()
        // The runnable reschedules itself only when it runs, so removing the pending post ends the
        // loop until onStart posts it again.
        handler.removeCallbacks(bluetoothRunnable)
    }

    override fun onActionClicked(actionId: Int) {
        // Hides every content view and shows the loader while the setup wizard loads. The loader
        // is hidden again by the wizard skip event or by the view model's hideLoader event.
        if (actionId == R.id.actionAddNewMHub) {
            hideActionPanel()
            hideMultipleMhubView()
            hideSingleMhubView()
            showLoader()
            BleHelper.loadMHubSetupWizard(requireActivity())
        } else {
            // Every other action id, including actionCancel, just closes the panel.
            closeActionPanel()
        }
    }

    /**
     * Replaces this fragment with the information screen; its close event later restores the panel
     * and list.
     */
    override fun onMHubClicked(mHubProcess: MHubProcess) {
        hideMultipleMhubView()
        hideActionPanel()
        openMhubInformationFragment(mHubProcess)
    }

    override fun onMhubEditButtonClicked(mHubProcess: MHubProcess) {
        openMhubEditDialog(mHubProcess)
    }

    /**
     * Observers are bound to viewLifecycleOwner and are dropped when the view is destroyed. The
     * wizard OK or skip events and the closing of the information or edit screens all trigger a
     * fresh retrieveHistoricalMhubs, whose result comes back through onMhubChanges.
     */
    private fun setupObservables() {
        onMhubWizardSkipSetupButtonClicked.observe(viewLifecycleOwner) {
            viewModel.retrieveHistoricalMhubs()
            configureActionPanel()
            hideLoader()
        }

        onMhubWizardOkButtonClicked.observe(viewLifecycleOwner) {
            viewModel.retrieveHistoricalMhubs()
        }

        liveMandatoryFirmwareUpgradeStarted.observe(viewLifecycleOwner) {
            requireActivity().runMandatoryFirmwareUpdate()
        }

        // Renders first and only then unlocks, so an emission arriving while LOCK is set is
        // skipped in single mode, and the following one is shown.
        viewModel.onMhubChanges.observe(viewLifecycleOwner) {
            onUpdateMultipleMhubs(it)
            updateState = MHubStateUpdates.UNLOCK
        }

        viewModel.onManualConnectionRequest.observe(viewLifecycleOwner) {
            requestMhubManualConnection(it)
        }

        viewModel.showLoader.observe(viewLifecycleOwner) {
            showLoader()
        }

        viewModel.hideLoader.observe(viewLifecycleOwner) {
            hideLoader()
        }

        // The information screen has closed, so the action panel, the refreshed list and the
        // multiple-mhub view are restored.
        viewModel.mhubInformationFragmentClosed.observe(viewLifecycleOwner) {
            configureActionPanel()
            viewModel.retrieveHistoricalMhubs()
            hideSingleMhubView()
            showMultipleMhubView()
        }

        viewModel.mhubEditFragmentClosed.observe(viewLifecycleOwner) {
            viewModel.retrieveHistoricalMhubs()
        }
    }

    private fun setRetryButtonClickListener() {
        // LOCK is set even when Bluetooth is off. While it is on, the label switches to connecting
        // and a connection to the first locally known mhub is requested.
        requireView().findViewById<ConstraintLayout>(R.id.itemMhubRetryButton).setOnClickListener {
            updateState = MHubStateUpdates.LOCK
            if (BluetoothAdapter.getDefaultAdapter().isEnabled) {
                showConnectingLabel()
                requestMhubManualConnection(viewModel.localMhubs.first())
            }
        }
    }

    private fun configureActionPanel() {
        val actions = arrayOf(
            ActionPanel.Action(R.id.actionAddNewMHub, getString(R.string.btn_add)),
            ActionPanel.Action(R.id.actionCancel, getString(R.string.btn_cancel)),
        )

        configureActionPanel(actions.toList())
    }

    private fun requestMhubManualConnection(mhubProcess: MHubProcess) {
        // Goes through a shared LiveData with postValue, which may be called from any thread.
        // Requests from viewModel.onManualConnectionRequest are routed here as well.
        requestManualMhubConnection.postValue(mhubProcess)
    }

    /**
     * An empty list always shows the empty label, whatever the mode. For example, in
     * SINGLE_MHUB_VIEW mode with updateState LOCK, only the loader is hidden. In LIST_MHUB_VIEW
     * mode with three processes, a new adapter with those three rows replaces the current one.
     */
    private fun onUpdateMultipleMhubs(mhubProcesses: ArrayList<MHubProcess>) {
        hideLoader()
        if (mhubProcesses.isEmpty()) {
            showEmptyView()
        } else {
            when (viewModel.mode) {
                MHubBaseViewModel.Mode.SINGLE_MHUB_VIEW -> {
                    if (updateState == MHubStateUpdates.LOCK) return
                    // Only the first process is shown on the single-mhub card.
                    val process = mhubProcesses.firstOrNull() ?: return
                    hideMultipleMhubView()
                    showSingleMhubView(process)
                    connectionStateChanges(process)
                }

                MHubBaseViewModel.Mode.EMPTY_MHUB_VIEW -> {
                    mhubAdapter.onNewContent(mhubProcesses)
                    hideSingleMhubView()
                    showEmptyView()
                }
                MHubBaseViewModel.Mode.LIST_MHUB_VIEW -> {
                    val adapter = MHubAdapter(mhubProcesses, this)
                    requireView().findViewById<RecyclerView>(R.id.mhub_content).adapter = adapter
                    hideSingleMhubView()
                    showMultipleMhubView()
                }
            }
        }
    }

    private fun openBluetoothErrorDialog() {
        // The tag lookup keeps a single dialog on screen, because the poll calls this every two
        // seconds while Bluetooth stays off.
        if (requireActivity().supportFragmentManager.findFragmentByTag("MHubBluetoothErrorDialog") == null) {
            MHubBluetoothErrorDialog.createInstance().show(
                requireActivity().supportFragmentManager,
                "MHubBluetoothErrorDialog",
            )
        }
    }

    /**
     * Replaces the whole mainContainer and adds the transaction to the back stack, so back returns
     * here. The same animation pair is used for entering, exiting and popping.
     */
    private fun openMhubInformationFragment(mhubProcess: MHubProcess) {
        val fragment = MHubInformationFragment.getInstance(mhubProcess)
        val transaction = requireFragmentManager().beginTransaction()
        transaction.setCustomAnimations(R.anim.in_from_left, R.anim.out_to_right, R.anim.in_from_left, R.anim.out_to_right)
        transaction.addToBackStack(null)
        transaction.replace(R.id.mainContainer, fragment, "mhubInformationFragment").commit()
    }

    private fun setRecyclerView() {
        with(requireView().findViewById<RecyclerView>(R.id.mhub_content)) {
            val layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
            this.layoutManager = layoutManager
            // With no item animator, rows change without animation when the adapter content
            // changes.
            itemAnimator = null
            adapter = mhubAdapter
        }
    }

    /**
     * Hides the empty label and shows the embedded information card, then fills it from the
     * process.
     */
    private fun showSingleMhubView(mhubProcess: MHubProcess) {
        requireView().findViewById<TextView>(R.id.mhub_empty).visibility = View.GONE
        requireView().findViewById<View>(R.id.fragmentMhubInformation).visibility = View.VISIBLE
        setMhubInformationFragmentUI(mhubProcess)
    }

    private fun hideSingleMhubView() {
        requireView().findViewById<View>(R.id.fragmentMhubInformation).visibility = View.GONE
    }

    private fun showMultipleMhubView() {
        requireView().findViewById<RecyclerView>(R.id.mhub_content).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.mhub_empty).visibility = View.GONE
        requireView().findViewById<RecyclerView>(R.id.mhub_content).scheduleLayoutAnimation()
    }

    private fun hideMultipleMhubView() {
        requireView().findViewById<RecyclerView>(R.id.mhub_content).visibility = View.GONE
    }

    /**
     * Does not hide the single-mhub card; callers that need that call hideSingleMhubView
     * themselves.
     */
    private fun showEmptyView() {
        requireView().findViewById<RecyclerView>(R.id.mhub_content).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.mhub_empty).visibility = View.VISIBLE
    }

    private fun showLoader() {
        requireView().findViewById<ProgressBar>(R.id.mhub_loader).visibility = View.VISIBLE
    }

    private fun hideLoader() {
        requireView().findViewById<ProgressBar>(R.id.mhub_loader).visibility = View.GONE
    }

    /**
     * Hides the retry button so it cannot be tapped again while the connecting text is shown.
     */
    private fun showConnectingLabel() {
        requireView().findViewById<ConstraintLayout>(R.id.itemMhubRetryButton).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.itemMHubDeviceStateLabel).text = resources.getString(R.string.mhub_state_connecting)
        requireView().findViewById<TextView>(R.id.itemMHubDeviceStateLabel).visibility = View.VISIBLE
    }

    private fun showConnectedLabel() {
        requireView().findViewById<ImageView>(R.id.itemMHubConnectionMobileToDeviceFailed).visibility = View.GONE
        requireView().findViewById<TashieLoader>(R.id.itemMHubConnectionMobileToDevice).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.itemMHubDeviceStateLabel).text = resources.getString(R.string.mhub_state_connected)
        requireView().findViewById<TextView>(R.id.itemMHubDeviceStateLabel).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.itemMHubInformationConnectionFailedTitle).visibility = View.GONE
        requireView().findViewById<ConstraintLayout>(R.id.itemMhubRetryButton).visibility = View.GONE
    }

    private fun showDisconnectedLabel() {
        requireView().findViewById<TashieLoader>(R.id.itemMHubConnectionMobileToDevice).visibility = View.GONE
        requireView().findViewById<ImageView>(R.id.itemMHubConnectionMobileToDeviceFailed).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.itemMHubDeviceStateLabel).visibility = View.GONE
        requireView().findViewById<ConstraintLayout>(R.id.itemMhubRetryButton).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.itemMHubDeviceStateLabel).text = resources.getString(R.string.mhub_state_not_connected)
    }

    /**
     * Runs after setMhubInformationFragmentUI in single mode, so its settings win. The state label
     * and retry button follow bluetoothConnected alone, and the cloud-to-mobile icons follow
     * socketConnected.
     */
    private fun connectionStateChanges(mHubProcess: MHubProcess) {
        when (mHubProcess.bluetoothConnected) {
            true -> {
                showConnectedLabel()
            }
            false -> {
                showDisconnectedLabel()
            }
        }

        when (mHubProcess.socketConnected) {
            true -> {
                requireView().findViewById<TashieLoader>(R.id.itemMHubConnectionCloudToMobile).visibility = View.VISIBLE
                requireView().findViewById<ImageView>(R.id.itemMHubConnectionCloudToMobileFailed).visibility = View.GONE
            }
            false -> {
                requireView().findViewById<TashieLoader>(R.id.itemMHubConnectionCloudToMobile).visibility = View.GONE
                requireView().findViewById<ImageView>(R.id.itemMHubConnectionCloudToMobileFailed).visibility = View.VISIBLE
            }
        }
    }

    /**
     * Sets the initial card state before the first emission: both link animations hidden and the
     * label reading connecting.
     */
    private fun initializeView() {
        requireView().findViewById<TashieLoader>(R.id.itemMHubConnectionCloudToMobile).visibility = View.GONE
        requireView().findViewById<TashieLoader>(R.id.itemMHubConnectionMobileToDevice).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.itemMHubDeviceStateLabel).text = resources.getString(R.string.mhub_state_connecting)
    }

    private fun setClickListeners() {
        // Tapping the device name opens the edit dialog for the first local mhub and does nothing
        // when none is known.
        requireView().findViewById<TextView>(R.id.itemMHubDeviceName).setOnClickListener {
            if (viewModel.localMhubs.isNotEmpty()) {
                val process = viewModel.localMhubs.first()
                openMhubEditDialog(process)
            }
        }
    }

    /**
     * Each link shows either its animated loader or its failed icon. For example, with bluetooth
     * true and socket false, the device link animates, the cloud link shows failed, and the title
     * reads the backend-failed text.
     */
    private fun setMhubInformationFragmentUI(mhub: MHubProcess) {
        requireView().findViewById<TextView>(R.id.itemMHubDeviceName).text = mhub.peripheralName
        requireView().findViewById<TextView>(R.id.itemMHubDeviceStateLabel).visibility = View.VISIBLE

        when (mhub.socketConnected) {
            true -> {
                requireView().findViewById<TashieLoader>(R.id.itemMHubConnectionCloudToMobile).visibility = View.VISIBLE
                requireView().findViewById<ImageView>(R.id.itemMHubConnectionCloudToMobileFailed).visibility = View.GONE
            }
            false -> {
                requireView().findViewById<TashieLoader>(R.id.itemMHubConnectionCloudToMobile).visibility = View.GONE
                requireView().findViewById<ImageView>(R.id.itemMHubConnectionCloudToMobileFailed).visibility = View.VISIBLE
            }
        }

        when (mhub.bluetoothConnected) {
            true -> {
                requireView().findViewById<TashieLoader>(R.id.itemMHubConnectionMobileToDevice).visibility = View.VISIBLE
                requireView().findViewById<ImageView>(R.id.itemMHubConnectionMobileToDeviceFailed).visibility = View.GONE
            }
            false -> {
                requireView().findViewById<TashieLoader>(R.id.itemMHubConnectionMobileToDevice).visibility = View.GONE
                requireView().findViewById<ImageView>(R.id.itemMHubConnectionMobileToDeviceFailed).visibility = View.VISIBLE
            }
        }

        if (mhub.bluetoothConnected && mhub.socketConnected) {
            showConnectedLabel()
        } else {
            requireView().findViewById<TextView>(R.id.itemMHubDeviceStateLabel).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.itemMHubInformationConnectionFailedTitle).visibility = View.VISIBLE
            requireView().findViewById<ConstraintLayout>(R.id.itemMhubRetryButton).visibility = if (!mhub.bluetoothConnected) View.GONE else View.VISIBLE

            // The both-connected case is handled by the if branch, so the else here covers only
            // Bluetooth down with the socket up.
            val message = when {
                !mhub.bluetoothConnected && !mhub.socketConnected -> resources.getString(R.string.mhub_connection_mhub_and_backend_failed)
                (!mhub.socketConnected && mhub.bluetoothConnected) -> resources.getString(R.string.mhub_connection_backend_failed)
                else -> resources.getString(R.string.mhub_connection_mhub_failed)
            }

            requireView().findViewById<TextView>(R.id.itemMHubInformationConnectionFailedTitle).text = message
            requireView().findViewById<TextView>(R.id.itemMHubDeviceStateLabel).text = resources.getString(R.string.mhub_state_not_connected)
        }
    }

    /**
     * Marks both links as failed and shows retry whatever the mhub's own state is. The poll
     * repeats this on every tick while Bluetooth stays off.
     */
    private fun onBluetoothDisabled() {
        requireView().findViewById<TashieLoader>(R.id.itemMHubConnectionCloudToMobile).visibility = View.GONE
        requireView().findViewById<ImageView>(R.id.itemMHubConnectionCloudToMobileFailed).visibility = View.VISIBLE

        requireView().findViewById<TashieLoader>(R.id.itemMHubConnectionMobileToDevice).visibility = View.GONE
        requireView().findViewById<ImageView>(R.id.itemMHubConnectionMobileToDeviceFailed).visibility = View.VISIBLE

        requireView().findViewById<TextView>(R.id.itemMHubDeviceStateLabel).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.itemMHubInformationConnectionFailedTitle).visibility = View.VISIBLE
        requireView().findViewById<ConstraintLayout>(R.id.itemMhubRetryButton).visibility = View.VISIBLE

        val message = resources.getString(R.string.mhub_connection_mhub_and_backend_failed)
        requireView().findViewById<TextView>(R.id.itemMHubInformationConnectionFailedTitle).text = message
        requireView().findViewById<TextView>(R.id.itemMHubDeviceStateLabel).text = resources.getString(R.string.mhub_state_not_connected)
    }

    private fun onBiometricsValidation() {
        // Devices below Android P skip biometrics and show content directly. Otherwise the
        // helper's answer chooses enrollment, the prompt, or direct content.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            when (BiometricsUtil.checkBiometricsSupport(requireContext())) {
                BiometricSupportResponse.ENROLL -> enrollBiometrics()
                BiometricSupportResponse.SUPPORTED -> showBiometricsDialog()
                BiometricSupportResponse.NOT_SUPPORTED -> setViews()
            }
        } else {
            setViews()
        }
    }

    /**
     * Runs callbacks on the main executor. Success shows the content; any error, including the
     * user cancelling, leaves the screen. When the helper reports that it did not show the prompt,
     * setViews runs directly.
     */
    private fun showBiometricsDialog() {
        val executor = ContextCompat.getMainExecutor(requireContext())
        val title = getString(R.string.biometrics_title)
        val subtitle = getString(R.string.biometrics_subtitle)

        val callback = object : BiometricPrompt.AuthenticationCallback() {
            override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                super.onAuthenticationSucceeded(result)
                Toasty.success(requireContext(), "Authentication succeeded!", Toast.LENGTH_SHORT).show()
                setViews()
            }

            override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                super.onAuthenticationError(errorCode, errString)
                Toasty.error(requireContext(), "Authentication error: $errString", Toast.LENGTH_SHORT).show()
                requireActivity().onBackPressed()
            }
        }

        if (!BiometricsUtil.showBiometricsDialog(this, executor, callback, title, subtitle)) {
            setViews()
        }
    }

    private fun enrollBiometrics() {
        // Enrollment through ACTION_BIOMETRIC_ENROLL is used from Android R on, allowing strong
        // biometrics or the device credential. On P and Q no enrollment is launched and the
        // content is shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val enrollIntent = Intent(Settings.ACTION_BIOMETRIC_ENROLL)
            enrollIntent.putExtra(
                Settings.EXTRA_BIOMETRIC_AUTHENTICATORS_ALLOWED,
                BIOMETRIC_STRONG or DEVICE_CREDENTIAL,
            )
            enrollActivityIntent.launch(enrollIntent)
        } else {
            setViews()
        }
    }

    /**
     * The RecyclerView gets its adapter before the observers are attached, so the first emission
     * finds it configured. Setting the flag lets onStart resume the poll, which is then started at
     * once.
     */
    private fun setViews() {
        setRecyclerView()
        setupObservables()
        initializeView()
        setClickListeners()
        setRetryButtonClickListener()
        bluetoothPollingActive = true
        handler.removeCallbacks(bluetoothRunnable)
        handler.post(bluetoothRunnable)
    }

    // Checks the Bluetooth state every two seconds while posted
    private val bluetoothRunnable: Runnable = object : Runnable {
        override fun run() {
            // getDefaultAdapter returns null on devices without Bluetooth; then no check is made,
            // but the runnable still reposts.
            BluetoothAdapter.getDefaultAdapter()?.let {
                if (!it.isEnabled) {
                    openBluetoothErrorDialog()
                    onBluetoothDisabled()
                }
            }
            // Reposts on every run, so the loop continues until removeCallbacks in onStop, onStart
            // or setViews.
            handler.postDelayed(this, TWO_SECONDS)
        }
    }

    companion object {
        /**
         * 2000 milliseconds between Bluetooth checks.
         */
        val TWO_SECONDS = TimeUnit.SECONDS.toMillis(2)
    }
}

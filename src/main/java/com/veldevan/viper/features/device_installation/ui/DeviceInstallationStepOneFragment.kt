/*
 * Shows the first installation screen, which greets the insured person by first name and lets the
 * user continue only once the shared view model reports that the required permissions are granted.
 * The view model is scoped to the activity, so a permission state set elsewhere in the flow
 * reaches this screen. Next hands step two to the activity's openFragment, and the "do not have
 * device yet" label opens the activity's sliding panel. The observer and click listeners are
 * attached in onViewCreated because each one looks its view up through requireView.
 */
package com.veldevan.viper.features.device_installation.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.activityViewModels
import com.veldevan.portalapiclient.PortalApi
import com.veldevan.viper.R
import com.veldevan.viper.app.AbsFragment
import com.veldevan.viper.features.device_installation.viewmodel.DeviceInstallationViewModel

class DeviceInstallationStepOneFragment : AbsFragment() {

    /**
     * Obtained with activityViewModels, so every step fragment of the same activity shares this
     * instance and its LiveData.
     */
    private val viewModel: DeviceInstallationViewModel by activityViewModels()

    companion object {
        const val TAG = "InitialDeviceInstallationFragment"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.fragment_device_installation_step_one,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bound to viewLifecycleOwner so the observer is removed when the view is destroyed;
        // LiveData also replays its latest value, so a recreated view gets the current permission
        // state at once.
        viewModel.smartDrivePermissionsGranted.observe(viewLifecycleOwner, { smartDrivePermissionsGranted ->
            requireView()
                .findViewById<AppCompatButton>(R.id.deviceInstallationInitialScreenNextButton).apply {
                    // The button is enabled or disabled on every emission, so revoking permissions
                    // disables it again.
                    isEnabled = smartDrivePermissionsGranted
                }
        })

        // The leading space is added only when a name exists: with a name the title reads "<title>
        // <name>!", and with no person or no name it reads "<title>!".
        val firstName = PortalApi.liveInsuredPerson.value?.firstName?.let { firstName -> " $firstName" } ?: ""

        requireView()
            .findViewById<TextView>(R.id.deviceInstallationInitialScreenTitle)
            .text = getString(R.string.device_installation_step_one_title) + firstName + "!"

        setClickListeners()
    }

    private fun setClickListeners() {
        requireView()
            .findViewById<AppCompatButton>(R.id.deviceInstallationInitialScreenNextButton)
            .setOnClickListener { openDeviceInstallationStepTwo() }

        requireView()
            .findViewById<TextView>(R.id.deviceInstallationInitialScreenDoNotHaveDeviceYet)
            .setOnClickListener {
                // The panel is opened only when the host is a DeviceInstallationActivity; in any
                // other host the tap does nothing.
                if (requireActivity() is DeviceInstallationActivity) {
                    (requireActivity() as DeviceInstallationActivity).openSlidingPanel()
                }
            }
    }

    private fun openDeviceInstallationStepTwo() = (requireActivity() as DeviceInstallationActivity)
        .openFragment(
            DeviceInstallationStepTwoFragment(),
            "EnableDeviceInstallationFragment"
        )
}

/*
 * Shows the third installation step screen and, when its next button is tapped, asks the hosting
 * DeviceInstallationActivity to show the fourth step. The layout is inflated in onCreateView, and
 * the listener is attached in onViewCreated, after the fragment's view exists.
 */
package com.veldevan.viper.features.device_installation.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import com.veldevan.viper.R
import com.veldevan.viper.app.AbsFragment

class DeviceInstallationStepThreeFragment : AbsFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?
    ): View? {
        return inflater
                .inflate(R.layout.fragment_device_installation_step_three, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setClickListeners()
    }

    private fun setClickListeners() {
        // view!! depends on this being called from onViewCreated or later, because view is still
        // null until onCreateView has returned.
        view!!.findViewById<AppCompatButton>(R.id.deviceInstallationStepThreeNextButton).setOnClickListener {
            openDeviceInstallationStepFourFragment()
        }
    }

    /**
     * The cast throws ClassCastException if the fragment is hosted by any activity other than
     * DeviceInstallationActivity.
     */
    private fun openDeviceInstallationStepFourFragment() {
        val fragment = DeviceInstallationStepFourFragment()
        (requireActivity() as DeviceInstallationActivity).openFragment(fragment,
                "DeviceInstallationStepFourFragment")
    }

    companion object {
        const val TAG = "DeviceInstallationStepThreeFragment"
    }
}

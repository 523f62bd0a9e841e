/*
 * Step four of the installation flow is a plain screen. Its Next button opens step five through
 * the host activity's openFragment.
 */
package com.veldevan.viper.features.device_installation.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import com.veldevan.viper.R
import com.veldevan.viper.app.AbsFragment

class DeviceInstallationStepFourFragment : AbsFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_device_installation_step_four, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setClickListeners()
    }

    private fun setClickListeners() {
        requireView().findViewById<AppCompatButton>(R.id.deviceInstallationStepFourNextButton).setOnClickListener {
            openDeviceInstallationStepFiveFragment()
        }
    }

    /**
     * The cast assumes this fragment is hosted by DeviceInstallationActivity and throws
     * ClassCastException otherwise. The fixed tag lets openFragment ignore repeated taps once step
     * five exists.
     */
    private fun openDeviceInstallationStepFiveFragment() {
        val fragment = DeviceInstallationStepFiveFragment()
        (requireActivity() as DeviceInstallationActivity).openFragment(fragment, "DeviceInstallationStepFiveFragment")
    }

    companion object {
        const val TAG = "DeviceInstallationStepFourFragment"
    }
}

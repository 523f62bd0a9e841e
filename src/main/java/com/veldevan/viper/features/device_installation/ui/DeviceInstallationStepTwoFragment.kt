/*
 * Shows the second installation step screen, which has two tap targets. The next button asks
 * DeviceInstallationActivity to show step three, passing that fragment's TAG. A text view asks the
 * same activity to open its sliding panel. Both listeners are attached in onViewCreated, once the
 * inflated view is available.
 */
package com.veldevan.viper.features.device_installation.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import com.veldevan.viper.R
import com.veldevan.viper.app.AbsFragment

class DeviceInstallationStepTwoFragment : AbsFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?
    ): View? {
        return inflater
                .inflate(R.layout.fragment_device_installation_step_two, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setClickListeners()
    }

    private fun setClickListeners() {
        view!!.findViewById<AppCompatButton>(R.id.enableDeviceInstallationScreenNextButton).setOnClickListener {
            openDeviceInstallationStepThree()
        }

        // Unlike the next button, this path checks the host type first, so on any other activity
        // the tap does nothing instead of throwing.
        view!!.findViewById<TextView>(R.id.enableDeviceInstallationScreenRedLightInvisible).setOnClickListener {
            if (requireActivity() is DeviceInstallationActivity) {
                (requireActivity() as DeviceInstallationActivity).openSlidingPanel()
            }
        }
    }

    private fun openDeviceInstallationStepThree() {
        val fragment = DeviceInstallationStepThreeFragment()
        (requireActivity() as DeviceInstallationActivity).openFragment(fragment,
                DeviceInstallationStepThreeFragment.TAG)
    }

    companion object {
        const val TAG = "EnableDeviceInstallationFragment"
    }
}

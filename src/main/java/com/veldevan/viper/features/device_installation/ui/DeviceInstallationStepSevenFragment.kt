/*
 * Final installation screen, with a single button that closes the hosting activity and so ends the
 * whole installation flow.
 */
package com.veldevan.viper.features.device_installation.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import com.veldevan.viper.R
import com.veldevan.viper.app.AbsFragment

class DeviceInstallationStepSevenFragment : AbsFragment() {

    companion object {
        const val TAG = "DeviceInstallationStepSevenFragment"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? =
        inflater.inflate(R.layout.fragment_device_installation_step_seven, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registered after super.onViewCreated, once the view exists, because the lookup goes
        // through requireView.
        setClickListeners()
    }

    private fun setClickListeners() {
        requireView().findViewById<AppCompatButton>(R.id.deviceInstallationStepSevenFinish)
            .setOnClickListener { finishDeviceInstallation() }
    }

    /**
     * This finishes the activity rather than popping back to earlier steps, so the user leaves
     * every step at once.
     */
    private fun finishDeviceInstallation() = requireActivity().finish()
}

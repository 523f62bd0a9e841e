/*
 * Step five of the installation flow waits until Bluetooth is on before letting the user continue.
 * When the view is created it checks the adapter. If Bluetooth is enabled, it enables Next and
 * starts a three-second timer that moves to step six by itself. If not, it disables Next and asks
 * for the Bluetooth permission or for the system enable dialog, then checks again when the result
 * comes back. Tapping Next cancels the timer and moves on right away.
 */
package com.veldevan.viper.features.device_installation.ui

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import com.veldevan.viper.R
import com.veldevan.viper.app.AbsFragment
import com.veldevan.viper.utils.PermissionUtil
import com.veldevan.viper.utils.askBluetoothPermission

class DeviceInstallationStepFiveFragment : AbsFragment() {

    /**
     * Makes sure the auto-advance timer starts only once per fragment instance, even when
     * checkBluetoothConnection runs again after a permission or enable result.
     */
    private var isSwitchTimerStarted = false

    /**
     * Counts 3000 ms in ticks of 1000 ms. Only onFinish does anything, moving to step six after
     * three seconds.
     */
    private val switchToNextScreenTimer = object : CountDownTimer(3000, 1000) {
        override fun onTick(millisUntilFinished: Long) {
            // Not applicable
        }

        override fun onFinish() {
            openDeviceInstallationStepSixFragment()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_device_installation_step_five, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setClickListeners()
        checkBluetoothConnection()
    }

    override fun onDestroy() {
        super.onDestroy()

        // Cancels the timer so onFinish cannot call requireActivity after the fragment is
        // destroyed, which would throw.
        switchToNextScreenTimer.cancel()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == REQUEST_ENABLE_BT) {
            // Checks again only on RESULT_OK. If the user declines, Next stays disabled and no new
            // prompt is shown.
            if (resultCode == Activity.RESULT_OK) checkBluetoothConnection()
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (requestCode == REQUEST_BLUETOOTH_PERMISSION) {
            // Checks again only if every requested permission was granted. An empty array, as from
            // a cancelled request, counts as denied.
            if (grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) checkBluetoothConnection()
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    private fun setClickListeners() {
        requireView().findViewById<AppCompatButton>(R.id.deviceInstallationStepFiveNextButton).setOnClickListener {
            // Cancels the timer first so it cannot open step six a second time.
            switchToNextScreenTimer.cancel()
            openDeviceInstallationStepSixFragment()
        }
    }

    private fun checkBluetoothConnection() {
        val mAdapter = BluetoothAdapter.getDefaultAdapter()
        // A device without Bluetooth gets a null adapter and takes the disabled branch.
        if (mAdapter != null && mAdapter.isEnabled) {
            requireView().findViewById<AppCompatButton>(R.id.deviceInstallationStepFiveNextButton).isEnabled = true
            if (!isSwitchTimerStarted) {
                isSwitchTimerStarted = true
                switchToNextScreenTimer.start()
            }
        } else {
            requireView().findViewById<AppCompatButton>(R.id.deviceInstallationStepFiveNextButton).isEnabled = false
            // The enable request is sent only once the permission is held. Otherwise the
            // permission is requested first, and its result leads back here.
            if (PermissionUtil.isBluetoothPermissionGranted(requireContext())) {
                val enableBtIntent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
                startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT)
            } else {
                askBluetoothPermission(REQUEST_BLUETOOTH_PERMISSION)
            }
        }
    }

    private fun openDeviceInstallationStepSixFragment() {
        val fragment = DeviceInstallationStepSixFragment()
        (requireActivity() as DeviceInstallationActivity).openFragment(fragment, "DeviceInstallationStepSixFragment")
    }

    companion object {
        const val TAG = "DeviceInstallationStepFiveFragment"
        /**
         * Identifies the system enable-Bluetooth request in onActivityResult.
         */
        const val REQUEST_ENABLE_BT = 10101
        private const val REQUEST_BLUETOOTH_PERMISSION = 10102
    }
}

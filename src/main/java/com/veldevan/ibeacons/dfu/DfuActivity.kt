/*
 * Shows the progress of a firmware update run by DfuService and closes itself when the update
 * ends. The progress listener is registered in onCreate and unregistered in onDestroy. Its
 * progress callbacks write to the bound text view and progress bar. Completion, error and abort
 * callbacks all end in onCompleted, which on success calls updateBeaconFirmware with the device
 * address. In every case onCompleted notifies BLEManager and finishes the activity. The cancel
 * button aborts a running service, or closes the screen directly if none was started.
 */
package com.veldevan.ibeacons.dfu

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope

import com.veldevan.ibeacons.BLEManager
import com.veldevan.ibeacons.R
import com.veldevan.ibeacons.databinding.ActivityDfuBinding

import es.dmoral.toasty.Toasty

import kotlinx.coroutines.launch

import no.nordicsemi.android.dfu.DfuProgressListener
import no.nordicsemi.android.dfu.DfuProgressListenerAdapter
import no.nordicsemi.android.dfu.DfuServiceListenerHelper

import timber.log.Timber

class DfuActivity: AppCompatActivity() {

    /**
     * Assigned in onCreate before the listener is registered, because the listener callbacks write
     * to its views.
     */
    private lateinit var _binding: ActivityDfuBinding
    /**
     * Set only by onDfuCompleted, just before onCompleted(true) reads it, so it carries the device
     * address only on the success path.
     */
    private var peripheralAddress: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = ActivityDfuBinding.inflate(layoutInflater)
        setContentView(_binding.root)

        setBlackStatusBar()
        hideActionBar()
        supportActionBar?.setDisplayShowTitleEnabled(false)

        // Registered only after _binding exists; paired with the unregister call in onDestroy so
        // callbacks stop once the activity is gone.
        DfuServiceListenerHelper.registerProgressListener(this, dfuProgressListener)
        setClickListeners()
        setProgressBar()
    }

    override fun onDestroy() {
        super.onDestroy()
        DfuServiceListenerHelper.unregisterProgressListener(this, dfuProgressListener)
    }

    private fun setClickListeners() {
        _binding.cancelButton.setOnClickListener { 
            // When no service was started there is no controller to abort and no abort callback
            // will come, so the activity ends itself with a failure result.
            if (DfuService.serviceStarted)
                DfuService.abort()
            else 
                this.onCompleted(false)
        }
    }

    @SuppressLint("NewApi")
    private fun setProgressBar() {
        // The min setter exists only from API 26; the range 0 to 100 matches the percent values
        // passed to onProgressChanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Set the minimum value on API 26+
            _binding.dfuProgressBar.min = 0
        }
        _binding.dfuProgressBar.max = 100
    }

    private fun hideActionBar() {
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN
        actionBar?.hide()
    }

    private fun setBlackStatusBar() {
        val window = window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        // Opaque black in ARGB; toInt is needed because the literal is a Long above the Int range.
        window.statusBarColor = 0xFF000000.toInt()
    }

    private fun onCompleted(successfully: Boolean) {
        Timber.i("Firmware update completed: $successfully for device: $peripheralAddress")
        val context = this
        if (successfully) {
            // Runs in a coroutine, so onFirmwareUpdateCompleted and finish below execute without
            // waiting for it.
            lifecycleScope.launch {
                val manager = BLEManager.retrieveInstance(context)
                manager.updateBeaconFirmware(peripheralAddress)
            }
        }
        // Reached on every outcome, whether or not the update succeeded.
        BLEManager.retrieveInstance(this).onFirmwareUpdateCompleted()
        finish()
    }


    /**
     * The adapter supplies default callbacks, so only the overridden ones do anything; the empty
     * overrides have no effect.
     */
    private val dfuProgressListener: DfuProgressListener = object: DfuProgressListenerAdapter() {
        override fun onDeviceConnecting(deviceAddress: String) {
            _binding.dfuProgressPercents.text = getString(no.nordicsemi.android.dfu.R.string.dfu_status_connecting)
        }

        override fun onDeviceDisconnecting(deviceAddress: String) {

        }

        override fun onDfuProcessStarting(deviceAddress: String) {

        }

        @SuppressLint("NewApi", "SetTextI18n")
        override fun onProgressChanged(
            deviceAddress: String,
            percent: Int,
            speed: Float,
            avgSpeed: Float,
            currentPart: Int,
            partsTotal: Int
        ) {
            _binding.dfuProgressPercents.text = "$percent%"
            // The animated setProgress(int, boolean) overload exists only from API 24; older
            // devices set the value without animation.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                _binding.dfuProgressBar.setProgress(percent, true)
            } else {
                _binding.dfuProgressBar.progress = percent
            }
        }

        override fun onDfuCompleted(deviceAddress: String) {
            peripheralAddress = deviceAddress
            Toasty.success(this@DfuActivity, getString(R.string.mhub_firmware_update_view_completed), Toasty.LENGTH_LONG).show()
            onCompleted(true)
        }

        override fun onEnablingDfuMode(deviceAddress: String) {

        }

        // Error and abort both end through onCompleted(false), so updateBeaconFirmware is not
        // called for them.
        override fun onError(deviceAddress: String, error: Int, errorType: Int, message: String) {
            Timber.i("onError DFU: $message : $errorType (device:$deviceAddress)")
            Toasty.error(this@DfuActivity, getString(R.string.mhub_firmware_update_view_failed_try_later), Toasty.LENGTH_LONG).show()
            onCompleted(false)
        }

        override fun onDfuAborted(deviceAddress: String) {
            Toasty.info(this@DfuActivity, getString(R.string.mhub_firmware_update_view_canceled), Toasty.LENGTH_LONG).show()
            onCompleted(false)
        }

        override fun onFirmwareValidating(deviceAddress: String) {

        }

    }


}

/*
 * Helpers for MHub wizard screens. One turns the hardware back key on a view into the view model's
 * skip action. The other opens the hub edit dialog only when no fragment tagged MHubEditDialog
 * exists, so repeated taps don't stack dialogs.
 */
package com.veldevan.viper.features.mhubs

import android.view.KeyEvent
import android.view.View

import androidx.fragment.app.Fragment

import com.veldevan.ibeacons.scpBluetooth.models.MHubProcess
import com.veldevan.viper.features.mhubs.sidemenu.MHubEditDialog
import com.veldevan.viper.features.mhubs.viewmodel.MHubWizardContainerViewModel

fun View.setBackButtonClickListener(viewModel: MHubWizardContainerViewModel) {
    // Without focus in touch mode, the view gets no key events.
    isFocusableInTouchMode = true
    requestFocus()
    setOnKeyListener { _, keyCode, event ->
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back DOWN is consumed too, so the system back never runs. Skip fires once, on UP.
            if (event.action == KeyEvent.ACTION_UP) viewModel.onSkipButtonClicked()
            true
        } else {
            false
        }
    }
}

fun Fragment.openMhubEditDialog(mHubProcess: MHubProcess) {
    if (requireActivity().supportFragmentManager.findFragmentByTag("MHubEditDialog") == null) {
        MHubEditDialog.createInstance(mHubProcess.peripheralAddress)
            .show(requireActivity().supportFragmentManager, "MHubEditDialog")
    }
}

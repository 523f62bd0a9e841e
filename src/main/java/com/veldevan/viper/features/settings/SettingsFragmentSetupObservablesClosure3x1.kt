/*
 * Asks BleHelper whether a firmware update can run for the fragment's context and opens the
 * upgrade dialog only if it can; otherwise it does nothing.
 */
package com.veldevan.viper.features.settings

import com.veldevan.viper.utils.BleHelper
import kotlinx.coroutines.CoroutineScope

internal class SettingsFragmentSetupObservablesClosure3x1(private val fragment: SettingsFragment) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val context = fragment.requireContext()
        val ready = BleHelper.readyToRunFirmwareUpdate(context)
        if (ready) {
            BleHelper.openFirmwareUpgradeDialog(fragment)
        }
    }
}

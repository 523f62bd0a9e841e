/*
 * Asks BleHelper whether a firmware update can run for the fragment's context and opens the
 * upgrade dialog if it can. If not, it shows a Toasty success toast with the
 * error_starting_firmware_upgrade_newest_version string. requireContext throws if the fragment is
 * not attached.
 */
package com.veldevan.viper.features.settings

import com.veldevan.viper.R
import com.veldevan.viper.utils.BleHelper
import es.dmoral.toasty.Toasty
import kotlinx.coroutines.CoroutineScope

internal class SettingsFragmentSetupObservablesClosure3x2(private val fragment: SettingsFragment) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val context = fragment.requireContext()
        val ready = BleHelper.readyToRunFirmwareUpdate(context)
        if (ready) {
            BleHelper.openFirmwareUpgradeDialog(fragment)
        } else {
            Toasty.success(
                fragment.requireContext(),
                fragment.getString(R.string.error_starting_firmware_upgrade_newest_version)
            ).show()
        }
    }
}

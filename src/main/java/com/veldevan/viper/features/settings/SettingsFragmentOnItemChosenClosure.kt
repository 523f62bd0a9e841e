/*
 * Shows an info dialog tagged DLG_APP_TYPE_CHANGED that names the config type the user switched
 * to; if newConfigType is null, the name in the message reads "null".
 */
package com.veldevan.viper.features.settings

import com.veldevan.common.models.ConfigType
import com.veldevan.viper.dialog.InfoDialog

internal class SettingsFragmentOnItemChosenClosure(private val newConfigType: ConfigType?,
                                                   private val fragment: SettingsFragment) : () -> Unit {
    override fun invoke() {
        val message = "You switched to ${newConfigType?.let { fragment.getString(it.titleResId) }}, application will be restarted in a few seconds."
        InfoDialog.show(fragment, "DLG_APP_TYPE_CHANGED", null, message)
    }
}

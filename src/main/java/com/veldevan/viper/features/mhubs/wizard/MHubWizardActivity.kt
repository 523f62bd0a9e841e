/*
 * Hosts the hub setup wizard layout and, whenever the shared skip-setup event is observed, leaves
 * the wizard by opening the main screen.
 */
package com.veldevan.viper.features.mhubs.wizard

import android.os.Bundle

import com.veldevan.viper.R
import com.veldevan.viper.app.AbsActivity
import com.veldevan.viper.features.mhubs.onMhubWizardSkipSetupButtonClicked
import com.veldevan.viper.utils.openMainScreen

class MHubWizardActivity : AbsActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mhub_wizard)
        onMhubWizardSkipSetupButtonClicked.observe(this) {
            openMainScreen()
        }
    }
}

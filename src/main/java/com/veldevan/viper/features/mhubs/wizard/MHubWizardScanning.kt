/*
 * First wizard screen, shown while the wizard looks for mHubs. It sets its texts and forwards Skip
 * and the back button to the wizard's activity-scoped view model, which decides what happens next.
 */
package com.veldevan.viper.features.mhubs.wizard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import com.veldevan.viper.R
import com.veldevan.viper.app.AbsFragment
import com.veldevan.viper.features.mhubs.setBackButtonClickListener
import com.veldevan.viper.features.mhubs.viewmodel.MHubWizardContainerViewModel

// First wizard screen: shown while the container's view model scans for mHubs
class MHubWizardScanning : AbsFragment() {

    /**
     * Activity-scoped, so every wizard screen in the activity talks to the same view model.
     */
    private val viewModel: MHubWizardContainerViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_mhub_wizard_scanning, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.mhubWizardScanningTitle).setText(R.string.mhub_wizard_scanning_title)
        view.findViewById<TextView>(R.id.mhubWizardScanningPleaseWaitLabel).setText(R.string.mhub_wizard_scanning_please_wait)
        view.findViewById<TextView>(R.id.mhubWizardSkip).apply {
            setText(R.string.mhub_wizard_skip)
            setOnClickListener { viewModel.onSkipButtonClicked() }
        }
        view.setBackButtonClickListener(viewModel)
    }

    companion object {
        /**
         * Takes no arguments; all state lives in the shared view model.
         */
        @JvmStatic
        fun getInstance() = MHubWizardScanning()
    }
}

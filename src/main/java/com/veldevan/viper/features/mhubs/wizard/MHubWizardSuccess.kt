/*
 * Last wizard screen: it names the mHub chosen earlier in the wizard and forwards OK and the back
 * button to the shared activity-scoped view model.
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

// Last wizard screen: the mHub is connected; OK closes the wizard
class MHubWizardSuccess : AbsFragment() {

    private val viewModel: MHubWizardContainerViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_mhub_wizard_success, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.mhubWizardSuccessLabel).setText(R.string.mhub_wizard_success_label)
        // selectedMHub is set on the shared view model by earlier wizard steps; when it is null
        // the label stays empty.
        view.findViewById<TextView>(R.id.mhubWizardReadyLabel).text = viewModel.selectedMHub?.peripheralName
        view.findViewById<TextView>(R.id.mhubWizardSuccessOkButton).apply {
            setText(R.string.mhub_wizard_ok)
            // OK closes nothing itself; the view model decides.
            setOnClickListener { viewModel.onOkButtonClicked() }
        }
        view.setBackButtonClickListener(viewModel)
    }

    companion object {
        @JvmStatic
        fun getInstance() = MHubWizardSuccess()
    }
}

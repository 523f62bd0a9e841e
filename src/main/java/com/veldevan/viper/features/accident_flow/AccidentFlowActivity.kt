/*
 * Swaps the fragment in its container each time the step LiveData of the activity-scoped
 * AccidentFlowViewModel changes, and finishes when the same step is emitted twice in a row.
 * currentStep remembers the step on screen. It is not saved, so after recreation the first emitted
 * step is opened again rather than ending the flow.
 */
package com.veldevan.viper.features.accident_flow

import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.veldevan.viper.R
import com.veldevan.viper.databinding.ActivityAccidentFlowBinding
import com.veldevan.viper.features.accident_flow.accident_location.AccidentLocationFragment
import com.veldevan.viper.features.accident_flow.driving_conditions.DrivingConditionsFragment
import com.veldevan.viper.features.vehicle_images.VehicleImagesFragment
import com.veldevan.viper.utils.setupStatusBar

// Hosts the accident flow: shows the fragment of each step the shared AccidentFlowViewModel moves to
class AccidentFlowActivity : AppCompatActivity() {
    private val accidentFlowViewModel: AccidentFlowViewModel by viewModels()
    private lateinit var binding: ActivityAccidentFlowBinding
    private var currentStep: AccidentFlowViewModel.Step? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAccidentFlowBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupStatusBar()
        binding.headerTitle.setText(R.string.accident_flow_title)

        accidentFlowViewModel.step.observe(this) { step ->
            if (step == currentStep) {
                // the last step was confirmed: the flow is done
                finish()
                return@observe
            }
            currentStep = step
            openStep(step)
        }
    }

    private fun openStep(step: AccidentFlowViewModel.Step) {
        // The when is exhaustive over Step, so every new step needs a fragment here.
        val fragment: Fragment = when (step) {
            AccidentFlowViewModel.Step.AccidentFlowFragment -> AccidentFlowFragment.newInstance()
            AccidentFlowViewModel.Step.AccidentLocationFragment -> AccidentLocationFragment.newInstance()
            AccidentFlowViewModel.Step.DrivingConditionsFragment -> DrivingConditionsFragment.newInstance()
            AccidentFlowViewModel.Step.VehicleImagesFragment -> VehicleImagesFragment.newInstance()
        }
        // commitAllowingStateLoss lets a step change that arrives after the state was saved go
        // through without throwing, at the risk that it is lost on restore.
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, fragment, fragment.javaClass.simpleName)
            .commitAllowingStateLoss()
    }
}

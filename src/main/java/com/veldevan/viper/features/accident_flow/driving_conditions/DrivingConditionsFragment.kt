/*
 * Shows the driving conditions layout and moves the accident flow on when its next button is
 * pressed. The step change goes through an AccidentFlowViewModel obtained with activityViewModels.
 * That makes it the same instance the hosting activity and its other fragments get, so this
 * fragment keeps no step state of its own.
 */
package com.veldevan.viper.features.accident_flow.driving_conditions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.veldevan.viper.R
import com.veldevan.viper.features.accident_flow.AccidentFlowViewModel
import com.veldevan.viper.features.accident_flow.accident_location.AccidentLocationViewModel
import com.veldevan.viper.utils.className

class DrivingConditionsFragment : Fragment() {
    private val viewModel: AccidentLocationViewModel by viewModels()
    private val accidentFlowViewModel: AccidentFlowViewModel by activityViewModels()

    companion object {
        val TAG = className()

        fun newInstance(): DrivingConditionsFragment = DrivingConditionsFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.fragment_driving_conditions, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // this.view holds the view returned by onCreateView, which is set before onViewCreated
        // runs, so the non-null assertion holds at this point.
        val nextButton = this.view!!.findViewById<Button>(R.id.nextButton)
        nextButton.setOnClickListener {
            accidentFlowViewModel.nextStep()
        }
    }
}

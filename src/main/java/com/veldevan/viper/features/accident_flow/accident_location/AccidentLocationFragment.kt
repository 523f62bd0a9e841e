/*
 * Shows the accident location screen and moves the flow on when the user taps the next button. The
 * fragment has its own AccidentLocationViewModel. It advances through the AccidentFlowViewModel
 * scoped to the host activity, so all fragments in that activity share one step state.
 */
package com.veldevan.viper.features.accident_flow.accident_location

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
import com.veldevan.viper.utils.className

class AccidentLocationFragment : Fragment() {
    //region ViewModels
    private val viewModel: AccidentLocationViewModel by viewModels()
    /**
     * activityViewModels gives every fragment in the same activity this same instance, so nextStep
     * here changes the step they observe.
     */
    private val accidentFlowViewModel: AccidentFlowViewModel by activityViewModels()
    //endregion

    //region Companion Things
    companion object {
        val TAG = className()
        fun newInstance() = AccidentLocationFragment()
    }
    //endregion

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_accident_location, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view is set from the layout that onCreateView returned, so the non-null assertion
        // holds here.
        this.view!!.findViewById<Button>(R.id.nextButton).setOnClickListener {
            accidentFlowViewModel.nextStep()
        }
    }
}

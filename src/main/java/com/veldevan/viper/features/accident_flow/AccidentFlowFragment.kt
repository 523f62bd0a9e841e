/*
 * Shows the first page of the accident flow from the view model shared with the host activity.
 * Each uiModel emission rebuilds the list adapter with the screens, row taps go to
 * onAccidentClicked, and Next calls nextStep, which the activity observes to move on.
 */
package com.veldevan.viper.features.accident_flow

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.veldevan.viper.R
import com.veldevan.viper.databinding.FragmentAccidentFlowBinding
import com.veldevan.viper.features.accident_flow.common.AccidentFlowAdapter
import com.veldevan.viper.utils.className
import java.text.DateFormat
import java.util.Date

// First page of the accident flow: the list of the configured screens and a Next button
class AccidentFlowFragment : Fragment() {
    private val accidentFlowViewModel: AccidentFlowViewModel by activityViewModels()
    /**
     * The binding is held only between onCreateView and onDestroyView, so the fragment keeps no
     * views after its view is destroyed.
     */
    private var binding: FragmentAccidentFlowBinding? = null

    companion object {
        val TAG = className()
        fun newInstance() = AccidentFlowFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentAccidentFlowBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding ?: return
        binding.accidentFlowTitle.setText(R.string.accident_flow_title)
        // The date shown is the moment the view was created, in the device's default date-time
        // format.
        binding.accidentFlowDate.text = DateFormat.getDateTimeInstance().format(Date())
        binding.content.layoutManager = LinearLayoutManager(requireContext())
        // Each emission sets a fresh adapter over a copy of the list, so later changes to the view
        // model's list do not alter rows already shown.
        accidentFlowViewModel.uiModel.observe(viewLifecycleOwner) { uiModel ->
            binding.content.adapter = AccidentFlowAdapter(
                ArrayList(uiModel.accidentFlowScreens),
                accidentFlowViewModel::onAccidentClicked
            )
        }
        binding.nextButton.setOnClickListener {
            accidentFlowViewModel.nextStep()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}

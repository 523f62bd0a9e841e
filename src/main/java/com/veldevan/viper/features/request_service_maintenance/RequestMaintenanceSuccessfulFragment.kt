/*
 * Shows the final confirmation of a maintenance request. Once the view exists, it puts the order
 * number and the chosen workshop's company name from the shared activity-scoped view model into
 * formatted strings, and it ends the whole flow when Done is tapped.
 */
package com.veldevan.viper.features.request_service_maintenance

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import com.veldevan.viper.R
import com.veldevan.viper.app.BaseFragment
import kotlinx.android.synthetic.main.fragment_request_maintenance_successful.*

class RequestMaintenanceSuccessfulFragment : BaseFragment() {

    companion object {
        const val TAG = "RequestMaintenanceSuccessfulFragment"
    }

    override val contentLayout: Int = R.layout.fragment_request_maintenance_successful
    override val showTopBgImage: Boolean = false
    private val viewModel: RequestServiceMaintenanceViewModel by activityViewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        populateData()
        setupClickListeners()
    }

    // Reads values the view model already holds instead of observing them, so the text shows their
    // state at view creation only.
    private fun populateData() {
        requestMaintenanceSuccessOrderNumber.text =
            requireContext().getString(
                R.string.request_maintenance_success_order_number,
                viewModel.orderNumber
            )
        requestMaintenanceSuccessWorkshop.text =
            requireContext().getString(
                R.string.request_maintenance_success_workshop,
                viewModel.workshop?.companyName
            )
    }

    private fun setupClickListeners() {
        doneButton.setOnClickListener {
            // Finishing the activity closes every step of the flow at once instead of popping back
            // to earlier screens.
            requireActivity().finish()
        }
    }

}

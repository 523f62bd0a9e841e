/*
 * Collects optional free text when confirm is tapped, stores it in the activity-scoped view model,
 * then asks the host activity to show the dates-and-times step.
 */
package com.veldevan.viper.features.request_service_maintenance

import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.activityViewModels
import com.veldevan.viper.R
import com.veldevan.viper.app.BaseFragment

class AdditionalInformationFragment : BaseFragment() {

    /**
     * Scoped to the activity, so sibling fragments read the same instance and the stored text
     * outlives this fragment.
     */
    private val viewModel: RequestServiceMaintenanceViewModel by activityViewModels()

    override val showTopBgImage: Boolean = false

    override val contentLayout: Int
        get() = R.layout.fragment_additional_information

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupClickListeners()
    }

    private fun setupClickListeners() {
        view!!.findViewById<AppCompatButton>(R.id.additionalInfoConfirmButton)
            .setOnClickListener {
                // A null text stores nothing but still navigates; empty text is stored as an empty
                // string.
                view!!.findViewById<EditText>(R.id.additionalInfoLabel).text?.let { info ->
                    viewModel.addAdditionalInformation(info.toString())
                }
                openSelectMaintenanceDatesAndTimesFragment()
            }
    }

    /**
     * Only works inside RequestServiceMaintenanceActivity; any other host makes the cast throw.
     */
    private fun openSelectMaintenanceDatesAndTimesFragment() {
        (requireActivity() as RequestServiceMaintenanceActivity).openFragment(
            SelectMaintenanceDatesAndTimesFragment(),
            "SelectMaintenanceDatesAndTimesFragment"
        )
    }

    companion object {
        const val TAG = "AdditionalInformationFragment"
    }
}

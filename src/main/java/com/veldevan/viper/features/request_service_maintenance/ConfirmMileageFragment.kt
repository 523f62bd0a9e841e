/*
 * Collects the odometer reading for the maintenance request and passes it to the
 * RequestServiceMaintenanceViewModel, which is scoped to the activity and shared with the other
 * fragments of this flow. A confirm click checks the typed text and calls updateMileage. Events
 * from the view model then drive the screen: the loader events swap the value display for a
 * spinner and back, a failure event shows its message in an error toast, and a success event moves
 * on to the workshop choice screen.
 */
package com.veldevan.viper.features.request_service_maintenance

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.fragment.app.activityViewModels
import com.veldevan.viper.R
import com.veldevan.viper.app.BaseFragment
import es.dmoral.toasty.Toasty
import kotlinx.android.synthetic.main.fragment_confirm_mileage.*

class ConfirmMileageFragment : BaseFragment() {

    companion object {
        const val TAG = "ConfirmMileageFragment"
    }

    override val contentLayout: Int = R.layout.fragment_confirm_mileage
    override val showTopBgImage: Boolean = false
    // activityViewModels returns the instance kept in the hosting activity's store, so values set
    // here can still be read by later fragments.
    private val viewModel: RequestServiceMaintenanceViewModel by activityViewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupObservables()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupClickListeners()
    }

    private fun setupObservables() {
        // Each success event asks the activity to open the next screen, and the activity ignores
        // the request when a fragment with that tag is already found.
        viewModel.onOdometerUpdateSuccessful.observe(this) {
            openChooseToFindClosestWorkshopFragment()
        }

        viewModel.showUpdateOdometerFailedMessage.observe(this) {
            Toasty.error(requireContext(), it, Toast.LENGTH_SHORT).show()
        }

        // While the update runs, the loader takes the place of the value field, its unit label and
        // its underline. hideLoader below restores all three.
        viewModel.showLoader.observe(this) {
            confirmMileageLoader.visibility = View.VISIBLE
            confirmMileageKm.visibility = View.GONE
            underlineThree.visibility = View.GONE
            confirmMileageValue.visibility = View.GONE
        }

        viewModel.hideLoader.observe(this) {
            confirmMileageLoader.visibility = View.GONE
            confirmMileageKm.visibility = View.VISIBLE
            underlineThree.visibility = View.VISIBLE
            confirmMileageValue.visibility = View.VISIBLE
        }
    }

    private fun setupClickListeners() {
        confirmMileageConfirmButton.setOnClickListener {
            if (confirmMileageValue.text.isNotEmpty() && confirmMileageValue.text.isNotBlank()) {
                val maxInt = Int.MAX_VALUE
                // The text is parsed as a Long first so that oversized numbers can be caught. For
                // example, "3000000000" parses but exceeds Int.MAX_VALUE (2147483647), so it gets
                // the error toast, while "120000" is sent as 120000.
                val inputLong =
                    confirmMileageValue.text.toString().toLongOrNull()
                if (inputLong != null) {
                    if (inputLong > maxInt) {
                        Toasty.error(
                            requireContext(),
                            getString(R.string.error_update_odometer_value_enter_invalid),
                            Toast.LENGTH_SHORT
                        )
                            .show()
                        return@setOnClickListener
                    }
                    viewModel.updateMileage(inputLong.toInt())
                } else {
                    // Text that is not a whole number, such as "12.5" or "abc", leaves here with
                    // no request and no message.
                    return@setOnClickListener
                }

            }
        }
    }

    // The host is cast, so this fragment must be shown inside RequestServiceMaintenanceActivity or
    // the cast throws.
    private fun openChooseToFindClosestWorkshopFragment() {
        val fragment = ChooseToFindClosestWorkshopFragment()
        (requireActivity() as RequestServiceMaintenanceActivity).openFragment(
            fragment,
            "ChooseToFindClosestWorkshopFragment"
        )
    }
}

/*
 * Fills read-only form fields from the selected vehicle's contract data. This happens when the
 * view is created and again each time another vehicle is selected. showContract rebinds the layout
 * from the current view on every call and disables every field once they are filled.
 */
package com.veldevan.viper.features.contract_details

import android.os.Bundle
import android.view.View
import com.veldevan.common.models.InsuredVehicle
import com.veldevan.portalapiclient.PortalApiClient
import com.veldevan.viper.R
import com.veldevan.viper.app.BaseFragment
import com.veldevan.viper.databinding.FragmentContractDetailsBinding

/** Read-only view of the contract (policy or lease) of the selected vehicle: customer, contract and vehicle data. */
class ContractDetailsFragment : BaseFragment() {
    override val contentLayout = R.layout.fragment_contract_details

    override val showTopBgImage = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        PortalApiClient.getInstance().selectedVehicle?.let { showContract(it) }
    }

    override fun onVehicleSelected(vehicle: InsuredVehicle) {
        super.onVehicleSelected(vehicle)
        showContract(vehicle)
    }

    private fun showContract(vehicle: InsuredVehicle) {
        // Binds from the parent of the title view rather than from the fragment root. If the view
        // is gone or that parent is not a View, the method returns without touching any field.
        val binding = FragmentContractDetailsBinding.bind(view?.findViewById<View>(R.id.contractDetailsTitle)?.parent as? View ?: return)
        binding.contractDetailsLoader.visibility = View.GONE
        // Missing values become empty text rather than the text "null".
        binding.customerNameEditText.setText(vehicle.policyCustomer?.name ?: "")
        binding.contractTypeEditText.setText(vehicle.policyNumber ?: "")
        // Only non-null parts are joined: a make "A" with no model shows "A" with no trailing
        // space, and when both are missing the field is empty.
        binding.modelEditText.setText(listOfNotNull(vehicle.vehicle?.make, vehicle.vehicle?.model).joinToString(" "))
        binding.registerNumberEditText.setText(vehicle.vehicle?.licensePlate ?: "")
        binding.vinEditText.setText(vehicle.vehicle?.vin ?: "")
        binding.colorEditText.setText(vehicle.vehicle?.color ?: "")
        binding.accessoriesEditText.setText(vehicle.vehicle?.description ?: "")
        // Disabling runs after every fill, so the fields stay read-only however often the vehicle
        // changes.
        listOf(binding.customerNameEditText, binding.contractTypeEditText, binding.modelEditText, binding.registerNumberEditText,
               binding.vinEditText, binding.colorEditText, binding.accessoriesEditText).forEach { it.isEnabled = false }
    }

    override fun getAnalyticsScreenName(): String = getString(R.string.title_contract_details)
}

/*
 * Shows vehicle shares grouped by person and drives the share, add and remove flows through
 * dialogs. The ViewModel is created in onCreate and publishes LiveData that setupObservables turns
 * into view updates. Share lists are sorted and handed to a fresh VehiclesSharesAdapter, empty
 * results show the empty label, a sharing code opens the request-code dialog, and loader events
 * toggle the loader. Remove clicks open a confirmation dialog whose answer goes to the ViewModel,
 * and onAddedShare and onDismiss make the ViewModel refresh the user. The vehicle picker is
 * disabled once the view is created and enabled again in onDestroy.
 */
package com.veldevan.viper.features.vehicles_shares

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.veldevan.common.models.InsuredVehicle
import com.veldevan.viper.R
import com.veldevan.viper.app.BaseFragment
import com.veldevan.viper.dialog.VehiclesSharingEnterCodeDialog
import com.veldevan.viper.dialog.VehiclesSharingRemoveDialog
import com.veldevan.viper.dialog.VehiclesSharingRemoveDialog.VehiclesSharingRemoveDialogResponseListener
import com.veldevan.viper.dialog.VehiclesSharingRequestCodeDialog
import com.veldevan.viper.dialog.VehiclesSharingRequestCodeDialog.VehiclesSharingRequestCodeListener
import com.veldevan.viper.features.shared.MainActivity
import com.veldevan.viper.features.vehicle_details.VehicleDetailsFragment.VehicleDetailsUpdateListener
import com.veldevan.viper.features.vehicles_shares.model.ListItemView
import com.veldevan.viper.features.vehicles_shares.model.SharesView
import com.veldevan.viper.interfaces.VehiclesSharingAddShareListener
import com.veldevan.viper.interfaces.VehiclesSharingRemoveClickListener
import com.veldevan.viper.view.ActionPanel.Action
import es.dmoral.toasty.Toasty

class VehiclesSharesFragment : BaseFragment(),
    VehiclesSharingRemoveClickListener,
    VehiclesSharingRemoveDialogResponseListener,
    VehiclesSharingAddShareListener,
    VehiclesSharingRequestCodeListener {
    override val contentLayout = R.layout.fragment_vehicles_shares

    private var viewModel: VehiclesSharesViewModel? = null

    /**
     * Replaced by a new instance on every non-empty content update; it is null until the first one
     * arrives, so clear() may do nothing.
     */
    private var adapter: VehiclesSharesAdapter? = null

    /**
     * Set only when the host is MainActivity; otherwise it stays null and selected-vehicle titles
     * are dropped by the safe call.
     */
    private var vehicleDetailsUpdateListener: VehicleDetailsUpdateListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this).get(VehiclesSharesViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initializeRecyclerView()
        setupObservables()
        disableVehiclePicker()
    }

    override fun onDestroy() {
        super.onDestroy()
        enableVehiclePicker()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        if (requireActivity() is MainActivity) {
            vehicleDetailsUpdateListener = requireActivity() as VehicleDetailsUpdateListener
        }
    }

    /**
     * Hides the list until the reload publishes new content; onContentChanges makes it visible
     * again.
     */
    override fun onVehicleSelected(vehicle: InsuredVehicle) {
        requireView().findViewById<RecyclerView>(R.id.vehiclesSharesContent).isVisible = false
        viewModel?.reloadContent()
    }

    private fun initializeRecyclerView() {
        requireView().findViewById<RecyclerView>(R.id.vehiclesSharesContent)
            .layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)

    }

    private fun setupObservables() {
        viewModel?.apply {
            // Null and empty lists are handled alike: the old rows are cleared and the empty label
            // is shown.
            sharesContent.observe(viewLifecycleOwner, {
                if (it.isNullOrEmpty()) {
                    adapter?.clear()
                    onNoContent()
                } else onContentChanges(it)
            })

            sharingCode.observe(viewLifecycleOwner, {
                if (it != null) onSharingCodeReceived(it)
            })

            selectedVehicleUpdate.observe(viewLifecycleOwner, {
                if (it != null) updateVehiclePickerSelectedVehicle(it)
            })

            showNoVehicleForUserError.observe(viewLifecycleOwner, {
                Toasty.error(requireContext(), getString(R.string.vehicle_no_share_error)).show()
            })

            showEmptyScreen.observe(viewLifecycleOwner, {
                onNoContent()
            })

            showLoader.observe(viewLifecycleOwner, { showLoader(true) })
            hideLoader.observe(viewLifecycleOwner, { showLoader(false) })
        }
    }

    private fun updateVehiclePickerSelectedVehicle(selectedVehicleTitle: String) {
        vehicleDetailsUpdateListener?.onVehicleDetailChanges(selectedVehicleTitle)
    }

    private fun onSharingCodeReceived(sharingCode: String) {
        // The tag lookup keeps repeated code emissions from stacking a second dialog; the same
        // pattern guards the remove and enter-code dialogs.
        if (requireActivity().supportFragmentManager.findFragmentByTag("VehiclesSharingRequestCodeDialog") == null) {
            VehiclesSharingRequestCodeDialog.createInstance(sharingCode, this).show(
                requireActivity().supportFragmentManager,
                "VehiclesSharingRequestCodeDialog"
            )
        }
    }

    /**
     * The items are changed in place, since each entry's maps are replaced before the list reaches
     * the adapter.
     */
    private fun onContentChanges(items: ArrayList<SharesView>) {
        // Order each person's vehicles by vehicle name
        val comparator = compareBy<Pair<Int, String>> { it.second }
        items.forEach {
            val sortedMyVehicles = it.myVehicles.toList().sortedWith(comparator).toMap()
            val sortedPersonVehicles = it.personVehicles.toList().sortedWith(comparator).toMap()

            it.myVehicles = LinkedHashMap(sortedMyVehicles)
            it.personVehicles = LinkedHashMap(sortedPersonVehicles)
        }

        requireView().findViewById<TextView>(R.id.vehiclesSharesEmptyLabel).isVisible = false
        requireView().findViewById<RecyclerView>(R.id.vehiclesSharesContent).isVisible = true

        // A fresh adapter is filled before it is assigned, so the RecyclerView reads complete data
        // on attach.
        adapter = VehiclesSharesAdapter(this)
        adapter?.setContent(items)
        requireView().findViewById<RecyclerView>(R.id.vehiclesSharesContent)
            .adapter = adapter
    }


    private fun onNoContent() {
        requireView().findViewById<TextView>(R.id.vehiclesSharesEmptyLabel)?.isVisible = true
        requireView().findViewById<RecyclerView>(R.id.vehiclesSharesContent)?.isVisible = false
    }

    /**
     * Only opens the confirmation dialog; nothing is removed until onRemoveConfirmation passes the
     * item to the ViewModel.
     */
    override fun onRemoveClicked(item: ListItemView) {
        if (requireActivity().supportFragmentManager.findFragmentByTag("VehiclesSharingRemoveDialog") == null) {
            VehiclesSharingRemoveDialog.createInstance(item, this).show(
                requireActivity().supportFragmentManager,
                "VehiclesSharingRemoveDialog"
            )
        }
    }

    override fun onRemoveConfirmation(item: ListItemView) {
        viewModel?.onRemoveClicked(item)
    }

    override fun onAddedShare() {
        viewModel?.refreshUser()
    }

    override fun onDismiss() {
        viewModel?.refreshUser()
    }

    /**
     * Add opens the code-entry dialog, and share asks the ViewModel for a code, which arrives
     * later through sharingCode.
     */
    override fun onActionClicked(id: Int) {
        when (id) {
            R.id.actionAdd -> {

                if (requireActivity().supportFragmentManager.findFragmentByTag("VehiclesSharingEnterCodeDialog") == null) {
                    VehiclesSharingEnterCodeDialog.createInstance(this).show(
                        requireActivity().supportFragmentManager,
                        "VehiclesSharingEnterCodeDialog"
                    )
                }
            }
            R.id.actionShare -> {
                viewModel?.getShareCode()
            }
        }
    }

    /**
     * The list order sets the order of the action buttons, with share before add.
     */
    override fun getActions(): List<Action> {
        return listOf(
            Action(R.id.actionShare, getString(R.string.share)),
            Action(R.id.actionAdd, getString(R.string.add))
        )
    }

    override fun getAnalyticsScreenName(): String {
        return getString(R.string.analytics_screen_vehicles_shares)
    }
}

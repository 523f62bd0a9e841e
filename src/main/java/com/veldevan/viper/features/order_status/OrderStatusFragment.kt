/*
 * Shows an order's progress as a track of five steps and lets the user confirm a two-item vehicle
 * collection checklist. The view model is created in onCreate, and its three LiveData streams are
 * observed there. The switches, labels and click listeners are bound later, in onViewCreated. Each
 * status update first greys every step and then colours the current one, so only one step is
 * highlighted at a time. On the ready-for-collection step, the collection button opens the
 * checklist and confirm sends the switch states to the view model. The checklist response then
 * either closes the checklist or brings it back for another try.
 */
package com.veldevan.viper.features.order_status

import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.SwitchCompat
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.veldevan.viper.R
import com.veldevan.viper.app.BaseFragment
import com.veldevan.viper.features.order_status.OrderStatusViewModel.OrderStatus

class OrderStatusFragment : BaseFragment() {
    override val contentLayout: Int
        get() = R.layout.fragment_order_status
    override val showTopBgImage: Boolean
        get() = false

    /**
     * Set in onCreate before setupObservables runs, which reads it; any earlier access to this
     * lateinit property throws.
     */
    private lateinit var viewModel: OrderStatusViewModel

    /**
     * Empty until onViewCreated fills them. The two lists pair up by index, so switch i belongs to
     * label i, and they must keep the same order and length.
     */
    private var checklistSwitches: List<SwitchCompat> = ArrayList()
    private var checklistLabels: List<TextView> = ArrayList()

    private fun setupObservables() {
        // Answer to a confirmChecklist call. The loader is hidden in both cases. True closes the
        // checklist for good, and false brings back the confirm button and checklist so the user
        // can submit again.
        viewModel.onChecklistResponse.observe(this) { result ->
            requireView().findViewById<ProgressBar>(R.id.statusVehicleCollectionLoader).visibility =
                View.GONE
            if (result) {
                requireView().findViewById<AppCompatButton>(R.id.statusVehicleCollectionConfirmButton).visibility =
                    View.GONE
                requireView().findViewById<ConstraintLayout>(R.id.statusVehicleCollectionContainer).visibility =
                    View.GONE

                val circleLinkSpace =
                    requireView().findViewById<View>(R.id.statusVehicleCollectionCircleLink)
                val params = circleLinkSpace.layoutParams
                // Shrinks the link back from the 250dp it got when the checklist opened. For
                // example, at density 2.0, 60dp becomes 120 px, and toInt drops any fraction.
                params.height = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    60f,
                    requireContext().resources.displayMetrics
                ).toInt()
                // Setting the params back on the view triggers a re-layout, so the new height
                // shows.
                circleLinkSpace.layoutParams = params
            } else {
                requireView().findViewById<AppCompatButton>(R.id.statusVehicleCollectionConfirmButton).visibility =
                    View.VISIBLE
                requireView().findViewById<ConstraintLayout>(R.id.statusVehicleCollectionContainer).visibility =
                    View.VISIBLE
            }
        }

        // Reset comes before activate because, without clearAllOrderStatus, a step coloured by an
        // earlier status would stay active next to the new one.
        viewModel.orderStatus.observe(this) { status ->
            clearAllOrderStatus()
            activateStatus(status)
        }

        viewModel.orderInfo.observe(this) { orderInfo ->
            requireView().findViewById<TextView>(R.id.carModel).text = orderInfo.car
            // Order number is shown with a leading hash, e.g. "1042" becomes "#1042".
            requireView().findViewById<TextView>(R.id.orderNumber).text = "#${orderInfo.orderNumber}"
            // orderOn holds date then time: first goes to the date label, second to the time
            // label.
            requireView().findViewById<TextView>(R.id.orderDateLabel).text = orderInfo.orderOn.first
            requireView().findViewById<TextView>(R.id.orderTimeLabel).text =
                orderInfo.orderOn.second
        }
    }

    private fun setupClickListeners() {
        // Opens the checklist. The button disappears, the checklist container shows, and the link
        // under the collection circle grows to 250dp (500 px at density 2.0) to make room for it.
        requireView().findViewById<AppCompatButton>(R.id.statusVehicleCollectionButton)
            .setOnClickListener {
                requireView().findViewById<AppCompatButton>(R.id.statusVehicleCollectionButton).visibility =
                    View.GONE
                requireView().findViewById<ConstraintLayout>(R.id.statusVehicleCollectionContainer).visibility =
                    View.VISIBLE

                val circleLinkSpace = requireView().findViewById<View>(R.id.statusVehicleCollectionCircleLink)
                val params = circleLinkSpace.layoutParams
                params.height = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    250f,
                    requireContext().resources.displayMetrics
                ).toInt()
                circleLinkSpace.layoutParams = params
            }

        requireView().findViewById<AppCompatButton>(R.id.statusVehicleCollectionConfirmButton)
            .setOnClickListener {
                // Hiding the confirm button while the loader runs blocks a second submission until
                // onChecklistResponse restores or removes it.
                requireView().findViewById<AppCompatButton>(R.id.statusVehicleCollectionConfirmButton).visibility =
                    View.GONE
                requireView().findViewById<ProgressBar>(R.id.statusVehicleCollectionLoader).visibility =
                    View.VISIBLE

                retrieveChecklistData()
            }
    }

    /**
     * Builds one entry per switch from its paired label's text and checked state, then hands the
     * list to the view model. For example, two switches with only the first on give [(label one,
     * true), (label two, false)]. While the lists are still empty, nothing is added and an empty
     * list is sent.
     */
    private fun retrieveChecklistData() {
        val list = arrayListOf<OrderVehicleChecklist>()
        checklistSwitches.forEachIndexed { i, checklist ->
            list.add(
                OrderVehicleChecklist(
                    checklistLabels[i].text.toString(),
                    checklist.isChecked
                )
            )
        }
        viewModel.confirmChecklist(list)
    }

    /**
     * Colours the circle, link and title of the given status with the active colour and writes the
     * description. It expects clearAllOrderStatus to have run first.
     */
    private fun activateStatus(orderStatusView: OrderStatusView) {
        val color = ContextCompat.getColor(requireContext(), R.color.order_status_active)
        // The collection button is hidden for every status, and only the ready-for-collection
        // branch shows it again.
        requireView().findViewById<AppCompatButton>(R.id.statusVehicleCollectionButton).visibility =
            View.GONE
        when (orderStatusView.status) {
            OrderStatus.VEHICLE_ORDERED -> {
                requireView().findViewById<CardView>(R.id.statusVehicleOrderedCircle)
                    .setCardBackgroundColor(color)
                requireView().findViewById<View>(R.id.statusVehicleOrderedCircleLink)
                    .setBackgroundColor(color)
                requireView().findViewById<TextView>(R.id.statusVehicleOrderedTitle)
                    .setTextColor(color)
            }

            OrderStatus.VEHICLE_IN_PRODUCTION -> {
                requireView().findViewById<CardView>(R.id.statusVehicleInProductionCircle)
                    .setCardBackgroundColor(color)
                requireView().findViewById<View>(R.id.statusVehicleInProductionCircleLink)
                    .setBackgroundColor(color)
                requireView().findViewById<TextView>(R.id.statusVehicleProductionTitle)
                    .setTextColor(color)
            }

            OrderStatus.VEHICLE_IN_DISPATCH -> {
                requireView().findViewById<CardView>(R.id.statusVehicleInDispatchCircle)
                    .setCardBackgroundColor(color)
                requireView().findViewById<View>(R.id.statusVehicleInDispatchCircleLink)
                    .setBackgroundColor(color)
                requireView().findViewById<TextView>(R.id.statusVehicleDispatchTitle)
                    .setTextColor(color)
            }

            OrderStatus.VEHICLE_READY_FOR_COLLECTION -> {
                requireView().findViewById<AppCompatButton>(R.id.statusVehicleCollectionButton).visibility =
                    View.VISIBLE
                requireView().findViewById<CardView>(R.id.statusVehicleCollectionCircle)
                    .setCardBackgroundColor(color)
                requireView().findViewById<View>(R.id.statusVehicleCollectionCircleLink)
                    .setBackgroundColor(color)
                requireView().findViewById<TextView>(R.id.statusVehicleCollectionTitle)
                    .setTextColor(color)
            }

            // The final step has no link view below it, so only its circle and title are coloured.
            OrderStatus.ORDER_COMPLETED -> {
                requireView().findViewById<CardView>(R.id.statusVehicleCompletedCircle)
                    .setCardBackgroundColor(color)
                requireView().findViewById<TextView>(R.id.statusVehicleCompletedTitle)
                    .setTextColor(color)
            }
        }
        // Whatever the status, the description goes to this single label.
        requireView().findViewById<TextView>(R.id.statusVehicleOrderedDate).text =
            orderStatusView.description
    }

    /**
     * Puts every step's circle, link and title back in the inactive colour. It touches neither the
     * collection button nor the checklist views.
     */
    private fun clearAllOrderStatus() {
        val color = ContextCompat.getColor(requireContext(), R.color.order_status_not_active)
        requireView().findViewById<CardView>(R.id.statusVehicleOrderedCircle)
            .setCardBackgroundColor(color)
        requireView().findViewById<View>(R.id.statusVehicleOrderedCircleLink)
            .setBackgroundColor(color)
        requireView().findViewById<TextView>(R.id.statusVehicleOrderedTitle).setTextColor(color)

        requireView().findViewById<CardView>(R.id.statusVehicleInProductionCircle)
            .setCardBackgroundColor(color)
        requireView().findViewById<View>(R.id.statusVehicleInProductionCircleLink)
            .setBackgroundColor(color)
        requireView().findViewById<TextView>(R.id.statusVehicleProductionTitle).setTextColor(color)

        requireView().findViewById<CardView>(R.id.statusVehicleInDispatchCircle)
            .setCardBackgroundColor(color)
        requireView().findViewById<View>(R.id.statusVehicleInDispatchCircleLink)
            .setBackgroundColor(color)
        requireView().findViewById<TextView>(R.id.statusVehicleDispatchTitle).setTextColor(color)

        requireView().findViewById<CardView>(R.id.statusVehicleCollectionCircle)
            .setCardBackgroundColor(color)
        requireView().findViewById<View>(R.id.statusVehicleCollectionCircleLink)
            .setBackgroundColor(color)
        requireView().findViewById<TextView>(R.id.statusVehicleCollectionTitle).setTextColor(color)

        requireView().findViewById<CardView>(R.id.statusVehicleCompletedCircle)
            .setCardBackgroundColor(color)
        requireView().findViewById<TextView>(R.id.statusVehicleCompletedTitle).setTextColor(color)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to this fragment, so the same view model instance is kept across configuration
        // changes.
        viewModel = ViewModelProvider(this).get(OrderStatusViewModel::class.java)
        // Observers are tied to the fragment's lifecycle, not the view's, and are registered once
        // here. LiveData only delivers once the fragment is started, which is after onViewCreated,
        // so requireView() in the callbacks finds the layout.
        setupObservables()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The listeners need the inflated view, so they are bound here rather than in onCreate.
        setupClickListeners()
        checklistSwitches = listOf(
            requireView().findViewById<SwitchCompat>(R.id.collectionOptionSwitchOne),
            requireView().findViewById<SwitchCompat>(R.id.collectionOptionSwitchTwo),
        )
        checklistLabels = listOf(
            requireView().findViewById<TextView>(R.id.collectionOptionOneLabel),
            requireView().findViewById<TextView>(R.id.collectionOptionTwoLabel)
        )
    }
}

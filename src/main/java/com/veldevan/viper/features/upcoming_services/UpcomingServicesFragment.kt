/*
 * Shows the upcoming service jobs in a list, and lets each row expand to fetch workshop quotes
 * near the device's last known location. Picking a quote stores a WorkshopItem in the adapter's
 * selectedWorkshop LiveData. The fragment observes that value and fills the action panel with
 * buttons that depend on the job's status. Button clicks open confirm dialogs, call the screen
 * view model, or start BookServiceActivity. Finished bookings, cancellations, completions and
 * vehicle changes all end in model.loadData(), which refreshes the list.
 */
package com.veldevan.viper.features.upcoming_services

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RatingBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.veldevan.common.models.InsuredVehicle
import com.veldevan.portalapiclient.PortalApiClient
import com.veldevan.portalapiclient.models.ServiceJob
import com.veldevan.portalapiclient.models.WorkshopQuote
import com.veldevan.viper.R
import com.veldevan.viper.app.MyApp
import com.veldevan.viper.app.ParallaxFragment
import com.veldevan.viper.dialog.ConfirmDialog
import com.veldevan.viper.view.ActionPanel
import net.cachapa.expandablelayout.ExpandableLayout

/**
 * Request codes passed to BookServiceActivity.open so onActivityResult can tell a booking or
 * reschedule result from any other result.
 */
private const val REQUEST_BOOK_SERVICE = 1
private const val REQUEST_RESCHEDULE_SERVICE = 2

/**
 * Dialog tags let onConfirmYesClicked tell which confirmation the user accepted.
 */
private const val DLG_CANCEL_BOOKING = "DLG_CANCEL_BOOKING"
private const val DLG_DISMISS_SERVICE = "DLG_DISMISS_SERVICE"

class UpcomingServicesFragment : ParallaxFragment(), ConfirmDialog.Listener {
    private lateinit var serviceListAdapter: ServiceListAdapter
    private lateinit var model: UpcomingServicesViewModel
    /**
     * Assigned in onCreate only when a context is present; the expand click listener reads it, and
     * reading it before assignment throws.
     */
    private lateinit var fusedLocationClient: FusedLocationProviderClient

    override val contentLayout: Int = R.layout.fragment_upcoming_services
    override val topIconId: Int = R.drawable.upcoming_services_header_icon
    override val titleId: Int = R.string.title_upcoming_services
    override val emptyTextId: Int = R.string.upcoming_services_no_data

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When context is null here, fusedLocationClient stays unassigned.
        context?.let {
            fusedLocationClient = LocationServices.getFusedLocationProviderClient(it)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val recyclerView = requireView().findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = LinearLayoutManager(activity)
        serviceListAdapter = ServiceListAdapter(emptyList()).apply {
            // model is assigned further down in this method; this observer only reads it when a
            // selection value arrives, which happens after a quote is checked or after reset posts
            // null.
            selectedWorkshop.observe(viewLifecycleOwner) {
                // Looks up the job of the selected quote by id in the current job list; a null
                // selection, an unknown id or a null status all give false and hide the panel.
                val showActionPanel = it?.let {
                    model.serviceJobs.value?.firstOrNull { s -> s.id == it.serviceJobId }?.status?.let {
                        // Any non-null status counts as shown, even one that configureActionPanel
                        // maps to an empty action list.
                        configureActionPanel(it)
                        true
                    }
                } ?: false
                if (!showActionPanel)
                    hideActionPanel()
            }
        }
        recyclerView.adapter = serviceListAdapter

        model = ViewModelProvider(this).get(UpcomingServicesViewModel::class.java).apply {
            jobInProgress.observe(viewLifecycleOwner) {
                if (it != null)
                    showLoader(it)
            }
            serviceJobs.observe(viewLifecycleOwner) {
                if (it != null) {
                    // The new list is stored before reset so the rebind triggered by
                    // notifyDataSetChanged draws the fresh jobs and clears any old quote
                    // selection.
                    serviceListAdapter.items = it
                    serviceListAdapter.reset()
                    showEmptyContentText(it.isEmpty())
                }
            }
            error.observe(viewLifecycleOwner) {
                if (it != null)
                    showError(it)
            }
            // Booking cancellation, service dismissal and completion each reload the full job list
            // rather than editing it locally.
            bookingCanceled.observe(viewLifecycleOwner) {
                model.loadData()
            }
            serviceCanceled.observe(viewLifecycleOwner) {
                model.loadData()
            }
            serviceCompleted.observe(viewLifecycleOwner) {
                model.loadData()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a RESULT_OK from a booking or a reschedule triggers a reload; a cancelled activity
        // leaves the list as it is.
        if ((requestCode == REQUEST_BOOK_SERVICE || requestCode ==REQUEST_RESCHEDULE_SERVICE) && resultCode == Activity.RESULT_OK)
            model.loadData()
    }

    override fun onVehicleSelected(vehicle: InsuredVehicle) {
        super.onVehicleSelected(vehicle)
        model.loadData()
    }

    /**
     * Maps the job status to its buttons: New gives Dismiss, Book and Reset (three actions),
     * Booked gives Reschedule, Complete, Cancel and Reset (four), and every other status gives
     * none.
     */
    private fun configureActionPanel(serviceStatus: ServiceJob.Status) {
        val actions = when (serviceStatus) {
            ServiceJob.Status.New -> listOf(
                ActionPanel.Action(R.id.actionDismiss, getString(R.string.btn_dismiss)),
                ActionPanel.Action(R.id.actionBook, getString(R.string.btn_book)),
                ActionPanel.Action(R.id.actionReset, getString(R.string.reset_button_title))
            )
            ServiceJob.Status.Booked -> listOf(
                ActionPanel.Action(R.id.actionReschedule, getString(R.string.btn_reschedule)),
                ActionPanel.Action(R.id.actionComplete, getString(R.string.btn_complete)),
                ActionPanel.Action(R.id.actionCancel, getString(R.string.btn_cancel)),
                ActionPanel.Action(R.id.actionReset, getString(R.string.reset_button_title))
            )
            else -> emptyList()
        }
        configureActionPanel(actions, true)
    }

    override fun onActionClicked(actionId: Int) {
        // The panel closes before any action runs; the selection itself is kept until reset, so
        // the dialog handlers can still read it.
        closeActionPanel()
        when (actionId) {
            R.id.actionReset -> {
                serviceListAdapter.reset()
            }
            R.id.actionDismiss -> {
                // Dismiss and Cancel only ask for confirmation here; the job id is read later in
                // onConfirmYesClicked.
                ConfirmDialog.show(this, DLG_DISMISS_SERVICE, R.string.dlg_dismiss_service_msg)
            }
            R.id.actionCancel -> {
                ConfirmDialog.show(this, DLG_CANCEL_BOOKING, R.string.dlg_cancel_booking_msg)
            }
            R.id.actionComplete -> {
                // Each selection-based action returns silently when no quote is selected.
                val workshopInfo = serviceListAdapter.selectedWorkshop.value ?: return
                val serviceId = workshopInfo.serviceJobId
                model.completeService(serviceId)
            }
            R.id.actionReschedule -> {
                val workshopInfo = serviceListAdapter.selectedWorkshop.value ?: return
                val serviceId = workshopInfo.serviceJobId
                // Rescheduling keeps the job's own vehicle name and current workshop id; it does
                // not use the selected quote's workshop.
                val serviceJob = model.serviceJobs.value?.firstOrNull { it.id == serviceId } ?: return
                BookServiceActivity.open(this, serviceJob.vehicle.friendlyName, serviceJob.id, serviceJob.workshop.id, REQUEST_RESCHEDULE_SERVICE)
            }
            R.id.actionBook -> {
                val workshopInfo = serviceListAdapter.selectedWorkshop.value ?: return
                // Clears the selection (posted, so the panel hides after this call) before the
                // booking screen opens.
                serviceListAdapter.reset()

                val selectedVehicle = PortalApiClient.getInstance().selectedVehicle
                // With no selected vehicle, the app-level handler runs and no booking screen
                // opens.
                if (selectedVehicle == null) {
                    MyApp.getInstance().onSelectedVehicleNull()
                    return
                }
                val vehicle = selectedVehicle.fullFriendlyName

                // Booking uses the chosen quote's workshop and passes its distance divided by
                // 1000, i.e. metres to kilometres.
                BookServiceActivity.open(
                    this,
                    vehicle,
                    workshopInfo.serviceJobId,
                    workshopInfo.workshop.id,
                    REQUEST_BOOK_SERVICE,
                    workshopInfo.workshop.distanceMeters / 1000
                )
            }
        }
    }

    /**
     * The job id is read from the selection when Yes is clicked; if the selection was cleared in
     * the meantime, nothing is sent.
     */
    override fun onConfirmYesClicked(dlgTag: String?) {
        if (dlgTag == DLG_DISMISS_SERVICE) {
            serviceListAdapter.selectedWorkshop.value?.serviceJobId?.let {
                model.cancelUpcomingService(it)
            }
        } else if (dlgTag == DLG_CANCEL_BOOKING) {
            serviceListAdapter.selectedWorkshop.value?.serviceJobId?.let {
                model.cancelServiceBooking(it)
            }
        }
    }

    override fun onConfirmNoClicked(dlgTag: String?) {
        super.onConfirmNoClicked(dlgTag)
    }

    override fun getAnalyticsScreenName(): String = getString(R.string.analytics_screen_upcoming_services)

    /**
     * Inner class so rows can use the fragment's location client, context, viewLifecycleOwner and
     * ViewModel store.
     */
    private inner class ServiceListAdapter(var items: List<ServiceJob>) :
        RecyclerView.Adapter<ServiceListAdapter.ServiceViewHolder>() {

        // Set when a holder is created and reused by addQuote, so quote rows inflate with the same
        // inflater as the list rows.
        lateinit var inflater: LayoutInflater

        init {
            // Stable ids come from getItemId, which uses the job id, so job ids must be unique
            // within items.
            setHasStableIds(true)
        }

        // Null means no quote is selected; a value holds the job id together with the quote the
        // user checked.
        val selectedWorkshop = MutableLiveData<WorkshopItem?>()

        fun reset() {
            // postValue delivers null later on the main thread, while notifyDataSetChanged rebinds
            // every row, and each row collapses in bind.
            selectedWorkshop.postValue(null)
            this.notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ServiceViewHolder {
            inflater = LayoutInflater.from(parent.context)
            val listItem = inflater.inflate(R.layout.upcoming_service_list_item, parent, false)
            return ServiceViewHolder(listItem)
        }

        override fun getItemCount(): Int = items.size

        override fun onBindViewHolder(holder: ServiceViewHolder, position: Int) {
            holder.bind(items[position])
        }

        override fun getItemId(position: Int): Long = items[position].id.toLong()

        private inner class ServiceViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            // Swapped on every bind so the row observes the view model of the job it currently
            // shows.
            private var serviceViewModel: ServiceViewModel? = null
            private val nameView = view.findViewById<TextView>(R.id.nameView)
            private val typeView = view.findViewById<TextView>(R.id.typeView)
            private val expandImage: ImageView = view.findViewById(R.id.expandImage)
            private val expandableView: ExpandableLayout = view.findViewById(R.id.expandableContainer)
            private val expandableLoaderView: View = view.findViewById(R.id.expandableLoaderView)
            private val expandableContentView: View = view.findViewById(R.id.expandableContentView)
            private val expandableErrorView: TextView = view.findViewById(R.id.expandableErrorView)
            private val quotesContainer: LinearLayout = view.findViewById(R.id.quotesContainer)

            init {
                // Toggles first, then refreshes the icon, so the icon matches the new state;
                // quotes are only requested when the row has just expanded.
                expandImage.setOnClickListener {
                    expandableView.toggle()
                    invalidateExpandImage()

                    if (expandableView.isExpanded) {
                        context?.let {
                            // Without coarse location permission no location or quote request is
                            // made, and the expanded area stays as it was.
                            if (ContextCompat.checkSelfPermission(it, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

                                val locationTask = fusedLocationClient.lastLocation
                                locationTask.addOnSuccessListener {
                                    // lastLocation can succeed with a null location, for example
                                    // when none is cached; that case shows an error instead of
                                    // loading quotes.
                                    if (it != null) {
                                        serviceViewModel?.loadQuotes(it.latitude, it.longitude)
                                    } else {
                                        expandableErrorView.setText(R.string.location_not_available_error)
                                        showExpandableErrorView()
                                    }
                                }
                            }
                        }
                    }
                }
            }

            private fun invalidateExpandImage() {
                expandImage.setImageResource(if (expandableView.isExpanded) R.drawable.ic_expanded else R.drawable.ic_collapsed)
            }

            fun bind(item: ServiceJob) {
                // Recycled rows start collapsed so they never show another job's expanded quotes.
                expandableView.collapse()
                invalidateExpandImage()

                nameView.text = item.name
                typeView.text = item.typeText

                // the row stops showing the service it was bound to before
                serviceViewModel?.run { listOf(quotes, quotesInProgress, error).forEach { it.removeObservers(viewLifecycleOwner) } }
                // Keyed by the job id string in the fragment's store, so rebinding the same job
                // returns the same ServiceViewModel and its loaded quotes survive scrolling.
                serviceViewModel = ViewModelProvider(this@UpcomingServicesFragment,
                    ServiceViewModel.Factory(item.id))
                    .get(item.id.toString(), ServiceViewModel::class.java).apply {

                    quotes.observe(viewLifecycleOwner) {
                        // Quotes that arrive while the row is collapsed are not drawn, and that
                        // includes the last value LiveData delivers when this observer is added
                        // right after the collapse above.
                        if (expandableView.isExpanded) {
                            showExpandableContentView()
                            // Old quote rows are removed first so a reload does not append
                            // duplicates.
                            quotesContainer.removeAllViews()
                            it?.forEach { quote ->
                                addQuote(quote)
                            }
                        }
                    }
                    quotesInProgress.observe(viewLifecycleOwner) {
                        // A null progress value is treated the same as false and leaves the
                        // current view alone.
                        if (it != null && it)
                            showExpandableLoaderView()
                    }
                    error.observe(viewLifecycleOwner) {
                        // Null or empty error text is ignored, so only a real message replaces the
                        // content.
                        if (!it.isNullOrEmpty()) {
                            showExpandableErrorView()
                            expandableErrorView.text = it
                        }
                    }
                }
            }

            // The three show methods keep exactly one of content, loader and error visible.
            private fun showExpandableContentView() {
                expandableContentView.visibility = View.VISIBLE
                expandableLoaderView.visibility = View.GONE
                expandableErrorView.visibility = View.GONE
            }

            private fun showExpandableLoaderView() {
                expandableContentView.visibility = View.GONE
                expandableLoaderView.visibility = View.VISIBLE
                expandableErrorView.visibility = View.GONE
            }

            private fun showExpandableErrorView() {
                expandableContentView.visibility = View.GONE
                expandableLoaderView.visibility = View.GONE
                expandableErrorView.visibility = View.VISIBLE
            }

            private fun addQuote(quote: WorkshopQuote) {
                val quoteView = inflater.inflate(
                    R.layout.quote_list_item, quotesContainer, false
                )

                quoteView.findViewById<TextView>(R.id.nameView).text = quote.name
                quoteView.findViewById<TextView>(R.id.distanceView).text =
                    "${quote.distanceMeters / 1000} ${getString(R.string.abbr_kilometer)}"
                // A null currency appends nothing after the amount.
                quoteView.findViewById<TextView>(R.id.costView).text = "${quote.quote} ${quote.currency.orEmpty()}"
                val ratingView = quoteView.findViewById<RatingBar>(R.id.ratingBar)
                var rating = quote.rating
                ratingView.rating = rating.toFloat()
                // The radio buttons sit in separately inflated rows rather than in one RadioGroup,
                // so they do not exclude each other unless the listener does it.
                quoteView.findViewById<RadioButton>(R.id.checkBox).setOnCheckedChangeListener { buttonView, isChecked ->
                    if (isChecked) {
                        // Uncheck the other quotes so only one stays selected
                        for (i in 0 until quotesContainer.childCount) {
                            val checkBox =
                                quotesContainer.getChildAt(i).findViewById<RadioButton>(R.id.checkBox)
                            // Compares by instance, so the button that was just checked keeps its
                            // state while every other quote is cleared.
                            if (checkBox != buttonView)
                                checkBox.isChecked = false
                        }

                        // itemId is this holder's stable id, which is the job id, converted back
                        // to Int; setting the value triggers the fragment's action-panel observer.
                        selectedWorkshop.value = WorkshopItem(itemId.toInt(), quote)
                    }
                }

                quotesContainer.addView(quoteView)
            }
        }
    }

    /**
     * Pairs the job id with the chosen quote, so actions know both which job to change and which
     * workshop to book.
     */
    private data class WorkshopItem(val serviceJobId: Int, val workshop: WorkshopQuote)
}

/*
 * Shows a dashboard screen with up to four configurable statistic tiles, a swipeable pager of
 * upcoming service jobs, and an optional game panel, all driven by a DashboardViewModel shared at
 * activity scope. The fragment observes LiveData from the model and writes the values into views:
 * statistics fill the tiles, the job list rebuilds the pager, and player data updates the game
 * panel. Swiping or loading jobs sets the action panel buttons from the selected job's status.
 * Button taps either go to the host through Listener, open confirm dialogs whose answers come back
 * through onConfirmYesClicked, or call the model; each change then reloads the jobs. The model
 * must be obtained in onViewCreated before anything else reads it.
 */
package com.veldevan.viper.features.dashboard

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import com.google.android.material.appbar.AppBarLayout
import com.veldevan.common.models.InsuredVehicle
import com.veldevan.portalapiclient.models.DashboardStatistics
import com.veldevan.portalapiclient.models.ServiceJob
import com.veldevan.viper.R
import com.veldevan.viper.app.ParallaxFragment
import com.veldevan.viper.dialog.ConfirmDialog
import com.veldevan.viper.features.upcoming_services.BookServiceActivity
import com.veldevan.viper.utils.ConfigHelper
import com.veldevan.viper.utils.call
import com.veldevan.viper.utils.callPhonePermissionGranted
import com.veldevan.viper.utils.requestCallPhonePermission
import com.veldevan.viper.view.ActionPanel
import java.text.SimpleDateFormat
import me.relex.circleindicator.CircleIndicator

class DashboardFragment : ParallaxFragment(), ConfirmDialog.Listener {

    /**
     * Callbacks the host activity implements so it can handle navigation. Tiles, the game panel
     * and the Book button call these methods through a nullable reference, so taps do nothing if
     * the host does not implement it.
     */
    interface Listener {
        fun onDistanceClicked()
        fun onExceptionsClicked()
        fun onOdometerClicked()
        fun onBookServiceClicked()
        fun onDurationClicked()
        fun onGamificationItemClicked()
        fun onGameClicked()
        fun onVehicleDetailsClicked()
    }

    override fun getAnalyticsScreenName(): String =
        getString(R.string.analytics_screen_dashboard)

    /**
     * One pager page showing a single service job, which it reads from its arguments bundle under
     * KEY_SERVICE.
     */
    class UpcomingServiceFragment : Fragment() {
        companion object {
            const val KEY_SERVICE = "KEY_SERVICE"

            /**
             * One formatter shared by every page, using the device's default locale.
             */
            private val dateFormat = SimpleDateFormat("MMM. dd.yyyy")
        }

        override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
        ): View? {
            // If the argument is missing, the inflated layout is returned unchanged.
            val service = arguments?.getParcelable<ServiceJob>(KEY_SERVICE)
            val view = inflater.inflate(R.layout.upcoming_service_item, container, false)
            if (service != null) {
                // Booked jobs show their booked date and every other status shows the actual date;
                // when the chosen date is null, the date view keeps its layout text.
                val date = if (service.status == ServiceJob.Status.Booked) {
                    service.bookedDate
                } else {
                    service.actualDate
                }
                date?.let {
                    view.findViewById<TextView>(R.id.dateView).text = dateFormat.format(it)
                }

                view.findViewById<TextView>(R.id.workshopView).text = service.workshop?.name
                view.findViewById<TextView>(R.id.addressView).text = service.workshop?.address
            }
            return view
        }
    }

    /**
     * Builds one UpcomingServiceFragment per job. With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only
     * the visible page is resumed.
     */
    class UpcomingServicesAdapter(
        fm: FragmentManager,
        var items: List<ServiceJob>
    ) : FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        /**
         * Each page gets a new fragment that carries its job as a Parcelable argument, so the page
         * can be rebuilt from its arguments after recreation.
         */
        override fun getItem(position: Int): UpcomingServiceFragment {
            val fragment = UpcomingServiceFragment()
            val bundle = Bundle().apply {
                putParcelable(UpcomingServiceFragment.KEY_SERVICE, items[position])
            }
            fragment.arguments = bundle
            return fragment
        }

        override fun getCount(): Int = items.size
    }

    override val contentLayout = R.layout.fragment_dashboard

    /**
     * Gives one-digit-minimum hours, unit, zero-padded two-digit minutes, unit.
     * retrieveDashboardItemValue fills it.
     */
    private val durationFormat = "%01d %s %02d %s"

    /**
     * These unit strings are loaded in onCreate, so they are set before any statistics reach
     * retrieveDashboardItemValue.
     */
    private lateinit var abbrHour: String
    private lateinit var abbrMin: String
    private lateinit var abbrKm: String

    /**
     * Read once when the fragment is constructed. Its order decides which tile shows which item:
     * index 0 is the first tile, and so on up to index 3.
     */
    private val dashboardItems = ConfigHelper.getDashboardItems()

    private var listener: DashboardFragment.Listener? = null

    private lateinit var model: DashboardViewModel

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Becomes null if the host activity does not implement Listener.
        listener = context as? DashboardFragment.Listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        abbrHour = getString(R.string.abbr_hour)
        abbrMin = getString(R.string.abbr_minute)
        abbrKm = getString(R.string.abbr_kilometer)
    }

    /**
     * setupObservables must run first because it assigns the lateinit model, which the
     * gamification and upcoming-services checks below read.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Replaces the app bar's layout params with plain CoordinatorLayout params of full width
        // and wrapped height. Any params set in the layout XML are discarded.
        view.findViewById<AppBarLayout>(R.id.appBarLayout).layoutParams =
            CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        setupObservables()
        setupServicePagerListener()
        setupDashboardSummary()

        // show GZone if enabled
        if (model.showGamificationItem()) {
            with (view.findViewById<GamificationItem>(R.id.gamificationItem)) {
                visibility = View.VISIBLE
                setOnClickListener {
                    listener?.onGamificationItemClicked()
                }
            }
        }

        // The service section is only ever made visible here. Nothing in this method hides it when
        // the model says no.
        if (model.showUpcomingServices()) {
            view.findViewById<LinearLayout>(R.id.upcomingServicesTitle).visibility = View.VISIBLE
            view.findViewById<FrameLayout>(R.id.upcomingServicesFrame).visibility = View.VISIBLE
            view.findViewById<CircleIndicator>(R.id.serviceIndicator).visibility = View.VISIBLE
        }
    }

    /**
     * Reloads jobs only after a book or reschedule screen returns RESULT_OK, so the pager shows
     * the new booking state.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val success = requestCode == REQ_CODE_BOOK_SERVICE ||
                requestCode == REQ_CODE_RESCHEDULE_SERVICE

        if (success && resultCode == Activity.RESULT_OK) {
            model.loadServiceJobs()
        }
    }

    private fun setupObservables() {
        // The model comes from requireActivity(), so other fragments in the same activity share
        // this instance and its data. Observers use viewLifecycleOwner so they stop when the view
        // is destroyed.
        model = ViewModelProvider(requireActivity()).get(DashboardViewModel::class.java).apply {

            jobInProgress.observe(viewLifecycleOwner, Observer { inProgress ->
                showLoader(inProgress)
            })

            stats.observe(viewLifecycleOwner, Observer {
                it?.let { stats -> setDashboardSummaryValues(stats) }
            })

            // Each emission installs a new adapter, rebinds the indicator and picks the action
            // panel from the status of the job at the pager's current position. An empty list
            // instead shows the no-services text and hides the panel and indicator.
            serviceJobs.observe(viewLifecycleOwner, Observer {
                it?.let { items ->
                    view!!.findViewById<ViewPager>(R.id.servicePager).adapter = UpcomingServicesAdapter(childFragmentManager, items)
                    view!!.findViewById<CircleIndicator>(R.id.serviceIndicator).setViewPager(
                        view!!.findViewById(R.id.servicePager))
                    if (items.isNotEmpty()) {
                        view!!.findViewById<ViewPager>(R.id.servicePager).visibility = View.VISIBLE
                        view!!.findViewById<TextView>(R.id.noServicesView).visibility = View.GONE
                        val selectedJob = items[view!!.findViewById<ViewPager>(R.id.servicePager).currentItem]
                        configureActionPanel(selectedJob.status)
                        view!!.findViewById<CircleIndicator>(R.id.serviceIndicator).visibility = View.VISIBLE
                    } else {
                        view!!.findViewById<ViewPager>(R.id.servicePager).visibility = View.GONE
                        view!!.findViewById<TextView>(R.id.noServicesView).visibility = View.VISIBLE
                        hideActionPanel()
                        view!!.findViewById<CircleIndicator>(R.id.serviceIndicator).visibility = View.GONE
                    }
                }
            })

            error.observe(viewLifecycleOwner, Observer { error ->
                showError(error)
            })

            // Cancelling a booking, dismissing a service and completing a service each lead to a
            // full reload of the job list.
            bookingCanceled.observe(viewLifecycleOwner, Observer {
                loadServiceJobs()
            })

            serviceCanceled.observe(viewLifecycleOwner, Observer {
                loadServiceJobs()
            })

            serviceCompleted.observe(viewLifecycleOwner, Observer {
                loadServiceJobs()
            })

            // When the last configured item is GAME, the player's currency is written into the
            // fourth tile's value. retrieveDashboardItemValue then keeps this text when statistics
            // arrive later.
            player.observe(viewLifecycleOwner, Observer {
                view!!.findViewById<GamificationItem>(R.id.gamificationItem).updatePlayerData(it)
                // sync currency if needed
                if (dashboardItems.last() == DashboardItem.GAME) {
                    view!!.findViewById<TextView>(R.id.fourthDashboardItemContainerValue).text = it.currency.toString()
                }
            })

            playerLevel.observe(viewLifecycleOwner, Observer {
                view!!.findViewById<GamificationItem>(R.id.gamificationItem).updatePlayerLevel(it)
            })
        }
    }

    private fun setupServicePagerListener() {
        view!!.findViewById<ViewPager>(R.id.servicePager)
            .addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {}

                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {}

                // Updates the action buttons each time the user swipes to another job, using the
                // list the pager was built from.
                override fun onPageSelected(position: Int) {
                    model.serviceJobs.value?.let {
                        configureActionPanel(it[position].status)
                    }
                }
            })
    }

    /**
     * Despite its name, this runs the tile's action directly. The two phone items dial the
     * configured number if call permission is granted, and otherwise only request the permission.
     */
    private fun setDashboardItemClickListener(type: DashboardItem) {
        when (type) {
            DashboardItem.DISTANCE -> listener?.onDistanceClicked()
            DashboardItem.TIME -> listener?.onDurationClicked()
            DashboardItem.EXCEPTIONS -> listener?.onExceptionsClicked()
            DashboardItem.ODOMETER -> listener?.onOdometerClicked()
            DashboardItem.GAME -> listener?.onGameClicked()
            DashboardItem.ROADSIDE_ASSISTANCE -> if (callPhonePermissionGranted()) {
                call(getString(R.string.roadside_assistance_number), false)
            } else {
                requestCallPhonePermission()
            }
            DashboardItem.CONTACT_CENTRE -> if (callPhonePermissionGranted()) {
                call(getString(R.string.contact_centre_number), false)
            } else {
                requestCallPhonePermission()
            }
            DashboardItem.VEHICLE_DETAILS -> listener?.onVehicleDetailsClicked()
        }
    }

    /**
     * Sets each tile's title and click action by position. Items beyond index 3 are ignored, and
     * each click closure captures its own index i.
     */
    private fun setupDashboardSummary() {
        if (dashboardItems.isNotEmpty()) {
            for (i in dashboardItems.indices) {
                val title = getDashboardItemTitle(dashboardItems[i]).toUpperCase()
                when (i) {
                    0 -> {
                        view!!.findViewById<TextView>(R.id.firstDashboardItemContainerType).text = title
                        view!!.findViewById<LinearLayout>(R.id.firstDashboardItemContainer).setOnClickListener {
                            setDashboardItemClickListener(dashboardItems[i])
                        }
                    }
                    1 -> {
                        view!!.findViewById<TextView>(R.id.secondDashboardItemContainerType).text = title
                        view!!.findViewById<LinearLayout>(R.id.secondDashboardItemContainer).setOnClickListener {
                            setDashboardItemClickListener(dashboardItems[i])
                        }
                    }
                    2 -> {
                        // Third-tile titles longer than 10 characters get two lines. For example,
                        // a 12-character title gets 2 lines and a 6-character title gets 1.
                        if (title.length > 10) {
                            view!!.findViewById<TextView>(R.id.thirdDashboardItemContainerType).setLines(2)
                        } else {
                            view!!.findViewById<TextView>(R.id.thirdDashboardItemContainerType).setLines(1)
                        }
                        view!!.findViewById<TextView>(R.id.thirdDashboardItemContainerType).text = title
                        view!!.findViewById<LinearLayout>(R.id.thirdDashboardItemContainer).setOnClickListener {
                            setDashboardItemClickListener(dashboardItems[i])
                        }
                    }
                    3 -> {
                        view!!.findViewById<TextView>(R.id.fourthDashboardItemContainerType).text = title
                        view!!.findViewById<LinearLayout>(R.id.fourthDashboardItemContainer).setOnClickListener {
                            setDashboardItemClickListener(dashboardItems[i])
                        }
                    }
                }
            }
        }
    }

    /**
     * Fills the value text of each configured tile, following the same position mapping as
     * setupDashboardSummary.
     */
    private fun setDashboardSummaryValues(stats: DashboardStatistics) {
        if (dashboardItems.isNotEmpty()) {
            for (i in dashboardItems.indices) {
                when (i) {
                    0 -> view!!.findViewById<TextView>(R.id.firstDashboardItemContainerValue).text = retrieveDashboardItemValue(stats, dashboardItems[i])
                    1 -> view!!.findViewById<TextView>(R.id.secondDashboardItemContainerValue).text = retrieveDashboardItemValue(stats, dashboardItems[i])
                    2 -> view!!.findViewById<TextView>(R.id.thirdDashboardItemContainerValue).text = retrieveDashboardItemValue(stats, dashboardItems[i])
                    3 -> view!!.findViewById<TextView>(R.id.fourthDashboardItemContainerValue).text = retrieveDashboardItemValue(stats, dashboardItems[i])
                }
            }
        }
    }

    private fun retrieveDashboardItemValue(stats: DashboardStatistics, type: DashboardItem): String {
        return when(type) {
            DashboardItem.DISTANCE -> "${stats.totalDistance} $abbrKm"
            // Splits seconds into hours and remaining minutes. For example, 3725 s gives 3725/3600
            // = 1 hour and (3725 % 3600)/60 = 125/60 = 2 minutes, formatted as "1 <hour> 02
            // <min>".
            DashboardItem.TIME -> String.format(durationFormat, stats.totalDurationSeconds / 3600, abbrHour, (stats.totalDurationSeconds % 3600) / 60, abbrMin)
            DashboardItem.EXCEPTIONS -> "${stats.numberOfExceptions}"
            DashboardItem.ODOMETER -> "${stats.currentOdometer} $abbrKm"
            // GAME has no value in the statistics. It returns the text already in the fourth
            // tile's value, or an empty string if that is blank, so a statistics update does not
            // wipe out the currency set by the player observer.
            DashboardItem.GAME -> when {
                view!!.findViewById<TextView>(R.id.fourthDashboardItemContainerValue).text.isNullOrBlank() -> ""
                view!!.findViewById<TextView>(R.id.fourthDashboardItemContainerValue).text.isNullOrEmpty() -> ""
                else -> view!!.findViewById<TextView>(R.id.fourthDashboardItemContainerValue).text.toString()
            }
            else -> ""
        }
    }

    private fun getDashboardItemTitle(type: DashboardItem): String {
        return when (type) {
            DashboardItem.DISTANCE -> getString(R.string.dashboard_distance)
            DashboardItem.TIME -> getString(R.string.dashboard_time)
            DashboardItem.EXCEPTIONS -> getString(R.string.dashboard_exceptions)
            DashboardItem.ODOMETER -> getString(R.string.dashboard_odometer)
            DashboardItem.GAME -> getString(R.string.dashboard_game)
            DashboardItem.ROADSIDE_ASSISTANCE -> getString(R.string.dashboard_roadside_assistance)
            DashboardItem.CONTACT_CENTRE -> getString(R.string.dashboard_contact_centre)
            DashboardItem.VEHICLE_DETAILS -> getString(R.string.title_vehicle_details)
        }
    }

    /**
     * New jobs get Dismiss and Book, and Booked jobs get Reschedule, Complete and Cancel. Any
     * other status yields an empty list, which is passed on to the list-taking overload just like
     * the others.
     */
    private fun configureActionPanel(serviceStatus: ServiceJob.Status) {
        val actions = when (serviceStatus) {
            ServiceJob.Status.New -> {
                listOf(
                    ActionPanel.Action(R.id.actionDismiss, getString(R.string.btn_dismiss)),
                    ActionPanel.Action(R.id.actionBook, getString(R.string.btn_book))
                )
            }
            ServiceJob.Status.Booked -> {
                listOf(
                    ActionPanel.Action(R.id.actionReschedule, getString(R.string.btn_reschedule)),
                    ActionPanel.Action(R.id.actionComplete, getString(R.string.btn_complete)),
                    ActionPanel.Action(R.id.actionCancel, getString(R.string.btn_cancel))
                )
            }
            else -> emptyList()
        }
        configureActionPanel(actions)
    }

    /**
     * The panel is closed before any action runs. Dismiss and Cancel only open a confirm dialog,
     * and the real work happens in onConfirmYesClicked, matched by the dialog tag.
     */
    override fun onActionClicked(id: Int) {
        closeActionPanel()
        when (id) {
            R.id.actionDismiss -> ConfirmDialog.show(this, DLG_DISMISS_SERVICE, R.string.dlg_dismiss_service_msg)
            R.id.actionBook -> listener?.onBookServiceClicked()
            R.id.actionReschedule -> {
                // Every action here works on the job at the pager's current position, taken from
                // the model's latest list.
                model.serviceJobs.value?.get(view!!.findViewById<ViewPager>(R.id.servicePager).currentItem)?.let {
                    // Opens the booking screen for the existing job, and its result returns to
                    // onActivityResult with the reschedule request code.
                    BookServiceActivity.open(this, it.vehicle.friendlyName, it.id, it.workshop.id, REQ_CODE_RESCHEDULE_SERVICE)
                }
            }
            R.id.actionComplete -> {
                model.serviceJobs.value?.get(view!!.findViewById<ViewPager>(R.id.servicePager).currentItem)?.let {
                    model.completeService(it.id)
                }
            }
            R.id.actionCancel -> ConfirmDialog.show(this, DLG_CANCEL_BOOKING, R.string.dlg_cancel_booking_msg)
        }
    }

    /**
     * Clears the old vehicle's values and service views before loading, so the previous vehicle's
     * data never shows while the new data loads.
     */
    override fun onVehicleSelected(vehicle: InsuredVehicle) {
        super.onVehicleSelected(vehicle)
        resetViews()
        model.loadData()
    }

    /**
     * Clearing the fourth value also clears any shown game currency, so a GAME tile stays empty
     * until the player observer fills it again.
     */
    private fun resetViews() {
        view!!.findViewById<TextView>(R.id.firstDashboardItemContainerValue).text = ""
        view!!.findViewById<TextView>(R.id.secondDashboardItemContainerValue).text = ""
        view!!.findViewById<TextView>(R.id.thirdDashboardItemContainerValue).text = ""
        view!!.findViewById<TextView>(R.id.fourthDashboardItemContainerValue).text = ""
        view!!.findViewById<ViewPager>(R.id.servicePager).visibility = View.GONE
        view!!.findViewById<TextView>(R.id.noServicesView).visibility = View.VISIBLE
        hideActionPanel()
    }

    /**
     * Runs only after the user confirms. The tag decides whether the selected job's upcoming
     * service is cancelled or its booking is cancelled, and the matching observer then reloads the
     * list.
     */
    override fun onConfirmYesClicked(dlgTag: String?) {
        if (dlgTag == DLG_DISMISS_SERVICE) {
            model.serviceJobs.value?.get(view!!.findViewById<ViewPager>(R.id.servicePager).currentItem)?.let {
                model.cancelUpcomingService(it.id)
            }
        } else if (dlgTag == DLG_CANCEL_BOOKING) {
            model.serviceJobs.value?.get(view!!.findViewById<ViewPager>(R.id.servicePager).currentItem)?.let {
                model.cancelServiceBooking(it.id)
            }
        }
    }

    companion object {
        /**
         * These request codes are what onActivityResult checks before it reloads the jobs.
         */
        private const val REQ_CODE_BOOK_SERVICE = 1
        private const val REQ_CODE_RESCHEDULE_SERVICE = 2
        private const val REQUEST_BOOK_SERVICE = 1
        private const val REQUEST_RESCHEDULE_SERVICE = 2

        /**
         * These dialog tags are passed to ConfirmDialog.show and compared in onConfirmYesClicked
         * to tell the two confirmations apart.
         */
        private const val DLG_DISMISS_SERVICE = "DLG_DISMISS_SERVICE"
        private const val DLG_CANCEL_BOOKING = "DLG_CANCEL_BOOKING"
    }
}

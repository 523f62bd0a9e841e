/*
 * Shows the stored notifications as a list inside a sliding panel screen, and opens a filter
 * screen when the filter bar is tapped. The view model drives the screen through LiveData. Its
 * notifications list feeds the adapter, and separate show and hide signals toggle the loader and
 * switch between the list and the empty label. Loading starts only from onVehicleSelected, which
 * rereads the saved filter, updates the filter title and then asks the view model to load.
 * onViewCreated builds the adapter before it wires the observers and the RecyclerView, so both
 * find the adapter ready.
 */
package com.veldevan.viper.features.all_notifications

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.Slide
import com.veldevan.common.models.InsuredVehicle
import com.veldevan.viper.R
import com.veldevan.viper.app.AbsSlidingPanelFragment
import com.veldevan.viper.app.MyApp
import com.veldevan.viper.features.all_notifications.adapter.GenericNotificationsAdapter
import com.veldevan.viper.features.all_notifications.model.NotificationsFilter
import com.veldevan.viper.utils.ConfigHelper

class AllNotificationsFragment : AbsSlidingPanelFragment() {

    /**
     * Scoped to this fragment, so the same view model instance survives configuration changes for
     * as long as the fragment lives.
     */
    private val viewModel: AllNotificationsViewModel by lazy {
        ViewModelProvider(this).get(AllNotificationsViewModel::class.java)
    }

    private lateinit var genericNotificationAdapter: GenericNotificationsAdapter

    /**
     * Built from the saved filter preferences when the fragment is constructed. updateFilterTitle
     * replaces it with a fresh copy before each load, so changes made on the filter screen take
     * effect.
     */
    private var filter = NotificationsFilter.create(
        MyApp.sharedPreferencesManager.notificationsAllFilterPreferences, ConfigHelper
    )

    override val mainLayout = R.layout.fragment_all_notifications

    override val loaderViewId = R.id.genericNotificationsLoader

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Starts empty, and rows arrive only through the notifications observer below.
        genericNotificationAdapter = GenericNotificationsAdapter(mutableListOf())
        setObservables()
        setListeners()
        setRecyclerView()
    }

    private fun setObservables() {
        // Null or empty lists are ignored, so the adapter keeps its last rows. The empty state is
        // shown only through the showNoContent signal.
        viewModel.notifications.observe(
            viewLifecycleOwner,
            {
                if (!it.isNullOrEmpty()) {
                    genericNotificationAdapter.setData(it.toMutableList())
                }
            }
        )
        viewModel.showLoader.observe(
            viewLifecycleOwner,
            {
                showLoader(true)
            }
        )
        viewModel.hideLoader.observe(
            viewLifecycleOwner,
            {
                showLoader(false)
            }
        )
        viewModel.showNoContent.observe(
            viewLifecycleOwner,
            {
                // The view!! calls throw if a signal arrives without a view, but observing with
                // viewLifecycleOwner limits delivery to the time the view exists.
                view!!.findViewById<RecyclerView>(R.id.genericNotificationsContent).visibility =
                    View.GONE
                view!!.findViewById<TextView>(R.id.genericNotificationsEmptyLabel).visibility =
                    View.VISIBLE
            }
        )
        viewModel.showContent.observe(
            viewLifecycleOwner,
            {
                view!!.findViewById<RecyclerView>(R.id.genericNotificationsContent).visibility =
                    View.VISIBLE
                view!!.findViewById<TextView>(R.id.genericNotificationsEmptyLabel).visibility =
                    View.GONE
            }
        )
    }

    private fun setRecyclerView() {
        view!!.findViewById<RecyclerView>(R.id.genericNotificationsContent).apply {
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(
                DividerItemDecoration(
                    context,
                    DividerItemDecoration.VERTICAL
                )
            )
            adapter = genericNotificationAdapter
        }
    }

    private fun setListeners() {
        view!!.findViewById<ConstraintLayout>(R.id.screenAllNotificationsFilterContainer)
            .setOnClickListener {
                openAllNotificationsFilterView()
            }
    }

    private fun openAllNotificationsFilterView() {
        val fragment = AllNotificationsFilterFragment()
        val fragmentManager = parentFragmentManager
        val transaction = fragmentManager.beginTransaction()
        // One 700 ms slide from the start edge becomes both the enter and exit transition of this
        // fragment before commit. It therefore animates the list leaving and coming back when the
        // filter screen is popped.
        val slide = Slide(Gravity.START)
        slide.duration = 700
        transaction.replace(com.alrajhitakaful.tarffag.R.id.nav_host_fragment, fragment)
        // A null back stack name lets back navigation pop the filter screen and return to this
        // list.
        transaction.addToBackStack(null)

        enterTransition = slide
        exitTransition = slide

        transaction.commit()
    }

    private fun loadContent() {
        updateFilterTitle()
        viewModel.loadData()
    }

    private fun updateFilterTitle() {
        filter = NotificationsFilter.create(
            MyApp.sharedPreferencesManager.notificationsAllFilterPreferences, ConfigHelper
        )
        // The title reflects the filter just reread from preferences, so it matches what loadData
        // is about to use.
        val title = filter.getCurrentConfigAsTitle(context)
        view!!.findViewById<TextView>(R.id.screenAllNotificationsFilterType).text = title
    }

    /**
     * The only caller of loadContent in this class, so the list and filter title refresh each time
     * a vehicle is picked.
     */
    override fun onVehicleSelected(vehicle: InsuredVehicle) {
        loadContent()
    }

    override fun getAnalyticsScreenName() =
        getString(R.string.analytics_screen_all_notifications)
}

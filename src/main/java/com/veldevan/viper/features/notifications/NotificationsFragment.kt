/*
 * Shows a list of notifications with a day-range picker and opens trip details when an entry is
 * tapped. NotificationViewModel drives the screen through LiveData: the fragment forwards picker,
 * vehicle and tap events to it, and observes its streams to redraw the list, toggle the empty text
 * and show or hide the loader. The view model is created in onCreate, and the list and observers
 * are set up once the view exists. A tap shows the loader, and a later tripDetails value hides it
 * and launches TripDetailsActivity.
 */
package com.veldevan.viper.features.notifications

import android.app.ActivityOptions
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.veldevan.common.models.InsuredVehicle
import com.veldevan.portalapiclient.models.Event
import com.veldevan.viper.R
import com.veldevan.viper.app.ParallaxFragment
import com.veldevan.viper.features.notifications.model.DetailTrip
import com.veldevan.viper.features.parallax_picker.ParallaxPickerItemView
import com.veldevan.viper.features.trip_details.TripDetailsActivity
import com.veldevan.viper.utils.getSpinnerDefaultDays
import java.util.ArrayList

class NotificationsFragment : ParallaxFragment(), NotificationAdapter.NotificationEntryClickListener {

    /**
     * Created in onCreate and scoped to this fragment, so it outlives view recreation.
     */
    private var viewModel: NotificationViewModel? = null
    /**
     * Stays null until the first non-empty content arrives, so an early empty emission clears
     * nothing.
     */
    private var adapter: NotificationAdapter? = null

    override val topIconId: Int
        get() = R.drawable.exclamation_icon

    override val titleId: Int
        get() = R.string.notifications_header_title

    override val emptyTextId: Int
        get() = R.string.no_notification_history

    override val contentLayout: Int
        get() = R.layout.fragment_notifications

    override val isSpinnerAvailable: Boolean
        get() = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this).get(NotificationViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initializeRecyclerView()
        setupObservables()
    }

    override fun onNotificationEntryClicked(notificationEvent: Event) {
        // The loader stays visible until the tripDetails observer calls openTripDetailsView, which
        // hides it.
        showLoader(true)
        viewModel?.onExceptionClicked(notificationEvent)
    }

    override fun onSpinnerItemChanged(item: ParallaxPickerItemView) {
        viewModel?.onDayPickerChanges(item.span)
    }

    override fun getSpinnerData(): ArrayList<ParallaxPickerItemView> {
        return getSpinnerDefaultDays(requireContext())
    }

    override fun onVehicleSelected(vehicle: InsuredVehicle) {
        // Changing the vehicle reloads with the current picker span, and nothing is reloaded when
        // no span is selected.
        val selectedItem = spinnerSelectedItem
        if (selectedItem?.span != null) viewModel?.onDayPickerChanges(selectedItem.span)
    }

    private fun initializeRecyclerView() {
        // Only the layout manager is set here, and the adapter is attached later in
        // onNotificationContentChanges.
        val recyclerCardsContent = requireView().findViewById<RecyclerView>(R.id.contentList)
        recyclerCardsContent.layoutManager = LinearLayoutManager(
            requireContext(), RecyclerView.VERTICAL, false
        )
    }

    private fun setupObservables() {
        // Observers are tied to viewLifecycleOwner, so they stop when the view is destroyed, even
        // though the view model lives on.
        viewModel?.notificationsContent?.observe(viewLifecycleOwner) {
            if (it.isNullOrEmpty()) adapter?.clear() else onNotificationContentChanges(it)
        }
        // Null values are ignored, so only a non-null DetailTrip opens the details screen.
        viewModel?.tripDetails?.observe(viewLifecycleOwner) { mDetailTrip ->
            if (mDetailTrip != null) openTripDetailsView(mDetailTrip)
        }
        // The emitted value is ignored, and any emission counts as the signal.
        viewModel?.showEmptyScreen?.observe(viewLifecycleOwner) {
            showEmptyScreen()
        }
        viewModel?.hideEmptyScreen?.observe(viewLifecycleOwner) {
            hideEmptyScreen()
        }
        viewModel?.showLoader?.observe(viewLifecycleOwner) {
            showLoader(true)
        }
        viewModel?.hideLoader?.observe(viewLifecycleOwner) {
            showLoader(false)
        }
    }

    private fun openTripDetailsView(detailTrip: DetailTrip) {
        showLoader(false)
        // The options bundle gives the launch a scene transition animation.
        val options = ActivityOptions.makeSceneTransitionAnimation(requireActivity())
        val intent = Intent(requireContext(), TripDetailsActivity::class.java)
        // DetailTrip is Serializable, which lets it travel as an intent extra.
        intent.putExtra("EXTRA_EVENT_DATA_TRIP_DETAILS", detailTrip)
        startActivity(intent, options.toBundle())
    }

    private fun showEmptyScreen() {
        showEmptyContentText(true)
    }

    private fun hideEmptyScreen() {
        showEmptyContentText(false)
    }

    private fun onNotificationContentChanges(content: ArrayList<Any>) {
        // Each non-empty emission builds a new adapter and replaces the previous one instead of
        // updating it.
        adapter = NotificationAdapter(content, this, null)
        requireView().findViewById<RecyclerView>(R.id.contentList).adapter = adapter
    }

    override fun getAnalyticsScreenName(): String {
        return getString(R.string.analytics_screen_driving_events)
    }
}

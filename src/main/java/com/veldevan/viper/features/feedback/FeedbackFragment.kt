/*
 * Shows driving feedback for a date range picked from the parallax screen's spinner. The spinner
 * entries come from the configured feedback ranges, and building them preselects the first entry
 * and starts its fetch. Later spinner changes and vehicle selections fetch again with the
 * remembered span. The view model's LiveData streams then drive the progress overlay, the
 * empty-screen text and the adapter's list. The view model is created in onCreate, while the
 * observers and the adapter are set up in onViewCreated.
 */
package com.veldevan.viper.features.feedback

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.veldevan.common.models.InsuredVehicle
import com.veldevan.portalapiclient.models.DateRangeSpan
import com.veldevan.viper.R
import com.veldevan.viper.app.ParallaxFragment
import com.veldevan.viper.features.parallax_picker.ParallaxPickerItemView
import com.veldevan.viper.utils.ConfigHelper

class FeedbackFragment : ParallaxFragment() {

    /**
     * Assigned in onCreate; every use goes through a safe call.
     */
    private var viewModel: FeedbackViewModel? = null
    /**
     * Set either by getSpinnerData or by onSpinnerItemChanged, and it must be assigned before
     * onVehicleSelected reads its span.
     */
    private lateinit var selectedSpinner: ParallaxPickerItemView
    private lateinit var feedbackAdapter: FeedbackAdapter

    override val contentLayout = R.layout.fragment_feedback
    override val topIconId = R.drawable.ic_log_book
    override val titleId = R.string.title_feedback
    override fun getAnalyticsScreenName(): String = getString(R.string.analytics_screen_feedback)
    override val emptyTextId = R.string.empty_feedback
    override val isSpinnerAvailable = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this).get(FeedbackViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The observers use viewLifecycleOwner, so they are removed when the view is destroyed
        // while the view model lives on.
        setupObservables()
        setupRecyclerView()
    }

    override fun onSpinnerItemChanged(item: ParallaxPickerItemView) {
        val span = item.span
        // Keeps the chosen entry so that a later vehicle change fetches again with the same span.
        selectedSpinner = item
        viewModel?.getFeedback(span)
    }

    override fun getSpinnerData(): ArrayList<ParallaxPickerItemView> {
        val array = arrayListOf<ParallaxPickerItemView>()

        // Entries follow the configured order, and only Week, Month and Year produce an entry; any
        // other span is skipped.
        for (dateRangeSpan in ConfigHelper.getFeedbackDateRanges()) {
            when (dateRangeSpan) {
                DateRangeSpan.Week -> {
                    array.add(ParallaxPickerItemView(getString(R.string.this_week), false, DateRangeSpan.Week))
                }
                DateRangeSpan.Month -> {
                    array.add(ParallaxPickerItemView(getString(R.string.this_month), false, DateRangeSpan.Month))
                }
                DateRangeSpan.Year -> {
                    array.add(ParallaxPickerItemView(getString(R.string.twelve_months), false, DateRangeSpan.Year))
                }
                else -> {}
            }
        }

        // If no ranges are configured, nothing is preselected or fetched and selectedSpinner stays
        // unassigned.
        if(array.count() > 0) {
            array.first().selected = true
            selectedSpinner = array.first()
            viewModel?.getFeedback(selectedSpinner.span)
        }
        return array
    }

    override fun onVehicleSelected(vehicle: InsuredVehicle) {
        super.onVehicleSelected(vehicle)

        // Fetches again for the new vehicle using the span that was last selected.
        viewModel?.getFeedback(selectedSpinner.span)
    }

    private fun setupObservables() {
        viewModel?.let {
            // The emitted value is ignored, and each emission only shows or hides the progress
            // overlay.
            it.showLoader.observe(viewLifecycleOwner) {
                requireView().findViewById<FrameLayout>(R.id.progress).visibility = View.VISIBLE
            }

            it.hideLoader.observe(viewLifecycleOwner) {
                requireView().findViewById<FrameLayout>(R.id.progress).visibility = View.GONE
            }

            // Each emitted list replaces the adapter's whole data set.
            it.feedbackItems.observe(viewLifecycleOwner) { items ->
                feedbackAdapter.setItems(items)
            }

            it.showEmptyScreen.observe(viewLifecycleOwner){
                showEmptyScreen()
            }

            it.hideEmptyScreen.observe(viewLifecycleOwner){
                hideEmptyScreen()
            }
        }

    }

    private fun setupRecyclerView() {
        requireView().findViewById<RecyclerView>(R.id.feedbackContent).layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)

        // Starts the adapter with whatever list the view model already holds. When the view model
        // outlives a recreated view, the previous results show at once without waiting for a new
        // fetch.
        val items = viewModel?.feedbackItems?.value
        feedbackAdapter = FeedbackAdapter(items)
        requireView().findViewById<RecyclerView>(R.id.feedbackContent).adapter = feedbackAdapter
    }

    private fun showEmptyScreen() {
        showEmptyContentText(true)
    }

    private fun hideEmptyScreen() {
        showEmptyContentText(false)
    }
}

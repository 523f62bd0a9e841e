/*
 * Shows up to six DTC codes for the selected vehicle as a grid of tiles inside a sliding panel.
 * Selecting a vehicle asks the view model to load content. The list comes back through the
 * dtcContent LiveData, whose observer hides every tile and then either fills one tile per code in
 * slot order or shows the empty label. Separate loader and empty-screen LiveData streams toggle
 * those views directly. Tapping a tile opens a detail dialog for that slot's code, and the
 * show-more button navigates to the full list.
 */
package com.veldevan.viper.features.dtc

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.veldevan.common.models.InsuredVehicle
import com.veldevan.portalapiclient.models.Dtc
import com.veldevan.viper.R
import com.veldevan.viper.app.AbsSlidingPanelFragment
import com.veldevan.viper.dialog.DtcDetailedDialog
import es.dmoral.toasty.Toasty

class DtcFragment : AbsSlidingPanelFragment() {

    override val mainLayout: Int
        get() = R.layout.fragment_dtc
    override val loaderViewId: Int
        get() = R.id.dtcLoader

    /**
     * Created on first access and scoped to this fragment through ViewModelProvider(this), so it
     * is kept across this fragment's configuration changes. The first access happens in
     * setObservables.
     */
    private val viewModel: DtcViewModel by lazy {
        ViewModelProvider(this)[DtcViewModel::class.java]
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both steps need the inflated view, so they run here rather than in onCreate. Binding the
        // observers to viewLifecycleOwner ties them to this view's lifetime, so a recreated view
        // does not get duplicate observers.
        setObservables()
        setClickListeners()
    }

    override fun onVehicleSelected(vehicle: InsuredVehicle) {
        super.onVehicleSelected(vehicle)
        // Each vehicle selection triggers a fresh load. The result is rendered only through the
        // dtcContent observer; nothing is returned here.
        loadContent()
    }

    /**
     * Each tile passes its slot constant. showErrors uses the same constant as the list index when
     * filling that tile, so the tapped tile and the looked-up code refer to the same position.
     */
    private fun setClickListeners() {
        with(view!!) {
            findViewById<TextView>(R.id.dtcShowMoreButton).setOnClickListener { openDtcListFragment() }
            findViewById<View>(R.id.dtcErrorTopLeft).setOnClickListener { onDtcErrorClicked(DTC_ERROR_TOP_LEFT) }
            findViewById<View>(R.id.dtcErrorTopRight).setOnClickListener { onDtcErrorClicked(DTC_ERROR_TOP_RIGHT) }
            findViewById<View>(R.id.dtcErrorMiddleLeft).setOnClickListener { onDtcErrorClicked(DTC_ERROR_MIDDLE_LEFT) }
            findViewById<View>(R.id.dtcErrorMiddleRight).setOnClickListener { onDtcErrorClicked(DTC_ERROR_MIDDLE_RIGHT) }
            findViewById<View>(R.id.dtcErrorBottomLeft).setOnClickListener { onDtcErrorClicked(DTC_ERROR_BOTTOM_LEFT) }
            findViewById<View>(R.id.dtcErrorBottomRight).setOnClickListener { onDtcErrorClicked(DTC_ERROR_BOTTOM_RIGHT) }
        }
    }

    private fun onDtcErrorClicked(position: Int) {
        val dtc = viewModel.getDtcCode(position)
        // A null result from the view model shows a short no-data toast instead of a dialog.
        dtc?.let { openDetailedDtcDialogFragment(it) } ?: Toasty.info(requireContext(), R.string.no_data_error, Toast.LENGTH_SHORT).show()
    }

    private fun openDetailedDtcDialogFragment(dtc: Dtc) {
        val fragmentTag = "DtcDetailedDialog"
        // The tag lookup stops a second tap, made while the dialog is still attached, from
        // stacking another copy on top of it.
        if (requireFragmentManager().findFragmentByTag(fragmentTag) == null) {
            DtcDetailedDialog.createInstance(dtc).show(requireFragmentManager(), fragmentTag)
        }
    }

    private fun loadContent() {
        viewModel.getContent()
    }

    private fun setObservables() {
        viewModel.dtcContent.observe(
                viewLifecycleOwner,
                Observer {
                    // Every emission first hides all six tiles, so slots filled by an earlier,
                    // longer list do not stay visible when a shorter list arrives.
                    hideAllErrorViews()
                    // A null list and an empty list are handled the same way: only the empty label
                    // shows, and the show-more button is hidden.
                    if (it == null || it.isEmpty()) {
                        view!!.findViewById<TextView>(R.id.dtcEmptyLabel).visibility = View.VISIBLE
                        view!!.findViewById<TextView>(R.id.dtcShowMoreButton).visibility = View.GONE
                    } else {
                        view!!.findViewById<TextView>(R.id.dtcEmptyLabel).visibility = View.GONE
                        onContentReceived(it)
                    }
                }
        )

        // These four observers only flip visibility. The empty label can be set both here and by
        // the dtcContent observer, and whichever emits last decides its state.
        viewModel.showLoader.observe(viewLifecycleOwner, Observer { view!!.findViewById<LinearLayout>(R.id.dtcLoadingContainer).visibility = View.VISIBLE })
        viewModel.hideLoader.observe(viewLifecycleOwner, Observer { view!!.findViewById<LinearLayout>(R.id.dtcLoadingContainer).visibility = View.GONE })
        viewModel.showEmptyScreen.observe(viewLifecycleOwner, Observer { view!!.findViewById<TextView>(R.id.dtcEmptyLabel).visibility = View.VISIBLE })
        viewModel.hideEmptyScreen.observe(viewLifecycleOwner, Observer { view!!.findViewById<TextView>(R.id.dtcEmptyLabel).visibility = View.GONE })
    }

    private fun onContentReceived(it: List<Dtc>) {
        // The button appears only when there are more codes than tiles. For example, 6 codes fill
        // the grid without it, while 7 codes fill six tiles and reveal the button.
        if (it.size > DTC_ERROR_MAXIMUM_THRESHOLD) {
            view!!.findViewById<TextView>(R.id.dtcShowMoreButton).visibility = View.VISIBLE
        }
        showErrors(it)
    }

    private fun showErrors(it: List<Dtc>) {
        // Slots fill in index order: top-left, top-right, bottom-left, bottom-right, then
        // middle-left and middle-right. With 5 codes, the fifth lands in middle-left and
        // middle-right stays hidden. The list is never empty here because the observer routes
        // empty lists to the empty label.
        when (it.size) {
            1 -> {
                view!!.findViewById<View>(R.id.dtcErrorTopLeft).visibility = View.VISIBLE
                view!!.findViewById<View>(R.id.dtcErrorTopLeft).findViewById<TextView>(R.id.dtcErrorItemCode).text = it[DTC_ERROR_TOP_LEFT].errorCode
            }
            2 -> {
                view!!.findViewById<View>(R.id.dtcErrorTopLeft).visibility = View.VISIBLE
                view!!.findViewById<View>(R.id.dtcErrorTopRight).visibility = View.VISIBLE

                view!!.findViewById<View>(R.id.dtcErrorTopLeft).findViewById<TextView>(R.id.dtcErrorItemCode).text = it[DTC_ERROR_TOP_LEFT].errorCode
                view!!.findViewById<View>(R.id.dtcErrorTopRight).findViewById<TextView>(R.id.dtcErrorItemCode).text = it[DTC_ERROR_TOP_RIGHT].errorCode
            }
            3 -> {
                view!!.findViewById<View>(R.id.dtcErrorTopLeft).visibility = View.VISIBLE
                view!!.findViewById<View>(R.id.dtcErrorTopRight).visibility = View.VISIBLE
                view!!.findViewById<View>(R.id.dtcErrorBottomLeft).visibility = View.VISIBLE

                view!!.findViewById<View>(R.id.dtcErrorTopLeft).findViewById<TextView>(R.id.dtcErrorItemCode).text = it[DTC_ERROR_TOP_LEFT].errorCode
                view!!.findViewById<View>(R.id.dtcErrorTopRight).findViewById<TextView>(R.id.dtcErrorItemCode).text = it[DTC_ERROR_TOP_RIGHT].errorCode
                view!!.findViewById<View>(R.id.dtcErrorBottomLeft).findViewById<TextView>(R.id.dtcErrorItemCode).text = it[DTC_ERROR_BOTTOM_LEFT].errorCode
            }
            4 -> {
                view!!.findViewById<View>(R.id.dtcErrorTopLeft).visibility = View.VISIBLE
                view!!.findViewById<View>(R.id.dtcErrorTopRight).visibility = View.VISIBLE
                view!!.findViewById<View>(R.id.dtcErrorBottomLeft).visibility = View.VISIBLE
                view!!.findViewById<View>(R.id.dtcErrorBottomRight).visibility = View.VISIBLE

                view!!.findViewById<View>(R.id.dtcErrorTopLeft).findViewById<TextView>(R.id.dtcErrorItemCode).text = it[DTC_ERROR_TOP_LEFT].errorCode
                view!!.findViewById<View>(R.id.dtcErrorTopRight).findViewById<TextView>(R.id.dtcErrorItemCode).text = it[DTC_ERROR_TOP_RIGHT].errorCode
                view!!.findViewById<View>(R.id.dtcErrorBottomLeft).findViewById<TextView>(R.id.dtcErrorItemCode).text = it[DTC_ERROR_BOTTOM_LEFT].errorCode
                view!!.findViewById<View>(R.id.dtcErrorBottomRight).findViewById<TextView>(R.id.dtcErrorItemCode).text = it[DTC_ERROR_BOTTOM_RIGHT].errorCode
            }
            5 -> {
                view!!.findViewById<View>(R.id.dtcErrorTopLeft).visibility = View.VISIBLE
                view!!.findViewById<View>(R.id.dtcErrorTopRight).visibility = View.VISIBLE
                view!!.findViewById<View>(R.id.dtcErrorBottomLeft).visibility = View.VISIBLE
                view!!.findViewById<View>(R.id.dtcErrorBottomRight).visibility = View.VISIBLE
                view!!.findViewById<View>(R.id.dtcErrorMiddleLeft).visibility = View.VISIBLE

                view!!.findViewById<View>(R.id.dtcErrorTopLeft).findViewById<TextView>(R.id.dtcErrorItemCode).text = it[DTC_ERROR_TOP_LEFT].errorCode
                view!!.findViewById<View>(R.id.dtcErrorTopRight).findViewById<TextView>(R.id.dtcErrorItemCode).text = it[DTC_ERROR_TOP_RIGHT].errorCode
                view!!.findViewById<View>(R.id.dtcErrorBottomLeft).findViewById<TextView>(R.id.dtcErrorItemCode).text = it[DTC_ERROR_BOTTOM_LEFT].errorCode
                view!!.findViewById<View>(R.id.dtcErrorBottomRight).findViewById<TextView>(R.id.dtcErrorItemCode).text = it[DTC_ERROR_BOTTOM_RIGHT].errorCode
                view!!.findViewById<View>(R.id.dtcErrorMiddleLeft).findViewById<TextView>(R.id.dtcErrorItemCode).text = it[DTC_ERROR_MIDDLE_LEFT].errorCode
            }
            else -> {
                // Six or more codes make every tile visible with the first six entries. Any
                // further codes are reached only through the show-more list.
                showAllErrorViews()

                view!!.findViewById<View>(R.id.dtcErrorTopLeft).findViewById<TextView>(R.id.dtcErrorItemCode).text = it[DTC_ERROR_TOP_LEFT].errorCode
                view!!.findViewById<View>(R.id.dtcErrorTopRight).findViewById<TextView>(R.id.dtcErrorItemCode).text = it[DTC_ERROR_TOP_RIGHT].errorCode
                view!!.findViewById<View>(R.id.dtcErrorBottomLeft).findViewById<TextView>(R.id.dtcErrorItemCode).text = it[DTC_ERROR_BOTTOM_LEFT].errorCode
                view!!.findViewById<View>(R.id.dtcErrorBottomRight).findViewById<TextView>(R.id.dtcErrorItemCode).text = it[DTC_ERROR_BOTTOM_RIGHT].errorCode
                view!!.findViewById<View>(R.id.dtcErrorMiddleLeft).findViewById<TextView>(R.id.dtcErrorItemCode).text = it[DTC_ERROR_MIDDLE_LEFT].errorCode
                view!!.findViewById<View>(R.id.dtcErrorMiddleRight).findViewById<TextView>(R.id.dtcErrorItemCode).text = it[DTC_ERROR_MIDDLE_RIGHT].errorCode
            }
        }
    }

    private fun openDtcListFragment() {
        findNavController().navigate(R.id.action_dtcFragmentToDtcListFragment)
    }

    /**
     * Resets the grid before each render so that only the tiles chosen by showErrors end up
     * visible.
     */
    private fun hideAllErrorViews() {
        view!!.findViewById<View>(R.id.dtcErrorTopLeft).visibility = View.GONE
        view!!.findViewById<View>(R.id.dtcErrorTopRight).visibility = View.GONE
        view!!.findViewById<View>(R.id.dtcErrorBottomLeft).visibility = View.GONE
        view!!.findViewById<View>(R.id.dtcErrorBottomRight).visibility = View.GONE
        view!!.findViewById<View>(R.id.dtcErrorMiddleLeft).visibility = View.GONE
        view!!.findViewById<View>(R.id.dtcErrorMiddleRight).visibility = View.GONE
    }

    private fun showAllErrorViews() {
        view!!.findViewById<View>(R.id.dtcErrorTopLeft).visibility = View.VISIBLE
        view!!.findViewById<View>(R.id.dtcErrorTopRight).visibility = View.VISIBLE
        view!!.findViewById<View>(R.id.dtcErrorBottomLeft).visibility = View.VISIBLE
        view!!.findViewById<View>(R.id.dtcErrorBottomRight).visibility = View.VISIBLE
        view!!.findViewById<View>(R.id.dtcErrorMiddleLeft).visibility = View.VISIBLE
        view!!.findViewById<View>(R.id.dtcErrorMiddleRight).visibility = View.VISIBLE
    }

    override fun getAnalyticsScreenName(): String {
        return getString(R.string.analytics_screen_dtc)
    }

    companion object {
        /**
         * These slot indices double as indices into the received list. Because the middle row
         * comes last in this order, it is filled last.
         */
        const val DTC_ERROR_TOP_LEFT = 0
        const val DTC_ERROR_TOP_RIGHT = 1
        const val DTC_ERROR_BOTTOM_LEFT = 2
        const val DTC_ERROR_BOTTOM_RIGHT = 3
        const val DTC_ERROR_MIDDLE_LEFT = 4
        const val DTC_ERROR_MIDDLE_RIGHT = 5

        /**
         * Equals the number of tiles. A longer list reveals the show-more button.
         */
        const val DTC_ERROR_MAXIMUM_THRESHOLD = 6
    }

}

/*
 * Lets the user pick up to three future maintenance slots in a bottom-sheet picker, lists them in
 * three fixed text rows and sends the request through the activity-scoped
 * RequestServiceMaintenanceViewModel. The picked dates live in the view model's chosenDates list:
 * onDateAdded appends to it, cleanDateFields empties it, and the row and button visibility follows
 * the list's size. Observers registered in onCreate react to view model events: success opens the
 * success screen, failure resets the selection and shows a toast, and the loader events toggle the
 * progress bar. Click listeners are wired in onViewCreated because they look views up through
 * requireView.
 */
package com.veldevan.viper.features.request_service_maintenance

import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels

import com.github.florent37.singledateandtimepicker.dialog.SingleDateAndTimePickerDialog
import com.veldevan.viper.R
import com.veldevan.viper.app.BaseFragment

import es.dmoral.toasty.Toasty

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class SelectMaintenanceDatesAndTimesFragment : BaseFragment() {

    companion object {
        const val TAG = "SelectMaintenanceDatesAndTimesFragment"
        /**
         * The add button hides when this many dates are held.
         */
        const val MAX_DATES_ALLOWED = 3
        /**
         * The confirm button appears only once this many dates are held.
         */
        const val MIN_DATES_ALLOWED = 2
    }

    override val showTopBgImage: Boolean = false

    override val contentLayout: Int = R.layout.fragment_select_maintenance_dates_and_times

    /**
     * Scoped to the hosting activity, so chosenDates and the events below come from the same
     * instance the activity and its other fragments use.
     */
    private val viewModel: RequestServiceMaintenanceViewModel by activityViewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupObservables()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupClickListeners()
        // Starting state: the add button is visible, and cancel and confirm stay hidden until a
        // first date is picked.
        enableAddDatesButton()
        hideCancelAndConfirmButtons()
    }

    private fun setupObservables() {
        viewModel.onRequestServiceMaintenanceSuccessful
            .observe(this) {
                openMaintenanceSuccessfulFragment()
            }
        // Failure gives the same reset as the cancel button, plus an error toast, so the user
        // starts picking again from an empty list.
        viewModel.showRequestMaintenanceError
            .observe(this) {
                requireView().findViewById<TextView>(R.id.emptyContentView).isVisible = true
                requireView().findViewById<TextView>(R.id.selectedDates).isVisible = false
                hideCancelAndConfirmButtons()
                enableAddDatesButton()
                cleanDateFields()
                Toasty.error(requireContext(), R.string.request_maintenance_error, Toast.LENGTH_SHORT)
                    .show()
            }
        viewModel.showLoader
            .observe(this) {
                requireView().findViewById<ProgressBar>(R.id.confirmDatesProgress)
                    .isVisible = true
            }

        viewModel.hideLoader
            .observe(this) {
                requireView().findViewById<ProgressBar>(R.id.confirmDatesProgress)
                    .isVisible = false
            }
    }

    private fun setupClickListeners() {
        requireView().findViewById<AppCompatButton>(R.id.confirmDatesAndTimesButton)
            .setOnClickListener {
                // The outcome is not returned here; it arrives through the success, error and
                // loader observers set up in setupObservables.
                viewModel.requestMaintenance()
            }

        requireView().findViewById<AppCompatButton>(R.id.cancelDatesAndTimesButton)
            .setOnClickListener {
                requireView().findViewById<TextView>(R.id.emptyContentView).isVisible = true
                requireView().findViewById<TextView>(R.id.selectedDates).isVisible = false
                hideCancelAndConfirmButtons()

                enableAddDatesButton()
                cleanDateFields()
            }

        requireView().findViewById<AppCompatButton>(R.id.addDatesAndTimesButton)
            .setOnClickListener {
                // The picker offers only future times in 15-minute steps, with a 24-hour wheel and
                // no weekday column, and passes the chosen Date to onDateAdded.
                SingleDateAndTimePickerDialog.Builder(requireContext())
                    .bottomSheet()
                    .mustBeOnFuture()
                    .minutesStep(15)
                    .displayMinutes(true)
                    .displayHours(true)
                    .displayDays(false)
                    .displayMonth(true)
                    .displayYears(true)
                    .displayDaysOfMonth(true)
                    .displayAmPm(false)
                    .listener { onDateAdded(it) }
                    .mainColor(ContextCompat.getColor(requireContext(), R.color.colorAccent))
                    .display()
            }
    }

    /**
     * A Date was selected in the date panel
     */
    private fun onDateAdded(date: Date) {
        // Renders the date as year, full month name, day, then a 12-hour time with an AM/PM
        // marker, using the device locale.
        val formatter = SimpleDateFormat("yyyy MMMM dd hh:mm a", Locale.getDefault())

        /**
         * If user selects more than [MAX_DATES_ALLOWED], we ignore it.
         */
        if (viewModel.chosenDates.size > MAX_DATES_ALLOWED) {
            return
        }

        requireView().findViewById<TextView>(R.id.emptyContentView).isVisible = false
        requireView().findViewById<TextView>(R.id.selectedDates).isVisible = true

        // The list size after this add decides which row is filled: the first pick fills row one,
        // the second fills row two, and the third fills row three.
        viewModel.chosenDates.add(date)
        // Called after the add so the size check for the confirm button counts the new date: after
        // one pick only cancel shows, and after the second pick confirm appears too.
        showCancelAndConfirmButtons()

        when (viewModel.chosenDates.size) {
            1 -> {
                requireView().findViewById<TextView>(R.id.firstSelectedDate).apply {
                    text = formatter.format(viewModel.chosenDates.first())
                    isVisible = true
                }
            }

            2 -> {
                requireView().findViewById<TextView>(R.id.secondSelectedDate).apply {
                    text = formatter.format(viewModel.chosenDates[1])
                    isVisible = true
                }
            }

            3 -> {
                requireView().findViewById<TextView>(R.id.thirdSelectedDate).apply {
                    text = formatter.format(viewModel.chosenDates[2])
                    isVisible = true
                }
                // Three dates fill all rows, so the add button is hidden and the user can confirm
                // or cancel.
                disableAddDatesButton()
            }

            else -> {
                enableAddDatesButton()
            }
        }
    }

    private fun cleanDateFields() {
        // Emptying the shared list makes the next pick count as size 1 and land in the first row
        // again.
        viewModel.chosenDates.clear()

        requireView().findViewById<TextView>(R.id.firstSelectedDate).apply {
            text = ""
            isVisible = false
        }
        requireView().findViewById<TextView>(R.id.secondSelectedDate).apply {
            text = ""
            isVisible = false
        }
        requireView().findViewById<TextView>(R.id.thirdSelectedDate).apply {
            text = ""
            isVisible = false
        }
    }

    private fun enableAddDatesButton() {
        requireView().findViewById<AppCompatButton>(R.id.addDatesAndTimesButton).isVisible = true
    }

    private fun disableAddDatesButton() {
        requireView().findViewById<AppCompatButton>(R.id.addDatesAndTimesButton).isVisible = false
    }

    private fun showCancelAndConfirmButtons() {
        requireView().findViewById<AppCompatButton>(R.id.cancelDatesAndTimesButton).isVisible = true

        /**
         * The confirm button is shown only once at least [MIN_DATES_ALLOWED] dates
         * have been selected.
         */
        if (viewModel.chosenDates.size >= MIN_DATES_ALLOWED) {
            requireView().findViewById<AppCompatButton>(R.id.confirmDatesAndTimesButton).isVisible =
                true
        }
    }

    private fun hideCancelAndConfirmButtons() {
        requireView().findViewById<AppCompatButton>(R.id.cancelDatesAndTimesButton).isVisible =
            false
        requireView().findViewById<AppCompatButton>(R.id.confirmDatesAndTimesButton).isVisible =
            false
    }

    /**
     * The cast needs the host to be RequestServiceMaintenanceActivity; any other host throws
     * ClassCastException when the success event arrives.
     */
    private fun openMaintenanceSuccessfulFragment() {
        val requestMaintenanceSuccessfulFragment = RequestMaintenanceSuccessfulFragment()
        (requireActivity() as RequestServiceMaintenanceActivity).openFragment(
            requestMaintenanceSuccessfulFragment,
            "RequestMaintenanceSuccessfulFragment"
        )
    }
}

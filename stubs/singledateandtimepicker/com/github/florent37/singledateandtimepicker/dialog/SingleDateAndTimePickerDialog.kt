// Stand-in for SingleDateAndTimePickerDialog (com.github.florent37:singledateandtimepicker, JitPack only): a dialog
// with the picker; OK hands the picked date to the listener.
package com.github.florent37.singledateandtimepicker.dialog

import android.app.AlertDialog
import android.content.Context
import android.view.View
import com.github.florent37.singledateandtimepicker.SingleDateAndTimePicker
import java.util.Date

class SingleDateAndTimePickerDialog {

    fun interface Listener {
        fun onDateSelected(date: Date)
    }

    class Builder(private val context: Context) {
        private var mustBeOnFuture = false
        private var minutesStep = 1
        private var displayDate = false
        private var displayTime = true
        private var listener: Listener? = null
        private var mainColor: Int? = null

        /**
         * Does nothing here: the library shows the picker as a bottom sheet, while this stub
         * always opens an AlertDialog.
         */
        fun bottomSheet() = this
        fun mustBeOnFuture() = apply { mustBeOnFuture = true }
        fun minutesStep(step: Int) = apply { minutesStep = step }
        fun displayMinutes(display: Boolean) = apply { displayTime = displayTime && display }
        fun displayHours(display: Boolean) = apply { displayTime = displayTime && display }
        fun displayDays(display: Boolean) = apply { displayDate = displayDate || display }
        fun displayMonth(display: Boolean) = apply { displayDate = displayDate || display }
        fun displayYears(display: Boolean) = apply { displayDate = displayDate || display }
        fun displayDaysOfMonth(display: Boolean) = apply { displayDate = displayDate || display }
        /**
         * Ignored here; the library uses it to show or hide an AM/PM wheel.
         */
        fun displayAmPm(display: Boolean) = this
        fun listener(listener: Listener) = apply { this.listener = listener }
        fun mainColor(color: Int) = apply { mainColor = color }

        fun display() {
            val picker = SingleDateAndTimePicker(context)
            picker.minutesStep = minutesStep
            picker.setDefaultDate(Date())
            picker.datePicker.visibility = if (displayDate) View.VISIBLE else View.GONE
            picker.timePicker.visibility = if (displayTime) View.VISIBLE else View.GONE
            if (mustBeOnFuture)
                picker.datePicker.minDate = System.currentTimeMillis() - 1000
            val dialog = AlertDialog.Builder(context)
                .setView(picker)
                .setPositiveButton(android.R.string.ok) { _, _ ->
                    val date = picker.date
                    if (!mustBeOnFuture || date.after(Date()))
                        listener?.onDateSelected(date)
                }
                .setNegativeButton(android.R.string.cancel, null)
                .show()
            mainColor?.let { dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(it) }
        }
    }
}

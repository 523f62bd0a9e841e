/*
 * Shows a time-picking dialog and hands the chosen hour and minute to a listener. Both show
 * overloads store the title, hour and minute in the arguments. One opens the dialog from an
 * activity; the other opens it from another dialog, which becomes the target fragment.
 * onCreateView seeds the picker from the current moment with the stored hour and minute, and
 * onAttach resolves the listener from the target fragment or else the activity.
 */
package com.veldevan.viper.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.github.florent37.singledateandtimepicker.SingleDateAndTimePicker
import com.veldevan.viper.R
import java.util.Calendar

class PickTimeDialog : DialogFragmentBase() {
    companion object {
        const val DLG_TIME = "DLG_TIME"

        private const val KEY_TITLE = "KEY_TITLE"
        private const val KEY_HOUR = "KEY_HOUR"
        private const val KEY_MIN = "KEY_MIN"

        /**
         * No target fragment is set here, so only an activity implementing Listener receives the
         * result.
         */
        fun show(activity: FragmentActivity, hour: Int, minute: Int, title: String? = null, tag: String = DLG_TIME) {
            val dialog = PickTimeDialog()

            val args = Bundle()
            args.putString(KEY_TITLE, title)
            args.putInt(KEY_HOUR, hour)
            args.putInt(KEY_MIN, minute)
            dialog.arguments = args
            dialog.show(activity.supportFragmentManager, tag)
        }

        /**
         * The calling dialog becomes the target fragment and is therefore the listener checked
         * first in onAttach.
         */
        fun show(dialog: DialogFragmentBase, fragmentManager: FragmentManager, hour: Int, minute: Int, title: String? = null, tag: String = DLG_TIME) {
            val dia = PickTimeDialog()

            val args = Bundle()
            args.putString(KEY_TITLE, title)
            args.putInt(KEY_HOUR, hour)
            args.putInt(KEY_MIN, minute)
            dia.arguments = args
            dia.setTargetFragment(dialog, 0)
            dia.show(fragmentManager, tag)
        }
    }

    private var listener: Listener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val v = inflater.inflate(R.layout.dialog_pick_time, container, false)

        arguments?.let {
            if (it.getString(KEY_TITLE) != null) {
                v.findViewById<TextView>(R.id.titleView).visibility = View.VISIBLE
                v.findViewById<TextView>(R.id.titleView).text = it.getString(KEY_TITLE)
            }

            val singleDateAndTimePicker = v.findViewById<SingleDateAndTimePicker>(R.id.timePicker)
            // Starts from the current moment and overwrites only the hour and minute, so the
            // picker's default carries today's date. Only the hour and minute are read back on
            // Done.
            val calendar = Calendar.getInstance()
            calendar.set(Calendar.HOUR_OF_DAY, it.getInt(KEY_HOUR, -1))
            calendar.set(Calendar.MINUTE, it.getInt(KEY_MIN, -1))
            singleDateAndTimePicker.setDefaultDate(calendar.time)

            v.findViewById<AppCompatButton>(R.id.doneBtn).setOnClickListener {
                dismiss()

                val calendarSelect = Calendar.getInstance()
                // Reading the picker's Date through a Calendar gives the 24-hour HOUR_OF_DAY, so a
                // pick of 14:30 reports hour 14 and minute 30.
                calendarSelect.time = v.findViewById<SingleDateAndTimePicker>(R.id.timePicker).date
                listener?.onTimeSet(tag, calendarSelect.get(Calendar.HOUR_OF_DAY), calendarSelect.get(Calendar.MINUTE))
            }

            v.findViewById<AppCompatButton>(R.id.cancelBtn).setOnClickListener {
                dismiss()
            }
        }

        return v
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The target fragment is tried first, then the activity. A null listener means Done just
        // closes the dialog.
        listener = targetFragment as? Listener ?: activity as? Listener
    }

    interface Listener {
        fun onTimeSet(dialogTag: String?, hour: Int, minute: Int)
    }
}

/*
 * Shows a date-picking dialog and reports the chosen year, month and day back to whoever opened
 * it. The show overloads put the title and date into the fragment arguments. Where a caller is
 * given, they set it as target fragment, then show the dialog under a tag. onCreateView reads the
 * arguments back to fill the title and the calendar. onAttach picks the listener, and the Done
 * button passes the calendar's selection to it with the dialog's tag, so one listener can tell
 * several dialogs apart.
 */
package com.veldevan.viper.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.veldevan.viper.R
import com.veldevan.viper.view.CalendarView
import org.joda.time.DateTime

class PickDateDialog : DialogFragmentBase() {
    companion object {
        private const val KEY_TITLE = "KEY_TITLE"
        private const val KEY_YEAR = "KEY_YEAR"
        private const val KEY_MONTH = "KEY_MONTH"
        private const val KEY_DAY_OF_MONTH = "KEY_DAY_OF_MONTH"

        const val DLG_DATE = "DLG_DATE"

        /**
         * Splits the Joda date into year, monthOfYear and dayOfMonth and delegates to the Int
         * overload, so the month is stored exactly as Joda numbers it.
         */
        fun show(fragment: Fragment, dateSelected: DateTime, title: String? = null, tag: String = DLG_DATE) {
            show(fragment, dateSelected.year, dateSelected.monthOfYear, dateSelected.dayOfMonth, title, tag)
        }

        fun show(fragment: Fragment, year: Int, month: Int, dayOfMonth: Int, title: String? = null, tag: String = DLG_DATE) {
            val dialog = PickDateDialog()

            val args = Bundle()
            args.putString(KEY_TITLE, title)
            args.putInt(KEY_YEAR, year)
            args.putInt(KEY_MONTH, month)
            args.putInt(KEY_DAY_OF_MONTH, dayOfMonth)
            dialog.arguments = args
            dialog.setTargetFragment(fragment, 0)
            // The fragment must be attached, because fragmentManager is forced non-null here and
            // throws otherwise.
            dialog.show(fragment.fragmentManager!!, tag)
        }

        /**
         * Variant for opening from another dialog: the caller supplies the fragment manager, and
         * the target dialog becomes the listener in onAttach.
         */
        fun show(targetDialog: DialogFragmentBase, fragmentManager: FragmentManager, year: Int, month: Int, dayOfMonth: Int, title: String? = null, tag: String = DLG_DATE) {
            val dialog = PickDateDialog()

            val args = Bundle()
            args.putString(KEY_TITLE, title)
            args.putInt(KEY_YEAR, year)
            args.putInt(KEY_MONTH, month)
            args.putInt(KEY_DAY_OF_MONTH, dayOfMonth)
            dialog.arguments = args
            dialog.setTargetFragment(targetDialog, 0)
            dialog.show(fragmentManager, tag)
        }

        /**
         * With no dateSelected the date keys are left out, so onCreateView reads the -1 defaults.
         * No target fragment is set, so only an activity implementing Listener gets the result.
         */
        fun show(activity: FragmentActivity, dateSelected: DateTime? = null, title: String? = null, tag: String = DLG_DATE) {
            val dialog = PickDateDialog()

            val args = Bundle()
            args.putString(KEY_TITLE, title)
            dateSelected?.let {
                args.putInt(KEY_YEAR, it.year)
                args.putInt(KEY_MONTH, it.monthOfYear)
                args.putInt(KEY_DAY_OF_MONTH, it.dayOfMonth)
            }
            dialog.arguments = args
            dialog.show(activity.supportFragmentManager, tag)
        }
    }

    private var listener: Listener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val v = inflater.inflate(R.layout.dialog_pick_date, container, false)

        // Every show overload sets arguments, and the button click handlers are attached only
        // inside this block.
        arguments?.let {
            if (it.getString(KEY_TITLE) != null) {
                v.findViewById<TextView>(R.id.titleView).visibility = View.VISIBLE
                v.findViewById<TextView>(R.id.titleView).text = it.getString(KEY_TITLE)
            }

            val year = it.getInt(KEY_YEAR, -1)
            val month = it.getInt(KEY_MONTH, -1)
            val dayOfMonth = it.getInt(KEY_DAY_OF_MONTH, -1)
            // A missing key reads back as -1 and fails this check. For example, opening from an
            // activity without a date leaves all three at -1, and the calendar keeps its own
            // selection.
            if (year >= 0 && month >=0 && dayOfMonth >= 0) {
                v.findViewById<CalendarView>(R.id.calendarView).selectedDate = CalendarDay.from(year, month, dayOfMonth)
            }

            v.findViewById<AppCompatButton>(R.id.doneBtn).setOnClickListener {
                dismiss()

                // The view is held in v, so it can still be read after dismiss. With no day
                // selected, the click only closes the dialog.
                val date = v.findViewById<CalendarView>(R.id.calendarView).selectedDate ?: return@setOnClickListener
                listener?.onDateSet(tag, date.year, date.month, date.day)
            }

            v.findViewById<AppCompatButton>(R.id.cancelBtn).setOnClickListener {
                dismiss()
            }
        }

        return v
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The target fragment wins over the activity. If neither implements Listener, listener
        // stays null and Done only dismisses.
        listener = targetFragment as? Listener ?: activity as? Listener
    }

    interface Listener {
        fun onDateSet(dialogTag: String?, year: Int, month: Int, dayOfMonth: Int)
    }
}

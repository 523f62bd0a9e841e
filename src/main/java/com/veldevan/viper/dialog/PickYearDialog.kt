/*
 * Shows a scrolling year picker and returns the chosen year to a listener. The show overloads put
 * the title and the optional selected year into the arguments; the fragment variant also sets the
 * caller as target fragment. onCreateView sets the NumberPicker range and its starting value from
 * those arguments. The Done button reports the picker's value with the dialog's tag.
 */
package com.veldevan.viper.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.NumberPicker
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.veldevan.viper.R
import org.joda.time.DateTime

class PickYearDialog : DialogFragmentBase() {
    companion object {
        const val DLG_YEAR = "DLG_YEAR"

        private const val KEY_TITLE = "KEY_TITLE"
        private const val KEY_YEAR_SELECTED = "KEY_YEAR_SELECTED"

        /**
         * Only the year of the DateTime is kept.
         */
        fun show(fragment: Fragment, yearSelected: DateTime, title: String? = null, tag: String = DLG_YEAR) {
            show(fragment, yearSelected.year, title, tag)
        }

        fun show(fragment: Fragment, yearSelected: Int, title: String? = null, tag: String = DLG_YEAR) {
            val dialog = PickYearDialog()

            val args = Bundle()
            args.putString(KEY_TITLE, title)
            args.putInt(KEY_YEAR_SELECTED, yearSelected)
            dialog.arguments = args
            dialog.setTargetFragment(fragment, 0)
            // parentFragmentManager throws if the fragment is not attached, so this must be called
            // while the caller is attached.
            dialog.show(fragment.parentFragmentManager, tag)
        }

        fun show(activity: FragmentActivity, yearSelected: DateTime? = null, title: String? = null, tag: String = DLG_YEAR) {
            val dialog = PickYearDialog()

            val args = Bundle()
            args.putString(KEY_TITLE, title)
            // With no yearSelected the key stays absent, and onCreateView falls back to the
            // current year.
            yearSelected?.let {
                args.putInt(KEY_YEAR_SELECTED, it.year)
            }
            dialog.arguments = args
            dialog.show(activity.supportFragmentManager, tag)
        }
    }

    private var listener: Listener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val v = inflater.inflate(R.layout.dialog_pick_year, container, false)

        arguments?.let {
            val title = it.getString(KEY_TITLE)
            if (title != null) {
                v.findViewById<TextView>(R.id.titleView).visibility = View.VISIBLE
                v.findViewById<TextView>(R.id.titleView).text = title
            }

            val selYear = it.getInt(KEY_YEAR_SELECTED, DateTime.now().year)
            val yearView = v.findViewById<NumberPicker>(R.id.yearView)
            yearView.minValue = 1900
            // The range runs from 1900 up to the later of the current year and selYear, so a
            // future selection stays reachable. For example, a selYear three years ahead raises
            // maxValue to that year rather than leaving it outside the range.
            yearView.maxValue = maxOf(DateTime.now().year, selYear)
            yearView.value = selYear

            v.findViewById<AppCompatButton>(R.id.doneBtn).setOnClickListener {
                dismiss()
                // The value is read after dismiss from the view held in v. If no listener was
                // resolved in onAttach, nothing is reported.
                listener?.onYearSet(tag, v.findViewById<NumberPicker>(R.id.yearView).value)
            }
            v.findViewById<AppCompatButton>(R.id.cancelBtn).setOnClickListener {
                dismiss()
            }
        }

        return v
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The target fragment is checked before the activity. If neither implements Listener, the
        // dialog still closes on Done but reports nothing.
        listener = targetFragment as? Listener ?: activity as? Listener
    }

    interface Listener {
        fun onYearSet(dialogTag: String?, year: Int)
    }
}

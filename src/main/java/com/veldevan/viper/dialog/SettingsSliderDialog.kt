/*
 * Edits one numeric setting in the default shared preferences with a SeekBar. show packs the key,
 * default, title and integer range into the arguments and uses the preference key as the dialog
 * tag. onCreateView reads the stored value, maps it onto the bar, and on confirm writes the new
 * value back, then tells the target fragment or activity through Listener. getValue is the read
 * side that callers use to get the saved setting.
 */
package com.veldevan.viper.dialog

import android.content.Context
import android.os.Bundle
import android.preference.PreferenceManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import com.veldevan.viper.R

/** A slider for one setting of whole steps, kept as a Float in the default shared preferences under the given key. */
class SettingsSliderDialog : DialogFragmentBase() {
    companion object {
        private const val KEY_PREF = "KEY_PREF"
        private const val KEY_DEFAULT = "KEY_DEFAULT"
        private const val KEY_TITLE = "KEY_TITLE"
        private const val KEY_MIN = "KEY_MIN"
        private const val KEY_MAX = "KEY_MAX"

        fun show(fragment: Fragment, prefKey: String, defaultValue: Float, @StringRes title: Int, min: Int, max: Int) {
            val dialog = SettingsSliderDialog()
            dialog.arguments = Bundle().apply {
                putString(KEY_PREF, prefKey)
                putFloat(KEY_DEFAULT, defaultValue)
                putInt(KEY_TITLE, title)
                putInt(KEY_MIN, min)
                putInt(KEY_MAX, max)
            }
            dialog.setTargetFragment(fragment, 0)
            dialog.show(fragment.parentFragmentManager, prefKey)
        }

        fun getValue(context: Context, prefKey: String, defaultValue: Float): Float =
            PreferenceManager.getDefaultSharedPreferences(context).getFloat(prefKey, defaultValue)
    }

    interface Listener {
        fun onConfirmClicked()
    }

    private var listener: Listener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = targetFragment as? Listener ?: activity as? Listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val v = inflater.inflate(R.layout.dialog_settings_slider, container, false)
        val args = requireArguments()
        val prefKey = args.getString(KEY_PREF)!!
        val min = args.getInt(KEY_MIN)
        val max = args.getInt(KEY_MAX)
        val valueView = v.findViewById<TextView>(R.id.valueView)
        val seekBar = v.findViewById<SeekBar>(R.id.seekBar)

        v.findViewById<TextView>(R.id.titleView).setText(args.getInt(KEY_TITLE))
        // A SeekBar always starts at zero, so the range is shifted. For min 5 and max 30 the bar
        // runs from 0 to 25, and progress p stands for the value p + 5.
        seekBar.max = max - min
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                valueView.text = (progress + min).toString()
            }
            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
        // The stored Float is truncated to an Int and clamped into range: with min 5 and max 30, a
        // saved 12.7 shows as 12 and a saved 40 as 30. coerceIn needs min to be no greater than
        // max.
        val current = getValue(requireContext(), prefKey, args.getFloat(KEY_DEFAULT)).toInt().coerceIn(min, max)
        seekBar.progress = current - min
        // Setting the progress fires onProgressChanged only when the progress actually changes, so
        // the label is also set here for the case where the value equals min.
        valueView.text = current.toString()

        v.findViewById<TextView>(R.id.noBtn).setOnClickListener { dismiss() }
        v.findViewById<TextView>(R.id.yesBtn).setOnClickListener {
            PreferenceManager.getDefaultSharedPreferences(requireContext()).edit()
                .putFloat(prefKey, (seekBar.progress + min).toFloat()).apply()
            dismiss()
            // The preference is written before the listener runs. apply updates the in-memory
            // values at once, so a listener that calls getValue already sees the new value.
            listener?.onConfirmClicked()
        }
        return v
    }
}

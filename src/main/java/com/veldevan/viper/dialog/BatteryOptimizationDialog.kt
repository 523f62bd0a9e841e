/*
 * Shows a one-button dialog about battery optimization. Pressing OK stores the don't-show-again
 * choice if checked, closes the dialog and calls the app's handler for ignoring battery
 * optimization.
 */
package com.veldevan.viper.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.veldevan.viper.R
import com.veldevan.viper.app.MyApp
import com.veldevan.viper.utils.PrefUtil

/** Asks the user to exempt the app from battery optimization; "don't show again" turns the question off. */
class BatteryOptimizationDialog : DialogFragmentBase() {
    companion object {
        const val DLG_BATTERY_OPTIMIZATION = "DLG_BATTERY_OPTIMIZATION"

        fun show(activity: FragmentActivity) {
            // The tag lookup stops a second copy being added while one with this tag is already in
            // the fragment manager.
            if (activity.supportFragmentManager.findFragmentByTag(DLG_BATTERY_OPTIMIZATION) == null)
                BatteryOptimizationDialog().show(activity.supportFragmentManager, DLG_BATTERY_OPTIMIZATION)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val v = inflater.inflate(R.layout.dialog_battery_optimization, container, false)
        v.findViewById<TextView>(R.id.titleView).setText(R.string.intro_title_battery_optimization)
        v.findViewById<TextView>(R.id.msgView).setText(R.string.battery_optimization_dialog_message)
        val checkBox = v.findViewById<CheckBox>(R.id.checkBox)
        checkBox.setText(R.string.battery_optimization_dialog_dont_show_again)
        v.findViewById<TextView>(R.id.okBtn).setText(android.R.string.ok)
        // The preference is written only when the box is checked. Leaving it unchecked keeps the
        // stored value, so OK never turns the dialog back on.
        v.findViewById<TextView>(R.id.okBtn).setOnClickListener {
            if (checkBox.isChecked)
                PrefUtil.showBatteryOptimizationDlg = false
            dismiss()
            MyApp.instance.onIgnoreBatteryOptimization(requireContext())
        }
        return v
    }
}

/*
 * Shows a fixed title, text and OK button telling the user that Bluetooth is off. OK only
 * dismisses the dialog and passes no result back.
 */
package com.veldevan.viper.features.mhubs.sidemenu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.veldevan.viper.R
import com.veldevan.viper.dialog.DialogFragmentBase

// Tells the user that Bluetooth is off, so the mHub cannot be reached
class MHubBluetoothErrorDialog : DialogFragmentBase() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_fragment_mhub_bluetooth_error, container, false)
        view.findViewById<TextView>(R.id.mhubBluetoothTitle).setText(R.string.mhub_bluetooth_error_title)
        view.findViewById<TextView>(R.id.mhubBluetoothInfo).setText(R.string.mhub_bluetooth_error_info)
        view.findViewById<TextView>(R.id.mhubBluetoothOkButton).apply {
            setText(R.string.mhub_wizard_ok)
            setOnClickListener { dismiss() }
        }
        return view
    }

    companion object {
        /**
         * No arguments are needed, so the factory just creates the dialog.
         */
        @JvmStatic
        fun createInstance() = MHubBluetoothErrorDialog()
    }
}

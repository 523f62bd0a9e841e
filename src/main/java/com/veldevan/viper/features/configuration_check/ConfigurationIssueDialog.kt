/*
 * Builds a one-button warning dialog from a layout, fills the title, message and button text from
 * string resources, and dismisses itself when OK is tapped. The caller only needs createInstance,
 * because the dialog takes no arguments.
 */
package com.veldevan.viper.features.configuration_check

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.veldevan.viper.R
import com.veldevan.viper.dialog.DialogFragmentBase

/** Warns that the configuration records only beacon trips while the user has no SmartDrive unit, so no trip can be recorded. */
class ConfigurationIssueDialog : DialogFragmentBase() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_fragment_configuration_issue, container, false)

        view.findViewById<TextView>(R.id.title).setText(R.string.configuration_issue_title)
        view.findViewById<TextView>(R.id.message).setText(R.string.configuration_issue_message)
        view.findViewById<TextView>(R.id.okButton).setText(android.R.string.ok)
        // The OK button is looked up a second time for the click; dismiss only closes this dialog
        // and reports nothing back.
        view.findViewById<TextView>(R.id.okButton).setOnClickListener {
            dismiss()
        }

        return view
    }

    companion object {
        fun createInstance(): DialogFragment = ConfigurationIssueDialog()
    }
}

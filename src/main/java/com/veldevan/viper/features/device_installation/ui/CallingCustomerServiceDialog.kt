/*
 * Shows a dialog offering to phone customer service, with a call button, a cancel button and a
 * close icon from the inflated layout. Cancel and close both dismiss the dialog. Call passes the
 * number from string resources to the activity's callDirect extension and does not dismiss.
 */
package com.veldevan.viper.features.device_installation.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.veldevan.viper.R
import com.veldevan.viper.dialog.DialogFragmentBase
import com.veldevan.viper.utils.callDirect

class CallingCustomerServiceDialog : DialogFragmentBase() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val callingCustomServiceView = inflater.inflate(R.layout.dialog_calling_customer_service, container, false)

        val callingCustomServiceCallButton = callingCustomServiceView.findViewById<TextView>(R.id.dialogCallingCustomServiceCallButton)
        val callingCustomServiceCancelButton = callingCustomServiceView.findViewById<TextView>(R.id.dialogCallingCustomServiceCancelButton)
        val callingCustomServiceCloseButton = callingCustomServiceView.findViewById<ImageView>(R.id.dialogCallingCustomerServiceCloseButton)

        callingCustomServiceCancelButton.setOnClickListener {
            dismiss()
        }

        callingCustomServiceCloseButton.setOnClickListener {
            dismiss()
        }

        // The dialog stays open while the call starts, and requireActivity throws if the dialog is
        // no longer attached when the button is tapped.
        callingCustomServiceCallButton.setOnClickListener {
            requireActivity().callDirect(getString(R.string.calling_customer_service_number))
        }

        return callingCustomServiceView
    }

    companion object {
        /**
         * The activity passes this tag to show() when the user picks its call action.
         */
        const val TAG = "CallingCustomerServiceDialog"
    }
}

/*
 * Shows a fault code taken from a Dtc. createInstance copies the error code, description and
 * creation time into the arguments bundle, and onCreateView reads them back, fills the title,
 * message and date views and makes both the OK and close buttons dismiss the dialog. Because the
 * values sit in the arguments rather than in fields, they survive when the system recreates the
 * fragment.
 */
package com.veldevan.viper.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.veldevan.portalapiclient.models.Dtc
import com.veldevan.viper.R
import org.joda.time.DateTime

// Details of one engine fault code (DTC): code, description and when it was reported
class DtcDetailedDialog : DialogFragmentBase() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_fragment_dtc_detailed, container, false)
        val args = requireArguments()
        val errorCode = args.getString(KEY_ERROR_CODE).orEmpty()
        // The description may be missing, so it stays nullable and the message view can fall back
        // to the error code.
        val description = args.getString(KEY_DESCRIPTION)
        val dateCreated = args.getString(KEY_DATE_CREATED).orEmpty()

        view.findViewById<TextView>(R.id.dtcDetailedTitle).text = errorCode
        view.findViewById<TextView>(R.id.dtcDetailedMessage).text = description ?: errorCode
        // Joda parses the stored string as an ISO-8601 date-time and prints it with the full month
        // name, a two-digit day and 24-hour time; an empty string leaves the date blank instead of
        // being parsed.
        view.findViewById<TextView>(R.id.dtcDetailedDate).text =
            if (dateCreated.isEmpty()) "" else DateTime(dateCreated).toString("MMMM dd, HH:mm")

        view.findViewById<TextView>(R.id.dtcDetailedDialogOkButton).apply {
            setText(R.string.dtc_detailed_dialog_ok)
            setOnClickListener { dismiss() }
        }
        view.findViewById<ImageView>(R.id.dtcDetailedEditCloseButton).setOnClickListener { dismiss() }

        return view
    }

    companion object {
        private const val KEY_ERROR_CODE = "KEY_ERROR_CODE"
        private const val KEY_DESCRIPTION = "KEY_DESCRIPTION"
        private const val KEY_DATE_CREATED = "KEY_DATE_CREATED"

        @JvmStatic
        fun createInstance(dtc: Dtc): DialogFragment {
            return DtcDetailedDialog().apply {
                arguments = bundleOf(
                    KEY_ERROR_CODE to dtc.errorCode,
                    KEY_DESCRIPTION to dtc.description,
                    KEY_DATE_CREATED to dtc.dateCreated
                )
            }
        }
    }
}

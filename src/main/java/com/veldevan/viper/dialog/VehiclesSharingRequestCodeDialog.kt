/*
 * Displays a share code passed to createInstance and offers three ways to hand it on: copy it to
 * the clipboard, or open an e-mail or SMS app through a chooser with a ready message. The code
 * lives in the arguments. The listener is a field set only by createInstance and is told whenever
 * the dialog is dismissed.
 */
package com.veldevan.viper.dialog

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.veldevan.viper.R
import com.veldevan.viper.databinding.DialogFragmentRequestSharingCodeBinding
import es.dmoral.toasty.Toasty

/** Shows the share code the portal gave for the user's vehicles, to copy or send by e-mail or SMS. */
class VehiclesSharingRequestCodeDialog : DialogFragmentBase() {
    companion object {
        private const val KEY_CODE = "KEY_CODE"

        fun createInstance(sharingCode: String, listener: VehiclesSharingRequestCodeListener): VehiclesSharingRequestCodeDialog {
            val dialog = VehiclesSharingRequestCodeDialog()
            dialog.arguments = Bundle().apply { putString(KEY_CODE, sharingCode) }
            dialog.listener = listener
            return dialog
        }
    }

    interface VehiclesSharingRequestCodeListener {
        fun onDismiss()
    }

    private var listener: VehiclesSharingRequestCodeListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DialogFragmentRequestSharingCodeBinding.inflate(inflater, container, false)
        // A missing code shows as an empty string rather than causing a failure.
        val code = requireArguments().getString(KEY_CODE) ?: ""
        // The same formatted message serves as the body for both e-mail and SMS.
        val message = getString(R.string.vehicle_share_code_message, code)
        binding.dialogSharingEnterCode.text = code
        binding.dialogSharingCodeCopyButton.setOnClickListener {
            val clipboard = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            clipboard.setPrimaryClip(ClipData.newPlainText(getString(R.string.vehicle_share_code_label), code))
            Toasty.success(requireContext(), getString(R.string.vehicle_share_code_copied)).show()
        }
        binding.dialogSharingCodeSendViaEmailButton.setOnClickListener {
            // ACTION_SENDTO with a bare mailto: URI limits the choice to e-mail apps; the subject
            // reuses the code label.
            val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
                .putExtra(Intent.EXTRA_SUBJECT, getString(R.string.vehicle_share_code_label))
                .putExtra(Intent.EXTRA_TEXT, message)
            startActivity(Intent.createChooser(intent, getString(R.string.vehicle_share_code_send_via_email)))
        }
        binding.dialogSharingCodeSendViaSmsButton.setOnClickListener {
            // The smsto: scheme targets messaging apps, and sms_body is the extra those apps read
            // as the prefilled text.
            val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:")).putExtra("sms_body", message)
            startActivity(Intent.createChooser(intent, getString(R.string.vehicle_share_code_send_via_sms)))
        }
        return binding.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        // onDismiss runs for every way the dialog closes, including the back press and a touch
        // outside, so the listener hears of each close.
        super.onDismiss(dialog)
        listener?.onDismiss()
    }
}

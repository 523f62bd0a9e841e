/*
 * Sends a typed share code to PortalApiClient.linkWithShare for the current user and, on success,
 * tells the listener and closes. The listener is kept in a field set by createInstance, not in the
 * arguments, so only instances built there have one.
 */
package com.veldevan.viper.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.veldevan.portalapiclient.PortalApiClient
import com.veldevan.portalapiclient.models.ServiceError
import com.veldevan.viper.R
import com.veldevan.viper.databinding.DialogFragmentEnterSharingCodeBinding
import com.veldevan.viper.interfaces.VehiclesSharingAddShareListener
import es.dmoral.toasty.Toasty

/** Asks for a share code someone gave the user and links the shared vehicle to the user's account. */
class VehiclesSharingEnterCodeDialog : DialogFragmentBase() {
    companion object {
        fun createInstance(listener: VehiclesSharingAddShareListener): VehiclesSharingEnterCodeDialog {
            val dialog = VehiclesSharingEnterCodeDialog()
            dialog.listener = listener
            return dialog
        }
    }

    private var listener: VehiclesSharingAddShareListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DialogFragmentEnterSharingCodeBinding.inflate(inflater, container, false)
        binding.dialogSharingCodeCancelButton.setOnClickListener { dismiss() }
        binding.dialogSharingCodeDoneButton.setOnClickListener {
            val code = binding.dialogSharingEnterCode.text.toString().trim()
            // A blank or whitespace-only code shows an error on the field and sends nothing.
            if (code.isEmpty()) {
                binding.dialogSharingEnterCode.error = getString(R.string.vehicle_share_code_empty_error)
                return@setOnClickListener
            }
            // The Done button stays disabled while the request is pending, so a second tap cannot
            // send the code twice.
            binding.dialogSharingCodeDoneButton.isEnabled = false
            val apiClient = PortalApiClient.getInstance()
            apiClient.linkWithShare(apiClient.userId, code) { response ->
                val context = context ?: return@linkWithShare
                binding.dialogSharingCodeDoneButton.isEnabled = true
                if (response.isSuccessful) {
                    listener?.onAddedShare()
                    dismiss()
                } else {
                    // A message sent by the server is preferred; otherwise the text is looked up
                    // from the error code.
                    Toasty.error(context, response.errorMessage ?: ServiceError.getErrorText(context, response.errorCode)).show()
                }
            }
        }
        return binding.root
    }
}

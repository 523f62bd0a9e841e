/*
 * Confirms the removal of one share and, on OK, hands the item back to the listener. The item and
 * listener are held in fields set by createInstance, not in the arguments. Without an item, the
 * title keeps the layout's text and OK only dismisses.
 */
package com.veldevan.viper.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.veldevan.viper.R
import com.veldevan.viper.databinding.DialogFragmentRemoveDialogBinding
import com.veldevan.viper.features.vehicles_shares.VehiclesSharesAdapter
import com.veldevan.viper.features.vehicles_shares.model.ListItemView

/** Asks the user to confirm removing a share (my vehicle shared with someone, or someone's vehicle shared with me). */
class VehiclesSharingRemoveDialog : DialogFragmentBase() {
    companion object {
        fun createInstance(item: ListItemView, listener: VehiclesSharingRemoveDialogResponseListener): VehiclesSharingRemoveDialog {
            val dialog = VehiclesSharingRemoveDialog()
            dialog.item = item
            dialog.listener = listener
            return dialog
        }
    }

    interface VehiclesSharingRemoveDialogResponseListener {
        fun onRemoveConfirmation(item: ListItemView)
    }

    private var item: ListItemView? = null
    private var listener: VehiclesSharingRemoveDialogResponseListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DialogFragmentRemoveDialogBinding.inflate(inflater, container, false)
        item?.let {
            // Shares of the user's own vehicle get the revoke wording, and all other types get the
            // remove wording. Both strings take the vehicle name, then the user name, as format
            // arguments.
            binding.dialogSharingRemoveTitle.text =
                if (it.type == VehiclesSharesAdapter.ITEM_TYPE_MY_VEHICLE) getString(R.string.vehicle_share_revoke_question, it.vehicleName, it.userName)
                else getString(R.string.vehicle_share_remove_question, it.vehicleName, it.userName)
        }
        binding.dialogSharingRemoveCancelButton.setOnClickListener { dismiss() }
        binding.dialogSharingRemoveOkButton.setOnClickListener {
            // The dialog is dismissed before the callback, so the listener runs while the dialog
            // is already closing.
            dismiss()
            item?.let { listener?.onRemoveConfirmation(it) }
        }
        return binding.root
    }
}

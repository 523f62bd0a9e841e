/*
 * Lets the user rename one beacon of BeaconsFragment's list. It is created with only the beacon's
 * MAC address and, sharing the parent's view model, looks the beacon up in the current beacons
 * list. Saving a non-blank name sets it on that beacon, hands it to updateBeacon and closes the
 * dialog.
 */
package com.veldevan.viper.features.mbeacons

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.veldevan.viper.R
import com.veldevan.viper.dialog.DialogFragmentBase
import com.veldevan.viper.features.mbeacons.viewmodel.BeaconsViewModel

// Renames one beacon of BeaconsFragment's list (shown in its child fragment manager, sharing its view model)
class MBeaconEditDialog : DialogFragmentBase() {

    /**
     * Scoped to the parent fragment, so the dialog must be shown through a parent's child fragment
     * manager; requireParentFragment throws otherwise.
     */
    private val viewModel: BeaconsViewModel by viewModels({ requireParentFragment() })

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_fragment_mbeacon_edit, container, false)
        val macAddress = requireArguments().getString(KEY_MAC_ADDRESS)
        // Looked up once at creation. If the list is not loaded or has no beacon with this MAC,
        // the field starts empty and Save does nothing.
        val beacon = viewModel.beacons.value?.firstOrNull { it.macAddress == macAddress }
        val nameView = view.findViewById<EditText>(R.id.beaconEditName)

        view.findViewById<TextView>(R.id.beaconEditTitle).setText(R.string.mbeacon_edit_title)
        view.findViewById<View>(R.id.beaconEditLoader).visibility = View.GONE
        view.findViewById<View>(R.id.beaconEditLoadingInfo).visibility = View.GONE
        nameView.setText(beacon?.name)

        view.findViewById<TextView>(R.id.openActivityDialogSaveButton).apply {
            setText(R.string.btn_save_beacon_name)
            setOnClickListener {
                val newName = nameView.text.toString().trim()
                // A blank name (only spaces trims to empty) or a missing beacon leaves the dialog
                // open.
                if (beacon != null && newName.isNotEmpty()) {
                    beacon.name = newName
                    viewModel.updateBeacon(beacon)
                    dismiss()
                }
            }
        }
        view.findViewById<ImageView>(R.id.beaconEditCloseButton).setOnClickListener { dismiss() }

        return view
    }

    companion object {
        /**
         * BeaconsFragment checks this tag to avoid showing the dialog twice.
         */
        const val TAG = "MBeaconEditDialog"
        private const val KEY_MAC_ADDRESS = "KEY_MAC_ADDRESS"

        @JvmStatic
        fun createInstance(macAddress: String): MBeaconEditDialog {
            // The MAC travels in the arguments, which the framework keeps when it re-creates the
            // dialog.
            return MBeaconEditDialog().apply {
                arguments = bundleOf(KEY_MAC_ADDRESS to macAddress)
            }
        }
    }
}

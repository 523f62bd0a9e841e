/*
 * Renames one stored mHub, found by the peripheral address in the arguments. The current name is
 * read off the main thread to fill the field. OK re-reads the mHub, sets the trimmed name and
 * stores it through BLEManager, then tells the activity-scoped MHubViewModel and closes.
 */
package com.veldevan.viper.features.mhubs.sidemenu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.veldevan.ibeacons.BLEManager
import com.veldevan.viper.R
import com.veldevan.viper.app.MyApp
import com.veldevan.viper.dialog.DialogFragmentBase
import com.veldevan.viper.features.mhubs.viewmodel.MHubViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

// Renames one stored mHub (by its peripheral address)
class MHubEditDialog : DialogFragmentBase() {

    /**
     * Activity-scoped, so the dialog shares one view model instance with the other fragments of
     * the same activity.
     */
    private val viewModel: MHubViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_fragment_mhub_edit, container, false)
        // A missing argument becomes an empty string instead of null.
        val peripheralAddress = requireArguments().getString(KEY_PERIPHERAL_ADDRESS).orEmpty()
        val newNameView = view.findViewById<EditText>(R.id.mhubEditNewName)
        val bleManager = BLEManager.retrieveInstance(MyApp.context)

        // Uses the dialog's own lifecycleScope, so the launch is cancelled when the dialog is
        // destroyed.
        lifecycleScope.launch {
            val mhub = withContext(Dispatchers.IO) { bleManager.getMHub(peripheralAddress) }
            newNameView.setText(mhub?.peripheralName)
        }

        view.findViewById<TextView>(R.id.mhubEditDialogOkButton).setOnClickListener {
            val newName = newNameView.text.toString().trim()
            // A blank name does nothing and leaves the dialog open.
            if (newName.isEmpty()) return@setOnClickListener
            lifecycleScope.launch {
                withContext(Dispatchers.IO) {
                    // The mHub is fetched again rather than reusing the pre-fill. If it is gone,
                    // nothing is stored, but the view model is still told and the dialog still
                    // closes.
                    bleManager.getMHub(peripheralAddress)?.let { mhub ->
                        mhub.peripheralName = newName
                        bleManager.storeOrUpdateMHub(mhub, preserveName = false)
                    }
                }
                // Runs back on the main thread after the store has finished.
                viewModel.onMhubEditFragmentClosed()
                dismiss()
            }
        }

        view.findViewById<ImageView>(R.id.mhubEditCloseButton).setOnClickListener {
            dismiss()
        }

        return view
    }

    companion object {
        private const val KEY_PERIPHERAL_ADDRESS = "KEY_PERIPHERAL_ADDRESS"

        @JvmStatic
        fun createInstance(peripheralAddress: String): MHubEditDialog {
            return MHubEditDialog().apply {
                arguments = bundleOf(KEY_PERIPHERAL_ADDRESS to peripheralAddress)
            }
        }
    }
}

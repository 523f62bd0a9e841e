/*
 * Shows a dialog for one rule at a location, with edit, delete and assign-to-another-vehicle
 * actions. show() packs the names, ids and button flags into the arguments, sets the caller as
 * target fragment and shows the dialog. onAttach then resolves the Listener, and onCreateView
 * reads the arguments back to fill the texts and wire the buttons. Each action dismisses the
 * dialog and then hands the stored vehicle and rule ids to the Listener.
 */
package com.veldevan.viper.features.poi

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.Fragment

import com.veldevan.viper.R
import com.veldevan.viper.dialog.DialogFragmentBase

class RuleOptionsDialog : DialogFragmentBase() {

    /**
     * Set in onAttach and stays null when neither the target fragment nor the activity implements
     * Listener; every call site uses ?., so a click then only dismisses the dialog.
     */
    private var listener: Listener? = null

    companion object {
        private const val TAG = "RuleOptionsDialog"
        private const val KEY_RULE_NAME = "KEY_RULE_NAME"
        private const val KEY_LOCATION_NAME = "KEY_LOCATION_NAME"
        private const val KEY_VEHICLE_ID = "KEY_VEHICLE_ID"
        private const val KEY_RULE_ID = "KEY_RULE_ID"
        private const val KEY_ENABLE_ASSIGN_BTN = "KEY_ENABLE_ASSIGN_BTN"
        private const val KEY_ENABLE_EDIT_BTN = "KEY_ENABLE_EDIT_BTN"

        /**
         * The literal keys written here equal the KEY_ constants read in onCreateView; renaming
         * one side alone would leave the texts null and the ids read as 0.
         */
        fun show(
            fragment: Fragment,
            locationName: String,
            ruleName: String,
            vehicleId: Int,
            ruleId: Int,
            enableEditBtn: Boolean,
            enableAssignBtn: Boolean
        ) {
            val dialog = RuleOptionsDialog()
            val args = Bundle()
            args.putString("KEY_LOCATION_NAME", locationName)
            args.putString("KEY_RULE_NAME", ruleName)
            args.putInt("KEY_VEHICLE_ID", vehicleId)
            args.putInt("KEY_RULE_ID", ruleId)
            args.putBoolean("KEY_ENABLE_ASSIGN_BTN", enableAssignBtn)
            args.putBoolean("KEY_ENABLE_EDIT_BTN", enableEditBtn)
            dialog.arguments = args
            // The caller becomes the target fragment so onAttach can pick it as Listener, and the
            // dialog is shown through the caller's parent fragment manager.
            dialog.setTargetFragment(fragment, 0)
            dialog.show(fragment.parentFragmentManager, "RuleOptionsDialog")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(
            R.layout.dialog_rule_options,
            container, false
        ).apply {
            // Without arguments nothing in this block runs, so the view keeps its layout defaults
            // and not even the close button gets a listener.
            arguments?.let { args ->

                findViewById<TextView>(R.id.locationView).text =
                    args.getString(KEY_LOCATION_NAME)
                findViewById<TextView>(R.id.ruleView).text =
                    args.getString(KEY_RULE_NAME)

                findViewById<ImageButton>(R.id.closeBtn).setOnClickListener {
                    dismiss()
                }

                val editBtn = findViewById<ImageView>(R.id.editBtn)
                // A missing flag reads as false, so the button is disabled unless show() passed
                // true.
                if (args.getBoolean(KEY_ENABLE_EDIT_BTN)) {
                    editBtn.setOnClickListener {
                        // The dialog is dismissed before notifying; the ids come from the same
                        // args Bundle that the lambda captured.
                        dismiss()
                        listener?.onEditRuleClicked(
                            args.getInt(KEY_VEHICLE_ID),
                            args.getInt(KEY_RULE_ID)
                        )
                    }
                } else {
                    editBtn.isEnabled = false
                }

                // Delete has no enable flag, so it is wired whenever arguments exist.
                findViewById<ImageView>(R.id.deleteBtn)
                    .setOnClickListener {
                        dismiss()
                        listener?.onDeleteRuleClicked(
                            args.getInt(KEY_VEHICLE_ID),
                            args.getInt(KEY_RULE_ID)
                        )
                    }


                val assignToOtherVehicleBtn =
                    findViewById<AppCompatButton>(R.id.assignToOtherVehicleBtn)
                if (args.getBoolean(KEY_ENABLE_ASSIGN_BTN)) {
                    assignToOtherVehicleBtn.setOnClickListener {
                        dismiss()
                        listener?.onAssignRuleToOtherVehicleClicked(
                            args.getInt(KEY_VEHICLE_ID),
                            args.getInt(KEY_RULE_ID)
                        )
                    }
                } else {
                    assignToOtherVehicleBtn.isEnabled = false
                }

            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Prefer the target fragment, fall back to the hosting activity
        listener = targetFragment as? Listener ?: activity as? Listener
    }

    /**
     * Implemented by the target fragment or the hosting activity; each callback receives the
     * vehicle and rule ids that were passed to show().
     */
    interface Listener {
        fun onEditRuleClicked(vehicleId: Int, ruleId: Int)
        fun onAssignRuleToOtherVehicleClicked(vehicleId: Int, ruleId: Int)
        fun onDeleteRuleClicked(vehicleId: Int, ruleId: Int)
    }
}

/*
 * A dialog fragment created through createInstance, which stores the issue type's enum name in its
 * arguments. The type is read back on each use to pick the title, the subtitle and the system
 * screen that the fix button opens. Both buttons dismiss the dialog, and the fix button first
 * tries to start that screen.
 */
package com.veldevan.viper.features.requirements

import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.veldevan.viper.R
import com.veldevan.viper.dialog.DialogFragmentBase
import timber.log.Timber

/** Tells the user which requirement of the trip recording is missing (a sensor off, a permission denied) and opens the system screen that fixes it. */
class RequirementsInfoDialog : DialogFragmentBase() {

    /**
     * Each value pairs the title and subtitle strings of one issue.
     */
    enum class RequirementsIssueType(val titleResId: Int, val subtitleResId: Int) {
        BLUETOOTH_PERMISSIONS_MISSING(R.string.requirement_bluetooth_permissions_title, R.string.requirement_bluetooth_permissions_subtitle),
        BLUETOOTH_SENSOR_OFF(R.string.requirement_bluetooth_off_title, R.string.requirement_bluetooth_off_subtitle),
        LOCATION_SENSOR_OFF(R.string.requirement_location_off_title, R.string.requirement_location_off_subtitle),
        LOCATION_PERMISSIONS_MISSING(R.string.requirement_location_permissions_title, R.string.requirement_location_permissions_subtitle),
        ACTIVITY_RECOGNITION_PERMISSIONS_MISSING(R.string.requirement_activity_recognition_title, R.string.requirement_activity_recognition_subtitle)
    }

    /**
     * Read from the arguments on every access. An instance made without createInstance has no
     * arguments, so requireArguments throws, and an unknown name makes valueOf throw.
     */
    private val type: RequirementsIssueType
        get() = RequirementsIssueType.valueOf(requireArguments().getString(KEY_TYPE)!!)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_fragment_requirements, container, false)

        view.findViewById<TextView>(R.id.requirementTitle).setText(type.titleResId)
        view.findViewById<TextView>(R.id.requirementSubtitle).setText(type.subtitleResId)
        view.findViewById<TextView>(R.id.requirementFixItButton).setText(R.string.requirement_fix_it)
        view.findViewById<TextView>(R.id.requirementFixItButton).setOnClickListener {
            fixIt()
            dismiss()
        }
        view.findViewById<ImageView>(R.id.requirementCloseButton).setOnClickListener {
            dismiss()
        }

        return view
    }

    private fun fixIt() {
        // A sensor that is off gets its own enable screen. Every permission issue opens this app's
        // details page in the system settings, chosen by package name.
        val intent = when (type) {
            RequirementsIssueType.BLUETOOTH_SENSOR_OFF -> Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
            RequirementsIssueType.LOCATION_SENSOR_OFF -> Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
            else -> Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                .setData(Uri.fromParts("package", requireContext().packageName, null))
        }
        // If no activity can handle the intent, the failure is only logged and the dialog still
        // closes.
        try {
            startActivity(intent)
        } catch (e: Exception) {
            Timber.e("RequirementsInfoDialog cannot open the settings for $type: $e")
        }
    }

    companion object {
        private const val KEY_TYPE = "KEY_TYPE"

        /**
         * The type is stored as its name, a plain string, which the type getter turns back into
         * the enum with valueOf.
         */
        fun createInstance(type: RequirementsIssueType): RequirementsInfoDialog {
            val dialog = RequirementsInfoDialog()
            dialog.arguments = Bundle().apply { putString(KEY_TYPE, type.name) }
            return dialog
        }
    }
}

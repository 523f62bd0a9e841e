/*
 * Renders one diagnostics row in a RecyclerView list. bind chooses the title, icon, description
 * texts, fix-it button, spinner and checkbox background from the item's type, validationPassed,
 * isLoading and diagnosticObject. Most branches fall through to a shared tail that sets a checked
 * or failed checkbox, while some paths return early to keep their own checkbox. Description texts
 * go through setDescriptionTexts, which builds bold-prefixed spans and shows or hides the action
 * line. Strings and drawables are resolved through MyApp.context, not the item view's context.
 */
package com.veldevan.viper.features.diagnostics

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.veldevan.viper.R
import com.veldevan.viper.app.MyApp
import com.veldevan.viper.model.Beacon
import com.veldevan.viper.utils.DeviceDetectUtil

/**
 * Looks up the row's child views once per holder, so bind only writes to them. Because holders are
 * recycled, every view property that any branch changes has to be set again on later binds, or the
 * previous item's state stays visible.
 */
class DiagnosticsListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val titleTextView: TextView = itemView.findViewById<TextView>(R.id.title_textView)
    private val infoTextView: TextView = itemView.findViewById<TextView>(R.id.info_textView)
    private val actionTextView: TextView = itemView.findViewById<TextView>(R.id.action_textView)
    private val validationCheckbox: ImageView = itemView.findViewById<ImageView>(R.id.validation_checkbox)
    private val fixItButton: TextView = itemView.findViewById<TextView>(R.id.fixIt_button)
    /**
     * The only bind paths that show this spinner are the loading paths of BeaconBattery,
     * BeaconAddress and UnsentTrips.
     */
    private val activityIndicator = itemView.findViewById<ProgressBar>(R.id.activityIndicator)
    private val iconImageView: ImageView = itemView.findViewById<ImageView>(R.id.icon_imageView)


    /**
     * The fix-it visibility can be written several times in one call: once by a branch and
     * possibly again by the shared tail. The last write decides what the user sees, so a change to
     * a branch must take the tail into account.
     */
    fun bind(item: DiagnosticsItem, listener: DiagnosticsItemListener) {
        // The click listener is reassigned on every bind so that it captures the current item.
        // This also undoes the AutoLaunch branch's replacement listener when the holder is reused
        // for another item.
        fixItButton.setOnClickListener {
            listener.onFixItClick(item)
        }
        // Reset first because only the loading paths show the spinner. Without this reset, a
        // recycled row could keep a spinner from an earlier item.
        activityIndicator.visibility = View.GONE

        when (item.type) {
            DiagnosticItemType.LocationSensor -> {
                titleTextView.text = MyApp.context.getString(R.string.diagnostics_location_sensor_title)
                iconImageView.setImageResource(R.drawable.ic_diagnostics_location)
                if (item.validationPassed) {
                    setDescriptionTexts(MyApp.context.getString(R.string.diagnostics_location_sensor_info), null)
                } else {
                    setDescriptionTexts(MyApp.context.getString(R.string.diagnostics_location_sensor_info), MyApp.context.getString(R.string.diagnostics_location_sensor_action))
                }
                // The button is made visible here, but the shared tail hides it again when
                // validation passed, so it only stays on a failing row.
                fixItButton.visibility = View.VISIBLE
            }
            DiagnosticItemType.BluetoothSensor -> {
                titleTextView.text = MyApp.context.getString(R.string.diagnostics_bluetooth_sensor_title)
                iconImageView.setImageResource(R.drawable.ic_beacon_unpaired)
                val drawableColor = ResourcesCompat.getColor(
                    MyApp.context.resources, R.color.diagnostics_item_icon, null
                )
                // Tints the unpaired beacon image set just above with the diagnostics icon color.
                iconImageView.setColorFilter(drawableColor)
                // Only an info line is shown, whatever the validation result, so the pass or fail
                // state is shown only by the checkbox set in the shared tail.
                setDescriptionTexts(MyApp.context.getString(R.string.diagnostics_bluetooth_sensor_info), null)
                fixItButton.visibility = View.VISIBLE
            }
            DiagnosticItemType.BluetoothPermission -> {
                titleTextView.text = MyApp.context.getString(R.string.diagnostics_bluetooth_permissions_title)
                iconImageView.setImageResource(R.drawable.ic_beacon_unpaired)
                fixItButton.visibility = View.VISIBLE
                if (item.validationPassed) {
                    setDescriptionTexts(MyApp.context.getString(R.string.diagnostics_bluetooth_permissions_ok_info), null)
                } else {
                    // When validation fails, a non-null diagnosticObject selects the first action
                    // text and hides the fix-it button. A null object keeps the button visible and
                    // uses the second action text.
                    if (item.diagnosticObject != null) {
                        fixItButton.visibility = View.GONE
                        setDescriptionTexts(MyApp.context.getString(R.string.diagnostics_bluetooth_permissions_not_ok_info), MyApp.context.getString(R.string.diagnostics_bluetooth_permissions_action))
                    } else {
                        setDescriptionTexts(MyApp.context.getString(R.string.diagnostics_bluetooth_permissions_not_ok_info), MyApp.context.getString(R.string.diagnostics_bluetooth_permissions_action_2))
                    }
                }
            }
            DiagnosticItemType.BeaconPaired -> {
                titleTextView.text = MyApp.context.getString(R.string.diagnostics_mycar_title)
                iconImageView.setImageResource(R.drawable.ic_diagnostics_beacons)
                if (item.validationPassed) {
                    setDescriptionTexts(MyApp.context.getString(R.string.diagnostics_mycar_info), null)
                } else {
                    setDescriptionTexts(MyApp.context.getString(R.string.diagnostics_mycar_info), MyApp.context.getString(R.string.diagnostics_mycar_action))
                }
                fixItButton.visibility = View.VISIBLE
            }
            DiagnosticItemType.LocationPermission -> {
                titleTextView.text = MyApp.context.getString(R.string.diagnostics_location_permissions_title)
                iconImageView.setImageResource(R.drawable.ic_diagnostics_location)
                fixItButton.visibility = View.VISIBLE
                if (item.validationPassed) {
                    setDescriptionTexts(MyApp.context.getString(R.string.diagnostics_location_permissions_info), null)
                } else {
                    // As with the Bluetooth permission, a non-null diagnosticObject selects the
                    // first action text, but here the fix-it button stays visible in both cases
                    // until the tail runs.
                    if (item.diagnosticObject != null) {
                        setDescriptionTexts(MyApp.context.getString(R.string.diagnostics_location_permissions_info), MyApp.context.getString(R.string.diagnostics_location_permissions_action))
                    } else {
                        setDescriptionTexts(MyApp.context.getString(R.string.diagnostics_location_permissions_info), MyApp.context.getString(R.string.diagnostics_location_permissions_action_2))
                    }
                }
            }
            DiagnosticItemType.BeaconBattery -> {
                titleTextView.text = MyApp.context.getString(R.string.diagnostics_beacon_battery_title)
                iconImageView.setImageResource(R.drawable.ic_diagnostics_battery)
                fixItButton.visibility = View.GONE
                // The cast is to a nullable Beacon, so a null object gives a null level, while a
                // non-null object that is not a Beacon throws ClassCastException. With a level of
                // 87, the info reads the ok or low string followed by " 87%".
                val level = (item.diagnosticObject as Beacon?)?.batteryVoltage?.toInt()
                // A level of 0 is handled like a missing one and takes the unknown path below.
                if (level != null && level != 0) {

                    activityIndicator.visibility = View.GONE
                    if (item.validationPassed) {
                        setDescriptionTexts(MyApp.context.getString(R.string.diagnostics_beacon_battery_ok_info) + " " + level + "%", null)
                    } else {
                        setDescriptionTexts(MyApp.context.getString(R.string.diagnostics_beacon_battery_low_info) + " " + level + "%", MyApp.context.getString(R.string.diagnostics_beacon_battery_action))
                    }
                } else {
                    // An unknown level gets a neutral checkbox and a visible fix-it button. While
                    // the item is loading, the button is swapped for the spinner and the
                    // pairing-unknown text replaces the info.
                    setDescriptionTexts(MyApp.context.getString(R.string.diagnostics_beacon_battery_unknown_info), null)
                    validationCheckbox.background = ContextCompat.getDrawable(
                        MyApp.context, R.drawable.diagnostics_checkbox_neutral
                    )
                    fixItButton.visibility = View.VISIBLE
                    activityIndicator.visibility = View.GONE
                    if (item.isLoading) {
                        fixItButton.visibility = View.GONE
                        activityIndicator.visibility = View.VISIBLE
                        setDescriptionTexts(MyApp.context.getString(R.string.diagnostics_beacon_pairing_unknown_info), null)
                    }
                    // Keeps the neutral checkbox instead of the shared pass/fail state below
                    return
                }
            }
            // This branch has no early return, so its checkbox always comes from the shared tail.
            DiagnosticItemType.BeaconAddress -> {
                titleTextView.text = MyApp.context.getString(R.string.diagnostics_beacon_pairing_title)
                iconImageView.setImageResource(R.drawable.ic_diagnostics_beacons)
                if (item.validationPassed) {
                    setDescriptionTexts(MyApp.context.getString(R.string.diagnostics_beacon_pairing_completed_info), null)
                } else {
                    setDescriptionTexts(MyApp.context.getString(R.string.diagnostics_beacon_pairing_not_finished_info), MyApp.context.getString(R.string.diagnostics_beacon_pairing_action))
                }
                // Loading only counts while validation has not passed. It then overrides the
                // failing texts set above with the unknown text and puts the spinner in place of
                // the button.
                if (item.isLoading && !item.validationPassed) {
                    fixItButton.visibility = View.GONE
                    activityIndicator.visibility = View.VISIBLE
                    setDescriptionTexts(MyApp.context.getString(R.string.diagnostics_beacon_pairing_unknown_info), null)
                } else {
                    fixItButton.visibility = View.VISIBLE
                    activityIndicator.visibility = View.GONE
                }
            }
            DiagnosticItemType.BatteryOptimisation -> {
                titleTextView.text = MyApp.context.getString(R.string.diagnostics_battery_optimisation_title)
                iconImageView.setImageResource(R.drawable.ic_diagnostics_battery_optimisation)
                // The fix-it button stays hidden for this type on both outcomes.
                fixItButton.visibility = View.GONE
                if (item.validationPassed) {
                    setDescriptionTexts(MyApp.context.getString(R.string.diagnostics_battery_optimisation_info), null)
                } else {
                    setDescriptionTexts(MyApp.context.getString(R.string.diagnostics_battery_optimisation_info), MyApp.context.getString(R.string.diagnostics_battery_optimisation_action))
                    // A failing battery optimisation check shows a neutral checkbox rather than a
                    // failed one. The return below skips the tail, which would otherwise set the
                    // failed background.
                    validationCheckbox.background = ContextCompat.getDrawable(
                        MyApp.context, R.drawable.diagnostics_checkbox_neutral
                    )
                    return
                }
            }
            DiagnosticItemType.PinApp -> {
                titleTextView.text = MyApp.context.getString(R.string.diagnostics_lock_app_title)
                iconImageView.setImageResource(R.drawable.ic_diagnostics_lock)
                fixItButton.visibility = View.GONE
                setDescriptionTexts(MyApp.context.getString(R.string.diagnostics_lock_app_info), null)
                // PinApp never shows a failed state: a pass gives a checked box and anything else
                // gives a neutral one. The early return below skips the shared tail.
                if (item.validationPassed) {
                    validationCheckbox.background = ContextCompat.getDrawable(
                        MyApp.context, R.drawable.diagnostics_checkbox_checked
                    )
                    fixItButton.visibility = View.GONE
                } else {
                    validationCheckbox.background = ContextCompat.getDrawable(
                        MyApp.context, R.drawable.diagnostics_checkbox_neutral
                    )
                }
                return
            }
            // AutoLaunch sets a title and texts only when one of the two term checks below is
            // true. Its checkbox starts neutral.
            DiagnosticItemType.AutoLaunch -> {
                iconImageView.setImageResource(R.drawable.baseline_restart_alt_24)
                validationCheckbox.background = ContextCompat.getDrawable(
                    MyApp.context, R.drawable.diagnostics_checkbox_neutral
                )
                // Fix-it is offered only when validation passed and the button is available. Its
                // listener is replaced so that it opens the auto-launch screen directly instead of
                // calling listener.onFixItClick.
                if (item.validationPassed && DeviceDetectUtil.isFixedButtonAvailable()) {
                    fixItButton.visibility = View.VISIBLE
                    fixItButton.setOnClickListener { DeviceDetectUtil.openAutoLaunchScreen(MyApp.context.applicationContext) }
                } else {
                    fixItButton.visibility = View.GONE
                }
                if (DeviceDetectUtil.autoStartTermIsUsed()) {
                    titleTextView.text = MyApp.context.getString(R.string.diagnostics_autostart_title)
                    setDescriptionTexts(MyApp.context.getString(R.string.diagnostics_autostart_info), MyApp.context.getString(R.string.diagnostics_autostart_action))
                    // The checkbox leaves neutral only when isMiUi is true. It becomes checked,
                    // with the button hidden, on a pass, or failed otherwise.
                    if (DeviceDetectUtil.isMiUi()) {
                        if (item.validationPassed) {
                            validationCheckbox.background = ContextCompat.getDrawable(
                                MyApp.context, R.drawable.diagnostics_checkbox_checked
                            )
                            fixItButton.visibility = View.GONE
                        } else {
                            validationCheckbox.background = ContextCompat.getDrawable(
                                MyApp.context, R.drawable.diagnostics_checkbox_failed
                            )
                        }
                    }
                } else if (DeviceDetectUtil.autoLaunchTermIsUsed()) {
                    titleTextView.text = MyApp.context.getString(R.string.diagnostics_auto_launch_title)
                    setDescriptionTexts(MyApp.context.getString(R.string.diagnostics_autostart_info), MyApp.context.getString(R.string.diagnostics_autostart_action))
                }
                // Returning keeps the checkbox and button state chosen above instead of the shared
                // tail.
                return
            }
            DiagnosticItemType.InternetConnection -> {
                titleTextView.text = MyApp.context.getString(R.string.diagnostics_internet_connection_title)
                iconImageView.setImageResource(R.drawable.ic_diagnostics_network)
                fixItButton.visibility = View.GONE
                if (item.validationPassed) {
                    setDescriptionTexts(MyApp.context.getString(R.string.diagnostics_internet_connection_available_info), null)
                } else {
                    // The fix-it button is shown only on a failed connection check; on a pass it
                    // stays hidden.
                    fixItButton.visibility = View.VISIBLE
                    setDescriptionTexts(MyApp.context.getString(R.string.diagnostics_internet_connection_not_available_info), null)
                }
            }
            DiagnosticItemType.UnsentTrips -> {
                titleTextView.text = MyApp.context.getString(R.string.diagnostics_unsent_trips_title)
                iconImageView.setImageResource(R.drawable.ic_diagnostics_trips)

                // diagnosticObject is cast to a nullable Int and passed as the format argument of
                // the not-ok string, so a count of 3 fills that string's placeholder with 3.
                val unsentTripsCount = item.diagnosticObject as Int?
                if (item.validationPassed) {
                    setDescriptionTexts(MyApp.context.getString(R.string.diagnostics_unsent_trips_ok_info), null)
                } else {
                    setDescriptionTexts(MyApp.context.getString(R.string.diagnostics_unsent_trips_not_ok_info, unsentTripsCount), null)
                }
                // While sending, the count text is overwritten by the sending text and the spinner
                // replaces the button.
                if (item.isLoading && !item.validationPassed) {
                    fixItButton.visibility = View.GONE
                    activityIndicator.visibility = View.VISIBLE
                    setDescriptionTexts(MyApp.context.getString(R.string.diagnostics_unsent_trips_sending_info), null)
                } else {
                    fixItButton.visibility = View.VISIBLE
                    activityIndicator.visibility = View.GONE
                }
            }
            else -> {
                // Fallback for any other type: it blanks the title, info and icon and hides the
                // button, while the checkbox still follows the tail below.
                titleTextView.text = ""
                infoTextView.text = ""
                iconImageView.setImageDrawable(null)
                fixItButton.visibility = View.GONE
            }
        }
        // Shared tail, reached by every branch that does not return early. A passed row gets the
        // checked box and loses the fix-it button whatever the branch set. A failed row gets the
        // failed box and keeps the branch's button visibility.
        if (item.validationPassed) {
            validationCheckbox.background = ContextCompat.getDrawable(
                MyApp.context, R.drawable.diagnostics_checkbox_checked
            )
            fixItButton.visibility = View.GONE
        } else {
            validationCheckbox.background = ContextCompat.getDrawable(
                MyApp.context, R.drawable.diagnostics_checkbox_failed
            )
        }
    }

    /**
     * The info line always gets its bold prefix. A null action hides the action line, so callers
     * pass null to clear any action text left from a previous bind on this holder.
     */
    private fun setDescriptionTexts(infoText: String, actionText: String?) {
        infoTextView.text = formatInfoTextView(infoText)
        if(actionText == null) {
            actionTextView.visibility = View.GONE
        } else {
            actionTextView.visibility = View.VISIBLE
            actionTextView.text = formatActionTextView(actionText)
        }
    }

    /**
     * The info and action formatters differ only in the title string resource they put before the
     * text.
     */
    private fun formatInfoTextView(text: String): SpannableStringBuilder {
        val title = MyApp.context.getString(R.string.diagnostics_info_title)
        return formatDescriptionTexts(title, text)
    }

    private fun formatActionTextView(text: String): SpannableStringBuilder {
        val title = MyApp.context.getString(R.string.diagnostics_action_title)
        return formatDescriptionTexts(title, text)
    }

    /**
     * Joins the prefix and the text with one space and bolds only the prefix. With a 5-character
     * prefix, indices 0 up to 5 are bold and the space and text stay plain.
     * SPAN_EXCLUSIVE_EXCLUSIVE stops the bold from spreading to text inserted at either edge of
     * the span.
     */
    private fun formatDescriptionTexts(prefix: String, text: String): SpannableStringBuilder {
        val wholeText = "$prefix $text"
        val builder = SpannableStringBuilder(wholeText)
        builder.setSpan(
            StyleSpan(Typeface.BOLD),
            0,
            prefix.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return builder
    }
}

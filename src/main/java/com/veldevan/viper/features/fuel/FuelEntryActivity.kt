/*
 * When an entry is passed in, the form is pre-filled from it. Saving then either sends a new entry
 * or changes the passed one in place and sends it, and delete uses the entry's id. All three
 * portal calls end in onSaved, which hides the loader and finishes with RESULT_OK on success. The
 * receipt path chains two results: REQUEST_PHOTO returns a file name that goes, with the field
 * labels, to the scan screen. REQUEST_SCAN then returns a label-to-text map, and toNumber pulls
 * the numbers out of it.
 */
package com.veldevan.viper.features.fuel

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.Fragment
import com.veldevan.portalapiclient.PortalApiClient
import com.veldevan.portalapiclient.ServiceResponse
import com.veldevan.portalapiclient.models.fuel.FuelEntry
import com.veldevan.viper.R
import com.veldevan.viper.app.BaseActivity
import com.veldevan.viper.features.camera.CameraActivity
import com.veldevan.viper.utils.UserSettings
import com.veldevan.viper.view.ActionPanel
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat

/**
 * Adds a refueling, or edits or deletes one (open(fragment, requestCode, entry)); the values can be read off a photo
 * of the receipt (CameraActivity, then ScannedReceiptActivity). Finishes with RESULT_OK once the portal has it.
 */
class FuelEntryActivity : BaseActivity() {

    companion object {
        /**
         * Extra key for the serialized FuelEntry; whether it is present decides edit mode in both
         * onCreate and getActions.
         */
        private const val KEY_ENTRY = "KEY_ENTRY"
        private const val REQUEST_PHOTO = 1
        private const val REQUEST_SCAN = 2

        fun open(fragment: Fragment, requestCode: Int, entry: FuelEntry) {
            fragment.startActivityForResult(
                Intent(fragment.context, FuelEntryActivity::class.java).putExtra(KEY_ENTRY, entry),
                requestCode
            )
        }
    }

    override val contentLayout = R.layout.activity_fuel_entry
    override val headerTitleResId = R.string.fuel_entry_title
    override val showTopBgImage = false

    /**
     * Used only to display the date on the button; the value itself is kept in date.
     */
    private val dateFormat = DateTimeFormat.forPattern("dd.MM.yyyy")
    private var entry: FuelEntry? = null
    /**
     * Defaults to now for a new entry. For an edit it takes the entry's refuel date when that is
     * set.
     */
    private var date: DateTime = DateTime.now()

    /**
     * Each getter calls findViewById on every access instead of caching the view.
     */
    private val dateView get() = findViewById<Button>(R.id.dateValueView)
    private val amountView get() = findViewById<EditText>(R.id.amountValueView)
    private val costView get() = findViewById<EditText>(R.id.costValueView)
    private val odometerView get() = findViewById<EditText>(R.id.odometerValueView)
    private val stationView get() = findViewById<EditText>(R.id.stationValueView)
    private val fullTankSwitch get() = findViewById<SwitchCompat>(R.id.fullTankSwitch)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        entry = intent.getSerializableExtra(KEY_ENTRY) as? FuelEntry
        entry?.let {
            date = it.getRefueledOnDateTime() ?: date
            amountView.setText(it.quantity.toString())
            costView.setText(it.cost?.toString() ?: "")
            odometerView.setText(it.odometer?.toString() ?: "")
            stationView.setText(it.gasStation ?: "")
            fullTankSwitch.isChecked = it.isFullTank ?: false
        }
        showDate()

        dateView.setOnClickListener {
            // DatePickerDialog months are 0-based and Joda months are 1-based, hence -1 going in
            // and +1 coming back: March arrives as 2 and is stored as 3. withDate keeps the time
            // of day.
            DatePickerDialog(this, { _, year, month, day ->
                date = date.withDate(year, month + 1, day)
                showDate()
            }, date.year, date.monthOfYear - 1, date.dayOfMonth).show()
        }

        findViewById<Button>(R.id.scanBtn).setOnClickListener {
            startActivityForResult(Intent(this, CameraActivity::class.java), REQUEST_PHOTO)
        }
    }

    override fun getActions(): List<ActionPanel.Action> {
        val actions = arrayListOf(ActionPanel.Action(R.id.actionSave, getString(R.string.fuel_entry_btn_save)))
        // Delete is offered only when an entry was passed in, the same test that turns on edit
        // mode.
        if (intent.getSerializableExtra(KEY_ENTRY) != null) {
            actions.add(ActionPanel.Action(R.id.actionDelete, getString(R.string.fuel_entry_btn_delete)))
        }
        return actions
    }

    override fun onActionClicked(id: Int) {
        closeActionPanel()
        when (id) {
            R.id.actionSave -> save()
            // Without an entry or an id, delete does nothing and no loader is shown.
            R.id.actionDelete -> entry?.id?.let { entryId ->
                showLoader(true)
                PortalApiClient.getInstance().deleteFuelEntry(entryId) { onSaved(it) }
            }
        }
    }

    private fun showDate() {
        dateView.text = dateFormat.print(date)
    }

    private fun save() {
        // Parsing goes through toNumber, so units and words are tolerated. An odometer of "12 345"
        // yields 345, the last number. An amount of "45.7 L" becomes 45 after toInt truncates it.
        val amount = amountView.text.toString().toNumber()?.toInt()
        val cost = costView.text.toString().toNumber()
        val odometer = odometerView.text.toString().toNumber()?.toInt()
        // The station may be empty, but all three numbers must be found or nothing is sent.
        if (amount == null || cost == null || odometer == null) {
            showError(R.string.fuel_entry_missing_values)
            return
        }
        val station = stationView.text.toString()
        val isFull = fullTankSwitch.isChecked

        showLoader(true)
        val current = entry
        // A new entry also sends the currency from UserSettings. An edit writes the values into
        // the passed object before sending, so the object holds them even if the request fails.
        if (current == null) {
            PortalApiClient.getInstance().addFuelEntry(amount, cost, odometer, UserSettings.currencyCode,
                station, isFull, date) { onSaved(it) }
        } else {
            current.quantity = amount
            current.cost = cost
            current.odometer = odometer
            current.gasStation = station
            current.isFullTank = isFull
            current.setRefueledOnDateTime(date)
            PortalApiClient.getInstance().updateFuelEntry(current) { onSaved(it) }
        }
    }

    /**
     * Shared by add, update and delete. On failure the screen stays open and shows the portal's
     * message or the generic error.
     */
    private fun onSaved(response: ServiceResponse<*>) {
        showLoader(false)
        if (response.isSuccessful) {
            setResult(Activity.RESULT_OK)
            finish()
        } else {
            showError(response.errorMessage ?: getString(R.string.generic_error))
        }
    }

    // the line's last number: "12,50 EUR" -> 12.5, "Super 95 31.50 L" -> 31.5
    private fun String.toNumber(): Float? =
        Regex("\\d+(\\.\\d+)?").findAll(replace(',', '.')).lastOrNull()?.value?.toFloat()

    /**
     * Localized labels in a fixed order: amount, cost, odometer, station. The scan screen receives
     * them as the fields to fill, and the result map is read with the same labels by index. This
     * order must therefore match indices 0 to 3 in onActivityResult.
     */
    private val receiptFields: Array<String>
        get() = arrayOf(
            getString(R.string.fuel_entry_field_amount),
            getString(R.string.fuel_entry_field_cost),
            getString(R.string.fuel_entry_field_odometer),
            getString(R.string.fuel_entry_field_station)
        )

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or empty results from either step are ignored, and the form stays as it was.
        if (resultCode != Activity.RESULT_OK || data == null) return

        when (requestCode) {
            // When there is no file name, the scan screen is not opened.
            REQUEST_PHOTO -> data.getStringExtra(CameraActivity.KEY_FILE_NAME)?.let { fileName ->
                startActivityForResult(
                    Intent(this, ScannedReceiptActivity::class.java)
                        .putExtra(ScannedReceiptActivity.KEY_FIELDS, receiptFields)
                        .putExtra(ScannedReceiptActivity.KEY_FILE_NAME, fileName),
                    REQUEST_SCAN
                )
            }
            REQUEST_SCAN -> {
                @Suppress("UNCHECKED_CAST")
                val values = data.getSerializableExtra(ScannedReceiptActivity.KEY_FIELDS) as? Map<String, String> ?: return
                val fields = receiptFields
                // Only fields in which a number was found are overwritten. Amount and odometer are
                // truncated, so "31,80 L" becomes 31, while cost keeps its fraction: "12,50 EUR"
                // becomes 12.5.
                values[fields[0]]?.toNumber()?.let { amountView.setText(it.toInt().toString()) }
                values[fields[1]]?.toNumber()?.let { costView.setText(it.toString()) }
                values[fields[2]]?.toNumber()?.let { odometerView.setText(it.toInt().toString()) }
                // The station is taken as plain text, and only when it is not blank.
                values[fields[3]]?.takeIf { it.isNotBlank() }?.let { stationView.setText(it) }
            }
        }
    }
}

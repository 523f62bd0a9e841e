/*
 * Loads the stored fuel configuration on open and fills in whichever of amount and odometer it
 * contains; a failed load leaves the fields empty and shows no message. Saving parses both fields
 * and sends them as a new configuration. On success the screen finishes with RESULT_OK; otherwise
 * it stays open with an error.
 */
package com.veldevan.viper.features.fuel

import android.app.Activity
import android.os.Bundle
import android.widget.EditText
import com.veldevan.portalapiclient.PortalApiClient
import com.veldevan.viper.R
import com.veldevan.viper.app.BaseActivity
import com.veldevan.viper.view.ActionPanel

/**
 * The vehicle's initial fuel values (amount in the tank and odometer), the start of the fuel summary: shows the
 * stored fuel configuration and saves a new one.
 */
class FuelInitialsActivity : BaseActivity() {

    override val contentLayout = R.layout.activity_fuel_initials
    override val headerTitleResId = R.string.fuel_initials_title
    override val showTopBgImage = false

    private val amountView get() = findViewById<EditText>(R.id.amountView)
    private val odometerView get() = findViewById<EditText>(R.id.odometerView)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The loader stays until the callback, whatever the result.
        showLoader(true)
        PortalApiClient.getInstance().getFuelConfiguration { response ->
            showLoader(false)
            if (response.isSuccessful) {
                response.result?.let { config ->
                    config.amount?.let { amountView.setText(it.toString()) }
                    config.odometer?.let { odometerView.setText(it.toString()) }
                }
            }
        }
    }

    override fun getActions() = listOf(ActionPanel.Action(R.id.actionSave, getString(R.string.fuel_initials_btn_save)))

    override fun onActionClicked(id: Int) {
        closeActionPanel()
        // Only the save action is handled; any other id just closes the panel.
        if (id != R.id.actionSave) return

        // A decimal comma is accepted, so "12,5" becomes 12.5. Units or extra text make the value
        // null.
        val amount = amountView.text.toString().replace(',', '.').toFloatOrNull()
        // The odometer must be a plain whole number. "12345" parses, but "12345.0" or "12 345"
        // does not and shows the missing-values error.
        val odometer = odometerView.text.toString().toIntOrNull()
        if (amount == null || odometer == null) {
            showError(R.string.fuel_initials_missing_values)
            return
        }
        showLoader(true)
        PortalApiClient.getInstance().createFuelConfiguration(amount, odometer) { response ->
            showLoader(false)
            if (response.isSuccessful) {
                setResult(Activity.RESULT_OK)
                finish()
            } else {
                showError(response.errorMessage ?: getString(R.string.generic_error))
            }
        }
    }
}

/*
 * Reads the user's fluid, distance and currency preferences from the PortalApiClient singleton on
 * every access and turns them into fuel units, abbreviations and a currency symbol. Nothing is
 * cached, so each getter reflects the client's current values, and the abbreviation helpers need
 * the caller's Resources to look up strings.
 */
package com.veldevan.viper.utils

import android.content.res.Resources
import com.veldevan.portalapiclient.PortalApiClient
import com.veldevan.portalapiclient.models.fuel.FuelConfig
import com.veldevan.viper.R
import java.util.Currency

object UserSettings {
    /** Fuel capacity unit measurement from user settings */
    val fuelUnit: FuelConfig.Unit
        get() {
            val pFluidMeasurement = PortalApiClient.getInstance().fluidMeasurement

            return when {
                // Order matters: any value containing "lit" is litres, even if it also mentions
                // gallons.
                pFluidMeasurement.lowercase().contains("lit") -> FuelConfig.Unit.Litres
                pFluidMeasurement.lowercase().contains("gal") && pFluidMeasurement.lowercase().contains("imp") -> FuelConfig.Unit.ImperialGallons
                pFluidMeasurement.lowercase().contains("gal") && pFluidMeasurement.lowercase().contains("us") -> FuelConfig.Unit.USGallons
                // A gallon value naming neither "imp" nor "us", such as "Gallons", falls back to
                // imperial gallons.
                pFluidMeasurement.lowercase().contains("gal") -> FuelConfig.Unit.ImperialGallons
                else -> FuelConfig.Unit.Litres
            }
        }

    /** Abbreviated user amount unit */
    fun getAmountUnit(resources: Resources): String {
        return when (fuelUnit) {
            FuelConfig.Unit.Litres -> resources.getString(R.string.abbr_litre)
            // Both gallon kinds share one abbreviation.
            FuelConfig.Unit.ImperialGallons -> resources.getString(R.string.abbr_gallon)
            FuelConfig.Unit.USGallons -> resources.getString(R.string.abbr_gallon)
            else -> resources.getString(R.string.abbr_litre)
        }
    }

    /** User currency symbol */
    val currencySymbol: String
        get() {
            val pCurrencyCode = PortalApiClient.getInstance().userCurrencyCode

            return try {
                // Currency.getInstance throws IllegalArgumentException for an unrecognised code,
                // so that case yields an empty symbol instead of propagating.
                Currency.getInstance(pCurrencyCode).symbol
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
                ""
            }
        }

    /** User currency code */
    val currencyCode: String
        get() = PortalApiClient.getInstance().userCurrencyCode

    /** Abbreviated user distance measurement unit */
    fun getDistanceMeasurementUnit(resources: Resources): String {
        // The comparison is exact and case-sensitive, so any other value, including "kilometres",
        // gives miles.
        return if (PortalApiClient.getInstance().distanceMeasurement == "Kilometres") {
            resources.getString(R.string.abbr_kilometer) // km
        } else {
            resources.getString(R.string.abbr_mile)
        }
    }
}

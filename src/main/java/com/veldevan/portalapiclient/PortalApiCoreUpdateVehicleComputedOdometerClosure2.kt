/*
 * Builds a usage adjustment stamped with the current UTC time and sends it to
 * updateComputedOdometer, along with the vehicle id and the odometer as an integer.
 */
package com.veldevan.portalapiclient

import com.veldevan.portalapiclient.models.mzone.UsageAdjustmentBody

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

import retrofit2.Response

internal class PortalApiCoreUpdateVehicleComputedOdometerClosure2(
    private val odometerValue: String,
    private val mZoneVehicleId: String
) : suspend () -> Response<Void> {

    override suspend fun invoke(): Response<Void> {
        // The pattern writes no offset, so the formatter's zone is set to UTC to make the appended
        // literal Z correct.
        val date = SimpleDateFormat(
            "yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault()
        ).apply { timeZone = TimeZone.getTimeZone("UTC") }.format(Date()) + "Z"

        val usageAdjustment = UsageAdjustmentBody(odometerValue, mZoneVehicleId, date)

        // odometerValue must be a decimal integer string, or toInt throws NumberFormatException
        // before any request is sent.
        return PortalApiCore.webservice.updateComputedOdometer(
            mZoneVehicleId,
            odometerValue.toInt(),
            usageAdjustment
        )
    }
}

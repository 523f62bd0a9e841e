/*
 * Holds hardware, manufacturer and firmware strings so that the firmware update check runs later
 * as a suspend call returning Firmware.
 */
package com.veldevan.portalapiclient

import com.veldevan.common.models.Firmware

import retrofit2.Response

internal class PortalApiCoreFirmwareUpdateAvailableClosure2(
    private val hardware: String,
    private val manufacturer: String, private val firmware: String
) : suspend () -> Response<Firmware> {
  override suspend fun invoke(): Response<Firmware> {
    return PortalApiCore.webservice.firmwareUpdateAvailable(
        hardware,
        manufacturer,
        firmware
    )
  }
}

/*
 * Holds hardware, manufacturer and firmware strings so that a firmware file download runs later as
 * a suspend call.
 */
package com.veldevan.portalapiclient

import okhttp3.ResponseBody

import retrofit2.Response

internal class PortalApiCoreDownloadFirmwareFileClosure2(
    private val hardware: String,
    private val manufacturer: String, private val firmware: String
) : suspend () -> Response<ResponseBody> {
  /**
   * Returns the raw ResponseBody as it is.
   */
  override suspend fun invoke(): Response<ResponseBody> {
    return PortalApiCore.webservice.downloadFirmwareFile(
        hardware, manufacturer, firmware
    )
  }
}

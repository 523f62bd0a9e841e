/*
 * Callbacks for the two outcomes of a firmware update check.
 */
package com.veldevan.portalapiclient.util

interface FirmwareUpdateCheckListener {
    fun onFirmwareUpToDate()
    fun onNewFirmwareAvailable()
}

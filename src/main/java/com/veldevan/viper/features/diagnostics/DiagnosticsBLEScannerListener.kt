/*
 * Callbacks telling a listener whether a diagnostics BLE scan ended in success or failure.
 */
package com.veldevan.viper.features.diagnostics

interface DiagnosticsBLEScannerListener {
    fun onScannerFinishedWithSuccess()
    fun onScannerFinishedWithFailure()
}

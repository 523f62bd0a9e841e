/*
 * Coroutine body that starts the Bluetooth service through CommunicationUtils when launched in a
 * scope.
 */
package com.veldevan.mhub.app

import com.veldevan.mhub.utils.CommunicationUtils

import kotlinx.coroutines.CoroutineScope

internal class RecordTripServiceConfigureServiceClosure2 : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        CommunicationUtils.startBluetoothService()
    }
}

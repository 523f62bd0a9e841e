/*
 * Drives a Teltonika instance from two coroutine loops on Dispatchers.IO. One calls
 * periodicBleRequest every 1000 ms and writes any non-null bytes to the given characteristic
 * without response. The other calls reset once and then onStateMachineChanges every 100 ms.
 * Incoming BLE bytes go straight to processBLE on the caller's thread. stop closes the socket
 * before cancelling both loops, and a later start builds a new scope.
 */
package com.veldevan.ibeacons.scpBluetooth.mhub.teltonika

import android.annotation.SuppressLint
import com.veldevan.ibeacons.scpBluetooth.mhub.s837.SocketConnectionChangesContract
import com.welie.blessed.BluetoothPeripheral
import com.welie.blessed.WriteType
import android.bluetooth.BluetoothGattCharacteristic
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import timber.log.Timber

private const val PERIODIC_TASK_DELAY = 1000L
private const val STATE_MACHINE_TASK_DELAY = 100L

@SuppressLint("MissingPermission")
internal class TeltonikaHelper(socketConnectionChanges: SocketConnectionChangesContract) {
    private val teltonika = Teltonika(socketConnectionChanges)
    private val coroutineSupervisor = SupervisorJob()
    private var coroutineScope = CoroutineScope(Dispatchers.IO + coroutineSupervisor)
    /**
     * Only logs; under a SupervisorJob a failing loop leaves the other running, but the failed
     * loop is not restarted.
     */
    private val coroutineExceptionHandler = CoroutineExceptionHandler { _, exception ->
        Timber.i("CoroutineExceptionHandler: ${exception.printStackTrace()}")
    }

    fun start(peripheral: BluetoothPeripheral, nordicUartReceiveCharacteristic: BluetoothGattCharacteristic) {
        // After stop cancels the scope, isActive is false, so a new scope is built here with its
        // own new SupervisorJob.
        if (!coroutineScope.isActive) {
            coroutineScope = CoroutineScope(Dispatchers.IO + SupervisorJob())
        }
        startPeriodicTask(peripheral, nordicUartReceiveCharacteristic)
        startStateMachineTask()
    }

    fun stop() {
        teltonika.closeSocket()
        coroutineScope.cancel()
    }

    fun onTeltonikaDeviceMessageReceived(message: ByteArray) {
        teltonika.processBLE(message)
    }

    private fun startPeriodicTask(peripheral: BluetoothPeripheral, nordicUartReceiveCharacteristic: BluetoothGattCharacteristic) {
        coroutineScope.launch(coroutineExceptionHandler) {
            while (isActive) {
                teltonika.periodicBleRequest()?.let {
                    peripheral.writeCharacteristic(nordicUartReceiveCharacteristic, it, WriteType.WITHOUT_RESPONSE)
                }
                delay(PERIODIC_TASK_DELAY)
            }
        }
    }

    private fun startStateMachineTask() {
        // reset runs before the loop launches, so the first onStateMachineChanges call starts from
        // the reset state.
        teltonika.reset()
        coroutineScope.launch(coroutineExceptionHandler) {
            while (isActive) {
                teltonika.onStateMachineChanges()
                delay(STATE_MACHINE_TASK_DELAY)
            }
        }
    }
}

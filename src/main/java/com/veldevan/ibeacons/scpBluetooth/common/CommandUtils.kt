/*
 * Sends single commands to a BLE peripheral through the BLESSED BluetoothPeripheral API, or asks
 * it for reads. Each function looks up one characteristic by service UUID and characteristic UUID,
 * then either writes a fixed command payload with response or queues a read. Nothing is returned,
 * so replies and read values must be handled wherever the peripheral's callbacks are handled. Most
 * commands share one service and one command characteristic, while the timestamp, firmware-date
 * and MHub firmware-mode calls use other characteristics. The object holds no state, and a call
 * does nothing when the peripheral lacks the characteristic.
 */
package com.veldevan.ibeacons.scpBluetooth.common

import com.veldevan.ibeacons.scpBluetooth.sbeacon.S_BEACON_COMMAND_CALIBRATE_ACCELEROMETER
import com.veldevan.ibeacons.scpBluetooth.sbeacon.S_BEACON_COMMAND_CLEAR_BONDING
import com.veldevan.ibeacons.scpBluetooth.sbeacon.S_BEACON_COMMAND_COMMIT_CONFIG_CHANGES
import com.veldevan.ibeacons.scpBluetooth.sbeacon.S_BEACON_COMMAND_INCREASE_INCIDENTS
import com.veldevan.ibeacons.scpBluetooth.sbeacon.S_BEACON_COMMAND_READ_ACCELEROMETER_CONFIG
import com.veldevan.ibeacons.scpBluetooth.sbeacon.S_BEACON_COMMAND_READ_CONFIG_VALUE
import com.veldevan.ibeacons.scpBluetooth.sbeacon.S_BEACON_COMMAND_READ_INCIDENTS
import com.veldevan.ibeacons.scpBluetooth.sbeacon.S_BEACON_COMMAND_RESET_ACCELEROMETER_CALIBRATION
import com.veldevan.ibeacons.scpBluetooth.sbeacon.S_BEACON_COMMAND_SET_ROTATION_BIT
import com.veldevan.ibeacons.scpBluetooth.sbeacon.S_BEACON_COMMAND_WRITE_CONFIG_VALUE
import com.veldevan.ibeacons.scpBluetooth.sbeacon.S_BEACON_CONFIG_ACCIDENT_THRESHOLD
import com.welie.blessed.BluetoothPeripheral
import com.welie.blessed.WriteType
import java.util.UUID

object CommandUtils {
    fun clearDeviceBondingInformation(peripheral: BluetoothPeripheral) {
        // charProperties is passed to getCharacteristic as the service UUID and charCommands as
        // the characteristic UUID. The same pair is repeated in most functions below, so changing
        // the command characteristic means editing every copy.
        val charProperties = UUID.fromString("10d15a74-03b4-3586-42c3-3639955b9c3b")
        val charCommands = UUID.fromString("10d10004-03b4-3586-42c3-3639955b9c3b")
        // getCharacteristic yields null when this service or characteristic was not discovered on
        // the peripheral; let is then skipped, so no write happens and the caller gets no error.
        peripheral.getCharacteristic(charProperties, charCommands)?.let {
            // The boolean result of writeCharacteristic is dropped, so the caller cannot tell
            // whether the command was queued.
            peripheral.writeCharacteristic(it, S_BEACON_COMMAND_CLEAR_BONDING, WriteType.WITH_RESPONSE)
        }
    }

    fun activateMHubFirmwareMode(peripheral: BluetoothPeripheral) {
        // Unlike the sBeacon commands, this one goes to a characteristic of the service named by
        // SERVICE_OBC_UUID.
        val charProperties = UUID.fromString(SERVICE_OBC_UUID)
        val charCommands = UUID.fromString("9d520002-7e30-4988-8ba1-bd5fd1f3f6e0")
        peripheral.getCharacteristic(charProperties, charCommands)?.let {
            peripheral.writeCharacteristic(it, COMMAND_ACTIVATE_DFU_MODE, WriteType.WITH_RESPONSE)
        }
    }

    fun activateSBeaconFirmwareMode(peripheral: BluetoothPeripheral) {
        val charProperties = UUID.fromString("10d15a74-03b4-3586-42c3-3639955b9c3b")
        val charCommands = UUID.fromString("10d10004-03b4-3586-42c3-3639955b9c3b")
        peripheral.getCharacteristic(charProperties, charCommands)?.let {
            // Same payload as activateMHubFirmwareMode, but it goes to the shared command
            // characteristic that the other sBeacon commands use.
            peripheral.writeCharacteristic(it, COMMAND_ACTIVATE_DFU_MODE, WriteType.WITH_RESPONSE)
        }
    }

    fun readDeviceFirmwareDate(peripheral: BluetoothPeripheral) {
        val charProperties = UUID.fromString(SERVICE_DEVICE_INFO)
        val charCommands = UUID.fromString(CHARACTERISTIC_FIRMWARE_DATE)

        peripheral.getCharacteristic(charProperties, charCommands)?.let {
            // The date is not returned here; the read value arrives later through the peripheral
            // callback as bytes, which is the input CommonUtils.fromByteArrayToDateInMillis
            // accepts.
            peripheral.readCharacteristic(it)
        }
    }

    fun readDeviceTimestamp(peripheral: BluetoothPeripheral) {
        val charProperties = UUID.fromString("10d15a74-03b4-3586-42c3-3639955b9c3b")
        // The timestamp is read from a sibling characteristic of the same service, not from the
        // command characteristic that the writes use.
        val charCommands = UUID.fromString("10d10003-03b4-3586-42c3-3639955b9c3b")

        peripheral.getCharacteristic(charProperties, charCommands)?.let {
            peripheral.readCharacteristic(it)
        }
    }

    fun requestTripInformation(peripheral: BluetoothPeripheral) {
        val charProperties = UUID.fromString("10d15a74-03b4-3586-42c3-3639955b9c3b")
        val charCommands = UUID.fromString("10d10004-03b4-3586-42c3-3639955b9c3b")
        peripheral.getCharacteristic(charProperties, charCommands)?.let {
            // COMMAND_REQUEST_TRIP_INFORMATION comes from this package rather than from the
            // sbeacon constants, yet it is written to the same command characteristic.
            peripheral.writeCharacteristic(it, COMMAND_REQUEST_TRIP_INFORMATION, WriteType.WITH_RESPONSE)
        }
    }

    fun requestTripIncidents(peripheral: BluetoothPeripheral) {
        val charProperties = UUID.fromString("10d15a74-03b4-3586-42c3-3639955b9c3b")
        val charCommands = UUID.fromString("10d10004-03b4-3586-42c3-3639955b9c3b")
        peripheral.getCharacteristic(charProperties, charCommands)?.let {
            peripheral.writeCharacteristic(it, S_BEACON_COMMAND_READ_INCIDENTS, WriteType.WITH_RESPONSE)
        }
    }

    fun triggerIncidentEvent(peripheral: BluetoothPeripheral) {
        val charProperties = UUID.fromString("10d15a74-03b4-3586-42c3-3639955b9c3b")
        val charCommands = UUID.fromString("10d10004-03b4-3586-42c3-3639955b9c3b")
        peripheral.getCharacteristic(charProperties, charCommands)?.let {
            peripheral.writeCharacteristic(it, S_BEACON_COMMAND_INCREASE_INCIDENTS, WriteType.WITH_RESPONSE)
        }
    }

    fun commitConfigChanges(peripheral: BluetoothPeripheral) {
        val charProperties = UUID.fromString("10d15a74-03b4-3586-42c3-3639955b9c3b")
        val charCommands = UUID.fromString("10d10004-03b4-3586-42c3-3639955b9c3b")
        peripheral.getCharacteristic(charProperties, charCommands)?.let {
            // writeAccidentThreshold does not send this command itself, so a commit has to be
            // requested through this separate call.
            peripheral.writeCharacteristic(it, S_BEACON_COMMAND_COMMIT_CONFIG_CHANGES,
                WriteType.WITH_RESPONSE)
        }
    }

    fun requestAccidentThreshold(peripheral: BluetoothPeripheral) {
        val charProperties = UUID.fromString("10d15a74-03b4-3586-42c3-3639955b9c3b")
        val charCommands = UUID.fromString("10d10004-03b4-3586-42c3-3639955b9c3b")
        peripheral.getCharacteristic(charProperties, charCommands)?.let {
            // Reading a config value is itself a write: the read-config command is concatenated
            // with the accident-threshold id, and the threshold value is not returned by this
            // function.
            peripheral.writeCharacteristic(it, S_BEACON_COMMAND_READ_CONFIG_VALUE + S_BEACON_CONFIG_ACCIDENT_THRESHOLD,
                WriteType.WITH_RESPONSE)
        }
    }

    /**
     * value is packed into two bytes, so the encoding holds for 0 through 65535.
     */
    fun writeAccidentThreshold(peripheral: BluetoothPeripheral, value: Int) {
        val charProperties = UUID.fromString("10d15a74-03b4-3586-42c3-3639955b9c3b")
        val charCommands = UUID.fromString("10d10004-03b4-3586-42c3-3639955b9c3b")

        // Little-endian: low byte first, then high byte
        val valueBytes = byteArrayOf((value % 256).toByte(), (value / 256).toByte())
        peripheral.getCharacteristic(charProperties, charCommands)?.let {
            // The payload is the write-config command, then the accident-threshold id, then the
            // two value bytes. For value 300, 300 % 256 = 44 and 300 / 256 = 1, so the payload
            // ends with 0x2C 0x01.
            peripheral.writeCharacteristic(it, S_BEACON_COMMAND_WRITE_CONFIG_VALUE + S_BEACON_CONFIG_ACCIDENT_THRESHOLD + valueBytes,
                WriteType.WITH_RESPONSE)
        }
    }

    fun readAccelerometerConfig(peripheral: BluetoothPeripheral) {
        val charProperties = UUID.fromString("10d15a74-03b4-3586-42c3-3639955b9c3b")
        val charCommands = UUID.fromString("10d10004-03b4-3586-42c3-3639955b9c3b")
        peripheral.getCharacteristic(charProperties, charCommands)?.let {
            // Like requestAccidentThreshold, this only writes a request, and the configuration
            // comes back outside this function.
            peripheral.writeCharacteristic(it, S_BEACON_COMMAND_READ_ACCELEROMETER_CONFIG,
                WriteType.WITH_RESPONSE)
        }
    }

    fun requestSetRotationBit(peripheral: BluetoothPeripheral) {
        val charProperties = UUID.fromString("10d15a74-03b4-3586-42c3-3639955b9c3b")
        val charCommands = UUID.fromString("10d10004-03b4-3586-42c3-3639955b9c3b")
        peripheral.getCharacteristic(charProperties, charCommands)?.let {
            peripheral.writeCharacteristic(it, S_BEACON_COMMAND_SET_ROTATION_BIT,
                WriteType.WITH_RESPONSE)
        }
    }

    fun requestAccelerometerCalibration(peripheral: BluetoothPeripheral) {
        val charProperties = UUID.fromString("10d15a74-03b4-3586-42c3-3639955b9c3b")
        val charCommands = UUID.fromString("10d10004-03b4-3586-42c3-3639955b9c3b")
        peripheral.getCharacteristic(charProperties, charCommands)?.let {
            // Calibration and its reset are independent single writes, and neither function waits
            // for the device to confirm before returning.
            peripheral.writeCharacteristic(it, S_BEACON_COMMAND_CALIBRATE_ACCELEROMETER,
                WriteType.WITH_RESPONSE)
        }
    }

    fun requestAccelerometerCalibrationReset(peripheral: BluetoothPeripheral) {
        val charProperties = UUID.fromString("10d15a74-03b4-3586-42c3-3639955b9c3b")
        val charCommands = UUID.fromString("10d10004-03b4-3586-42c3-3639955b9c3b")
        peripheral.getCharacteristic(charProperties, charCommands)?.let {
            peripheral.writeCharacteristic(it, S_BEACON_COMMAND_RESET_ACCELEROMETER_CALIBRATION,
                WriteType.WITH_RESPONSE)
        }
    }
}

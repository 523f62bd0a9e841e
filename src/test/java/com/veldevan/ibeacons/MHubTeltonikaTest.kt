/*
 * Covers the Teltonika mHub path in two tests. The first scans and connects a Teltonika advertiser
 * over a UART-style GATT service. It then checks the configuration query the app writes and the
 * gateway login the app sends once the device replies. The second round-trips one codec 8E AVL
 * record through AvlData and TeltonikaCodec8E and requires the output bytes to match the input
 * exactly.
 */
package com.veldevan.ibeacons

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothGattService
import com.veldevan.ibeacons.BeaconTestSetup.acceptConnection
import com.veldevan.ibeacons.BeaconTestSetup.app
import com.veldevan.ibeacons.BeaconTestSetup.awaitValue
import com.veldevan.ibeacons.BeaconTestSetup.characteristic
import com.veldevan.ibeacons.BeaconTestSetup.device
import com.veldevan.ibeacons.BeaconTestSetup.localPeer
import com.veldevan.ibeacons.BeaconTestSetup.serviceAdvertisement
import com.veldevan.ibeacons.BeaconTestSetup.startedMHubManager
import com.veldevan.ibeacons.BeaconTestSetup.notify
import com.veldevan.ibeacons.scpBluetooth.mhub.requestManualMhubConnection
import com.veldevan.ibeacons.scpBluetooth.mhub.teltonika.codec.TeltonikaCodec8E
import com.veldevan.ibeacons.scpBluetooth.mhub.teltonika.utils.AvlData
import com.veldevan.ibeacons.scpBluetooth.models.MHubType
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.DataInputStream
import java.nio.ByteBuffer
import java.util.UUID

@RunWith(RobolectricTestRunner::class)
class MHubTeltonikaTest {
    private val mac = "C8:1F:66:FB:00:02"

    @Test
    fun connectsTheTeltonikaAndLogsItIntoTheGatewayWithItsImei() {
        val context = app(listOf("MHubManager"))
        // The gateway side, which completes with the accepted socket once the app connects to log
        // in.
        val gateway = localPeer(context, "PREF_TELTONIKA_SOCKET")
        shadowOf(BluetoothAdapter.getDefaultAdapter().bluetoothLeScanner)
            .addScanResult(serviceAdvertisement(mac, UUID.fromString("0000180a-0000-1000-8000-00805f9b34fb"), "FMB003"))
        val bleManager = startedMHubManager(context)
        bleManager.startScanningAll()
        val hub = awaitValue { bleManager.getMHub(mac) }
        assertEquals(MHubType.TELTONIKA, hub.type)

        requestManualMhubConnection.postValue(hub)
        // Only the 6e400003 characteristic is kept, because the device's reply is notified on it.
        val uart = BluetoothGattService(UUID.fromString("6e400001-b5a3-f393-e0a9-e50e24dcca9e"), BluetoothGattService.SERVICE_TYPE_PRIMARY)
        characteristic(uart, UUID.fromString("6e400002-b5a3-f393-e0a9-e50e24dcca9e"), byteArrayOf())
        val fromDevice = characteristic(uart, UUID.fromString("6e400003-b5a3-f393-e0a9-e50e24dcca9e"), byteArrayOf())
        val gatt = acceptConnection(device(mac), uart)
        // the app asks the device for its version and IMEI over the UART, then logs in to the gateway with the IMEI
        awaitValue { shadowOf(gatt).latestWrittenBytes?.takeIf { String(it) == ":cfg_info:?\r" } }
        // The reply ends in \r\n, and its 15-digit IMEI is what the login must carry.
        notify(gatt, fromDevice, "Ver:03.28.07 IMEI:356307042441013\r\n".toByteArray())
        // The login is 17 bytes: a two-byte length of 0x000F, which is 15, followed by the 15 IMEI
        // digits as ASCII. readFully blocks until all of them have arrived.
        val login = ByteArray(17)
        DataInputStream(awaitValue { gateway.takeIf { it.isCompleted }?.await() }.getInputStream()).readFully(login)
        assertEquals("\u0000\u000F356307042441013", String(login))
    }

    @Test
    fun aDevicesRecordGoesToTheGatewayAsTheDeviceSentIt() {
        // one AVL record (codec 8E) with the ignition on, as the device sends it in its record data
        val record = ByteBuffer.allocate(41).putLong(1_700_000_000_000).put(1).putInt(163_700_000).putInt(482_000_000)
            .putShort(200).putShort(90).put(9).putShort(54).putShort(239).putShort(1)
            .putShort(1).putShort(239).put(1).putShort(0).putShort(0).putShort(0).putShort(0).array()
        // as Teltonika batches the decoded records for the gateway
        val batches = AvlData.splitDataIntoBatches(AvlData.decode_all(record))
        // single() requires one record to make one batch, and the encoded batch must equal the
        // input, so decoding and encoding must agree on every field.
        assertArrayEquals(record, TeltonikaCodec8E.toBytes(batches.single()))
    }
}

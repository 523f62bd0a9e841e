/*
 * Tests the mHub manager end to end against Robolectric's Bluetooth shadows and a local socket
 * peer. Two advertisements are scanned and classified, then the S837 is connected through the
 * manual-connection LiveData. Its info characteristic notifications fill in the stored hub, and
 * two auto-connection runs bring up the socket. Data then flows both ways: from the fromHub
 * notification out to the server socket, and from the server back into the toHub characteristic.
 * Each step is polled with awaitValue, so the waits follow the order in which the manager acts.
 */
package com.veldevan.ibeacons

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothGattService
import com.veldevan.ibeacons.BeaconTestSetup.acceptConnection
import com.veldevan.ibeacons.BeaconTestSetup.app
import com.veldevan.ibeacons.BeaconTestSetup.awaitStoredMHubConnection
import com.veldevan.ibeacons.BeaconTestSetup.awaitValue
import com.veldevan.ibeacons.BeaconTestSetup.characteristic
import com.veldevan.ibeacons.BeaconTestSetup.device
import com.veldevan.ibeacons.BeaconTestSetup.idleFor
import com.veldevan.ibeacons.BeaconTestSetup.localPeer
import com.veldevan.ibeacons.BeaconTestSetup.serviceAdvertisement
import com.veldevan.ibeacons.BeaconTestSetup.startedMHubManager
import com.veldevan.ibeacons.BeaconTestSetup.notify
import com.veldevan.ibeacons.scpBluetooth.mhub.ConnectionResponse
import com.veldevan.ibeacons.scpBluetooth.mhub.onMhubConnectionResponse
import com.veldevan.ibeacons.scpBluetooth.mhub.requestManualMhubConnection
import com.veldevan.ibeacons.scpBluetooth.models.MHubType
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.DataInputStream
import java.util.UUID

@RunWith(RobolectricTestRunner::class)
class MHubS837Test {
    private val s837 = "C8:1F:66:83:70:01"
    private val teltonika = "C8:1F:66:FB:00:02"
    /**
     * The S837 advertises this UUID and uses it for its GATT service. It is what sets its
     * advertisement apart from the Teltonika one, which carries the 0x180A service.
     */
    private val obc = UUID.fromString("d65eb390-9cef-4d47-983e-ae0acb98d73c")

    @Test
    fun findsBothMHubKindsConnectsTheS837AndBridgesItToItsServer() {
        val context = app(listOf("MHubManager"))
        // The server side for the S837, registered under PREF_S837_SOCKET. It completes with the
        // accepted socket only once the manager connects, which the later isCompleted poll waits
        // for.
        val server = localPeer(context, "PREF_S837_SOCKET")
        val scanner = shadowOf(BluetoothAdapter.getDefaultAdapter().bluetoothLeScanner)
        scanner.addScanResult(serviceAdvertisement(s837, obc, "mHub 837s"))
        scanner.addScanResult(serviceAdvertisement(teltonika, UUID.fromString("0000180a-0000-1000-8000-00805f9b34fb"), "FMB003"))
        val bleManager = startedMHubManager(context)
        bleManager.startScanningAll()
        // takeIf yields null until both advertisements have become hubs, so awaitValue keeps
        // polling through a partial list.
        val hubs = awaitValue { bleManager.getAllMHubs().takeIf { it.size == 2 } }
        assertEquals(mapOf(s837 to MHubType.S837, teltonika to MHubType.TELTONIKA), hubs.associate { it.peripheralAddress to it.type })

        // the user picks the S837: the app connects, publishes it and stores the unit and mProfiler ids the hub sends
        val responses = mutableListOf<ConnectionResponse?>()
        // observeForever needs no lifecycle owner, so every posted ConnectionResponse, both
        // success kinds included, lands in responses.
        onMhubConnectionResponse.observeForever { responses.add(it) }
        requestManualMhubConnection.postValue(hubs.first { it.type == MHubType.S837 })
        // This is the GATT table the shadow device offers. The info characteristic receives the id
        // notifications, toHub receives what the server sends, and fromHub is what the manager
        // forwards to the server.
        val service = BluetoothGattService(obc, BluetoothGattService.SERVICE_TYPE_PRIMARY)
        val info = characteristic(service, UUID.fromString("9d520003-7e30-4988-8ba1-bd5fd1f3f6e0"), byteArrayOf())
        val toHub = characteristic(service, UUID.fromString("e3f00002-e27e-11e8-9f32-f2801f1b9fd1"), byteArrayOf())
        val fromHub = characteristic(service, UUID.fromString("e3f00003-e27e-11e8-9f32-f2801f1b9fd1"), byteArrayOf())
        val gatt = acceptConnection(device(s837), service)
        awaitValue { responses.firstOrNull { it == ConnectionResponse.BluetoothConnectionSuccess(s837) } }
        // Waiting here keeps the info notifications from arriving before the hub is stored, since
        // the next checks read the ids back through getMHub.
        awaitStoredMHubConnection(bleManager, s837)
        // The test expects unitId to become the hex digits of the five bytes after the leading 2,
        // so 12 34 56 78 7A gives "123456787A".
        notify(gatt, info, byteArrayOf(2, 0x12, 0x34, 0x56, 0x78, 0x7A))
        awaitValue { bleManager.getMHub(s837)?.takeIf { it.unitId == "123456787A" } }
        // A leading 1 followed by the NUL-terminated "MP-7" is expected to set mprofilerId. The
        // check also requires unitId to survive and lastTimeConnected to be set.
        notify(gatt, info, byteArrayOf(1) + "MP-7".toByteArray() + 0.toByte())
        awaitValue { bleManager.getMHub(s837)?.takeIf { it.unitId == "123456787A" && it.mprofilerId == "MP-7" && it.lastTimeConnected > 0 } }

        // the periodic auto-connection marks the hub connected, next time it opens the socket to the server
        bleManager.runAutoConnectionTask()
        awaitValue { bleManager.getMHub(s837)?.takeIf { it.bluetoothConnected } }
        bleManager.runAutoConnectionTask()
        // idleFor(2) advances the looper between polls so the connection work can run; the
        // accepted socket becomes peer.
        val peer = awaitValue { idleFor(2); server.takeIf { it.isCompleted }?.await() }
        awaitValue { idleFor(2); responses.firstOrNull { it == ConnectionResponse.SocketConnectionSuccess(s837) } }
        awaitValue { bleManager.getMHub(s837)?.takeIf { it.bluetoothConnected && it.socketConnected } }
        // the hub's trip data goes to the server, the server's answer to the hub
        notify(gatt, fromHub, byteArrayOf(0x7E, 1, 2, 3))
        val received = ByteArray(4)
        // available() is polled first so that readFully does not block the test thread on bytes
        // that have not been forwarded yet.
        awaitValue { idleFor(2); peer.getInputStream().available().takeIf { it >= 4 } }
        DataInputStream(peer.getInputStream()).readFully(received)
        assertArrayEquals(byteArrayOf(0x7E, 1, 2, 3), received)
        // flush pushes the answer onto the socket, and the manager is expected to write it
        // unchanged into toHub's value.
        peer.getOutputStream().apply { write(byteArrayOf(0x06, 0x7E)); flush() }
        awaitValue { idleFor(2); toHub.value?.takeIf { it.contentEquals(byteArrayOf(0x06, 0x7E)) } }
    }
}

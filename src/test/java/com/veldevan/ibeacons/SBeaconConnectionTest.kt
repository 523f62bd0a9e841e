/*
 * Follows a connected paired beacon through its notifications. Connecting must yield MyCarDetected
 * with the stored serial, a battery event and an IDLE trip status. A trip-status notification then
 * switches the beacon to ACTIVE. With a trip in progress, a flagged status leads the app through a
 * trip-information read and an incident read to a PotentialAccident event. Each beacon reply is
 * sent only after the app's preceding write has been seen.
 */
package com.veldevan.ibeacons

import com.veldevan.common.communication.BluetoothDevicesEvent
import com.veldevan.common.models.TripStatus
import com.veldevan.common.utils.liveActiveTripInProgress
import com.veldevan.ibeacons.BeaconTestSetup.app
import com.veldevan.ibeacons.BeaconTestSetup.awaitEvent
import com.veldevan.ibeacons.BeaconTestSetup.awaitValue
import com.veldevan.ibeacons.BeaconTestSetup.connectPairedBeacon
import com.veldevan.ibeacons.BeaconTestSetup.notify
import com.veldevan.ibeacons.util.iBFPrefUtil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SBeaconConnectionTest {

    @Test
    fun reportsTheCarTripStatusBatteryAndIncidentsOfTheConnectedPairedBeacon() {
        val mac = "D0:1C:3A:9B:F5:6D"
        val context = app(listOf("SBeaconManager"))
        // Incident reading is enabled before connecting so that the flagged status below is acted
        // on.
        iBFPrefUtil.getInstance(context).readIncidentEvents = true
        val beacon = connectPairedBeacon(context, mac)
        assertEquals("SN-42", awaitEvent<BluetoothDevicesEvent.MyCarDetected>().unitSerialNumber)
        // on connecting the app reads the battery level and the trip status
        val voltage = awaitEvent<BluetoothDevicesEvent.BeaconBatteryVoltageReceived>()
        assertEquals(87f to mac, voltage.voltage to voltage.mac)
        awaitEvent<BluetoothDevicesEvent.TripStatusChanges> { it.status == TripStatus.IDLE }
        awaitValue { beacon.bleManager.getBeacon(mac)?.takeIf { it.tripStatus == TripStatus.IDLE } }

        notify(beacon.gatt, beacon.tripStatus, byteArrayOf(0x02, 0, 0, 0))
        awaitEvent<BluetoothDevicesEvent.TripStatusChanges> { it.status == TripStatus.ACTIVE }
        awaitValue { beacon.bleManager.getBeacon(mac)?.takeIf { it.tripStatus == TripStatus.ACTIVE } }

        // in a trip the incident flag makes the app read the trip information, then the incidents
        liveActiveTripInProgress.value = true
        // 0x42 is the 0x02 that gave ACTIVE above, with the 0x40 bit added.
        notify(beacon.gatt, beacon.tripStatus, byteArrayOf(0x42, 0, 0, 0))
        awaitValue { shadowOf(beacon.gatt).latestWrittenBytes?.takeIf { it.contentEquals(byteArrayOf(0x10, 0x00)) } }
        // The reply to the 10 00 request, after which the app must ask for the incidents with 10
        // 06.
        notify(beacon.gatt, beacon.command, byteArrayOf(0x10, 0x00, 0x00, 0x01, 0x01, 0x00))
        awaitValue { shadowOf(beacon.gatt).latestWrittenBytes?.takeIf { it.contentEquals(byteArrayOf(0x10, 0x06)) } }
        // The record is 26 bytes, and the test expects id 5 and timestamp 60 (0x3C) from its
        // leading bytes.
        val record = byteArrayOf(0x05, 0x00, 0x3C, 0x00, 0x00, 0x00, 0x02, 0x00) + ByteArray(18)
        notify(beacon.gatt, beacon.command, byteArrayOf(0x10, 0x06) + record)
        val incident = awaitEvent<BluetoothDevicesEvent.PotentialAccident>().incident
        assertEquals(5 to 60L, incident.id to incident.timestamp)
    }
}

/*
 * Scans two iBeacon advertisements, one under SCOPE_UUID and one under another UUID. BLEManager
 * must keep only the first, as an unpaired beacon carrying the unpaired title, its major, minor
 * and UUID. The final read checks that exactly one beacon is stored.
 */
package com.veldevan.ibeacons

import android.bluetooth.BluetoothAdapter
import com.veldevan.ibeacons.BeaconTestSetup.SCOPE_UUID
import com.veldevan.ibeacons.BeaconTestSetup.app
import com.veldevan.ibeacons.BeaconTestSetup.await
import com.veldevan.ibeacons.BeaconTestSetup.awaitValue
import com.veldevan.ibeacons.BeaconTestSetup.iBeaconAdvertisement
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.UUID

@RunWith(RobolectricTestRunner::class)
class SBeaconDiscoveryTest {

    @Test
    fun storesAScopeBeaconSeenInAScanAsUnpairedAndIgnoresOtherIBeacons() {
        val context = app(listOf("SBeaconManager"))
        val scanner = shadowOf(BluetoothAdapter.getDefaultAdapter().bluetoothLeScanner)
        scanner.addScanResult(iBeaconAdvertisement("C4:5A:11:22:33:44", UUID.fromString("F7826DA6-4FA2-4E98-8024-BC5B71E0893E"), 7, 8))
        scanner.addScanResult(iBeaconAdvertisement("D0:1C:3A:9B:F5:6D", SCOPE_UUID, 0x6DF5, 0x9B3A))

        val bleManager = BLEManager.retrieveInstance(context)
        bleManager.startBeaconsScan()

        // firstOrNull stays null until the scan has stored a beacon, so awaitValue keeps polling.
        val beacon = awaitValue { bleManager.allBeacons().firstOrNull() }
        assertEquals("D0:1C:3A:9B:F5:6D", beacon.macAddress)
        // The beacon's id is expected to equal its minor, 0x9B3A.
        assertEquals(0x9B3A, beacon.id)
        assertEquals(0x6DF5 to 0x9B3A, beacon.majorId to beacon.minorId)
        // UUID.toString() is lower case, so the stored string is lowercased before comparing.
        assertEquals(SCOPE_UUID.toString(), beacon.UUId.lowercase())
        assertEquals(context.getString(R.string.mbeacon_unpaired_title), beacon.name)
        assertFalse(beacon.paired)
        assertEquals(listOf(beacon.macAddress), await { bleManager.allBeacons() }.map { it.macAddress })
    }
}

/*
 * Finds a beacon by scanning and pairs it with subscription 42 and serial SN-42. The test then
 * waits for the app to open a GATT connection to it. Finally it unpairs the beacon and checks that
 * it stays stored as an unpaired beacon with the unpaired title.
 */
package com.veldevan.ibeacons

import android.bluetooth.BluetoothAdapter
import com.veldevan.ibeacons.BeaconTestSetup.SCOPE_UUID
import com.veldevan.ibeacons.BeaconTestSetup.app
import com.veldevan.ibeacons.BeaconTestSetup.await
import com.veldevan.ibeacons.BeaconTestSetup.awaitValue
import com.veldevan.ibeacons.BeaconTestSetup.device
import com.veldevan.ibeacons.BeaconTestSetup.iBeaconAdvertisement
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SBeaconPairingTest {

    @Test
    fun pairsAFoundBeaconWithAVehicleConnectsToItAndUnpairsIt() {
        val mac = "D0:1C:3A:9B:F5:6D"
        val context = app(listOf("SBeaconManager"))
        shadowOf(BluetoothAdapter.getDefaultAdapter().bluetoothLeScanner).addScanResult(iBeaconAdvertisement(mac, SCOPE_UUID, 0x6DF5, 0x9B3A))
        val bleManager = BLEManager.retrieveInstance(context)
        bleManager.startBeaconsScan()
        val found = awaitValue { bleManager.allBeacons().firstOrNull() }

        // pairBeacon must report success before the stored beacon is read back by MAC.
        assertTrue(await { bleManager.pairBeacon(found, 42, "SN-42") })
        val paired = await { bleManager.getBeacon(mac) }!!
        assertTrue(paired.paired)
        assertEquals(42 to "SN-42", paired.subscriptionId to paired.subscriptionUnitSerialNumber)
        // the app goes on to connect to the paired beacon
        awaitValue { shadowOf(device(mac)).bluetoothGatts.firstOrNull() }

        await { bleManager.unpairBeacon(paired) }
        // single() requires that unpairing keeps the beacon rather than dropping it or adding
        // another.
        val unpaired = await { bleManager.allBeacons() }.single()
        assertFalse(unpaired.paired)
        assertEquals(context.getString(R.string.mbeacon_unpaired_title), unpaired.name)
    }
}

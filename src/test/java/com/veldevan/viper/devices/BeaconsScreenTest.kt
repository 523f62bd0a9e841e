/*
 * Unlike the other screen tests, this class does not extend PortalAppTest; it starts its own
 * portal and stops it at the end. A fake LE scan result for one MAC is queued before login, so the
 * beacons screen lists exactly one row. The row's button toggles pairing, and each toggle is
 * checked against a link or unlink request for subscription 102 and against the beacon BLEManager
 * stores. Tapping the row opens an edit dialog nested inside fragments, and saving it renames the
 * stored beacon.
 */
package com.veldevan.viper.devices

import android.bluetooth.BluetoothAdapter
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.veldevan.ibeacons.BLEManager
import com.veldevan.ibeacons.BeaconTestSetup
import com.veldevan.ibeacons.BeaconTestSetup.SCOPE_UUID
import com.veldevan.ibeacons.BeaconTestSetup.await
import com.veldevan.ibeacons.BeaconTestSetup.iBeaconAdvertisement
import com.veldevan.viper.AppTestSetup
import com.veldevan.viper.AppTestSetup.followStarted
import com.veldevan.viper.AppTestSetup.idleUntil
import com.veldevan.viper.AppTestSetup.listRow
import com.veldevan.viper.AppTestSetup.logIn
import com.veldevan.viper.AppTestSetup.tapSideMenu
import com.veldevan.viper.R
import com.veldevan.viper.features.mbeacons.BeaconsFragment
import com.veldevan.viper.features.mbeacons.MBeaconFragment
import com.veldevan.viper.features.shared.MainActivity
import com.veldevan.viper.model.ScreenType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

// The beacons screen: a scanned S-Beacon is listed, paired to the selected vehicle (linked on the portal, stored
// locally), renamed and unpaired
@RunWith(RobolectricTestRunner::class)
class BeaconsScreenTest {

    @Test
    fun listsAScannedBeaconPairsItToTheVehicleRenamesAndUnpairsIt() {
        val mac = "D0:1C:3A:9B:F5:6D"
        val server = AppTestSetup.startPortal()
        val context = BeaconTestSetup.app(listOf("SBeaconManager"))
        val bleManager = BLEManager.retrieveInstance(context)
        // Queued before login so that the scanner finds this advertisement once scanning starts.
        shadowOf(BluetoothAdapter.getDefaultAdapter().bluetoothLeScanner).addScanResult(iBeaconAdvertisement(mac, SCOPE_UUID, 0x6DF5, 0x9B3A))
        logIn()
        val main = followStarted() as MainActivity
        tapSideMenu(main, main.getString(ScreenType.MBEACONS.titleResId))
        val list = main.findViewById<RecyclerView>(R.id.beaconsContent)
        // Re-reads row 0 on each call, since the row view can be rebound after every state change.
        val button = { listRow(list, 0).findViewById<TextView>(R.id.itemBeaconsButton).text.toString() }
        assertTrue(idleUntil { list.adapter?.itemCount == 1 })
        assertEquals(main.getString(R.string.mbeacon_pair), button())

        listRow(list, 0).findViewById<TextView>(R.id.itemBeaconsButton).performClick()
        assertTrue(idleUntil { button() == main.getString(R.string.mbeacon_unpair) })
        // The link request body carries the MAC without colons.
        assertTrue(server.received("POST v1/api/Subscriptions/102/AccessoryBeacons/Link").single().contains(mac.replace(":", "")))
        // await polls BLEManager until it returns the beacon, which must carry subscription 102
        // after pairing.
        assertEquals(102, await { bleManager.getBeacon(mac) }!!.subscriptionId)

        listRow(list, 0).performClick()
        // The condition is never true, so the looper runs for the full wait given by 3 and the
        // edit dialog can appear.
        idleUntil(3) { false }
        // Walks from the navigation host to MBeaconFragment and then to BeaconsFragment; each
        // single asserts exactly one match.
        val beacons = (main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
            .childFragmentManager.fragments.filterIsInstance<MBeaconFragment>().single()
            .childFragmentManager.fragments.filterIsInstance<BeaconsFragment>().single()
        // The edit dialog is expected to be the only child fragment of the beacons list.
        val edit = (beacons.childFragmentManager.fragments.single() as DialogFragment).requireView()
        edit.findViewById<EditText>(R.id.beaconEditName).setText("Family car")
        edit.findViewById<TextView>(R.id.openActivityDialogSaveButton).performClick()
        assertTrue(idleUntil { await { bleManager.getBeacon(mac) }!!.name == "Family car" })

        listRow(list, 0).findViewById<TextView>(R.id.itemBeaconsButton).performClick()
        assertTrue(idleUntil { button() == main.getString(R.string.mbeacon_pair) })
        assertEquals(1, server.received("POST v1/api/Subscriptions/102/AccessoryBeacons/Unlink").size)
        // After unpairing, the beacon is still stored but is no longer marked paired.
        assertEquals(false, await { bleManager.getBeacon(mac) }!!.paired)
        server.stop()
    }
}

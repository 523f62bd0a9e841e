/*
 * Holds two test classes. The first publishes a configuration that lists three screen keys in
 * every navigation entry, logs in and compares the side menu's titles. It then points configURL at
 * an unreachable address and relaunches the splash, expecting the stored configuration to keep the
 * same menu. The second enables incident events and beacon scanning, connects a paired beacon, and
 * answers each GATT write the app makes until a PotentialAccident event arrives.
 */
package com.veldevan.viper.configuration

import com.veldevan.common.communication.BluetoothDevicesEvent
import com.veldevan.common.utils.liveActiveTripInProgress
import com.veldevan.ibeacons.BeaconTestSetup
import com.veldevan.ibeacons.BeaconTestSetup.awaitEvent
import com.veldevan.ibeacons.BeaconTestSetup.awaitValue
import com.veldevan.ibeacons.BeaconTestSetup.notify
import com.veldevan.viper.AppTestSetup
import com.veldevan.viper.AppTestSetup.followStarted
import com.veldevan.viper.AppTestSetup.launch
import com.veldevan.viper.AppTestSetup.logIn
import com.veldevan.viper.AppTestSetup.sideMenu
import com.veldevan.viper.PortalAppTest
import com.veldevan.viper.features.shared.MainActivity
import com.veldevan.viper.features.splash.SplashActivity
import com.veldevan.viper.model.ScreenType
import com.veldevan.viper.utils.PrefUtil
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

// The portal's configuration: fetched from the address the setting names, stored, and kept when the portal is out of reach;
// its incident events setting reaches the beacons
@RunWith(RobolectricTestRunner::class)
class RemoteConfigurationTest : PortalAppTest() {
    /**
     * Fails with the started activity's description when anything other than MainActivity was
     * started.
     */
    private fun mainScreen() = followStarted().let { it as? MainActivity ?: throw AssertionError("opened $it") }

    @Test
    fun aNewerConfigurationSetsTheMenu_offlineTheStoredOneStays() {
        val app = RuntimeEnvironment.getApplication()
        val items = listOf("ScreenDashboard", "ScreenLogBook", "ScreenLogin")
        publishConfiguration {
            // Every navigation type gets the same list, so the menu matches whichever type the app
            // uses.
            for (type in getJSONObject("navigation").keys()) {
                getJSONObject("navigation").getJSONObject(type).put("items", JSONArray(items))
            }
        }
        logIn()
        // Keys are turned into title strings through ScreenType; the !! fails if a key is unknown.
        assertEquals(items.map { app.getString(ScreenType.fromKey(it)!!.titleResId) }, sideMenu(mainScreen()))

        // Loopback port 1 is used as an address where no server is expected to answer.
        PrefUtil.configURL = "http://127.0.0.1:1/config/?id=com.example.telematics"
        launch(SplashActivity::class.java)
        // The same titles after the relaunch show that the stored configuration was used.
        assertEquals(items.map { app.getString(ScreenType.fromKey(it)!!.titleResId) }, sideMenu(mainScreen()))
    }
}

// (a class of its own: the BLE layer the app creates at start is a singleton of the test JVM)
@RunWith(RobolectricTestRunner::class)
class IncidentEventsConfigurationTest : PortalAppTest() {
    @Test
    fun withIncidentEventsOnAPairedBeaconsFlaggedIncidentIsReadAndReachesTheApp() {
        val mac = "D0:1C:3A:9B:F5:6D"
        // The manager named here must match the one listed in the scanning configuration below.
        val app = BeaconTestSetup.app(listOf("SBeaconManager"))
        publishConfiguration {
            put("incidentEvents", JSONObject().put("enabled", true))
            put("scpBluetoothScanning", JSONObject().put("enabled", true).put("managers", JSONArray().put("SBeaconManager")))
        }
        logIn()
        followStarted()
        val beacon = BeaconTestSetup.connectPairedBeacon(app, mac)
        // Waits for the car detection event before sending trip data, so the beacon is known to
        // the app.
        awaitEvent<BluetoothDevicesEvent.MyCarDetected>()
        // in a trip the incident flag makes the app read the trip information (10 00), then the incidents (10 06)
        liveActiveTripInProgress.value = true
        // Sent on the trip-status characteristic only after the in-progress flag above is set.
        notify(beacon.gatt, beacon.tripStatus, byteArrayOf(0x42, 0, 0, 0))
        // takeIf gives null until the last write equals these two bytes, so awaitValue keeps
        // waiting until then.
        awaitValue { shadowOf(beacon.gatt).latestWrittenBytes?.takeIf { it.contentEquals(byteArrayOf(0x10, 0x00)) } }
        // The reply arrives on the command characteristic and begins with the same two bytes as
        // the request.
        notify(beacon.gatt, beacon.command, byteArrayOf(0x10, 0x00, 0x00, 0x01, 0x01, 0x00))
        awaitValue { shadowOf(beacon.gatt).latestWrittenBytes?.takeIf { it.contentEquals(byteArrayOf(0x10, 0x06)) } }
        // The incidents reply is padded with 18 zero bytes to its full length.
        notify(beacon.gatt, beacon.command, byteArrayOf(0x10, 0x06, 0x05, 0x00, 0x3C, 0x00, 0x00, 0x00, 0x02, 0x00) + ByteArray(18))
        val incident = awaitEvent<BluetoothDevicesEvent.PotentialAccident>().incident
        // Comparing id and timestamp as one pair reports both values in a single failure.
        assertEquals(5 to 60L, incident.id to incident.timestamp)
    }
}

/*
 * Checks that the main screen's offline banner follows the connectivity state. After login the
 * banner must start hidden. The test then sets the shadowed ConnectivityManager's active network
 * and sends CONNECTIVITY_ACTION so the app rereads it, first with no network and then with a
 * connected Wi-Fi one.
 */
package com.veldevan.viper.network

import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.view.View
import android.widget.FrameLayout
import com.veldevan.viper.AppTestSetup
import com.veldevan.viper.AppTestSetup.followStarted
import com.veldevan.viper.AppTestSetup.idleUntil
import com.veldevan.viper.AppTestSetup.logIn
import com.veldevan.viper.PortalAppTest
import com.veldevan.viper.R
import com.veldevan.viper.features.shared.MainActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo

// The offline banner on the main screen: it slides in when the network is lost and out when it is back
@RunWith(RobolectricTestRunner::class)
class NetworkBannerTest : PortalAppTest(answersOnMainThread = false) {
    @Test
    fun theBannerSlidesInWhenTheNetworkIsLostAndOutWhenItIsBack() {
        val app = RuntimeEnvironment.getApplication()
        logIn()
        val main = followStarted() as MainActivity
        val banner = main.findViewById<View>(R.id.networkConnectionViewRoot)
        assertTrue(idleUntil { banner.visibility == View.GONE })
        val connectivity = shadowOf(app.getSystemService(ConnectivityManager::class.java))

        // A null active network reads as offline to anything that asks ConnectivityManager.
        connectivity.setActiveNetworkInfo(null)
        app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        // A top margin of 0 means the banner has finished sliding into place, not just turned
        // visible.
        assertTrue(idleUntil { banner.visibility == View.VISIBLE && (banner.layoutParams as FrameLayout.LayoutParams).topMargin == 0 })

        // The arguments are state, type, subtype, availability and state again; together they
        // build an available, connected Wi-Fi network.
        connectivity.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
            ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
        app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        assertTrue(idleUntil { banner.visibility == View.GONE })
    }
}

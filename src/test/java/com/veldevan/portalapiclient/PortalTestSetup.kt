package com.veldevan.portalapiclient

import android.content.Context
import android.os.Looper
import com.veldevan.stubs.portal.PortalServer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.InputStreamReader

// The portal stand-in, seeded from portal-seed.json, with both portal clients set up as MyApp sets them up
object PortalTestSetup {
    const val USER = "anna.driver"
    const val PASSWORD = "Secret-123"

    /**
     * The seed is read from the test classpath, and !! fails at once if the resource is missing.
     */
    fun startServer() = PortalServer(InputStreamReader(javaClass.getResourceAsStream("/portal-seed.json")!!))

    fun initClients(server: PortalServer): Context {
        val context = RuntimeEnvironment.getApplication()
        PortalApiClient.init(context, PortalClientConfiguration.Builder()
            .baseUrl(server.url())
            .appId("Tarffag")
            .versionName("1.0.2")
            .build())
        // Both clients point at the same server with the same app id and version.
        PortalApi.init(context, PortalApiConfig(server.url(), "Tarffag", "1.0.2"), listOf(1, 7))
        return context
    }

    // Runs the call off the main thread while the main looper keeps running (the clients post to it)
    fun <T> await(block: suspend () -> T): T {
        val call = GlobalScope.async(Dispatchers.IO) { block() }
        val deadline = System.currentTimeMillis() + 30_000
        // Idles the main looper every 10 ms so callbacks the clients post there can run while the
        // call waits on them.
        while (!call.isCompleted && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // Runs anything posted to the main looper just as the call completed.
        shadowOf(Looper.getMainLooper()).idle()
        return runBlocking { call.await() }
    }
}

package com.veldevan.stubs.host

import android.app.Activity
import android.content.Context
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.tasks.Tasks
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.lang.reflect.Proxy

/**
 * The host's stand-in for Google Play services' fused location, which Robolectric has no Play services for: a test
 * naming this shadow in @Config(shadows = [...]) gets from LocationServices a FusedLocationProviderClient that answers
 * from Android's LocationManager (its fixes given through Robolectric's ShadowLocationManager): the last location is
 * the newest last known fix of the enabled providers, location updates are the GPS provider's. The LocationManager is
 * the running app's, looked up on each call: a client (or the context it was made with) can outlive the test that
 * made it in the test JVM (a static AndroidViewModelFactory keeps the first test's Application).
 */
@Implements(LocationServices::class, isInAndroidSdk = false)
class ShadowFusedLocation {
    companion object {
        @JvmStatic @Implementation
        fun getFusedLocationProviderClient(@Suppress("UNUSED_PARAMETER") context: Context): FusedLocationProviderClient = client()

        @JvmStatic @Implementation
        fun getFusedLocationProviderClient(@Suppress("UNUSED_PARAMETER") activity: Activity): FusedLocationProviderClient = client()

        private fun client(): FusedLocationProviderClient {
            val device = { RuntimeEnvironment.getApplication().getSystemService(LocationManager::class.java) }
            val listeners = HashMap<LocationCallback, LocationListener>()
            val type = FusedLocationProviderClient::class.java
            return Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { proxy, method, args ->
                val manager = device()
                when {
                    method.name == "getLastLocation" && args.isNullOrEmpty() ->
                        Tasks.forResult(manager.getProviders(true).mapNotNull { manager.getLastKnownLocation(it) }.maxByOrNull { it.time })
                    method.name == "requestLocationUpdates" && args[1] is LocationCallback -> {
                        val callback = args[1] as LocationCallback
                        // Each fix is its own result; Play services can batch several.
                        val listener = LocationListener { callback.onLocationResult(LocationResult.create(listOf(it))) }
                        listeners[callback] = listener
                        // Only the interval is used, with priority and the rest ignored, and only
                        // GPS fixes arrive; Play services also uses other sources.
                        manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, (args[0] as LocationRequest).intervalMillis, 0f, listener, args[2] as Looper?)
                        Tasks.forResult<Void>(null)
                    }
                    method.name == "removeLocationUpdates" && args[0] is LocationCallback -> {
                        listeners.remove(args[0])?.let { manager.removeUpdates(it) }
                        Tasks.forResult<Void>(null)
                    }
                    method.name == "equals" -> proxy === args[0]
                    method.name == "hashCode" -> System.identityHashCode(proxy)
                    method.name == "toString" -> "FusedLocationProviderClient (host, from LocationManager)"
                    else -> throw UnsupportedOperationException("the host's fused location has no ${method.name}")
                }
            } as FusedLocationProviderClient
        }
    }
}

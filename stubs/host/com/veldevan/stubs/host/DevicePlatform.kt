package com.veldevan.stubs.host

/**
 * The host (stubs/): what a device gives the app that Robolectric's JVM does not. On a device Retrofit hands the
 * portal's answers to the main thread (its Android platform, chosen on the Dalvik VM); Robolectric's JVM gets the
 * plain one, which answers on OkHttp's threads. Used by the start command (AppStart) and the tests.
 */
object DevicePlatform {

    // Gives Retrofit its Android platform; call before the app builds its portal clients (setTargetServer)
    fun portalAnswersOnMainThread() {
        val android = Class.forName("retrofit2.Platform\$Android").getDeclaredConstructor().apply { isAccessible = true }.newInstance()
        val field = Class.forName("retrofit2.Platform").getDeclaredField("PLATFORM")
        val unsafe = sun.misc.Unsafe::class.java.getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null) as sun.misc.Unsafe
        unsafe.putObject(unsafe.staticFieldBase(field), unsafe.staticFieldOffset(field), android)
    }
}

package com.veldevan.stubs.host

import android.app.Activity
import android.app.Service
import android.content.ContentProvider
import android.content.pm.PackageManager
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import org.robolectric.RuntimeEnvironment
import com.veldevan.stubs.portal.PortalServer
import com.veldevan.viper.app.MyApp
import com.veldevan.viper.utils.PrefUtil
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.FileReader
import java.time.Duration

/**
 * The host (stubs/): starts the app under Robolectric the way Android does and prints each screen it reaches.
 * Robolectric creates MyApp from the manifest; this starts the portal stand-in on 127.0.0.1 seeded from the JSON file
 * given as -Dseed=..., gives the app what a device gives it (DevicePlatform, the manifest's permissions, the services
 * it starts), points the app at the stand-in through its own server and configuration settings, opens the activity of
 * the MAIN/LAUNCHER filter and follows the activities the app starts. Given -Duser and -Dpassword it types them into
 * the login screen.
 *
 *     mvn -B test -Dtest=AppStart -Dseed=src/test/resources/portal-seed.json -Duser=ben.owner -Dpassword=Owner-789
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowFusedLocation::class])
class AppStart {

    @Test
    fun start() {
        val server = PortalServer(FileReader(System.getProperty("seed", "src/test/resources/portal-seed.json")))
        val app = RuntimeEnvironment.getApplication() as MyApp
        // Android creates the manifest's content providers as the app starts; Robolectric only on their first use
        val flags = PackageManager.GET_PROVIDERS or PackageManager.GET_META_DATA
        app.packageManager.getPackageInfo(app.packageName, flags).providers?.forEach {
            @Suppress("UNCHECKED_CAST")
            Robolectric.buildContentProvider(Class.forName(it.name) as Class<ContentProvider>).create(it)
        }
        // installed as `adb install -g` installs: the runtime permissions the manifest asks for are granted
        shadowOf(app).grantPermissions(*app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions!!)
        DevicePlatform.portalAnswersOnMainThread()
        app.setTargetServer(server.url())
        PrefUtil.configURL = server.url() + PrefUtil.configURL.substringAfter("://").substringAfter("/")
        println("portal stand-in on ${server.url()}")

        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        val launcher = app.packageManager.queryIntentActivities(launch, 0).first().activityInfo.name
        @Suppress("UNCHECKED_CAST")
        var activity: Activity = Robolectric.buildActivity(Class.forName(launcher) as Class<Activity>, launch).setup().get()
        var shown = ""
        val services = HashMap<String, Service>()
        var typed = false
        val deadline = System.currentTimeMillis() + Integer.getInteger("seconds", 60) * 1000L
        while (System.currentTimeMillis() < deadline) {
            // Each pass moves the main looper's clock 200 ms but sleeps only 20 ms, so delayed
            // posts fire sooner than on Android's real-time clock.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            Thread.sleep(20)
            val next = shadowOf(activity).nextStartedActivity
            if (next != null && next.component != null) {
                // Unlike Android, the previous activity is not paused or stopped when this one
                // comes to the front.
                @Suppress("UNCHECKED_CAST")
                activity = Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<Activity>, next).setup().get()
            }
            // Android creates a started service once and hands it each start
            shadowOf(app).nextStartedService?.let { start ->
                val name = start.component?.className ?: return@let
                @Suppress("UNCHECKED_CAST")
                val service = services.getOrPut(name) { println("service started: $name"); Robolectric.buildService(Class.forName(name) as Class<Service>, start).create().get() }
                // Android's start id grows with each start; this passes the number of services
                // created.
                service.onStartCommand(start, 0, services.size)
            }
            val screen = describe(activity)
            if (screen != shown) {
                println(screen)
                shown = screen
            }
            if (!typed && System.getProperty("user") != null) typed = typeLogin(activity)
        }
        server.stop()
    }

    private fun typeLogin(activity: Activity): Boolean {
        val res = activity.resources
        val user = activity.findViewById<TextView>(res.getIdentifier("usernameEditText", "id", activity.packageName))
        val password = activity.findViewById<TextView>(res.getIdentifier("passwordEditText", "id", activity.packageName))
        val button = activity.findViewById<View>(res.getIdentifier("loginButton", "id", activity.packageName))
        if (user == null || password == null || button == null || !button.isShown) return false
        user.text = System.getProperty("user")
        password.text = System.getProperty("password", "")
        println("typed user ${user.text} and a password, tapping log in")
        button.performClick()
        return true
    }

    private fun describe(activity: Activity): String {
        val fragments = (activity as? FragmentActivity)?.supportFragmentManager?.let { visible(it.fragments) }.orEmpty()
        val texts = ArrayList<String>()
        collect(activity.window.decorView, texts)
        return "screen: ${activity.javaClass.simpleName}" +
            (if (fragments.isEmpty()) "" else " / " + fragments.joinToString(" > ")) +
            "\n  texts: " + texts.joinToString(" | ")
    }

    private fun visible(fragments: List<Fragment>): List<String> {
        val shown = fragments.firstOrNull { it.isVisible && it.javaClass.simpleName != "NavHostFragment" }
        val host = fragments.firstOrNull { it.isVisible }
        return when {
            shown != null -> listOf(shown.javaClass.simpleName) + visible(shown.childFragmentManager.fragments)
            host != null -> visible(host.childFragmentManager.fragments)
            else -> emptyList()
        }
    }

    private fun collect(view: View, texts: MutableList<String>) {
        if (!view.isShown) return
        if (view is TextView && view.text.isNotBlank()) texts.add(view.text.toString().trim())
        if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i), texts)
    }
}

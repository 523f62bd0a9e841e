package com.veldevan.viper

import android.app.Activity
import android.content.ContentProvider
import android.content.pm.PackageManager
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.veldevan.portalapiclient.PortalTestSetup
import com.veldevan.stubs.host.DevicePlatform
import com.veldevan.stubs.portal.PortalServer
import com.veldevan.viper.app.MyApp
import com.veldevan.viper.features.authentication.AuthenticationActivity
import com.veldevan.viper.utils.PrefUtil
import org.json.JSONObject
import org.junit.After
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

// The app as its jobs run it: MyApp (from the manifest) pointed at the portal stand-in through its own server
// setting, activities started the way the app starts them and followed from one to the next
object AppTestSetup {

    fun startPortal(): PortalServer {
        // Providers are created before the app's server setting changes.
        installProviders()
        val server = PortalTestSetup.startServer()
        MyApp.instance.setTargetServer(server.url())
        // a change of server logs out and opens the login screen when it finds a login: not one of the test's screens
        idleUntil(2) { false }
        // Drops every activity start queued so far, so followStarted sees only starts that come
        // after this setup.
        while (shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity != null) Unit
        return server
    }

    // Android creates the manifest's content providers (Facebook's SDK start among them) as the app starts;
    // Robolectric only on their first use
    private fun installProviders() {
        val app = RuntimeEnvironment.getApplication()
        val flags = PackageManager.GET_PROVIDERS or PackageManager.GET_META_DATA
        // providers is null when the manifest declares none; then nothing is created.
        app.packageManager.getPackageInfo(app.packageName, flags).providers?.forEach {
            // create(it) hands over the manifest's own provider entry, so the provider gets the
            // authority and meta-data it would get on a device.
            @Suppress("UNCHECKED_CAST")
            Robolectric.buildContentProvider(Class.forName(it.name) as Class<ContentProvider>).create(it)
        }
    }

    // Runs the main looper and its clock until done() holds or the deadline passes; background work goes on meanwhile
    fun idleUntil(seconds: Long = 30, done: () -> Boolean): Boolean {
        // The deadline is wall-clock time, not looper time. Each pass advances the looper by 100
        // ms but takes at least 10 ms, so idleUntil(2) { false } can move the looper clock by up
        // to about 20 s.
        val deadline = System.currentTimeMillis() + seconds * 1000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (done()) return true
            // Real time for background threads, such as the portal's replies, to get on.
            Thread.sleep(10)
        }
        // One last check after the deadline. Callers that pass { false } ignore the result and
        // only want the wait.
        return done()
    }

    /**
     * setup() takes the activity through create, start, post-create, resume and visible.
     */
    fun <T : Activity> launch(type: Class<T>, intent: Intent = Intent(RuntimeEnvironment.getApplication(), type)): T =
        Robolectric.buildActivity(type, intent).setup().get()

    // The next activity the app starts (from an activity or the application), created as Android would create it
    fun followStarted(seconds: Long = 30): Activity? = followStartedController(seconds)?.get()

    // Logs in on the login screen as the user does; returns the login screen (it stays when the portal refuses)
    fun logIn(user: String = PortalTestSetup.USER, password: String = PortalTestSetup.PASSWORD): AuthenticationActivity {
        val login = launch(AuthenticationActivity::class.java)
        // Waits until the screen's content, with its button, is in place.
        idleUntil { login.findViewById<View>(R.id.loginButton) != null }
        login.findViewById<TextView>(R.id.usernameEditText).text = user
        login.findViewById<TextView>(R.id.passwordEditText).text = password
        login.findViewById<View>(R.id.loginButton).performClick()
        return login
    }

    // The side menu's rows, as the user reads them
    fun sideMenu(main: Activity): List<String> {
        val menu = main.findViewById<View>(R.id.navigationView).findViewById<RecyclerView>(R.id.recyclerView)
        // Every row is read through row(), because rows off screen have no view holder until they
        // are scrolled to and laid out.
        return (0 until menu.adapter!!.itemCount).map { row(menu, it).findViewById<TextView>(R.id.titleTextView).text.toString() }
    }

    // Taps the side-menu row with this title (the row at position where two rows read the same)
    fun tapSideMenu(main: Activity, title: String, position: Int = sideMenu(main).indexOf(title)) {
        val menu = main.findViewById<View>(R.id.navigationView).findViewById<RecyclerView>(R.id.recyclerView)
        // indexOf gives -1 when no row has this title.
        require(position >= 0) { "no side-menu row $title" }
        row(menu, position).performClick()
        // There is no condition: this only gives the navigation up to 5 s to settle.
        idleUntil(5) { false }
    }

    // The screen shown in the main navigation host
    fun shownScreen(main: FragmentActivity): Fragment? =
        (main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
            .childFragmentManager.fragments.lastOrNull()

    // Registers a new account on the login screen's registration screen (fields: the screen's field ids and texts)
    fun register(vararg fields: Pair<Int, String>): AuthenticationActivity {
        val login = launch(AuthenticationActivity::class.java)
        idleUntil { login.findViewById<View>(R.id.registerButton) != null }
        login.findViewById<View>(R.id.registerButton).performClick()
        // The terms box marks the registration form. The default user and passwords are written
        // first, so a field passed with the same id overwrites them.
        idleUntil { login.findViewById<View>(R.id.termsCheckBox) != null }
        (listOf(R.id.usernameEditText to "ben.new", R.id.passwordEditText to "Pass-456", R.id.confirmPasswordEditText to "Pass-456") + fields)
            .forEach { (id, text) -> login.findViewById<TextView>(id).text = text }
        // A click toggles the box, so it assumes the box starts unticked.
        login.findViewById<View>(R.id.termsCheckBox).performClick()
        login.findViewById<View>(R.id.registerButton).performClick()
        return login
    }

    private fun row(menu: RecyclerView, position: Int): View {
        // Scroll, measure and layout on a fixed 1080x1920 screen make the RecyclerView bind this
        // position's holder; without a layout pass the lookup finds none.
        menu.scrollToPosition(position)
        menu.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        menu.layout(0, 0, 1080, 1920)
        // Throws if the row is still not bound after the layout.
        return menu.findViewHolderForAdapterPosition(position)!!.itemView
    }

    // A list's rows, laid out as the user sees them
    fun rows(list: RecyclerView): List<View> = (0 until list.adapter!!.itemCount).map { row(list, it) }

    // Taps the row of a list whose title (R.id.titleTextView) reads this
    fun tapRow(list: RecyclerView, title: String) {
        // each row read as it is laid out: a long list rebinds the views of the rows scrolled past
        val position = (0 until list.adapter!!.itemCount).first { row(list, it).findViewById<TextView>(R.id.titleTextView)?.text?.toString() == title }
        // The row is laid out again because the search may have scrolled past it. first throws
        // when no row has this title.
        row(list, position).performClick()
        idleUntil(5) { false }
    }

    // The row at this position of a list on screen, laid out as the user sees it
    fun listRow(list: RecyclerView, position: Int): View = row(list, position)

    // The next activity the app starts, as followStarted creates it, with its controller (to stop it as Android does
    // when the app covers it with another)
    fun followStartedController(seconds: Long = 30): org.robolectric.android.controller.ActivityController<Activity>? {
        // Set inside the condition, so it holds the intent that ended the wait, or null on
        // timeout.
        var next: Intent? = null
        idleUntil(seconds) {
            next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            next != null
        }
        val intent = next ?: return null
        // Takes the class from the intent's component, so only explicit intents can be followed.
        @Suppress("UNCHECKED_CAST")
        return Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup()
    }
}

// The portal stand-in each viper test class starts before each test and stops after it; answersOnMainThread gives
// Retrofit its Android platform first (the host's DevicePlatform.portalAnswersOnMainThread)
abstract class PortalAppTest(private val answersOnMainThread: Boolean = true) {
    protected lateinit var server: PortalServer

    @Before
    fun startPortal() {
        // FileProvider keeps its paths in a static cache, while each test's app has a data folder of its own
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()
        // The Retrofit platform has to be set before the portal and the app's client are started.
        if (answersOnMainThread) DevicePlatform.portalAnswersOnMainThread()
        server = AppTestSetup.startPortal()
    }

    @After
    fun stopPortal() = server.stop()

    // Publishes the app's configuration.json, as change() edits it, on the portal stand-in at the address the app's
    // configuration setting names
    protected fun publishConfiguration(change: JSONObject.() -> Unit) {
        // Read from the shipped resource on every call, so each change starts from the shipped
        // configuration, not from the last one published.
        val configuration = JSONObject(RuntimeEnvironment.getApplication().resources.openRawResource(R.raw.configuration).reader().readText())
        configuration.change()
        server.publishConfiguration("com.example.telematics", configuration.toString())
        // The id matches the key published above.
        PrefUtil.configURL = server.url() + "config/?id=com.example.telematics"
    }
}

package com.veldevan.viper

import android.app.Activity
import android.content.ContentProvider
import android.content.pm.PackageManager
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.veldevan.portalapiclient.PortalTestSetup
import com.veldevan.stubs.portal.PortalServer
import com.veldevan.viper.app.MyApp
import com.veldevan.viper.features.authentication.AuthenticationActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

// The app as its jobs run it: MyApp (from the manifest) pointed at the portal stand-in through its own server
// setting, activities started the way the app starts them and followed from one to the next
object AppTestSetup {

    fun startPortal(): PortalServer {
        installProviders()
        val server = PortalTestSetup.startServer()
        MyApp.instance.setTargetServer(server.url())
        // a change of server logs out and opens the login screen when it finds a login: not one of the test's screens
        idleUntil(2) { false }
        while (shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity != null) Unit
        return server
    }

    // Android creates the manifest's content providers (Facebook's SDK start among them) as the app starts;
    // Robolectric only on their first use
    private fun installProviders() {
        val app = RuntimeEnvironment.getApplication()
        val flags = PackageManager.GET_PROVIDERS or PackageManager.GET_META_DATA
        app.packageManager.getPackageInfo(app.packageName, flags).providers?.forEach {
            @Suppress("UNCHECKED_CAST")
            Robolectric.buildContentProvider(Class.forName(it.name) as Class<ContentProvider>).create(it)
        }
    }

    // Runs the main looper and its clock until done() holds or the deadline passes; background work goes on meanwhile
    fun idleUntil(seconds: Long = 30, done: () -> Boolean): Boolean {
        val deadline = System.currentTimeMillis() + seconds * 1000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (done()) return true
            Thread.sleep(10)
        }
        return done()
    }

    fun <T : Activity> launch(type: Class<T>, intent: Intent = Intent(RuntimeEnvironment.getApplication(), type)): T =
        Robolectric.buildActivity(type, intent).setup().get()

    // The next activity the app starts (from an activity or the application), created as Android would create it
    fun followStarted(seconds: Long = 30): Activity? {
        var next: Intent? = null
        idleUntil(seconds) {
            next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            next != null
        }
        val intent = next ?: return null
        @Suppress("UNCHECKED_CAST")
        return launch(Class.forName(intent.component!!.className) as Class<Activity>, intent)
    }

    // Logs in on the login screen as the user does; returns the login screen (it stays when the portal refuses)
    fun logIn(user: String = PortalTestSetup.USER, password: String = PortalTestSetup.PASSWORD): AuthenticationActivity {
        val login = launch(AuthenticationActivity::class.java)
        idleUntil { login.findViewById<View>(R.id.loginButton) != null }
        login.findViewById<TextView>(R.id.usernameEditText).text = user
        login.findViewById<TextView>(R.id.passwordEditText).text = password
        login.findViewById<View>(R.id.loginButton).performClick()
        return login
    }

    // The side menu's rows, as the user reads them
    fun sideMenu(main: Activity): List<String> {
        val menu = main.findViewById<RecyclerView>(R.id.recyclerView)
        return (0 until menu.adapter!!.itemCount).map { row(menu, it).findViewById<TextView>(R.id.titleTextView).text.toString() }
    }




    private fun row(menu: RecyclerView, position: Int): View {
        menu.scrollToPosition(position)
        menu.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        menu.layout(0, 0, 1080, 1920)
        return menu.findViewHolderForAdapterPosition(position)!!.itemView
    }

}

package com.veldevan.viper

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.HorizontalScrollView
import android.widget.ImageButton
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.sothree.slidinguppanel.SlidingUpPanelLayout
import com.veldevan.portalapiclient.PortalTestSetup
import com.veldevan.viper.AppTestSetup.followStarted
import com.veldevan.viper.AppTestSetup.idleUntil
import com.veldevan.viper.AppTestSetup.launch
import com.veldevan.viper.features.shared.MainActivity
import com.veldevan.viper.features.splash.SplashActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.time.Duration

// The app on a phone of 360 by 740 dp, walked by touch from its start: the login screen, the side menu and each
// screen the menu opens, as a user who granted the app's permissions with the location on. Each control that shows there has a size, lies on the screen (or in a list or page that
// scrolls) and takes a touch at its middle.
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
class ScreenWalkTest : PortalAppTest() {
    private val faults = mutableListOf<String>()

    @Test
    fun eachControlFromTheStartHasASizeAPlaceOnTheScreenAndTakesATouch() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(*app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions!!)
        shadowOf(app.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        launch(SplashActivity::class.java)
        val login = followStarted()!!
        check("login", login.window.decorView)
        login.findViewById<TextView>(R.id.usernameEditText).text = PortalTestSetup.USER
        login.findViewById<TextView>(R.id.passwordEditText).text = PortalTestSetup.PASSWORD
        touch(login.findViewById(R.id.loginButton))
        val main = generateSequence { followStarted() }.firstOrNull { it is MainActivity } as? MainActivity
            ?: throw AssertionError("the login did not open the main screen\n" + faults.joinToString("\n"))
        check("main", main.window.decorView)

        val menu = main.findViewById<View>(R.id.navigationView).findViewById<RecyclerView>(R.id.recyclerView)
        for (position in 0 until menu.adapter!!.itemCount) {
            val toolbar = main.findViewById<Toolbar>(R.id.toolbar)
            touch((0 until toolbar.childCount).map { toolbar.getChildAt(it) }.first { it is ImageButton })
            menu.scrollToPosition(position)
            frames(main.window.decorView)
            val row = menu.findViewHolderForAdapterPosition(position)!!.itemView
            val title = row.findViewById<TextView>(R.id.titleTextView).text.toString()
            if (position == 0) check("menu", main.window.decorView, main.findViewById(R.id.navigationView))
            touch(row)
            val started = startedScreen()
            if (started != null) {
                check(title, started.window.decorView)
                started.finish()
            } else {
                check(title, main.window.decorView)
                main.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().forEach {
                    check("$title: dialog", it.dialog!!.window!!.decorView)
                    it.dismissAllowingStateLoss()
                }
            }
        }
        assertTrue(faults.joinToString("\n"), faults.isEmpty())
    }

    // The next activity the app starts, created as Android creates it; an intent to another app (the permission
    // controller's request among them) opens none of the app's screens
    private fun startedScreen(): Activity? {
        var next: Intent? = null
        idleUntil(2) {
            next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            next != null && next!!.component != null
        }
        val intent = next?.takeIf { it.component != null } ?: return null
        @Suppress("UNCHECKED_CAST")
        return Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
    }

    // The display draws a frame each 16 ms; drawers and scrolls settle as they draw
    private fun frames(root: View) {
        val canvas = Canvas(Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888))
        repeat(60) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            root.draw(canvas)
        }
    }

    private fun touch(view: View) {
        val (x, y) = middle(view)
        val time = SystemClock.uptimeMillis()
        view.rootView.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        view.rootView.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0))
        frames(view.rootView)
        idleUntil(2) { false }
    }

    // Checks the controls in view (all of the window's unless given), laid out in the window at root
    private fun check(screen: String, root: View, view: View = root) {
        frames(root)
        fun walk(view: View) {
            if (view.visibility != View.VISIBLE || view.alpha == 0f || view.scaleX == 0f || view.scaleY == 0f) return
            // a control that holds nothing to show (an action panel with no actions) needs no room
            if ((view.hasOnClickListeners() || view is EditText || view is CompoundButton) && holdsAView(view)) {
                val name = "$screen: ${view.javaClass.simpleName} " +
                    (if (view.id == View.NO_ID) "" else view.resources.getResourceEntryName(view.id)) + " " + ((view as? TextView)?.text ?: "")
                val (x, y) = middle(view)
                val inWindow = x >= 0 && y >= 0 && x < root.width && y < root.height
                when {
                    view.width == 0 || view.height == 0 -> faults += "$name is 0 px"
                    !scrolls(view) && !inWindow -> faults += "$name is off the screen"
                    inWindow && !contains(view, touched(root, x, y)) -> faults += "$name is not reached by a touch"
                }
            }
            if (view is ViewGroup) (0 until view.childCount).forEach { walk(view.getChildAt(it)) }
        }
        walk(view)
    }

    private fun holdsAView(view: View): Boolean = view !is ViewGroup || (0 until view.childCount).any { holdsAView(view.getChildAt(it)) }

    private fun middle(view: View): Pair<Float, Float> {
        val place = IntArray(2).also { view.getLocationInWindow(it) }
        return Pair(place[0] + view.width / 2f, place[1] + view.height / 2f)
    }

    private fun scrolls(view: View): Boolean = generateSequence(view.parent) { it.parent }.any {
        it is ScrollView || it is NestedScrollView || it is HorizontalScrollView || it is RecyclerView || it is AbsListView || it is ViewPager ||
            it is SlidingUpPanelLayout
    }

    // The view that a touch at this point of the window goes to, as ViewGroup hands it down: the topmost child under
    // the point that takes touches
    private fun touched(view: View, x: Float, y: Float): View? {
        if (view is ViewGroup) {
            for (i in view.childCount - 1 downTo 0) {
                val child = view.getChildAt(i)
                val place = IntArray(2).also { child.getLocationInWindow(it) }
                if (child.visibility == View.VISIBLE && x >= place[0] && y >= place[1] && x < place[0] + child.width && y < place[1] + child.height)
                    touched(child, x, y)?.let { return it }
            }
        }
        return if (view.isClickable || view.isLongClickable || view is Toolbar) view else null
    }

    private fun contains(view: View, touched: View?): Boolean = generateSequence(touched) { it.parent as? View }.any { it === view }
}

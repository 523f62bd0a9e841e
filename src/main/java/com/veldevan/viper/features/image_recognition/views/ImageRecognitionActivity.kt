/*
 * Hosts the image-recognition screens: a drawer list that drives a NavController, plus a banner
 * fragment that shows connection status. onCreate wires navigation first, then installs the
 * banner, then observes connectivity so that going offline shows the banner and coming back online
 * hides it. Drawer clicks update selectedScreen, which both the observer and a delayed manual
 * re-check read, so the banner is kept hidden on NEW_SESSION. Logout asks for confirmation through
 * a tagged dialog, while REPORT_PROBLEM sends log files instead of navigating.
 */
package com.veldevan.viper.features.image_recognition.views

import android.os.Bundle
import android.view.MenuItem
import androidx.core.view.GravityCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import androidx.navigation.Navigation
import androidx.navigation.ui.NavigationUI
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.navigation.NavigationView
import com.veldevan.viper.R
import com.veldevan.viper.app.AbsActivity
import com.veldevan.viper.app.MyApp
import com.veldevan.viper.dialog.ConfirmDialog
import com.veldevan.viper.features.navigation.NavigationAdapter
import com.veldevan.viper.features.network.NetworkConnectionFragment
import com.veldevan.viper.model.ScreenType
import com.veldevan.viper.model.networkConnection.NetworkConnectionLiveData
import com.veldevan.viper.utils.ConfigHelper
import com.veldevan.viper.utils.NetworkUtil
import com.veldevan.viper.utils.setupStatusBar
import kotlinx.android.synthetic.main.activity_image_recognition.*
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timber.log.Timber

class ImageRecognitionActivity : AbsActivity(),
    NavigationView.OnNavigationItemSelectedListener,
    NavigationAdapter.OnItemClickListener,
    ConfirmDialog.Listener {

    private var navController: NavController? = null
    private var networkConnectionFragment: NetworkConnectionFragment? = null
    /**
     * The configured list must be non-empty. Its first entry is the initial selection and is also
     * handed to the adapter as its highlighted row.
     */
    private var selectedScreen: ScreenType = ConfigHelper.getScreenListForImageRecognition()[0]

    lateinit var navigationAdapter: NavigationAdapter

    private lateinit var networkConnectionLiveData: NetworkConnectionLiveData

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_image_recognition)
        setupStatusBar()

        setupNavigation()
        setupNetworkConnectionFragment()

        networkConnectionLiveData = NetworkConnectionLiveData(this)
        // The observer is bound to this activity's lifecycle. A true value hides the banner; a
        // false value asks to show it, which is still suppressed on NEW_SESSION.
        networkConnectionLiveData.observe(this) { isConnected ->
            if (isConnected) {
                hideNetworkConnectionFragment()
            } else {
                showNetworkConnectionFragment()
            }
        }

        // Runs the delayed offline check once at startup as well, so the banner matches the
        // initial selectedScreen.
        manuallyCheckNetworkConnection()
    }

    override fun onItemClick(item: ScreenType) {
        Timber.i("ImageRecognitionActivity onItemClicked: $item")

        // REPORT_PROBLEM is an action, not a destination, so selectedScreen keeps its value. The
        // adapter highlight is reset to NEW_SESSION, not to the previous selection.
        if (item != ScreenType.REPORT_PROBLEM) {
            selectedScreen = item
        } else {
            //undo highlight
            navigationAdapter.selectedItem = ScreenType.NEW_SESSION
            navigationAdapter.notifyDataSetChanged()
        }

        // Popping up to nav_main inclusively clears the back stack, so each drawer destination
        // replaces the current one instead of stacking on top.
        val navOptions = NavOptions.Builder()
            .setPopUpTo(R.id.nav_main, true)
            .build()

        // Items that open an activity leave the drawer open.
        if (!item.isActivity) {
            drawerLayout.closeDrawers()
        }

        manuallyCheckNetworkConnection()

        when (item) {
            ScreenType.LOGOUT -> {
                ConfirmDialog.show(this, "DLG_LOGOUT", R.string.logout_confirmation)
            }

            ScreenType.REPORT_PROBLEM -> {
                MyApp.instance.fileLoggingUtil.sendLogFiles(
                    this,
                    false,
                    ConfigHelper.getLogToEmail(),
                    getString(R.string.advisor_email_subject)
                )
            }

            else -> {
                // Navigation runs 150 ms later, after the drawer has started closing.
                drawerLayout.postDelayed({
                    navController?.navigate(item.itemNavId, null, navOptions)
                }, 150)
            }
        }
    }

    /**
     * first() throws if the nav host currently has no child fragments.
     */
    fun FragmentManager.getCurrentNavigationFragment(): Fragment? =
        primaryNavigationFragment?.childFragmentManager?.fragments?.first()

    override fun onBackPressed() {
        val fragmentManager = supportFragmentManager
        val currentFragment = fragmentManager.getCurrentNavigationFragment()

        // The checks run in order: an open drawer is closed first, then any session fragment goes
        // back to NEW_SESSION through a simulated adapter click (which runs onItemClick), and only
        // otherwise does default back handling run.
        when {
            drawerLayout.isDrawerOpen(GravityCompat.START) -> drawerLayout.closeDrawer(
                GravityCompat.START
            )
            currentFragment is SessionBaseFragment -> {
                navigationAdapter.performClick(ScreenType.NEW_SESSION)
            }
            else -> super.onBackPressed()
        }
    }

    override fun onNavigationItemSelected(menuItem: MenuItem): Boolean {
        menuItem.isChecked = true
        drawerLayout.closeDrawers()
        return true
    }

    //ConfirmDialog.Listener
    override fun onConfirmYesClicked(dlgTag: String?) {
        // Only the DLG_LOGOUT tag is acted on; any other tag is ignored.
        when (dlgTag) {
            "DLG_LOGOUT" -> {
                MyApp.instance.logout(reason = "Initiated by user.")
            }
        }
    }

    override fun onConfirmNoClicked(dlgTag: String?) {
        super.onConfirmNoClicked(dlgTag)
    }

    private fun setupNavigation() {
        navController =
            Navigation.findNavController(this, R.id.nav_host_fragment_image_recognition)
        // Setting this listener after setupWithNavController replaces the listener NavigationUI
        // installed. Menu taps therefore only check the item and close the drawer.
        navController?.let {
            NavigationUI.setupWithNavController(navigationView, it)
            navigationView.setNavigationItemSelectedListener(this)
        }

        // Passing this as listener routes row clicks to onItemClick.
        navigationAdapter = NavigationAdapter(
            ConfigHelper.getScreenListForImageRecognition(),
            selectedScreen,
            context = this,
            listener = this
        )

        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = navigationAdapter
    }

    private fun openDrawer() {
        drawerLayout.openDrawer(navigationView)
    }

    private fun closeDrawer() {
        drawerLayout.closeDrawers()
    }

    fun onMenuItemClicked() {
        if (drawerLayout.isDrawerOpen(navigationView)) {
            closeDrawer()
        } else {
            openDrawer()
        }
    }

    private fun setupNetworkConnectionFragment() {
        // Reuses an existing instance, so repeated setup replaces the container with the same
        // fragment.
        if (networkConnectionFragment == null) {
            networkConnectionFragment = NetworkConnectionFragment()
        }

        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.network_connection_info_view, networkConnectionFragment!!)
        transaction.commit()
    }

    private fun hideNetworkConnectionFragment() {
        networkConnectionFragment?.hide()
    }

    private fun showNetworkConnectionFragment() {
        // The banner is never shown while NEW_SESSION is selected, even when offline.
        if (selectedScreen != ScreenType.NEW_SESSION) {
            networkConnectionFragment?.show()
        }
    }

    private fun manuallyCheckNetworkConnection() {
        // after a short delay, re-evaluate the connection info view while offline
        GlobalScope.launch {
            delay(1500)
            runOnUiThread {
                if (!NetworkUtil.isOnline(this@ImageRecognitionActivity)) {
                    if (selectedScreen != ScreenType.NEW_SESSION) {
                        showNetworkConnectionFragment()
                    } else {
                        hideNetworkConnectionFragment()
                    }
                }
            }
        }
    }

}

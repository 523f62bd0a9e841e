/*
 * Hosts the main screens and sends most screen changes down one path. Side-menu taps, bottom tabs,
 * MainViewModel requests from fragments and notification intents all reach
 * navigationAdapter.performClick or onItemClick, which update NavigationViewModel's selected
 * screen, the header title, the checked tab and the NavController. onCreate must create the
 * adapter before the MainViewModel observer and handleIntent use it. The toolbar's vehicle picker
 * mirrors PortalApiClient's vehicles and selection and is shown per screen, and intent extras are
 * removed once handled.
 */
package com.veldevan.viper.features.shared

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.AppUpdateType
import com.veldevan.common.models.InsuredVehicle
import com.veldevan.portalapiclient.PortalApiClient
import com.veldevan.viper.R
import com.veldevan.viper.app.AbsActivity
import com.veldevan.viper.app.MyApp
import com.veldevan.viper.dialog.ConfirmDialog
import com.veldevan.viper.features.device_installation.ui.CallingCustomerServiceDialog
import com.veldevan.viper.features.device_installation.ui.DeviceInstallationActivity
import com.veldevan.viper.features.diagnostics.DiagnosticsFragment
import com.veldevan.viper.features.log_book.interfaces.DrawerCallback
import com.veldevan.viper.features.navigation.NavigationAdapter
import com.veldevan.viper.features.navigation.NavigationViewModel
import com.veldevan.viper.features.network.NetworkConnectionFragment
import com.veldevan.viper.features.parking_meter.PARKING_METER_NOTIFICATION
import com.veldevan.viper.features.vehicle_details.VehicleDetailsFragment
import com.veldevan.viper.model.ScreenType
import com.veldevan.viper.model.networkConnection.NetworkConnectionLiveData
import com.veldevan.viper.utils.ConfigHelper
import com.veldevan.viper.utils.InjectorUtils
import com.veldevan.viper.utils.setupStatusBar
import timber.log.Timber

const val DLG_LOGOUT = "DLG_LOGOUT"
const val DLG_DELETE_ACCOUNT = "DLG_DELETE_ACCOUNT"

/**
 * The main screen: a side menu and optional bottom tabs built from the configuration, a NavHost on the main
 * navigation graph showing the selected screen, and a toolbar with the vehicle picker.
 */
class MainActivity : AbsActivity(),
    NavigationAdapter.OnItemClickListener,
    ConfirmDialog.Listener,
    VehicleDetailsFragment.VehicleDetailsUpdateListener {

    /**
     * Scoped to this activity's own ViewModelStore with its default factory. AbsMainFragment
     * reaches the same store through requireActivity(), so the fragments and this activity share
     * one MainViewModel instance.
     */
    private val mainViewModel: MainViewModel by ViewModelLazy(
        MainViewModel::class,
        MainActivitySpecialInlinedViewModelsDefaultClosure2(this),
        MainActivitySpecialInlinedViewModelsDefaultClosure(this)
    )

    private lateinit var navigationViewModel: NavigationViewModel
    private lateinit var navigationAdapter: NavigationAdapter
    private lateinit var navController: NavController

    private lateinit var drawerLayout: DrawerLayout
    private lateinit var navigationView: View
    private lateinit var bottomNavigationView: BottomNavigationView
    private lateinit var toolbarViewRoot: View
    private lateinit var headerTitle: TextView
    private lateinit var vehiclePickerButton: Button
    private lateinit var vehiclePickerContainer: FrameLayout

    private var drawerCallback: DrawerCallback? = null
    private var networkConnectionFragment: NetworkConnectionFragment? = null
    /**
     * Copied from the current screen in showScreenTitle; when it is false, updateVehiclePicker
     * hides the button whatever vehicles exist.
     */
    private var vehiclePickerEnabled = true
    /**
     * Bottom-bar screens in menu order; each tab's menu item id is its index here, which is how
     * the tab listener maps a selection back to a screen.
     */
    private var tabs: List<ScreenType> = listOf()

    /**
     * Order matters: views are looked up first, navigationViewModel must exist before
     * setupNavigation reads selectedScreen, and setupNavigation creates navigationAdapter, which
     * the observer and handleIntent both call.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        setupStatusBar()

        drawerLayout = findViewById(R.id.drawer_layout)
        navigationView = findViewById(R.id.navigationView)
        bottomNavigationView = findViewById(R.id.bottomNavigationView)
        toolbarViewRoot = findViewById(R.id.toolbarViewRoot)
        headerTitle = findViewById(R.id.headerTitle)
        vehiclePickerButton = findViewById(R.id.vehiclePickerButton)
        vehiclePickerContainer = findViewById(R.id.vehiclePickerContainer)

        navigationViewModel = ViewModelProvider(this, InjectorUtils.provideNavigationViewModelFactory())
            .get(NavigationViewModel::class.java)

        setupToolbar()
        setupNavigation()
        setupVehiclePicker()
        setupNetworkConnection()

        // Requests that fragments post through AbsMainFragment.navigateToScreen land here; a null
        // value is skipped.
        mainViewModel.navigateToScreen.observe(this) { screen ->
            screen?.let { navigationAdapter.performClick(it) }
        }

        // Runs last so that screens requested by the launching intent find the adapter and the
        // graph already set up.
        handleIntent()
    }

    override fun onNewIntent(intent: android.content.Intent?) {
        super.onNewIntent(intent)
        // handleIntent reads the activity's intent property, so the new intent must be stored
        // first or the old one would be processed again.
        setIntent(intent)
        handleIntent()
    }

    // The diagnostics banner's screen answers DIAGNOSTICS_RESULT_BEACONS when the user fixes "my car's beacon not paired"
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: android.content.Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == DiagnosticsFragment.DIAGNOSTICS_REQUEST && resultCode == DiagnosticsFragment.DIAGNOSTICS_RESULT_BEACONS) {
            DeviceInstallationActivity.open(this)
        }
    }

    override fun getAnalyticsScreenName(): String? {
        return navigationViewModel.selectedScreen?.let { getString(it.titleResId) }
    }

    private fun setupToolbar() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)

        // Ties the toolbar's navigation icon to the drawer; syncState makes the icon match whether
        // the drawer is open.
        val toggle = ActionBarDrawerToggle(
            this, drawerLayout, toolbar,
            R.string.navigation_drawer_open, R.string.navigation_drawer_close
        )
        drawerLayout.addDrawerListener(toggle)
        toggle.syncState()

        // A second listener, separate from the toggle, passes open and close on to whichever
        // DrawerCallback is registered.
        drawerLayout.addDrawerListener(object : DrawerLayout.SimpleDrawerListener() {
            override fun onDrawerOpened(drawerView: View) {
                drawerCallback?.onDrawerOpened()
            }

            override fun onDrawerClosed(drawerView: View) {
                drawerCallback?.onDrawerClosed()
            }
        })
    }

    private fun setupNavigation() {
        // The cast throws if the nav_host_fragment container holds anything other than a
        // NavHostFragment.
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        navController = navHostFragment.navController

        val selectedScreen = navigationViewModel.selectedScreen
        val graph = navController.navInflater.inflate(MyApp.instance.getMainNavigationGraph())
        // The last selected screen becomes the start destination only if it is a fragment
        // destination with a nonzero nav id; otherwise the graph keeps its own start. This must
        // happen before the graph is assigned, because assigning it opens the start destination.
        if (selectedScreen != null && !selectedScreen.isActivity && selectedScreen.itemNavId != 0) {
            graph.startDestination = selectedScreen.itemNavId
        }
        navController.graph = graph
        selectedScreen?.let { showScreenTitle(it) }

        navigationAdapter = NavigationAdapter(
            navigationViewModel.sideMenuScreenList,
            selectedScreen,
            this,
            this
        )
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = navigationAdapter

        navigationViewModel.sideMenuLiveScreens.observe(this) { screens ->
            navigationAdapter.setItems(screens)
        }

        navigationViewModel.tabBarLiveScreens.observe(this) { screens ->
            setupBottomBar(screens)
        }
    }

    /**
     * Example: screens [A, B, C] become menu items with ids and order 0, 1, 2. If B is selected,
     * its item is checked, and tapping C maps id 2 back to C through tabs. The menu is cleared
     * first so repeated emissions never stack duplicate items.
     */
    private fun setupBottomBar(screens: List<ScreenType>) {
        tabs = screens
        bottomNavigationView.menu.clear()
        if (!ConfigHelper.isBottomBarEnabled() || screens.isEmpty()) {
            bottomNavigationView.visibility = View.GONE
            return
        }

        screens.forEachIndexed { index, screen ->
            val menuItem = bottomNavigationView.menu.add(Menu.NONE, index, index, screen.titleShortResId)
            screen.iconResId?.let { menuItem.setIcon(it) }
        }
        bottomNavigationView.visibility = View.VISIBLE
        // indexOf gives -1 when the selected screen is not a tab, and then no item is checked.
        tabs.indexOf(navigationViewModel.selectedScreen).takeIf { it >= 0 }?.let {
            bottomNavigationView.menu.getItem(it).isChecked = true
        }
        // Ids with no matching screen are ignored, and re-tapping the selected screen does
        // nothing; returning true lets the tapped item show as checked.
        bottomNavigationView.setOnNavigationItemSelectedListener { menuItem ->
            tabs.getOrNull(menuItem.itemId)?.let { screen ->
                if (screen != navigationViewModel.selectedScreen) {
                    navigationAdapter.performClick(screen)
                }
            }
            true
        }
    }

    /**
     * The drawer closes for every item. LOGOUT, REPORT_PROBLEM, CONTACT_US and activity screens
     * only act, so they leave the selection unchanged and re-highlight the current entry. Any
     * other screen becomes the selected screen.
     */
    override fun onItemClick(item: ScreenType) {
        Timber.i("MainActivity onItemClick: ${getString(item.titleResId)}")
        closeDrawer()

        when (item) {
            ScreenType.LOGOUT -> {
                restoreSelectedMenuItem()
                ConfirmDialog.show(
                    this, DLG_LOGOUT, R.string.logout_confirmation,
                    revertButtons = resources.getBoolean(R.bool.revert_logout_dialog_buttons)
                )
            }

            ScreenType.REPORT_PROBLEM -> {
                restoreSelectedMenuItem()
                MyApp.instance.fileLoggingUtil.sendLogFiles(
                    this,
                    false,
                    ConfigHelper.getLogToEmail(),
                    getString(R.string.advisor_email_subject)
                )
            }

            ScreenType.CONTACT_US -> {
                restoreSelectedMenuItem()
                CallingCustomerServiceDialog().show(supportFragmentManager, CallingCustomerServiceDialog.TAG)
            }

            else -> {
                if (item.isActivity) {
                    restoreSelectedMenuItem()
                    // Activity screens are reached through the nav graph by id, without changing
                    // the selected screen or the title.
                    navController.navigate(item.itemNavId)
                } else {
                    navigationViewModel.setSelectedScreen(item)
                    // openedScreens holds each screen at most once, in the order the screens were
                    // first opened.
                    if (!navigationViewModel.openedScreens.contains(item)) {
                        navigationViewModel.openedScreens.add(item)
                    }
                    showScreenTitle(item)
                    tabs.indexOf(item).takeIf { it >= 0 }?.let {
                        bottomNavigationView.menu.getItem(it).isChecked = true
                    }
                    // Popping up to the graph root, including the root itself, empties the back
                    // stack before navigating, so menu and tab jumps never pile up screens.
                    val navOptions = NavOptions.Builder()
                        .setPopUpTo(navController.graph.id, true)
                        .build()
                    navController.navigate(item.itemNavId, null, navOptions)
                }

                // Every item that reaches this branch, except DIAGNOSTICS itself, goes to the
                // adapter's forced-diagnostics check, including activity screens.
                if (item != ScreenType.DIAGNOSTICS) {
                    navigationAdapter.checkIfForcedDiagnosticsRequired(item)
                }
            }
        }
    }

    // Menu entries that only act (dialogs, activities) leave the current screen highlighted
    private fun restoreSelectedMenuItem() {
        navigationAdapter.selectedItem = navigationViewModel.selectedScreen
        // Rebinds every row so the highlight moves from the tapped entry back to selectedItem.
        navigationAdapter.notifyDataSetChanged()
    }

    /**
     * Also recomputes the vehicle picker, because each screen decides whether it shows one.
     */
    private fun showScreenTitle(screen: ScreenType) {
        headerTitle.setText(screen.titleResId)
        vehiclePickerEnabled = screen.vehiclePickerEnabled
        updateVehiclePicker()
    }

    // ----- vehicle picker -----

    private fun setupVehiclePicker() {
        // An occupied container means the list is open, so the button toggles it.
        vehiclePickerButton.setOnClickListener {
            if (vehiclePickerContainer.childCount > 0) hideVehicleList() else showVehicleList()
        }
        // Refreshes the button whenever the selected vehicle changes, including after a pick made
        // in the list.
        PortalApiClient.getInstance().getSelectedInsuredVehicleLive().observe(this) {
            updateVehiclePicker()
        }
    }

    /**
     * A null vehicle list counts as empty. If the picker is off for this screen or there are no
     * vehicles, the button is hidden and any open list is closed; otherwise the button shows the
     * selected vehicle's name, or empty text when none is selected.
     */
    private fun updateVehiclePicker() {
        val vehicles: List<InsuredVehicle> = PortalApiClient.getInstance().getInsuredVehiclesList() ?: emptyList()
        val selectedVehicle = PortalApiClient.getInstance().getSelectedVehicle()
        if (!vehiclePickerEnabled || vehicles.isEmpty()) {
            vehiclePickerButton.visibility = View.GONE
            hideVehicleList()
            return
        }
        vehiclePickerButton.visibility = View.VISIBLE
        vehiclePickerButton.text = selectedVehicle?.let { vehicleName(it) } ?: ""
    }

    private fun vehicleName(vehicle: InsuredVehicle): String =
        vehicle.fullFriendlyName ?: vehicle.friendlyName ?: ""

    /**
     * Builds a fresh list from the current vehicles and selection each time it opens. Picks are
     * compared by getPolicyVehicleUnitId, so picking the selected vehicle only closes the list. A
     * different pick updates PortalApiClient, whose live selection then refreshes the button. The
     * container is emptied before the view is added, so it holds at most one picker.
     */
    private fun showVehicleList() {
        val vehicles: List<InsuredVehicle> = PortalApiClient.getInstance().getInsuredVehiclesList() ?: emptyList()
        val pickerView = LayoutInflater.from(this).inflate(R.layout.view_vehicle_picker, vehiclePickerContainer, false)
        pickerView.findViewById<TextView>(R.id.headerPart).setText(R.string.vehicle_picker_title)
        val list = pickerView.findViewById<RecyclerView>(R.id.bodyPart)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = VehiclePickerAdapter(vehicles, PortalApiClient.getInstance().getSelectedVehicle()) { vehicle ->
            hideVehicleList()
            if (vehicle.getPolicyVehicleUnitId() != PortalApiClient.getInstance().getSelectedVehicle()?.getPolicyVehicleUnitId()) {
                Timber.i("MainActivity vehicle selected: ${vehicleName(vehicle)}")
                PortalApiClient.getInstance().setSelectedVehicle(vehicle)
            }
        }
        vehiclePickerContainer.removeAllViews()
        vehiclePickerContainer.addView(pickerView)
        vehiclePickerContainer.visibility = View.VISIBLE
    }

    /**
     * Emptying the container is what marks the list as closed for the childCount checks in the
     * button toggle and in onBackPressed.
     */
    private fun hideVehicleList() {
        vehiclePickerContainer.removeAllViews()
        vehiclePickerContainer.visibility = View.GONE
    }

    /**
     * Closes any open list and dims the button to 30% opacity. updateVehiclePicker never changes
     * isEnabled, so the button stays disabled until enableVehiclePicker is called, which does not
     * reopen the list.
     */
    fun disableVehiclePicker() {
        hideVehicleList()
        vehiclePickerButton.isEnabled = false
        vehiclePickerButton.alpha = 0.3f
    }

    fun enableVehiclePicker() {
        vehiclePickerButton.isEnabled = true
        vehiclePickerButton.alpha = 1f
    }

    /**
     * Keeps the selection as it was when the adapter was built. The row whose unit id matches it
     * is marked selected, and every row except the first shows its separator.
     */
    private class VehiclePickerAdapter(
        private val vehicles: List<InsuredVehicle>,
        private val selectedVehicle: InsuredVehicle?,
        private val onVehicleClicked: (InsuredVehicle) -> Unit
    ) : RecyclerView.Adapter<VehiclePickerAdapter.ViewHolder>() {

        class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val titleTextView: TextView = view.findViewById(R.id.titleTextView)
            val separatorView: View = view.findViewById(R.id.separatorView)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
            ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_vehicle_picker, parent, false))

        override fun getItemCount(): Int = vehicles.size

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val vehicle = vehicles[position]
            holder.titleTextView.text = vehicle.fullFriendlyName ?: vehicle.friendlyName ?: ""
            holder.titleTextView.isSelected =
                vehicle.getPolicyVehicleUnitId() == selectedVehicle?.getPolicyVehicleUnitId()
            holder.separatorView.visibility = if (position == 0) View.GONE else View.VISIBLE
            holder.itemView.setOnClickListener { onVehicleClicked(vehicle) }
        }
    }

    // ----- callers' API -----

    fun setDrawerCallback(callback: DrawerCallback) {
        drawerCallback = callback
    }

    fun hideActionBar() {
        supportActionBar?.hide()
        toolbarViewRoot.visibility = View.GONE
    }

    fun showActionBar() {
        supportActionBar?.show()
        toolbarViewRoot.visibility = View.VISIBLE
    }

    fun onMenuItemClicked() {
        if (drawerLayout.isDrawerOpen(navigationView)) closeDrawer() else openDrawer()
    }

    private fun openDrawer() {
        drawerLayout.openDrawer(navigationView)
    }

    private fun closeDrawer() {
        drawerLayout.closeDrawers()
    }

    /**
     * Overwrites the button text directly; the next updateVehiclePicker call replaces it with the
     * selected vehicle's name.
     */
    override fun onVehicleDetailChanges(newTitle: String) {
        vehiclePickerButton.text = newTitle
    }

    /**
     * Back closes things in order: the start drawer first, then an open vehicle list, and only
     * then the default back handling.
     */
    override fun onBackPressed() {
        when {
            drawerLayout.isDrawerOpen(GravityCompat.START) -> drawerLayout.closeDrawer(GravityCompat.START)
            vehiclePickerContainer.childCount > 0 -> hideVehicleList()
            else -> super.onBackPressed()
        }
    }

    // ConfirmDialog.Listener
    override fun onConfirmYesClicked(dlgTag: String?) {
        when (dlgTag) {
            DLG_LOGOUT -> MyApp.instance.logout(reason = "Initiated by user.")
        }
    }

    // ----- network connection banner -----

    private fun setupNetworkConnection() {
        networkConnectionFragment = NetworkConnectionFragment()
        supportFragmentManager.beginTransaction()
            .replace(R.id.network_connection_info_view, networkConnectionFragment!!)
            .commit()

        NetworkConnectionLiveData(this).observe(this) { isConnected ->
            if (isConnected) networkConnectionFragment?.hide() else networkConnectionFragment?.show()
        }
    }

    // ----- intent extras -----

    private fun handleIntent() {
        // Each handled extra is removed, or the data cleared, so running this again on the same
        // intent, as a recreated activity's onCreate does, does not repeat the action.
        val intent = intent ?: return

        if (intent.getStringExtra("EXTRA_ACTION") == "ACTION_UPDATE_APP") {
            intent.removeExtra("EXTRA_ACTION")
            startAppUpdate()
        }

        if (intent.hasExtra("notification_id")) {
            val notificationId = intent.getIntExtra("notification_id", 0)
            val notificationType = intent.getIntExtra("notification_type", 0)
            Timber.i("MainActivity opened from notification id: $notificationId type: $notificationType")
            intent.removeExtra("notification_id")
            // The short-circuit || opens ALL_NOTIFICATIONS when it is available and falls back to
            // NOTIFICATIONS only if it is not; the type extra is only logged.
            openScreenIfAvailable(ScreenType.ALL_NOTIFICATIONS) || openScreenIfAvailable(ScreenType.NOTIFICATIONS)
        }

        if (intent.getStringExtra("NOTIFICATION_INTENT") == PARKING_METER_NOTIFICATION) {
            intent.removeExtra("NOTIFICATION_INTENT")
            openScreenIfAvailable(ScreenType.PARKING_METER)
        }

        // The data is cleared before the token is passed on, so the deep link is handled only
        // once.
        intent.data?.getQueryParameter("token")?.let { token ->
            intent.data = null
            MyApp.instance.handleDeepLinkOnMainScreen(this, token)
        }
    }

    /**
     * A screen counts as available when it is listed in the side menu or in the tab bar; the
     * return value lets callers chain fallbacks.
     */
    private fun openScreenIfAvailable(screen: ScreenType): Boolean {
        if (navigationViewModel.sideMenuScreenList.contains(screen) || navigationViewModel.tabBarScreenList.contains(screen)) {
            navigationAdapter.performClick(screen)
            return true
        }
        return false
    }

    /**
     * Only an immediate update is started. If that type is not allowed, nothing happens, and a
     * failure to fetch the update info is only logged.
     */
    private fun startAppUpdate() {
        val appUpdateManager = AppUpdateManagerFactory.create(applicationContext)
        appUpdateManager.appUpdateInfo.addOnSuccessListener { appUpdateInfo ->
            if (appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.IMMEDIATE, this, REQUEST_APP_UPDATE)
            }
        }.addOnFailureListener { e ->
            Timber.e("MainActivity app update failed: $e")
        }
    }

    companion object {
        private const val REQUEST_APP_UPDATE = 5101
    }
}

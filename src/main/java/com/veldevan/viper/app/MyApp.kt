/*
 * Boots the app's services at process start and then drives remote configuration, login-dependent
 * setup, logout and screen routing. onCreate sets up Firebase, file logging, both portal API
 * clients, network and logout listeners, BLE and emergency helpers. It then posts a debounced
 * ConfigRunnable and an hourly app-update check on one main-thread Handler. ConfigRunnable fetches
 * the configuration file, first loading the user to store the trip recording mode when logged in,
 * and completion reaches onConfigurationFinished, which applies config values and starts
 * SmartDrive and BLE scanning. The companion object exposes the instance and preferences manager
 * statically, so they can only be read after onCreate has set them.
 */
package com.veldevan.viper.app

import android.Manifest
import android.app.Activity
import android.app.Application
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.RingtoneManager
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkRequest
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.telephony.TelephonyManager
import androidx.core.app.NotificationCompat
import androidx.emoji2.bundled.BundledEmojiCompatConfig
import androidx.emoji2.text.EmojiCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.facebook.login.LoginManager
import com.google.android.gms.maps.MapsInitializer
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import com.veldevan.common.models.ConfigType
import com.veldevan.common.utils.FileLoggingConfiguration
import com.veldevan.common.utils.FileLoggingUtil
import com.veldevan.common.utils.NotificationUtil
import com.veldevan.ibeacons.BLEManager
import com.veldevan.portalapiclient.BasePortalApi
import com.veldevan.portalapiclient.PortalApi
import com.veldevan.portalapiclient.PortalApiClient
import com.veldevan.portalapiclient.PortalApiConfig
import com.veldevan.portalapiclient.PortalClientConfiguration
import com.veldevan.portalapiclient.ServiceResponse
import com.veldevan.portalapiclient.models.InsuredPerson
import com.veldevan.viper.R
import com.veldevan.viper.features.authentication.AuthenticationActivity
import com.veldevan.viper.features.consents.ConsentsActivity
import com.veldevan.viper.features.emergency.EmergencyNotificationHelper
import com.veldevan.viper.features.intro.IntroActivity
import com.veldevan.viper.features.navigation.NavigationRepository
import com.veldevan.viper.features.poi.geofencing.PoiGeofencing
import com.veldevan.viper.features.push_notifications.ScopeFirebaseMessagingService
import com.veldevan.viper.features.settings.utils.SettingsUtil
import com.veldevan.viper.features.shared.MainActivity
import com.veldevan.viper.features.smart_log.LogUtil
import com.veldevan.viper.repository.data.vehicle.VehicleRepository
import com.veldevan.viper.utils.BleHelper
import com.veldevan.viper.utils.ConfigHelper
import com.veldevan.viper.utils.FirebaseUtil
import com.veldevan.viper.utils.LocaleUtil
import com.veldevan.viper.utils.PermissionUtil
import com.veldevan.viper.utils.PrefUtil
import com.veldevan.viper.utils.QuantiGo
import com.veldevan.viper.utils.SharedPreferencesManager
import com.veldevan.viper.utils.SmartDriveHelper
import com.veldevan.viper.utils.eMagerBuild
import com.veldevan.viper.utils.isIgnoringBatteryOptimizations
import com.veldevan.viper.utils.openMainScreen
import java.net.HttpURLConnection
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import timber.log.Timber

open class MyApp: Application(), LifecycleObserver  {

    /**
     * Created only on first access, through the initializer object handed to lazy.
     */
    val firebaseAnalytics: FirebaseAnalytics by lazy(MyAppFirebaseAnalyticsClosure2)

    /**
     * A single reused instance; configureApp overwrites these fields before each post, so run()
     * sees the values of the most recent call.
     */
    internal inner class ConfigRunnable(
        var loggedIn: Boolean = false,
        var insuredPerson: InsuredPerson? = null,
        var callback: (() -> Unit)? = null
    ) : Runnable {
        override fun run() {
            // loggedIn was captured when configureApp ran, not when this runnable executes a
            // second later.
            if (loggedIn) {
                insuredPerson?.let {
                    getConfigTypeAndFetchFile(it, callback)
                } ?: run {
                    PortalApiClient.getInstance().getUser(true) { userResponse ->
                        if(userResponse.isSuccessful)
                            getConfigTypeAndFetchFile(userResponse.result, callback)
                        else {
                            onConfigurationFinished()
                            callback?.invoke()
                        }
                    }
                }
            } else ConfigHelper.fetchConfigFile(MyAppConfigRunnableRunClosure2(this@MyApp, this))
        }
    }

    override fun onCreate() {
        super.onCreate()
        FirebaseApp.initializeApp(this)
        instance = this
        // fileLoggingUtil is a getter, so the tree is built from ConfigHelper values as they stand
        // now, before any configuration fetch.
        Timber.plant(fileLoggingUtil)
        fileLoggingUtil.checkForObsoleteLogFiles()
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        LogUtil.t("AppLifeCycle", getString(R.string.event_app_start))

        // Created before setColorsFromConfig and the config callbacks, which write into it.
        sharedPreferencesManager = SharedPreferencesManager()

        // Both init hooks are no-ops here and exist for subclasses to override.
        initConfigHelper(ConfigHelper)
        initSettingsUtil(SettingsUtil)
        // Both clients read PrefUtil.serverURL; setTargetServer reconfigures them when it changes.
        initPortalApiClient()
        initPortalApi()

        connectivityManager =
            getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        // An empty request builder asks for a default network; skipped without error if the
        // service cast yields null.
        connectivityManager?.requestNetwork(NetworkRequest.Builder().build(), networkObserver)

        // The action string must match what senders broadcast locally, or logout requests are
        // never received.
        LocalBroadcastManager.getInstance(applicationContext)
            .registerReceiver(logoutBroadcast, IntentFilter("com.veldevan.LOGOUT_BROADCAST"))

        MapsInitializer.initialize(this)
        BleHelper.setRangingThresholds(context)
        BLEManager.retrieveInstance(this) // the BLE layer's timers need the main thread's looper
        setColorsFromConfig()
        BleHelper.registerEventsReceiver()
        EmergencyNotificationHelper.listenForAccidents(this)
        configureApp()

        // The first update check runs on the next main-loop pass; the runnable then reschedules
        // itself.
        handler.post(checkAppUpdateRunnable)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onAppCreated() {
        Timber.i("Application created: 1.0.2(10002)")
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onAppBackgrounded() {
        LogUtil.t("AppLifeCycle", getString(R.string.event_app_background))
        // Forced beacon scanning is dropped whenever the app leaves the foreground.
        BleHelper.resetForceBeaconScanners()
        Timber.i("Application backgrounded")
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onAppForegrounded() {
        LogUtil.t("AppLifeCycle", getString(R.string.event_app_foreground))
        Timber.i("Application foregrounded")
    }

    override fun onTerminate() {
        SmartDriveHelper.onAppTerminate(applicationContext)
        LocalBroadcastManager.getInstance(applicationContext).unregisterReceiver(logoutBroadcast)
        BleHelper.unregisterEventsReceiver()
        super.onTerminate()
    }

    /**
     * Returns 0 when the preference was never written; openMainScreen treats any value up to 0 as
     * intro not passed.
     */
    open fun userHasPassedIntroOnVersion(): Int {
        return PrefUtil.getInt("PREF_INTRO_SCREEN_COMPLETED_ON_VERSION", 0)
    }

    /**
     * Only the first vehicle's tripRecordingMode is used; a null person, no vehicles or a null
     * mode keeps the previously stored configType. The callback runs whether or not the
     * configuration changed.
     */
    protected open fun getConfigTypeAndFetchFile(insuredPerson: InsuredPerson?, callback: (() -> Unit)? = null){
        insuredPerson?.run {
            if (insuredVehicles.isNotEmpty()) {
                insuredVehicles[0].tripRecordingMode?.let {
                    val configType = ConfigType.fromKey(it)
                    PrefUtil.configType = configType
                }
             }
        }
        ConfigHelper.fetchConfigFile(object : ConfigHelper.ConfigHelperListener {
            override fun onConfigFileFetchFinished(configHasChanged: Boolean) {
                onConfigurationFinished()
                callback?.invoke()
            }
        })
    }

    fun setConfigValues(){
        Timber.i("setConfigValues")
        // BLE settings are refreshed first, then the scanner list is applied only when the SCP
        // scanner is enabled.
        BleHelper.onConfigurationChanges()
        if (ConfigHelper.isScpBluetoothScannerEnabled()) {
            BleHelper.setRequiredBluetoothManagersList(
                context,
                ConfigHelper.getBluetoothManagerList()
            )
        }

        // Realtime trip sending is only considered when SmartDrive itself is enabled.
        if (ConfigHelper.isSmartDriveEnabled()) {
            SmartDriveHelper.configureSmartDrive(applicationContext)
            if(ConfigHelper.realtimeTripSendingEnabled()){
                GlobalScope.launch(block = MyAppSetConfigValuesClosure())
            }
        }
        configureTenantPreferencesBasedOnConfigurationFile()
        setEmergencyButtonPhoneNumberConfiguration()
    }

    /**
     * Called only from onCreate, so the colors reflect what ConfigHelper holds at start-up.
     */
    private fun setColorsFromConfig(){
        val bondingScreenBackgroundColor = ConfigHelper.getBondingScreenBackgroundColor()
        val bondingScreenTextColor = ConfigHelper.getBondingScreenTextColor()
        sharedPreferencesManager.bondingScreenBackgroundColor = bondingScreenBackgroundColor
        sharedPreferencesManager.bondingScreenTextColor = bondingScreenTextColor

    }

    /**
     * Built during application setup on the main thread, so both the config runnable and the
     * update check run on the main looper.
     */
    private val handler = Handler()
    /**
     * Keeping one instance is what lets removeCallbacks cancel the pending run.
     */
    private val configRunnable = ConfigRunnable()

    // Repeated calls within the delay replace the pending configuration run
    fun configureApp(insuredPerson: InsuredPerson? = null, callback: (() -> Unit)? = null) {
        handler.removeCallbacks(configRunnable)
        configRunnable.loggedIn = isLoggedIn()
        configRunnable.insuredPerson = insuredPerson
        configRunnable.callback = callback
        // Example: calls at 0 s and 0.5 s leave one run at 1.5 s using the second call's person
        // and callback.
        handler.postDelayed(configRunnable, 1 * 1000L)

    }

    fun checkSmartDrive() {
        Timber.i(
            "checkSmartDrive isSmartDriveEnabled: ${ConfigHelper.isSmartDriveEnabled()} allPermissionsGranted: ${PermissionUtil.allMandatorySmartDrivePermissionsGranted(
                this@MyApp
            )}"
        )
        // SmartDrive runs only with config enabled, neither vehicle nor policy terminated and all
        // mandatory permissions granted; otherwise it is stopped. A null vehicle only logs, so
        // nothing is started or stopped.
        val selectedVehicle = PortalApiClient.getInstance().getSelectedVehicle()
        if (selectedVehicle != null) {
            if (ConfigHelper.isSmartDriveEnabled()
                && selectedVehicle.terminationDate == null
                && selectedVehicle.policyTerminationDate == null
                && PermissionUtil.allMandatorySmartDrivePermissionsGranted(this@MyApp)
            ) {
                SmartDriveHelper.runSmartDrive(applicationContext)
            } else {
                SmartDriveHelper.stopSmartDrive(context)
            }
        } else {
            Timber.e("checkSmartDrive selectedVehicle is null")
        }
    }

    fun onIgnoreBatteryOptimization(context: Context) {

        // Does nothing below API 23. If the app is already exempt, the general settings list
        // opens; otherwise the system dialog asks to exempt this package.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val intent = Intent()
            val packageName = context.packageName
            val before = context.isIgnoringBatteryOptimizations()
            Timber.i("onIgnoreBatteryOptimization before: $before")
            if (before) {
                intent.action =
                    Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS
            } else {
                intent.action = Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS
                intent.data = Uri.parse("package:$packageName")
            }
            context.startActivity(intent)
        }
    }

    /**
     * Reached after every configuration attempt, including a failed user load, so login setup is
     * not skipped.
     */
    fun onConfigurationFinished() {
        if (isLoggedIn()) {
            onLoggedIn()
        }
    }

    /**
     * Reschedules every hour whatever the flag says, so checks resume within an hour of
     * shouldCheckAppUpdate turning true.
     */
    private val checkAppUpdateRunnable = object : Runnable {
        override fun run() {
            if (PrefUtil.shouldCheckAppUpdate)
                checkAppUpdate()
            handler.postDelayed(this, TimeUnit.HOURS.toMillis(1))
        }
    }

    private val logoutBroadcast = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Ignored in eMager builds; the reason extra may be null and is only logged.
            if (!context.eMagerBuild()) {
                logout(intent.getStringExtra("com.veldevan.LOGOUT_REASON"))
            }
        }
    }

    private fun initPortalApiClient() {
        // The app ID and version strings here are repeated in initPortalApi, setTargetServer and
        // the file logging setup and must stay in step.
        val portalClientConfiguration = PortalClientConfiguration.Builder()
            .baseUrl(PrefUtil.serverURL)
            .appId("Tarffag")
            .versionName("1.0.2")
            .build()

        PortalApiClient.init(applicationContext, portalClientConfiguration)
        // Both portal clients send results to handleServerResponse.
        PortalApiClient.getInstance().setListener { user: InsuredPerson?, operation: String, errorCode: Int, serviceResponse: ServiceResponse<*> ->
            handleServerResponse(user, operation, errorCode, serviceResponse)
        }
    }

    private fun initPortalApi() {
        val apiConfig = PortalApiConfig(
            PrefUtil.serverURL,
            "Tarffag",
            "1.0.2"
        )

        PortalApi.init(applicationContext, apiConfig, listOf(1, 7), object : BasePortalApi.Listener {
            override fun onResult(user: InsuredPerson?, operation: String, errorCode: Int, serviceResponse: ServiceResponse<*>) {
                handleServerResponse(user, operation, errorCode, serviceResponse)
            }
        })
    }

    private fun handleServerResponse(
        user: InsuredPerson?,
        operation: String,
        errorCode: Int,
        serviceResponse: ServiceResponse<*>
    ) {
        // Failures are reported unless they are 403, or 500 from a trips/score operation. Example:
        // 500 on "trips/score" is not reported, 500 on any other operation is, 403 never is, and
        // successful responses never are.
        if (!serviceResponse.isSuccessful
            && errorCode != HttpURLConnection.HTTP_FORBIDDEN
            && !(operation.contains("trips/score") && errorCode == HttpURLConnection.HTTP_INTERNAL_ERROR)
        ) {
            FirebaseUtil.logPortalException(
                user,
                operation,
                errorCode,
                serviceResponse
            )
        }
    }

    /**
     * Written into the file logs as a header; subclasses can override it. It includes the device's
     * ANDROID_ID.
     */
    protected open fun getDeviceDescription(): String {
        return "DEVICE ID:${Settings.Secure.getString(
            applicationContext.contentResolver,
            Settings.Secure.ANDROID_ID
        )}" +
            "\nDEVICE MANUFACTURER:" + Build.MANUFACTURER + ",DEVICE MODEL:" + Build.MODEL +
            "\nAPP VERSION:1.0.2" +
            "(10002)\nANDROID:" + Build.VERSION.SDK_INT +
            "\nAPP ID:com.example.driverapp\n\n"
    }

    fun onSelectedVehicleNull() {
        Timber.i("Selected vehicle is null - should not happen.")
        logout("Selected vehicle is null.")
    }

    private fun configureTenantPreferencesBasedOnConfigurationFile(){
        sharedPreferencesManager.voiceControlEnabled = ConfigHelper.isVoiceControlEnabled()
        sharedPreferencesManager.isTripConfirmationNotificationEnabled =
            ConfigHelper.isTripConfirmationNotificationEnabled()
    }

    /**
     * The flag passed is the negation of eMagerBuild().
     */
    fun isLoggedIn() = PortalApiClient.getInstance().isUserLoggedIn(!this@MyApp.eMagerBuild())

    private fun onLoggedIn() {
        Timber.i(
            "onLoggedIn eMagerBuild: ${this@MyApp.eMagerBuild()} isSmartDriveEnabled: ${ConfigHelper.isSmartDriveEnabled()}"
        )

        // Messaging is set up before config values are applied; eMager builds stop after emoji
        // setup and skip vehicle caching, SmartDrive and the scanner.
        ScopeFirebaseMessagingService.configureFCM(this)
        setConfigValues()

        if (ConfigHelper.emojiEnabled()) {
            EmojiCompat.init(BundledEmojiCompatConfig(applicationContext))
        }
        if (!this@MyApp.eMagerBuild()) {
            // The vehicle cache is set before checkSmartDrive reads the selected vehicle.
            VehicleRepository().setCachedSelectedVehicle()
            checkSmartDrive()
            BleHelper.runSCPBluetoothScannerService()
        }
    }

    fun logout(reason: String?) {
        Timber.i("Logout! $reason")

        // Every service is torn down before the authentication screen opens; navigation state and
        // messaging are reset afterwards.
        PoiGeofencing.deactivate()
        QuantiGo.logout()
        PortalApiClient.getInstance().logout()
        PortalApi.logout(context)
        SmartDriveHelper.logout(context)
        BleHelper.onLogout()

        LoginManager.getInstance().logOut()

        // No activity is passed, so none is finished here; CLEAR_TASK in openAuthenticationScreen
        // removes the existing stack instead.
        openAuthenticationScreen()

        NavigationRepository.getInstance().reset()

        ScopeFirebaseMessagingService.logout()
    }

    fun setTargetServer(url: String) {
        // Stored first because both client configurations below read PrefUtil.serverURL.
        PrefUtil.serverURL = url

        val portalClientConfiguration = PortalClientConfiguration.Builder()
            .baseUrl(PrefUtil.serverURL)
            .appId("Tarffag")
            .versionName("1.0.2")
            .build()
        PortalApiClient.reconfigure(applicationContext, portalClientConfiguration)


        val apiConfig = PortalApiConfig(
            PrefUtil.serverURL,
            "Tarffag",
            "1.0.2"
        )
        PortalApi.reconfigure(apiConfig)

        // A logged-in session is dropped because it belongs to the previous server.
        if (isLoggedIn()) {
            logout("Target server changed.")
        }
    }


    /**
     * Clears activities above an existing intro, fades across and finishes the caller.
     */
    open fun openIntroScreen(activity: Activity) {
        val intent = Intent(activity, IntroActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        activity.startActivity(intent)
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        activity.finish()
    }

    /**
     * Same as the overload above, but forwards the given extras to the intro screen.
     */
    open fun openIntroScreen(activity: Activity, extras: Bundle) {
        val intent = Intent(activity, IntroActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        intent.putExtras(extras)
        activity.startActivity(intent)
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        activity.finish()
    }

    /**
     * Started from the application context, which needs NEW_TASK; CLEAR_TASK removes any existing
     * activities. The caller is finished only when one is passed.
     */
    open fun openAuthenticationScreen(activity: Activity? = null) {
        val intent = Intent(applicationContext, AuthenticationActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        applicationContext.startActivity(intent)

        activity?.let {
            it.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
            it.finish()
        }
    }

    open fun openMainScreen(activity: Activity) {
        val userHasPassedIntroOnVersion = userHasPassedIntroOnVersion()
        val consentsCompleted: Boolean = PrefUtil.getBoolean("PREF_CONSENTS_COMPLETED", false)
        // Intro enabled and not passed: consents come first when enabled and incomplete, otherwise
        // the intro opens. Example: intro and consents enabled, stored version 0, consents not
        // done → consents screen, caller finished.
        if (ConfigHelper.isIntroScreenEnabled() && userHasPassedIntroOnVersion <= 0) {
            if ((ConfigHelper.isConsentsEnabled() && !consentsCompleted)) {
                loadConsentsView()
                activity.finish()
            } else {
                openIntroScreen(activity)
            }
        } else {
            // Inside with(activity), the call resolves to the imported Activity extension, since
            // this member needs an argument.
            with(activity) { openMainScreen() }
        }
    }

    fun loadConsentsView() {
        val openConsentsActivity = Intent(this, ConsentsActivity::class.java)
        openConsentsActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        openConsentsActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(openConsentsActivity)
    }

    open fun allMandatorySmartDrivePermissions(): List<String> {
        // Example: API 33 with phone-call distraction detection yields five permissions: fine and
        // background location, activity recognition, phone state and notifications; API 28 without
        // it yields only fine location.
        val permissions: ArrayList<String> = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
            arrayListOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION
                , Manifest.permission.ACTIVITY_RECOGNITION
            )
        else arrayListOf(Manifest.permission.ACCESS_FINE_LOCATION)
    
        if(ConfigHelper.isDistractionDetectionEnabled() && ConfigHelper.isDistractionPhoneCallTypeRequired()){
            permissions.addAll(arrayListOf(Manifest.permission.READ_PHONE_STATE))
        }
    
        if (Build.VERSION.SDK_INT >= 33) {
            permissions.addAll(arrayListOf(Manifest.permission.POST_NOTIFICATIONS))
        }
        return permissions
    }

    companion object {
        /**
         * A string resource ID reused as the notification ID, so every update notification uses
         * the same ID.
         */
        private const val APP_UPDATE_NOTIFICATION_ID = R.string.update_available_message

        /**
         * Written only in onCreate; reading it earlier throws.
         */
        lateinit var instance: MyApp
            private set

        lateinit var sharedPreferencesManager: SharedPreferencesManager
            private set


        /**
         * Dereferences instance, so it is only usable after onCreate has run.
         */
        val context: Context
            get() = instance.applicationContext

        /**
         * JvmName is needed because the property getters already take the JVM names getInstance,
         * getContext and getSharedPreferencesManager.
         */
        @JvmName("obtainInstance") fun getInstance() = instance
        @JvmName("obtainContext") fun getContext() = context
        @JvmName("obtainSharedPreferencesManager") fun getSharedPreferencesManager() = sharedPreferencesManager
    }

    private var connectivityManager: ConnectivityManager? = null

    /**
     * Logs network gain and loss with the SIM state and, on gain, the active network type, then
     * hands the message to a coroutine.
     */
    private val networkObserver = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            super.onAvailable(network)
            val message = getString(R.string.event_network_available)
            val telephonyManager = getSystemService(TELEPHONY_SERVICE) as? TelephonyManager
            retrieveReadableSimState(telephonyManager?.simState)
            Timber.i(
                "$message, SIM card state = ${retrieveReadableSimState(telephonyManager?.simState)}, network type = ${connectivityManager?.activeNetworkInfo?.typeName}"
            )
            GlobalScope.launch(block = MyAppNetworkObserverOnAvailableClosure1x1(message))
        }

        override fun onLost(network: Network) {
            super.onLost(network)
            val message = getString(R.string.event_network_lost)
            val telephonyManager = getSystemService(TELEPHONY_SERVICE) as? TelephonyManager
            Timber.i(
                "$message, SIM card state = ${retrieveReadableSimState(telephonyManager?.simState)}"
            )
            GlobalScope.launch(block = MyAppNetworkObserverOnLostClosure1x1(message))
        }

        // Unlisted states fall back to the numeric value; a null state becomes "null".
        private fun retrieveReadableSimState(simState: Int?): String {
            return when (simState) {
                TelephonyManager.SIM_STATE_ABSENT -> "SIM_STATE_ABSENT"
                TelephonyManager.SIM_STATE_READY -> "SIM_STATE_READY"
                TelephonyManager.SIM_STATE_UNKNOWN -> "SIM_STATE_UNKNOWN"
                TelephonyManager.SIM_STATE_NOT_READY -> "SIM_STATE_NOT_READY"
                else -> simState.toString()
            }
        }

    }

    /**
     * With a callback the result goes only to it; without one, a notification is shown only when
     * an update is available. invoke returns Unit, so the elvis branch runs only when callback is
     * null.
     */
    fun checkAppUpdate(callback: ((Boolean) -> Unit)? = null) {
        Timber.i("checkAppUpdate")
        val appUpdateManager = AppUpdateManagerFactory.create(applicationContext)

        val appUpdateInfoTask = appUpdateManager.appUpdateInfo

        appUpdateInfoTask.addOnSuccessListener { appUpdateInfo ->
            val updateAvailability = appUpdateInfo.updateAvailability()
            Timber.i("checkAppUpdate updateAvailability: $updateAvailability")
            if (updateAvailability == UpdateAvailability.UPDATE_AVAILABLE) {
                callback?.invoke(true) ?: notifyAppUpdate()
            } else callback?.invoke(false)

            // Recorded only after a successful check; a failure is just logged.
            PrefUtil.lastAppUpdateCheckMillis = System.currentTimeMillis()
        }.addOnFailureListener { e ->
            Timber.e("checkAppUpdate failed to check update: $e")
        }
    }

    private fun notifyAppUpdate() {
        Timber.i("notifyAppUpdate")
        val intent = Intent(this, MainActivity::class.java).apply {

            flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK

            putExtra("EXTRA_ACTION", "ACTION_UPDATE_APP")
        }

        // FLAG_CANCEL_CURRENT replaces any earlier pending intent with request code 0;
        // FLAG_IMMUTABLE keeps the extras fixed.
        val contentIntent = PendingIntent.getActivity(
            this, 0, intent,
            PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        val notificationUtil =
            NotificationUtil(applicationContext)
        val soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

        val builder: NotificationCompat.Builder = notificationUtil.getNotification(
            getString(R.string.app_name),
            getString(R.string.update_available_message),
            R.drawable.ic_notification
        )
            .setSound(soundUri)
            .setContentIntent(contentIntent)

        notificationUtil.notify(APP_UPDATE_NOTIFICATION_ID, builder)
    }
    /**
     * Copies the three emergency numbers from the configuration on every setConfigValues run.
     */
    private fun setEmergencyButtonPhoneNumberConfiguration() {
        sharedPreferencesManager.emergencyButtonCallNumberWithInjuries = ConfigHelper.getEmergencyButtonPhoneNumberWithInjuries()
        sharedPreferencesManager.emergencyButtonCallNumberWithOutInjuries = ConfigHelper.getEmergencyButtonPhoneNumberWithOutInjuries()
        sharedPreferencesManager.emergencyButtonCallNumberBreakdown = ConfigHelper.getEmergencyButtonPhoneNumberBreakdown()
    }

    /**
     * Each access builds a fresh configuration from the current ConfigHelper values and calls
     * retrieveInstance with it.
     */
    val fileLoggingUtil: FileLoggingUtil
        get() = FileLoggingUtil.retrieveInstance(
            instance.applicationContext,
            FileLoggingConfiguration(
                getLoggingIntervalInDays = ConfigHelper.getLoggingIntervalInDays(),
                getLogLevel = ConfigHelper.getLogLevel(),
                isLoggingEnabled = ConfigHelper.isLoggingEnabled()
            ),
            "com.example.driverapp",
            "Tarffag",
            getDeviceDescription()
        )

    /**
     * Subclasses override this to supply a different main navigation graph.
     */
    open fun getMainNavigationGraph(): Int{
        return R.xml.nav_main
    }

    open protected fun initConfigHelper(helper: ConfigHelper) {}

    open  protected fun initSettingsUtil(util: SettingsUtil) {}

    /**
     * Sets the JVM default locale and the locale on the current resources configuration object.
     */
    open  protected fun setDefaultLocale(newLocale: Locale) {
        Locale.setDefault(newLocale)
        val config = resources.configuration
        config.setLocale(newLocale)

    }

    /**
     * Runs before onCreate; an empty language resource leaves the context as is. Example: language
     * "de" and country "AT" give a de_AT locale.
     */
    protected override fun attachBaseContext(newBase: Context) {
        val updatedLocaleLanguage = newBase.getString(R.string.app_locale_language)
        if (updatedLocaleLanguage.isNotEmpty()) {
            val updatedLocaleCountry = newBase.getString(R.string.app_locale_country)
            val updatedLocale = Locale(updatedLocaleLanguage, updatedLocaleCountry)
            super.attachBaseContext(LocaleUtil.updateBaseContextLocale(newBase, updatedLocale))
        } else {
            super.attachBaseContext(newBase)
        }
    }

    /**
     * Both deep-link hooks are no-ops here, for subclasses to override.
     */
    open fun handleLoginDeepLink(activity: Activity) {}

    open fun handleDeepLinkOnMainScreen(activity: Activity, token: String) {}
}

/*
 * Holds the app's JSON configuration in the shared jObject field and answers feature and screen
 * questions from it. The object comes from configuration.json under the app's files directory when
 * that file exists, else from the bundled raw configuration resource. fetchConfigFile asks the
 * portal for a remote copy. When the copy differs, it assigns a new object, refreshes
 * NavigationRepository's side menu and tab bar, and may post smartDriveConfigChanged. Most getters
 * share one pattern: when jObject is null they either assign readConfigurationFile() or run a
 * closure object under runBlocking, then walk a fixed key path and return a typed fallback when
 * the key is absent or parsing throws.
 */
package com.veldevan.viper.utils

import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import com.google.gson.Gson
import com.veldevan.common.utils.SingleLiveEvent
import com.veldevan.portalapiclient.PortalApi
import com.veldevan.portalapiclient.PortalApiClient
import com.veldevan.portalapiclient.models.DateRangeSpan
import com.veldevan.viper.R
import com.veldevan.viper.app.MyApp
import com.veldevan.viper.features.accident_flow.AccidentFlowViewModel
import com.veldevan.viper.features.dashboard.DashboardItem
import com.veldevan.viper.features.log_book.LogBookConfig
import com.veldevan.viper.features.log_book.models.ExceptionCountCategory
import com.veldevan.viper.features.log_book.models.ExceptionCountCategoryUtils
import com.veldevan.viper.features.log_book.models.ScoreCategory
import com.veldevan.viper.features.log_book.models.ScoreCategoryUtils
import com.veldevan.viper.features.navigation.NavigationRepository
import com.veldevan.viper.features.settings.models.SettingsItem
import com.veldevan.viper.model.ScreenType
import com.veldevan.viper.model.rating.Rating
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.json.JSONException
import org.json.JSONObject
import timber.log.Timber

/**
 * As a Kotlin object, its fields are process-wide and shared by all callers. Getters look up
 * jObject on every call instead of caching single values, so an object assigned by fetchConfigFile
 * is seen by the next call of any getter.
 */
object ConfigHelper {
    /**
     * The parsed configuration root. It stays null until the init coroutine, a getter's lazy read
     * or fetchConfigFile assigns it. In this file it is only ever replaced by assignment, never
     * edited key by key, and getters that still find it null fall through to their fallback
     * values.
     */
    internal var jObject: JSONObject? = null
    /**
     * Optional hook consulted first when navigation keys are turned into ScreenType values. When
     * it is null or returns null for a key, ScreenType.fromKey(key) decides instead.
     */
    var navigationItemProvider: NavigationItemProvider? = null

    /**
     * Maps the strings allowed in screens.ScreenFeedback.ranges to DateRangeSpan values in
     * getFeedbackDateRanges. Matching is exact and case sensitive, so "week" is dropped while
     * "Week" maps to DateRangeSpan.Week.
     */
    private enum class DateRange(val key: String) {
        WEEK("Week"),
        MONTH("Month"),
        QUARTER("Quarter"),
        YEAR("Year")
    }

    /**
     * Lets other code supply ScreenType values for navigation keys before ScreenType.fromKey is
     * tried; a null result means no override for that key.
     */
    interface NavigationItemProvider {
        fun getItem(key: String): ScreenType?
    }

    init {
        // Starts the first load when the object is initialised, without blocking the thread that
        // first touched ConfigHelper. Getters called before it finishes still see jObject as null
        // and take their own loading path.
        GlobalScope.launch {
            // The value produced by ConfigHelperClosure1x1 on Dispatchers.Default becomes the
            // configuration, overwriting whatever jObject held when it completes.
            jObject = withContext(Dispatchers.Default, ConfigHelperClosure1x1())
        }
    }

    /**
     * One-shot event posted from fetchConfigFile when the smartDrive section or the
     * scpBluetoothScanning enabled flag differs after a remote update. It carries no payload, only
     * the fact of the change.
     */
    private val smartDriveConfigChanged = SingleLiveEvent<Void>()


    /**
     * Exposes the event read-only as LiveData, so observers can react but only fetchConfigFile can
     * post it.
     */
    @Suppress("unused")
    fun getSmartDriveConfigChanged(): LiveData<Void> = smartDriveConfigChanged

    /**
     * Relative location of the saved configuration. The leading separator does not make it
     * absolute, because File(parent, child) resolves the child under filesDir, giving
     * filesDir/SCOPE_TECHNOLOGY_CONFIG/configuration.json.
     */
    private val CONFIG_FILE_PATH = "/SCOPE_TECHNOLOGY_CONFIG" + File.separator + "configuration.json"
    /**
     * Picks the source for the configuration: the saved file wins whenever it exists, so the
     * bundled resource only serves a device that has never stored one. Exceptions from reading or
     * parsing the saved file are not caught here and reach the caller.
     */
    internal fun readConfigurationFile(): JSONObject? {
        val configurationFile =
            File(MyApp.instance.applicationContext.filesDir, CONFIG_FILE_PATH)

        return if (configurationFile.exists()) {
            readJsonFile(configurationFile)
        } else {
            readDefaultConfigurationFile()
        }
    }

    /**
     * Reads the whole file as one string and parses it. A missing file throws
     * FileNotFoundException and malformed JSON throws JSONException, and both are passed up to the
     * caller.
     */
    internal fun readJsonFile(file: File): JSONObject {
        // The stream is closed by use() on the reader wrapped around it, once readText() has
        // finished or thrown.
        val inputStream = FileInputStream(file)
        val jsonString =
            inputStream.bufferedReader().use { it.readText() } // defaults to UTF-8
        return JSONObject(jsonString)
    }

    /**
     * Writes jsonString as the file's full content, replacing anything stored before. Missing
     * parent directories are created first, so the first save into filesDir works.
     */
    internal fun saveJsonFile(file: File, jsonString: String) {
        Timber.d("saving json file in ${Thread.currentThread().name}")
        createParentDirectories(file)
        // createNewFile returns false when the file already exists. That is fine here, because the
        // exists() check below, not this result, decides whether to write.
        file.createNewFile()
        if (file.exists()) {
            // bufferedWriter opens the file in overwrite mode, and use() closes it even if write
            // throws.
            file.bufferedWriter().use { out -> out.write(jsonString) }
        }
    }

    /**
     * Copies the bundled raw configuration resource into memory and parses it. It returns null
     * when the bytes are not valid JSON, so callers must handle a null configuration.
     */
    private fun readDefaultConfigurationFile(): JSONObject? {
        val inputStream =
            MyApp.instance.applicationContext.resources.openRawResource(R.raw.configuration)
        val outputStream = ByteArrayOutputStream()

        try {
            // Reads one byte per call until read() returns -1 at end of stream, copying each byte
            // unchanged into the buffer.
            var i = inputStream.read()

            while (i != -1) {
                outputStream.write(i)
                i = inputStream.read()
            }
            inputStream.close()

        } catch (e: IOException) {
            // A read error is only logged; whatever bytes were copied before it are still handed
            // to the parser below.
            Timber.e("Error parsing configuration file: $e")
        }

        try {
            // ByteArrayOutputStream.toString() decodes the bytes with the platform default
            // charset. Any parsing exception is caught, so a broken resource yields null instead
            // of an exception.
            return JSONObject(outputStream.toString())
        } catch (e: Exception) {
            Timber.e("Error parsing configuration file: $e")
        }
        return null
    }

    /**
     * Creates every missing directory above inFile. A null file, or a file without a parent, is
     * ignored.
     */
    private fun createParentDirectories(inFile: File?) {
        val parentFile = inFile?.parentFile
        if (parentFile != null) {
            if (!parentFile.exists()) {
                parentFile.mkdirs()
            }
        }
    }

    /**
     * Builds the timeout guard for fetchConfigFile: 10 000 ms in total with a tick every 1 000 ms,
     * handed to ConfigHelperRetrieveConfigFetchFallbackTimerClosure together with the listener. It
     * is only built here; fetchConfigFile starts it.
     */
    private fun retrieveConfigFetchFallbackTimer(listener: ConfigHelperListener?): CountDownTimer {
        val millisInFuture = TimeUnit.SECONDS.toMillis(10)
        val millisCountDownInterval = TimeUnit.SECONDS.toMillis(1)
        return ConfigHelperRetrieveConfigFetchFallbackTimerClosure(listener, millisInFuture, millisCountDownInterval)
    }

    /**
     * Fetches the remote configuration asynchronously and reports through
     * listener.onConfigFileFetchFinished(changed). changed is true only when the request
     * succeeded, the body parsed as JSON and its serialized form differs from the saved or bundled
     * configuration. The response callback blocks its own thread with runBlocking while the file,
     * jObject and navigation are updated.
     */
    fun fetchConfigFile(listener: ConfigHelperListener?) {
        Timber.i("fetching config")

        // Holder shared between the posted main-thread runnable that creates the timer and the
        // response callback that cancels it. AtomicReference makes the timer set on the main
        // thread visible to the callback's thread.
        val timeoutTimer = AtomicReference<CountDownTimer?>()

        // Creating and starting the CountDownTimer inside a main-looper post ties its callbacks to
        // the main thread, whichever thread calls fetchConfigFile.
        Handler(Looper.getMainLooper()).post {
            timeoutTimer.set(retrieveConfigFetchFallbackTimer(listener))
            timeoutTimer.get()?.start()
        }

        // Snapshots taken before the request, so the values after a successful update can be
        // compared with them. Both sides are read through the same getters, so they use the same
        // fallbacks.
        val prevConfig = smartDriveConfig()
        val scanningEnabled = isScpBluetoothScannerEnabled()

        // When a config type is stored, its name is appended as a query parameter. For example, a
        // stored type named Fleet turns configUrl into configUrl followed by "&type=Fleet".
        var configUrl = PrefUtil.configURL
        PrefUtil.configType?.let {
            configUrl = "$configUrl&type=${it.name}"
        }

        // The lambda runs once, when the portal answers; the second argument is passed through as
        // given.
        PortalApiClient.getInstance()
            .getConfig(configUrl, 10002) { portalRequestResponse ->

                Timber.i("fetching finished")
                // Stops the fallback timer as soon as any answer arrives, successful or not. If
                // the posted runnable has not run yet, get() is null and nothing is cancelled
                // here.
                timeoutTimer.get()?.cancel()
                if (portalRequestResponse.isSuccessful) {
                    val configurationFile =
                        File(MyApp.instance.applicationContext.filesDir, CONFIG_FILE_PATH)

                    // The comparison baseline starts as the bundled resource and is replaced by
                    // the saved file when one exists, so the first download is compared against
                    // the bundled configuration.
                    var oldConfiguration = readDefaultConfigurationFile()
                    if (configurationFile.exists()) {
                        // The saved file is loaded through ConfigHelperFetchConfigFileClosure3x1x1
                        // on Dispatchers.Default, and this callback blocks until it returns.
                        oldConfiguration = runBlocking {
                            withContext(
                                Dispatchers.Default,
                                ConfigHelperFetchConfigFileClosure3x1x1(configurationFile)
                            )
                        }
                    } else {
                        // With no saved file yet, the in-memory configuration is set to the
                        // bundled one. Getters then have a value even if the remote body turns out
                        // to be unchanged or unparseable.
                        jObject = oldConfiguration
                    }

                    val configFileChanged = try {
                        // Both sides are compared as serialized strings. The remote body is parsed
                        // and re-serialized first, so it goes through the same org.json formatting
                        // as oldConfiguration. A null baseline prints as "null", which never
                        // equals an object's text, so it counts as changed.
                        JSONObject(portalRequestResponse.result.toString()).toString() != oldConfiguration.toString()
                    } catch (e: JSONException) {
                        Timber.e("Failed to parse new config file. App will continue to use old config file.")
                        // An unparseable body counts as unchanged, so the listener gets false and
                        // the current configuration stays in use.
                        false
                    }

                    if (configFileChanged) {
                        Timber.i("Remote config has been changed.")

                        // Blocks the callback until the new configuration is handled, re-read into
                        // jObject and pushed to navigation. The comparisons below and the listener
                        // then see the updated state.
                        runBlocking {
                            withContext(
                                Dispatchers.Default,
                                ConfigHelperFetchConfigFileClosure3x2x1(
                                    configurationFile,
                                    portalRequestResponse
                                )
                            )
                            // Assigning the result of ConfigHelperFetchConfigFileClosure3x2x2
                            // replaces the shared configuration for all later getter calls.
                            jObject =
                                withContext(Dispatchers.Default, ConfigHelperFetchConfigFileClosure3x2x2())

                            // Menu and tab lists are rebuilt from the new jObject right after it
                            // is assigned, so navigation reflects the new configuration before the
                            // listener is told.
                            NavigationRepository.getInstance().setSideMenuScreens(getSideMenuScreenList())

                            NavigationRepository.getInstance().setTabBarScreens(getTabsScreenList())
                        }
                        // Compares the smartDrive section before and after by its serialized text.
                        // A section that appears or disappears also counts, since a null section
                        // prints as "null".
                        val smartDriveConfigChanged =
                            prevConfig.toString() != smartDriveConfig().toString()
                        val scanningChanged = scanningEnabled != isScpBluetoothScannerEnabled()
                        // Either change re-applies the app-level config values and then posts the
                        // one-shot event. A change elsewhere in the file does neither.
                        if (smartDriveConfigChanged || scanningChanged) {
                            MyApp.instance.setConfigValues()
                            this.smartDriveConfigChanged.postCall()
                        }
                    }
                    // Reached for every successful response, changed or not, so the listener hears
                    // once from this branch.
                    listener?.onConfigFileFetchFinished(configFileChanged)
                } else {
                    runBlocking {
                        // On a failed request, jObject is still reassigned from
                        // ConfigHelperFetchConfigFileClosure3x3x1 before the listener is told
                        // false.
                        jObject = withContext(Dispatchers.Default, ConfigHelperFetchConfigFileClosure3x3x1())
                    }
                    listener?.onConfigFileFetchFinished(false)
                }
            }
    }

    /**
     * Suspends while the portal call runs. Only a non-null result is passed on to
     * SmartDriveHelper.setupRealtimeTripSending; a null result leaves realtime sending untouched.
     */
    suspend fun fetchMProfilerConfig() {
        Timber.i("fetchMProfilerConfig")
        val mProfilerConfig = PortalApi.getMProfilerConfig()
        mProfilerConfig.result?.let { config ->
            SmartDriveHelper.setupRealtimeTripSending(MyApp.context, config)
        }
    }

    /**
     * Chooses which sub-object of navigation is read for menus and tabs, from the selected
     * vehicle's unitType. "Soft" or "Virtual" give "Soft". No vehicle or a null unitType gives
     * "default". Any other value, such as "X", gives "MHub".
     */
    private fun getConfigType(): String {
        return when (PortalApiClient.getInstance().selectedVehicle?.unitType) {
            CONFIG_TYPE_SOFT, "Virtual" -> CONFIG_TYPE_SOFT
            null -> CONFIG_TYPE_DEFAULT
            else -> CONFIG_TYPE_MHUB
        }
    }


    /**
     * Builds the screens named in imageRecognition.screens, in config order. Keys that
     * ScreenType.fromKey does not know are skipped, and a missing imageRecognition section gives
     * an empty list.
     */
    fun getScreenListForImageRecognition(): List<ScreenType> {
        val listScreens = mutableListOf<ScreenType>()
        if (jObject == null) {
            // Runs the closure under runBlocking on the calling thread, which waits until it
            // returns; jObject is checked for null again afterwards rather than assumed filled.
            // The many getters below repeat this step with their own closure object.
            runBlocking(block = ConfigHelperGetScreenListForImageRecognitionClosure())
        }
        if (jObject != null) {
            if (jObject!!.has("imageRecognition")) {
                val imageRecognitionItems =
                    jObject!!.getJSONObject("imageRecognition").getJSONArray(
                        "screens"
                    )
                for (i in 0 until imageRecognitionItems.length()) {
                    val item = imageRecognitionItems.getString(i)

                    // ScreenType.fromKey returns null for unknown keys, and those are dropped
                    // instead of failing the whole list.
                    val screenType = ScreenType.fromKey(item)
                    screenType?.let { listScreens.add(it) }
                }

            }
        }
        return listScreens

    }

    /**
     * Reads navigation.<config type>.items and maps each key to a ScreenType, preferring
     * navigationItemProvider and then ScreenType.fromKey. Order follows the config, and keys
     * neither one knows are skipped. For a unitType of "Virtual" the path is
     * navigation.Soft.items.
     */
    fun getSideMenuScreenList(): List<ScreenType> {
        val listScreens = mutableListOf<ScreenType>()

        if (jObject == null) {
            // If jObject is still null after this step, the !! below throws NullPointerException.
            // The catch at the end turns that into an empty list.
            runBlocking(block = ConfigHelperGetSideMenuScreenListClosure())
        }

        try {
            val sideMenuItems =
                jObject!!.getJSONObject("navigation").getJSONObject(getConfigType())
                    .getJSONArray("items")

            for (i in 0 until sideMenuItems.length()) {
                val item = sideMenuItems.getString(i)

                // The provider gets first say, so it can map keys that ScreenType.fromKey does
                // not, or map them differently.
                var screenType = navigationItemProvider?.getItem(item)
                if (screenType == null) {
                    screenType = ScreenType.fromKey(item)
                }

                // Image recognition and session screens are shown only when image recognition is enabled
                screenType?.also { screen ->
                    if (screen == ScreenType.IMAGE_RECOGNITION) {
                        // isImageRecognitionEnabled re-reads the config for each gated screen. The
                        // result is the same within one call unless jObject is replaced meanwhile.
                        if (isImageRecognitionEnabled()) {
                            listScreens.add(screen)
                        }
                    } else if (screen == ScreenType.NEW_SESSION) {
                        if (isImageRecognitionEnabled()) {
                            listScreens.add(screen)
                        }
                    } else if (screen == ScreenType.SESSIONS) {
                        if (isImageRecognitionEnabled()) {
                            listScreens.add(screen)
                        }
                    } else {
                        listScreens.add(screen)
                    }

                }
            }
        } catch (e: Exception) {
            // Any exception, from a missing section to a non-string item, ends the loop; the
            // screens added before it are still returned.
            Timber.e("Error parsing navigation object: ${e.localizedMessage}")
        }
        return listScreens
    }

    /**
     * Same mapping and image-recognition gating as getSideMenuScreenList, but read from
     * navigation.<config type>.TabBar. An empty result is what isBottomBarEnabled treats as no
     * bottom bar.
     */
    fun getTabsScreenList(): List<ScreenType> {
        val listScreens = mutableListOf<ScreenType>()

        if (jObject == null) {
            runBlocking(block = ConfigHelperGetTabsScreenListClosure())
        }

        try {
            // A config-type section with items but no TabBar array throws here and yields an empty
            // tab list, while the side menu from the same section still fills.
            val sideMenuItems =
                jObject!!.getJSONObject("navigation").getJSONObject(getConfigType()).getJSONArray(
                    "TabBar"
                )

            for (i in 0 until sideMenuItems.length()) {
                val item = sideMenuItems.getString(i)

                var screenType = navigationItemProvider?.getItem(item)
                if (screenType == null) {
                    screenType = ScreenType.fromKey(item)
                }

                // Image recognition and session screens are shown only when image recognition is enabled
                screenType?.also { screen ->
                    if (screen == ScreenType.IMAGE_RECOGNITION) {
                        if (isImageRecognitionEnabled()) {
                            listScreens.add(screen)
                        }
                    } else if (screen == ScreenType.NEW_SESSION) {
                        if (isImageRecognitionEnabled()) {
                            listScreens.add(screen)
                        }
                    } else if (screen == ScreenType.SESSIONS) {
                        if (isImageRecognitionEnabled()) {
                            listScreens.add(screen)
                        }
                    } else {
                        listScreens.add(screen)
                    }
                }
            }
        } catch (e: Exception) {
            Timber.e("Error parsing tab bar navigation object: ${e.localizedMessage}")
        }
        return listScreens
    }

    /**
     * Returns logging.emailTo, or "" when the logging section or key is absent or jObject cannot
     * be read.
     */
    fun getLogToEmail(): String {
        if (jObject == null) {
            runBlocking(block = ConfigHelperGetLogToEmailClosure())
        }
        try {
            if (jObject!!.has("logging")) {
                val loggingObject = jObject!!.getJSONObject("logging")
                if (loggingObject.has("emailTo")) {
                    return loggingObject.getString("emailTo")
                }

            }

        } catch (e: Exception) {
            Timber.e("Error parsing navigation object: ${e.localizedMessage}")
        }

        return ""
    }

    /**
     * Returns logging.logLevel as an integer. It falls back to 0 when the key is absent or
     * unreadable, including when the value is not numeric.
     */
    fun getLogLevel(): Int {
        if (jObject == null) {
            runBlocking(block = ConfigHelperGetLogLevelClosure())
        }
        try {
            if (jObject!!.has("logging")) {
                val loggingObject = jObject!!.getJSONObject("logging")
                if (loggingObject.has("logLevel")) {
                    return loggingObject.getInt("logLevel")
                }

            }

        } catch (e: Exception) {
            Timber.e("Error parsing navigation object: ${e.localizedMessage}")
        }

        return 0
    }

    /**
     * Returns logging.intervalInDays. It falls back to 1 rather than 0 when the key is absent or
     * unreadable.
     */
    fun getLoggingIntervalInDays(): Int {
        if (jObject == null) {
            runBlocking(block = ConfigHelperGetLoggingIntervalInDaysClosure())
        }
        try {
            if (jObject!!.has("logging")) {
                val loggingObject = jObject!!.getJSONObject("logging")
                if (loggingObject.has("intervalInDays")) {
                    return loggingObject.getInt("intervalInDays")
                }

            }

        } catch (e: Exception) {
            Timber.e("Error parsing navigation object: ${e.localizedMessage}")
        }

        return 1
    }

    /**
     * Returns proactiveLogging.url as text, or "" when it is absent.
     */
    fun getProactiveLoggingUrl(): String {
        if (jObject == null) {
            runBlocking(block = ConfigHelperGetProactiveLoggingUrlClosure())
        }
        try {
            if (jObject!!.has("proactiveLogging")) {
                val loggingObject = jObject!!.getJSONObject("proactiveLogging")
                if (loggingObject.has("url")) {
                    return loggingObject.getString("url")
                }

            }

        } catch (e: Exception) {
            Timber.e("Error parsing navigation object: ${e.localizedMessage}")
        }

        return ""
    }

    /**
     * Returns logging.enabled. It is false when the section, the key or the configuration is
     * missing, or when getBoolean throws on the stored value.
     */
    fun isLoggingEnabled(): Boolean {
        if (jObject == null) {
            runBlocking(block = ConfigHelperIsLoggingEnabledClosure())
        }
        try {
            if (jObject!!.has("logging")) {
                val loggingObject = jObject!!.getJSONObject("logging")
                if (loggingObject.has("enabled")) {
                    return loggingObject.getBoolean("enabled")
                }
            }
        } catch (e: Exception) {
            Timber.e("Error parsing navigation object: ${e.localizedMessage}")
        }

        return false
    }
    /**
     * Returns snapToRoads.optimalSnapping; it is false unless set explicitly.
     */
    fun isOptimalSnappingEnabled(): Boolean {
        if (jObject == null) {
            runBlocking(block = ConfigHelperIsOptimalSnappingEnabledClosure())
        }
        try {
            if (jObject!!.has("snapToRoads")) {
                val snapToRoadsObject = jObject!!.getJSONObject("snapToRoads")
                if (snapToRoadsObject.has("optimalSnapping")) {
                    return snapToRoadsObject.getBoolean("optimalSnapping")
                }
            }
        } catch (e: Exception) {
            Timber.e("Error, optimal snapping configuration not found!")
        }

        return false
    }

    /**
     * Only checks that snapToRoads is present, whatever its content, so an empty snapToRoads
     * object still counts as available.
     */
    fun isSnapToRoadsAvailable(): Boolean {
        if (jObject == null) {
            runBlocking(block = ConfigHelperIsSnapToRoadsAvailableClosure())
        }
        try {
            if (jObject!!.has("snapToRoads")) {
                return true
            }
        } catch (e: Exception) {
            Timber.e("Error parsing [snapToRoads] from config")
        }

        return false
    }

    /**
     * Returns snapToRoads.enabled. The section being present is not enough: its enabled key must
     * be true.
     */
    @Throws(InterruptedException::class)
    fun isSnapToRoadsEnabledByDefault(): Boolean {
        if (jObject == null) {
            runBlocking(block = ConfigHelperIsSnapToRoadsEnabledByDefaultClosure())
        }
        try {
            if (jObject!!.has("snapToRoads")) {
                val snapToRoadsObject = jObject!!.getJSONObject("snapToRoads")
                if (snapToRoadsObject.has("enabled")) {
                    return snapToRoadsObject.getBoolean("enabled")
                }
            }
        } catch (e: Exception) {
            Timber.e("Error parsing navigation object: ${e.localizedMessage}")
        }

        return false
    }

    /**
     * Returns proactiveLogging.enabled, false by default. It is read independently of the URL
     * getter above.
     */
    fun isProactiveLoggingEnabled(): Boolean {
        if (jObject == null) {
            runBlocking(block = ConfigHelperIsProactiveLoggingEnabledClosure())
        }
        try {
            if (jObject!!.has("proactiveLogging")) {
                val proactiveLoggingObject = jObject!!.getJSONObject("proactiveLogging")
                if (proactiveLoggingObject.has("enabled")) {
                    return proactiveLoggingObject.getBoolean("enabled")
                }
            }
        } catch (e: Exception) {
            Timber.e("Error: proactive logging is not configured")
        }

        return false
    }

    /**
     * Returns pushNotifications.enabled, false by default.
     */
    fun isPushNotificationsEnabled(): Boolean {
        if (jObject == null) {
            runBlocking(block = ConfigHelperIsPushNotificationsEnabledClosure())
        }
        try {
            if (jObject!!.has("pushNotifications")) {
                val pushNotificationsObject = jObject!!.getJSONObject("pushNotifications")
                if (pushNotificationsObject.has("enabled")) {
                    return pushNotificationsObject.getBoolean("enabled")
                }
            }
        } catch (e: Exception) {
            Timber.e("Error: push notifications is not configured")
        }

        return false
    }

    /**
     * Returns deviceServicePermissions.forceRequiredPermissionDialog, false by default.
     */
    fun forceRequiredPermissionDialogEnabled(): Boolean {
        if (jObject == null) {
            runBlocking(block = ConfigHelperForceRequiredPermissionDialogEnabledClosure())
        }
        try {
            if (jObject!!.has("deviceServicePermissions")) {
                val permissionsObject = jObject!!.getJSONObject("deviceServicePermissions")
                if (permissionsObject.has("forceRequiredPermissionDialog")) {
                    return permissionsObject.getBoolean("forceRequiredPermissionDialog")
                }
            }
        } catch (e: Exception) {
            Timber.e("Error: forceRequiredPermissionDialog is not configured")
        }

        return false
    }

    /**
     * Returns incidentEvents.enabled. It is false by default, so incident events are not read
     * unless the config switches them on.
     */
    fun readIncidentEvents(): Boolean {
        if (jObject == null) {
            runBlocking(block = ConfigHelperReadIncidentEventsClosure())
        }
        try {
            if (jObject!!.has("incidentEvents")) {
                val incidentEventsObject = jObject!!.getJSONObject("incidentEvents")
                if (incidentEventsObject.has("enabled")) {
                    return incidentEventsObject.getBoolean("enabled")
                }
            }
        } catch (e: Exception) {
            Timber.e("Error: incident event reading is not configured - not reading by default")
        }

        return false
    }

    /**
     * Returns distractionDetection.enabled, false by default. The other distraction getters read
     * the same section but do not consult this flag.
     */
    fun isDistractionDetectionEnabled(): Boolean {
        if (jObject == null) {
            runBlocking(block = ConfigHelperIsDistractionDetectionEnabledClosure())
        }
        try {
            if (jObject!!.has("distractionDetection")) {
                val distractionDetectionObject = jObject!!.getJSONObject("distractionDetection")
                if (distractionDetectionObject.has("enabled")) {
                    return distractionDetectionObject.getBoolean("enabled")
                }
            }
        } catch (e: Exception) {
            Timber.e("Error: distractionDetection is not configured")
        }
        return false
    }

    /**
     * Returns accidentDetection.enabled, false by default. The speed, distance, percentage and
     * timer getters below read the same section with their own fallbacks.
     */
    fun isAccidentDetectionEnabled(): Boolean {
        if (jObject == null) {
            runBlocking(block = ConfigHelperIsAccidentDetectionEnabledClosure())
        }
        try {
            if (jObject!!.has("accidentDetection")) {
                val distractionDetectionObject = jObject!!.getJSONObject("accidentDetection")
                if (distractionDetectionObject.has("enabled")) {
                    return distractionDetectionObject.getBoolean("enabled")
                }
            }
        } catch (e: Exception) {
            Timber.e("Error: accidentDetection is not configured")
        }
        return false
    }

    /**
     * Returns emergencyButtonCall.enabled, false by default. The three phone-number getters read
     * the same section and do not check this flag.
     */
    fun isEmergencyCallButtonEnabled(): Boolean {
        if (jObject == null) {
            runBlocking(block = ConfigHelperIsEmergencyCallButtonEnabledClosure())
        }
        try {
            if (jObject!!.has("emergencyButtonCall")) {
                val distractionDetectionObject = jObject!!.getJSONObject("emergencyButtonCall")
                if (distractionDetectionObject.has("enabled")) {
                    return distractionDetectionObject.getBoolean("enabled")
                }
            }
        } catch (e: Exception) {
            Timber.e("Error: emergencyButtonCall is not configured")
        }
        return false
    }

    /**
     * Returns emergencyButtonCall.phoneNumberWithInjuries as text, or "" when it is absent.
     */
    fun getEmergencyButtonPhoneNumberWithInjuries(): String {
        if (jObject == null) {
            runBlocking(block = ConfigHelperGetEmergencyButtonPhoneNumberWithInjuriesClosure())
        }
        try {
            if (jObject!!.has("emergencyButtonCall")) {
                val distractionDetectionObject = jObject!!.getJSONObject("emergencyButtonCall")
                if (distractionDetectionObject.has("phoneNumberWithInjuries")) {
                    return distractionDetectionObject.getString("phoneNumberWithInjuries")
                }
            }
        } catch (e: Exception) {
            Timber.e("Error parsing navigation object: getEmergencyButtonPhoneNumberWithInjuries()")
        }

        return ""
    }

    /**
     * Returns emergencyButtonCall.phoneNumberWithOutInjuries as text, or "" when it is absent.
     */
    fun getEmergencyButtonPhoneNumberWithOutInjuries(): String {
        if (jObject == null) {
            runBlocking(block = ConfigHelperGetEmergencyButtonPhoneNumberWithOutInjuriesClosure())
        }
        try {
            if (jObject!!.has("emergencyButtonCall")) {
                val distractionDetectionObject = jObject!!.getJSONObject("emergencyButtonCall")
                if (distractionDetectionObject.has("phoneNumberWithOutInjuries")) {
                    return distractionDetectionObject.getString("phoneNumberWithOutInjuries")
                }
            }
        } catch (e: Exception) {
            Timber.e("Error parsing navigation object: getEmergencyButtonPhoneNumberWithOutInjuries()")
        }

        return ""
    }

    /**
     * Returns emergencyButtonCall.phoneNumberBreakdown as text, or "" when it is absent.
     */
    fun getEmergencyButtonPhoneNumberBreakdown(): String {
        if (jObject == null) {
            runBlocking(block = ConfigHelperGetEmergencyButtonPhoneNumberBreakdownClosure())
        }
        try {
            if (jObject!!.has("emergencyButtonCall")) {
                val distractionDetectionObject = jObject!!.getJSONObject("emergencyButtonCall")
                if (distractionDetectionObject.has("phoneNumberBreakdown")) {
                    return distractionDetectionObject.getString("phoneNumberBreakdown")
                }
            }
        } catch (e: Exception) {
            Timber.e("Error parsing navigation object: getEmergencyButtonPhoneNumberBreakdown()")
        }

        return ""
    }

    /**
     * Returns accidentDetection.speedKmHrs, or 20 when the key is absent or not an integer.
     */
    fun getAccidentDetectionSpeed(): Int {
        if (jObject == null) {
            runBlocking(block = ConfigHelperGetAccidentDetectionSpeedClosure())
        }
        try {
            if (jObject!!.has("accidentDetection")) {
                val distractionDetectionObject = jObject!!.getJSONObject("accidentDetection")
                if (distractionDetectionObject.has("speedKmHrs")) {
                    return distractionDetectionObject.getInt("speedKmHrs")
                }
            }
        } catch (e: Exception) {
            Timber.e("Error: getAccidentDetectionSpeed is not configured")
        }
        return 20
    }

    /**
     * Returns accidentDetection.distanceInMeters, or 100 when unset.
     */
    fun getAccidentDetectionDistance(): Int {
        if (jObject == null) {
            runBlocking(block = ConfigHelperGetAccidentDetectionDistanceClosure())
        }
        try {
            if (jObject!!.has("accidentDetection")) {
                val distractionDetectionObject = jObject!!.getJSONObject("accidentDetection")
                if (distractionDetectionObject.has("distanceInMeters")) {
                    return distractionDetectionObject.getInt("distanceInMeters")
                }
            }
        } catch (e: Exception) {
            Timber.e("Error: getAccidentDetectionDistance is not configured")
        }
        return 100
    }

    /**
     * Returns accidentDetection.validationPercentage, or 75 when unset.
     */
    fun getAccidentDetectionPercentage(): Int {
        if (jObject == null) {
            runBlocking(block = ConfigHelperGetAccidentDetectionPercentageClosure())
        }
        try {
            if (jObject!!.has("accidentDetection")) {
                val distractionDetectionObject = jObject!!.getJSONObject("accidentDetection")
                if (distractionDetectionObject.has("validationPercentage")) {
                    return distractionDetectionObject.getInt("validationPercentage")
                }
            }
        } catch (e: Exception) {
            Timber.e("Error: getAccidentDetectionPercentage is not configured")
        }
        return 75
    }

    /**
     * Returns accidentDetection.timerInMillis, or 30000 (30 seconds) when unset.
     */
    fun getAccidentDetectionTimer(): Int {
        if (jObject == null) {
            runBlocking(block = ConfigHelperGetAccidentDetectionTimerClosure())
        }
        try {
            if (jObject!!.has("accidentDetection")) {
                val distractionDetectionObject = jObject!!.getJSONObject("accidentDetection")
                if (distractionDetectionObject.has("timerInMillis")) {
                    return distractionDetectionObject.getInt("timerInMillis")
                }
            }
        } catch (e: Exception) {
            Timber.e("Error: getAccidentDetectionTimer is not configured")
        }
        return 30000
    }


    /**
     * Returns distractionDetection.sampleRate, or 200 when absent.
     */
    fun getDistractionDetectionSampleRate(): Int {
        if (jObject == null) {
            runBlocking(block = ConfigHelperGetDistractionDetectionSampleRateClosure())
        }
        try {
            if (jObject!!.has("distractionDetection")) {
                val distractionDetectionObject = jObject!!.getJSONObject("distractionDetection")
                if (distractionDetectionObject.has("sampleRate")) {
                    return distractionDetectionObject.getInt("sampleRate")
                }
            }
        } catch (e: Exception) {
            Timber.e("Error: getDistractionDetectionSampleRate is not configured")
        }
        return 200
    }


    /**
     * Returns distractionDetection.windowSize, or 200 when absent, so an unconfigured sample rate
     * and window size are equal.
     */
    fun getDistractionDetectionWindowSize(): Int {
        if (jObject == null) {
            runBlocking(block = ConfigHelperGetDistractionDetectionWindowSizeClosure())
        }
        try {
            if (jObject!!.has("distractionDetection")) {
                val distractionDetectionObject = jObject!!.getJSONObject("distractionDetection")
                if (distractionDetectionObject.has("windowSize")) {
                    return distractionDetectionObject.getInt("windowSize")
                }
            }
        } catch (e: Exception) {
            Timber.e("Error: getDistractionDetectionWindowSize is not configured")
        }
        return 200
    }


    /**
     * Returns distractionDetection.hysteresisTime, or 10000 when absent.
     */
    fun getDistractionDetectionHysteresisTime(): Int {
        if (jObject == null) {
            runBlocking(block = ConfigHelperGetDistractionDetectionHysteresisTimeClosure())
        }
        try {
            if (jObject!!.has("distractionDetection")) {
                val distractionDetectionObject = jObject!!.getJSONObject("distractionDetection")
                if (distractionDetectionObject.has("hysteresisTime")) {
                    return distractionDetectionObject.getInt("hysteresisTime")
                }
            }
        } catch (e: Exception) {
            Timber.e("Error: getDistractionDetectionHysteresisTime is not configured")
        }
        return 10000
    }

    /**
     * Reads distractionDetection.threshold with getDouble, so an integer value like 1 comes back
     * as 1.0. It falls back to 0.3 when absent.
     */
    fun getDistractionDetectionThreshold(): Double {
        if (jObject == null) {
            runBlocking(block = ConfigHelperGetDistractionDetectionThresholdClosure())
        }
        try {
            if (jObject!!.has("distractionDetection")) {
                val distractionDetectionObject = jObject!!.getJSONObject("distractionDetection")
                if (distractionDetectionObject.has("threshold")) {
                    return distractionDetectionObject.getDouble("threshold")
                }
            }
        } catch (e: Exception) {
            Timber.e("Error: getDistractionDetectionThreshold is not configured")
        }
        return 0.3
    }

    /**
     * Returns distractionDetection.minimumSpeed as a Float, or 0.0f when absent.
     */
    fun getDistractionDetectionMinimumSpeed(): Float {
        if (jObject == null) {
            runBlocking(block = ConfigHelperGetDistractionDetectionMinimumSpeedClosure())
        }
        try {
            if (jObject!!.has("distractionDetection")) {
                val distractionDetectionObject = jObject!!.getJSONObject("distractionDetection")
                if (distractionDetectionObject.has("minimumSpeed")) {
                    // getInt drops any fractional part before the conversion, so 12.7 in the
                    // config becomes 12.0f.
                    return distractionDetectionObject.getInt("minimumSpeed").toFloat()
                }
            }
        } catch (e: Exception) {
            Timber.e("Error: getDistractionDetectionMinimumSpeed is not configured")
        }
        return 0.0f
    }

    /**
     * Returns distractionDetection.minimumStartDuration, or 500 when unset.
     */
    fun getDistractionDetectionMinimumStartDuration(): Int {
        if (jObject == null) {
            runBlocking(block = ConfigHelperGetDistractionDetectionMinimumStartDurationClosure())
        }
        try {
            if (jObject!!.has("distractionDetection")) {
                val distractionDetectionObject = jObject!!.getJSONObject("distractionDetection")
                if (distractionDetectionObject.has("minimumStartDuration")) {
                    return distractionDetectionObject.getInt("minimumStartDuration")
                }
            }
        } catch (e: Exception) {
            Timber.e("Error: getDistractionDetectionMinimumStartDuration is not configured")
        }
        return 500
    }

    /**
     * Returns distractionDetection.minimumTotalDuration, or 5000 when unset, which is ten times
     * the start-duration fallback.
     */
    fun getDistractionDetectionMinimumTotalDuration(): Int {
        if (jObject == null) {
            runBlocking(block = ConfigHelperGetDistractionDetectionMinimumTotalDurationClosure())
        }
        try {
            if (jObject!!.has("distractionDetection")) {
                val distractionDetectionObject = jObject!!.getJSONObject("distractionDetection")
                if (distractionDetectionObject.has("minimumTotalDuration")) {
                    return distractionDetectionObject.getInt("minimumTotalDuration")
                }
            }
        } catch (e: Exception) {
            Timber.e("Error: getDistractionDetectionMinimumTotalDuration is not configured")
        }
        return 5000
    }

    /**
     * Returns distractionDetection.filterCutOff, or 500 when unset.
     */
    fun getDistractionDetectionFilterCutOff(): Int {
        if (jObject == null) {
            runBlocking(block = ConfigHelperGetDistractionDetectionFilterCutOffClosure())
        }
        try {
            if (jObject!!.has("distractionDetection")) {
                val distractionDetectionObject = jObject!!.getJSONObject("distractionDetection")
                if (distractionDetectionObject.has("filterCutOff")) {
                    return distractionDetectionObject.getInt("filterCutOff")
                }
            }
        } catch (e: Exception) {
            Timber.e("Error: getDistractionDetectionFilterCutOff is not configured")
        }
        return 500
    }


    /**
     * Returns distractionDetection.enableFilter, or false when unset.
     */
    fun isDistractionDetectionFilterEnabled(): Boolean {
        if (jObject == null) {
            runBlocking(block = ConfigHelperIsDistractionDetectionFilterEnabledClosure())
        }
        try {
            if (jObject!!.has("distractionDetection")) {
                val distractionDetectionObject = jObject!!.getJSONObject("distractionDetection")
                if (distractionDetectionObject.has("enableFilter")) {
                    return distractionDetectionObject.getBoolean("enableFilter")
                }
            }
        } catch (e: Exception) {
            Timber.e("Error: isDistractionDetectionFilterEnabled is not configured")
        }
        return false
    }

    /**
     * True only when "phoneUse" appears in distractionDetection.supportedDistractionTypes; an
     * absent list means false.
     */
    fun isDistractionPhoneUseTypeRequired(): Boolean {
        return isDistractionTypeSupported("phoneUse")
    }

    /**
     * Same check for "phoneCall"; each call rebuilds the supported list from jObject.
     */
    fun isDistractionPhoneCallTypeRequired(): Boolean {
        return isDistractionTypeSupported("phoneCall")
    }

    /**
     * Returns distractionDetection.showOnlyDistractedDrivingStartEventsCount. Unlike most flags
     * here, the fallback is true when the key, the section or the configuration is missing.
     */
    fun showOnlyDistractedDrivingStartEventsCount(): Boolean {
        if (jObject == null) {
            runBlocking(block = ConfigHelperShowOnlyDistractedDrivingStartEventsCountClosure())
        }
        if (jObject != null && jObject!!.has("distractionDetection")) {
            if (jObject!!.getJSONObject("distractionDetection")
                    .has("showOnlyDistractedDrivingStartEventsCount")
            ) {
                return jObject!!.getJSONObject("distractionDetection")
                    .getBoolean("showOnlyDistractedDrivingStartEventsCount")
            }
        }
        return true
    }

    /**
     * Exact, case-sensitive string match against the configured list.
     */
    private fun isDistractionTypeSupported(type: String): Boolean {
        return getSupportedDistractionTypes().contains(type)
    }

    /**
     * Returns distractionDetection.supportedDistractionTypes in config order. An error part-way
     * keeps the entries already read.
     */
    private fun getSupportedDistractionTypes(): List<String> {
        if (jObject == null) {
            runBlocking(block = ConfigHelperGetSupportedDistractionTypesClosure())
        }
        val supportedTypes = mutableListOf<String>()
        try {
            if (jObject!!.has("distractionDetection")) {
                val distractionDetectionObject = jObject!!.getJSONObject("distractionDetection")
                if (distractionDetectionObject.has("supportedDistractionTypes")) {
                    val typesArray =
                        distractionDetectionObject.getJSONArray("supportedDistractionTypes")
                    for (index in 0 until typesArray.length()) {
                        supportedTypes.add(typesArray.getString(index))
                    }
                }
            }
        } catch (e: Exception) {
            Timber.e("Error: getSupportedDistractionTypes is not configured")
        }
        return supportedTypes
    }

    /**
     * Returns voiceControlEnabled.enabled. Although the section name already says enabled, the
     * flag still lives under its own enabled key; the fallback is false.
     */
    fun isVoiceControlEnabled(): Boolean {
        if (jObject == null) {
            runBlocking(block = ConfigHelperIsVoiceControlEnabledClosure())
        }
        try {
            if (jObject!!.has("voiceControlEnabled")) {
                val voiceControlEnabledObject = jObject!!.getJSONObject("voiceControlEnabled")
                if (voiceControlEnabledObject.has("enabled")) {
                    return voiceControlEnabledObject.getBoolean("enabled")
                }
            }
        } catch (e: Exception) {
            Timber.e("Error: voiceControlEnabled is not configured")
        }
        return false
    }

    /**
     * Returns tripConfirmationNotification.enabled, false by default.
     */
    fun isTripConfirmationNotificationEnabled(): Boolean {
        if (jObject == null) {
            runBlocking(block = ConfigHelperIsTripConfirmationNotificationEnabledClosure())
        }
        try {
            if (jObject!!.has("tripConfirmationNotification")) {
                val tripConfirmationNotification =
                    jObject!!.getJSONObject("tripConfirmationNotification")
                if (tripConfirmationNotification.has("enabled")) {
                    return tripConfirmationNotification.getBoolean("enabled")
                }
            }
        } catch (e: Exception) {
            Timber.e("Error: tripConfirmationNotification is not configured")
        }
        return false
    }

    /**
     * Returns scpBluetoothScanning.enabled, false by default. fetchConfigFile samples it before
     * and after an update to decide whether to post smartDriveConfigChanged.
     */
    fun isScpBluetoothScannerEnabled(): Boolean {
        if (jObject == null) {
            runBlocking(block = ConfigHelperIsScpBluetoothScannerEnabledClosure())
        }
        try {
            if (jObject!!.has("scpBluetoothScanning")) {
                val scpBluetoothScanningObject = jObject!!.getJSONObject("scpBluetoothScanning")
                if (scpBluetoothScanningObject.has("enabled")) {
                    return scpBluetoothScanningObject.getBoolean("enabled")
                }
            }
        } catch (e: Exception) {
            Timber.e("Error parsing navigation object: ${e.localizedMessage}")
        }
        return false
    }

    /**
     * Returns consents.enabled, false by default.
     */
    fun isConsentsEnabled(): Boolean {
        if (jObject == null) {
            runBlocking(block = ConfigHelperIsConsentsEnabledClosure())
        }
        try {
            if (jObject!!.has("consents")) {
                val consentsObject = jObject!!.getJSONObject("consents")
                if (consentsObject.has("enabled")) {
                    return consentsObject.getBoolean("enabled")
                }
            }
        } catch (e: Exception) {
            Timber.e("Error parsing consents configuration: ${e.localizedMessage}")
        }
        return false
    }


    /**
     * Lists scpBluetoothScanning.managers in config order, keeping duplicates. It is empty when
     * the section or array is absent.
     */
    fun getBluetoothManagerList(): List<String> {
        if (jObject == null) {
            runBlocking(block = ConfigHelperGetBluetoothManagerListClosure())
        }
        val list = mutableListOf<String>()
        try {
            if (jObject!!.has("scpBluetoothScanning")) {
                val scpBluetoothScanningObject = jObject!!.getJSONObject("scpBluetoothScanning")
                if (scpBluetoothScanningObject.has("managers")) {
                    val managersArray = scpBluetoothScanningObject.getJSONArray("managers")
                    for (index in 0 until managersArray.length()) {
                        list.add(managersArray.getString(index))
                    }
                }
            }
        } catch (e: Exception) {
            Timber.e("Error parsing isMHubManagerRequired: ${e.localizedMessage}")
        }
        return list
    }

    /**
     * True when "MHubManager" is one of the listed managers.
     */
    fun isMHubManagerRequired(): Boolean {
        return isBluetoothManagerRequired("MHubManager")
    }

    /**
     * True when "SBeaconManager" is one of the listed managers.
     */
    fun isSBeaconManagerRequired(): Boolean {
        return isBluetoothManagerRequired("SBeaconManager")
    }

    /**
     * Linear scan with exact string equality over a list rebuilt from jObject on every call.
     */
    private fun isBluetoothManagerRequired(managerName: String): Boolean {
        val managerList = getBluetoothManagerList()
        for (manager in managerList) {
            if (manager == managerName) {
                return true
            }
        }
        return false
    }

    /**
     * Returns snapToRoads.key, or "" when it is absent. Only a present section without the key is
     * logged; a missing section returns "" silently.
     */
    @Throws(InterruptedException::class)
    fun getSnapToRoadsApiKey(): String {
        if (jObject == null) {
            runBlocking(block = ConfigHelperGetSnapToRoadsApiKeyClosure())
        }
        try {
            if (jObject!!.has("snapToRoads")) {
                val ratingObject = jObject!!.getJSONObject("snapToRoads")
                if (ratingObject.has("key")) {
                    return ratingObject.getString("key")
                }
                Timber.e("Snap To Roads API key is not defined in config file")
            }
        } catch (e: Exception) {
            Timber.e("Error parsing rating object: ${e.localizedMessage}")
        }
        return ""
    }

    /**
     * Returns smartDrive.motEnabled, false by default.
     */
    fun isMOTEnabled(): Boolean {
        if (jObject == null) {
            runBlocking(block = ConfigHelperIsMOTEnabledClosure())
        }
        try {
            if (jObject!!.has("smartDrive")) {
                val smartDrive = jObject!!.getJSONObject("smartDrive")
                if (smartDrive.has("motEnabled")) {
                    return smartDrive.getBoolean("motEnabled")
                }
            }
        } catch (e: Exception) {
            Timber.e("Error parsing mot enabled configuration: ${e.localizedMessage}")
        }
        return false
    }

    /**
     * Returns smartDrive.motSkipTrip as a set, so repeated entries collapse: ["A","A","B"] gives
     * {"A","B"}.
     */
    fun getSkipTripMOTs(): Set<String> {
        if (jObject == null) {
            runBlocking(block = ConfigHelperGetSkipTripMOTsClosure())
        }
        val set = mutableSetOf<String>()

        try {
            if (jObject!!.has("smartDrive")) {
                val smartDriveObject = jObject!!.getJSONObject("smartDrive")
                if (smartDriveObject.has("motSkipTrip")) {
                    val jsonSet = smartDriveObject.getJSONArray("motSkipTrip")
                    for (i in 0 until jsonSet.length()) {
                        set.add(jsonSet.getString(i))
                    }
                }
            }
        } catch (e: JSONException) {
            Timber.e("Error parsing JSON: " + "getSkipTripMOTs " + e)
        }

        return set
    }

    /**
     * Returns smartDrive.motAirplaneTypeConfig.airplaneCounterThreshold. It gives null rather than
     * a number when unset, so callers choose their own default.
     */
    fun getAirplaneMOTCounterThreshold(): Int? {
        if (jObject == null) {
            runBlocking(block = ConfigHelperGetAirplaneMOTCounterThresholdClosure())
        }
        var result: Int? = null
        try {
            if (jObject!!.has("smartDrive")) {
                val smartDriveObject = jObject!!.getJSONObject("smartDrive")
                if (smartDriveObject.has("motAirplaneTypeConfig")) {
                    val motAirplaneTypeConfig = smartDriveObject.getJSONObject("motAirplaneTypeConfig")
                    if (motAirplaneTypeConfig.has("airplaneCounterThreshold")) {
                        result = motAirplaneTypeConfig.getInt("airplaneCounterThreshold")
                    }
                }
            }
        } catch (e: JSONException) {
            Timber.e("Error parsing JSON: " + "getAirplaneMOTCounterThreshold " + e)
        }
        return result
    }

    /**
     * Reads weightOver500 from the same motAirplaneTypeConfig section, null when unset. The four
     * weight getters differ only in the key they read.
     */
    fun getAirplaneMOTWeightOver500(): Int? {
        if (jObject == null) {
            runBlocking(block = ConfigHelperGetAirplaneMOTWeightOver500Closure())
        }
        var result: Int? = null
        try {
            if (jObject!!.has("smartDrive")) {
                val smartDriveObject = jObject!!.getJSONObject("smartDrive")
                if (smartDriveObject.has("motAirplaneTypeConfig")) {
                    val motAirplaneTypeConfig = smartDriveObject.getJSONObject("motAirplaneTypeConfig")
                    if (motAirplaneTypeConfig.has("weightOver500")) {
                        result = motAirplaneTypeConfig.getInt("weightOver500")
                    }
                }
            }
        } catch (e: JSONException) {
            Timber.e("Error parsing JSON: " + "getAirplaneMOTWeightOver500 " + e)
        }
        return result
    }

    /**
     * weightOver400 from motAirplaneTypeConfig, null when unset.
     */
    fun getAirplaneMOTWeightOver400(): Int? {
        if (jObject == null) {
            runBlocking(block = ConfigHelperGetAirplaneMOTWeightOver400Closure())
        }
        var result: Int? = null
        try {
            if (jObject!!.has("smartDrive")) {
                val smartDriveObject = jObject!!.getJSONObject("smartDrive")
                if (smartDriveObject.has("motAirplaneTypeConfig")) {
                    val motAirplaneTypeConfig = smartDriveObject.getJSONObject("motAirplaneTypeConfig")
                    if (motAirplaneTypeConfig.has("weightOver400")) {
                        result = motAirplaneTypeConfig.getInt("weightOver400")
                    }
                }
            }
        } catch (e: JSONException) {
            Timber.e("Error parsing JSON: " + "getAirplaneMOTWeightOver400 " + e)
        }
        return result
    }

    /**
     * weightOver300 from motAirplaneTypeConfig, null when unset.
     */
    fun getAirplaneMOTWeightOver300(): Int? {
        if (jObject == null) {
            runBlocking(block = ConfigHelperGetAirplaneMOTWeightOver300Closure())
        }
        var result: Int? = null
        try {
            if (jObject!!.has("smartDrive")) {
                val smartDriveObject = jObject!!.getJSONObject("smartDrive")
                if (smartDriveObject.has("motAirplaneTypeConfig")) {
                    val motAirplaneTypeConfig = smartDriveObject.getJSONObject("motAirplaneTypeConfig")
                    if (motAirplaneTypeConfig.has("weightOver300")) {
                        result = motAirplaneTypeConfig.getInt("weightOver300")
                    }
                }
            }
        } catch (e: JSONException) {
            Timber.e("Error parsing JSON: " + "getAirplaneMOTWeightOver300 " + e)
        }
        return result
    }

    /**
     * weightOver200 from motAirplaneTypeConfig, null when unset.
     */
    fun getAirplaneMOTWeightOver200(): Int? {
        if (jObject == null) {
            runBlocking(block = ConfigHelperGetAirplaneMOTWeightOver200Closure())
        }
        var result: Int? = null
        try {
            if (jObject!!.has("smartDrive")) {
                val smartDriveObject = jObject!!.getJSONObject("smartDrive")
                if (smartDriveObject.has("motAirplaneTypeConfig")) {
                    val motAirplaneTypeConfig = smartDriveObject.getJSONObject("motAirplaneTypeConfig")
                    if (motAirplaneTypeConfig.has("weightOver200")) {
                        result = motAirplaneTypeConfig.getInt("weightOver200")
                    }
                }
            }
        } catch (e: JSONException) {
            Timber.e("Error parsing JSON: " + "getAirplaneMOTWeightOver200 " + e)
        }
        return result
    }

    /**
     * Deserializes screens.ScreenLogBook with Gson into LogBookConfig. Any failure, including a
     * missing section, yields a freshly constructed LogBookConfig with its own field values. The
     * section is parsed again on each call.
     */
    private fun getLogBookConfig(): LogBookConfig {
        var logBookConfig = LogBookConfig()
        val gson = Gson()

        if (jObject == null) {
            runBlocking(block = ConfigHelperGetLogBookConfigClosure())
        }
        try {
            // getJSONObject throws when screens or ScreenLogBook is missing; that lands in the
            // catch and keeps the default LogBookConfig.
            val logBook = jObject!!.getJSONObject("screens").getJSONObject("ScreenLogBook").toString()
            // Gson matches JSON keys to LogBookConfig's field names, and keys without a matching
            // field are ignored.
            logBookConfig = gson.fromJson(logBook, LogBookConfig::class.java)
        } catch (e: Exception) {
            Timber.e("Error parsing logbook config: ${e.localizedMessage}")
        }
        return logBookConfig
    }

    /**
     * Maps screens.ScreenLogBook.logbookStatsItems through ScoreCategoryUtils.fromKey, in config
     * order. It falls back to the six built-in categories when the array is missing, unreadable or
     * yields no known category, so it never returns an empty list.
     */
    fun getLogBookScoreCategories(): List<ScoreCategory> {
        if (jObject == null) {
            runBlocking(block = ConfigHelperGetLogBookScoreCategoriesClosure())
        }
        val categories = listOf(ScoreCategory.DISTANCE,
            ScoreCategory.SPEEDING,
            ScoreCategory.TIME_OF_DAY,
            ScoreCategory.ACCELERATION,
            ScoreCategory.BRAKING,
            ScoreCategory.CORNERING)

        try {
            if (jObject!!.getJSONObject("screens").has("ScreenLogBook")) {
                if (jObject!!.getJSONObject("screens").getJSONObject("ScreenLogBook").has("logbookStatsItems")) {
                    val logBookStatsItems = jObject!!.getJSONObject("screens").getJSONObject("ScreenLogBook").getJSONArray("logbookStatsItems")

                    val resultList = mutableListOf<ScoreCategory>()
                    for (index in 0 until logBookStatsItems.length()) {
                        val logBookStatsCategory = logBookStatsItems.getString(index)
                        val scoreCategory = ScoreCategoryUtils.fromKey(logBookStatsCategory)
                        if (scoreCategory != null) {
                            resultList.add(scoreCategory)
                        }
                    }

                    // A list whose keys are all unknown ends up empty and is replaced by the
                    // defaults below.
                    if (resultList.isNotEmpty()) {
                        return resultList
                    }
                }
            }
        } catch (e: Exception) {
            Timber.e("Error parsing getLogBookScoreCategories: ${e.localizedMessage}")
        }

        return categories
    }

    /**
     * Maps screens.ScreenLogBook.ignoreExceptionCountItems through
     * ExceptionCountCategoryUtils.fromKey, in config order. Unlike the score categories, the
     * fallback is an empty list.
     */
    fun getLogBookExceptionCountCategories(): List<ExceptionCountCategory> {
        if (jObject == null) {
            runBlocking(block = ConfigHelperGetLogBookExceptionCountCategoriesClosure())
        }

        val categories: List<ExceptionCountCategory> = emptyList()

        try {
            if (jObject!!.getJSONObject("screens").has("ScreenLogBook")) {
                if (jObject!!.getJSONObject("screens").getJSONObject("ScreenLogBook").has("ignoreExceptionCountItems")) {
                    val ignoreExceptionCountItems = jObject!!.getJSONObject("screens").getJSONObject("ScreenLogBook").getJSONArray("ignoreExceptionCountItems")

                    val resultList = mutableListOf<ExceptionCountCategory>()
                    for (index in 0 until ignoreExceptionCountItems.length()) {
                        val ignoreExceptionCountCategory = ignoreExceptionCountItems.getString(index)
                        val exceptionCountCategory = ExceptionCountCategoryUtils.fromKey(ignoreExceptionCountCategory)
                        if (exceptionCountCategory != null) {
                            resultList.add(exceptionCountCategory)
                        }
                    }

                    if (resultList.isNotEmpty()) {
                        return resultList
                    }
                }
            }
        } catch (e: Exception) {
            Timber.e("Error parsing getLogBookExceptionCountCategories: ${e.localizedMessage}")
        }

        return categories
    }

    /**
     * Each of these log book accessors calls getLogBookConfig, so every call re-reads and
     * re-parses the ScreenLogBook section.
     */
    fun getLogBookRatings(): Rating {
        return getLogBookConfig().ratingType
    }

    fun overspeedingEnabled(): Boolean {
        return getLogBookConfig().overspeedEnabled
    }

    fun showUnfinishedTrips(): Boolean {
        return getLogBookConfig().showUnfinishedTrips
    }

    fun emojiEnabled(): Boolean {
        return getLogBookConfig().emojiEnabled
    }

    fun tripDetailsExceptionCountColoringDisabled(): Boolean {
        return getLogBookConfig().tripDetailsExceptionCountColoringDisabled
    }

    fun scoreDigitsAfterDecimal(): Int {
        return getLogBookConfig().scoreDigitsAfterDecimal
    }

    /**
     * Returns the configured notification lifetime, 30 if not configured
     */
    fun getNotificationLifetime(): Int {
        val default = 30
        if (jObject == null) {
            // Loads straight from disk or the bundled resource on the calling thread and stores
            // the result, so the other getters see it too.
            jObject = readConfigurationFile()
        }

        try {
            // A non-numeric notificationLifetime makes getInt throw. The catch below handles that,
            // and the result is the default as well.
            return jObject?.run {
                if (has("notificationLifetime")) {
                    getInt("notificationLifetime")
                } else {
                    default
                }
            } ?: default
        } catch (e: Exception) {
            Timber.e("Error parsing JSON: $e")
        }
        return default
    }

    /**
     * Returns imageRecognition.enabled; false when the section, key or configuration is missing.
     * The side menu and tab bar use it to gate the image recognition and session screens.
     */
    fun isImageRecognitionEnabled(): Boolean {
        if (jObject == null) {
            runBlocking(block = ConfigHelperIsImageRecognitionEnabledClosure())
        }
        if (jObject != null) {
            if (jObject!!.has("imageRecognition")) {
                if (jObject!!.getJSONObject("imageRecognition").has("enabled")) {
                    return jObject!!.getJSONObject("imageRecognition").getBoolean("enabled")
                }
            }
        }
        return false
    }

    /**
     * True whenever a smartDrive section exists, regardless of its content.
     */
    fun isSmartDriveEnabled(): Boolean {
        if (jObject == null) {
            runBlocking(block = ConfigHelperIsSmartDriveEnabledClosure())
        }
        return if (jObject != null) {
            jObject!!.has("smartDrive")
        } else false
    }

    /**
     * Returns the smartDrive section itself, or null when it is absent. fetchConfigFile compares
     * its serialized text before and after an update.
     */
    fun smartDriveConfig(): JSONObject? {
        if (jObject == null) {
            runBlocking(block = ConfigHelperSmartDriveConfigClosure1x1())
        }

        return if (jObject == null || !jObject!!.has("smartDrive")) {
            null
        } else jObject!!.getJSONObject("smartDrive")

    }

    /**
     * Returns smartDrive.tripAutoSendingEnabled; true when unset.
     */
    fun isTripAutosendEnabled(): Boolean {
        if (jObject == null) {
            runBlocking(block = ConfigHelperIsTripAutosendEnabledClosure())
        }
        if (jObject != null) {
            if (jObject!!.has("smartDrive")) {
                if (jObject!!.getJSONObject("smartDrive")
                        .has("tripAutoSendingEnabled")
                ) {
                    return jObject!!.getJSONObject("smartDrive")
                        .getBoolean("tripAutoSendingEnabled")
                }
            }
        }
        return true
    }

    /**
     * Returns smartDrive.enableBeacons; true when unset.
     */
    fun isBeaconsEnabled(): Boolean {
        if (jObject == null) {
            runBlocking(block = ConfigHelperIsBeaconsEnabledClosure())
        }
        if (jObject != null) {
            if (jObject!!.has("smartDrive")) {
                if (jObject!!.getJSONObject("smartDrive").has("enableBeacons")) {
                    return jObject!!.getJSONObject("smartDrive").getBoolean("enableBeacons")
                }
            }
        }
        return true
    }

    /**
     * Returns smartDrive.enableExtremeBatterySaver; false when unset.
     */
    fun isExtremeBatterySaverEnabled(): Boolean {
        if (jObject == null) {
            runBlocking(block = ConfigHelperIsExtremeBatterySaverEnabledClosure())
        }
        if (jObject != null) {
            if (jObject!!.has("smartDrive")) {
                if (jObject!!.getJSONObject("smartDrive").has("enableExtremeBatterySaver")) {
                    return jObject!!.getJSONObject("smartDrive")
                        .getBoolean("enableExtremeBatterySaver")
                }
            }
        }
        return false
    }

    /**
     * Returns smartDrive.autoResendFailedTripsEnabled; true when unset.
     */
    fun isAutoTripResendEnabled(): Boolean {
        if (jObject == null) {
            runBlocking(block = ConfigHelperIsAutoTripResendEnabledClosure())
        }
        if (jObject != null) {
            if (jObject!!.has("smartDrive")) {
                if (jObject!!.getJSONObject("smartDrive")
                        .has("autoResendFailedTripsEnabled")
                ) {
                    return jObject!!.getJSONObject("smartDrive")
                        .getBoolean("autoResendFailedTripsEnabled")
                }
            }
        }
        return true
    }

    /**
     * Returns smartDrive.realtimeTripSendingEnabled; false when unset.
     */
    fun realtimeTripSendingEnabled(): Boolean {
        if (jObject == null) {
            runBlocking(block = ConfigHelperRealtimeTripSendingEnabledClosure())
        }
        if (jObject != null) {
            if (jObject!!.has("smartDrive")) {
                if (jObject!!.getJSONObject("smartDrive")
                        .has("realtimeTripSendingEnabled")
                ) {
                    return jObject!!.getJSONObject("smartDrive")
                        .getBoolean("realtimeTripSendingEnabled")
                }
            }
        }
        return false
    }

    /**
     * Returns smartDrive.recordOnlyBeaconTrips; false when unset.
     */
    fun shouldRecordOnlyBeaconTrips(): Boolean {
        if (jObject == null) {
            runBlocking(block = ConfigHelperShouldRecordOnlyBeaconTripsClosure())
        }
        if (jObject != null) {
            if (jObject!!.has("smartDrive")) {
                if (jObject!!.getJSONObject("smartDrive")
                        .has("recordOnlyBeaconTrips")
                ) {
                    return jObject!!.getJSONObject("smartDrive")
                        .getBoolean("recordOnlyBeaconTrips")
                }
            }
        }
        return false
    }

    /**
     * Returns enabled push notification count
     * Note! DrivingExceptions counts as three, SmartDrive and MBeacons count as two
     */
    fun getEnabledNotificationsCount(): Int {
        // Worked example: items with ids DrivingExceptions, SmartDrive and TripSummary give 3 + 2
        // + 1 = 6. A missing ScreenAllNotifications gives 0, and an error part-way returns the
        // count reached so far.
        var count = 0
        if (jObject == null) {
            jObject = readConfigurationFile()
        }
        try {
            if (jObject!!.getJSONObject("screens").has("ScreenAllNotifications")) {
                val allNotifications = jObject!!.getJSONObject("screens")
                    .getJSONObject("ScreenAllNotifications")
                    .getJSONObject("layout")
                    .getJSONArray("items")
                for (index in 0 until allNotifications.length()) {
                    // get("id") returns the raw value, so a non-string id matches no named branch
                    // and counts as 1. An item without an id throws and ends the loop.
                    when (allNotifications.getJSONObject(index).get("id")) {
                        "DrivingExceptions" -> count = count + 3
                        "SmartDrive" -> count = count + 2
                        "MBeacons" -> count = count + 2
                        else -> count++
                    }
                }
            }
        } catch (e: Exception) {
            Timber.e("Error parsing config file getEnabledNotificationsCount: $e")
        }
        return count
    }

    /**
     * True when any item in screens.ScreenAllNotifications.layout.items has this id. The
     * comparison is Any equality, so a numeric id 5 in the config does not match the string "5".
     */
    fun isNotificationEnabled(id: String): Boolean {
        if (jObject == null) {
            jObject = readConfigurationFile()
        }
        try {
            if (jObject!!.getJSONObject("screens").has("ScreenAllNotifications")) {
                val allNotifications = jObject!!.getJSONObject("screens")
                    .getJSONObject("ScreenAllNotifications")
                    .getJSONObject("layout")
                    .getJSONArray("items")
                for (index in 0 until allNotifications.length()) {
                    if (allNotifications.getJSONObject(index).get("id") == id) {
                        return true
                    }
                }

            }
        } catch (e: Exception) {
            Timber.e("Error parsing config file isNotificationEnabled: $e")
        }
        return false
    }


    /**
     * Returns screens.ScreenLogin.registration; false when unset or when screens is missing.
     */
    fun isRegistrationEnabled(): Boolean {
        var result = false
        if (jObject == null) {
            jObject = readConfigurationFile()
        }
        try {
            val screens = jObject!!.getJSONObject("screens")
            if (screens.has("ScreenLogin")) {
                if (screens.getJSONObject("ScreenLogin").has("registration")) {
                    result = screens.getJSONObject("ScreenLogin").getBoolean("registration")
                }
            }
        } catch (e: Exception) {
            Timber.e("Error parsing config file isRegistrationEnabled: $e")

        }
        return result
    }

    /**
     * Returns screens.ScreenVehicleImages.sendUsingEmail as text; "" when unset.
     */
    fun getVehicleImagesEmail(): String {
        if (jObject == null) {
            jObject = readConfigurationFile()
        }
        try {
            val screens = jObject!!.getJSONObject("screens")
            if (screens.has("ScreenVehicleImages")) {
                if (screens.getJSONObject("ScreenVehicleImages")
                        .has("sendUsingEmail")
                ) {
                    return screens.getJSONObject("ScreenVehicleImages")
                        .getString("sendUsingEmail")
                }
            }
        } catch (e: Exception) {
            Timber.e("Error parsing config file isRegistrationEnabled: $e")

        }
        return ""
    }


    /**
     * Returns screens.ScreenLogin.registrationOtp; false when unset.
     */
    fun isOtpRegistrationEnabled(): Boolean {
        var result = false
        if (jObject == null) {
            jObject = readConfigurationFile()
        }
        try {
            val screens = jObject!!.getJSONObject("screens")
            if (screens.has("ScreenLogin")) {
                if (screens.getJSONObject("ScreenLogin").has("registrationOtp")) {
                    result = screens.getJSONObject("ScreenLogin").getBoolean("registrationOtp")
                }
            }
        } catch (e: Exception) {
            Timber.e("Error parsing registrationOtp: $e")

        }
        return result
    }


    /**
     * Returns screens.ScreenLogin.forgotPasswordLink; null rather than "" when unset.
     */
    fun getForgotPasswordLink(): String? {
        if (jObject == null) {
            jObject = readConfigurationFile()
        }
        try {
            val screens = jObject!!.getJSONObject("screens")
            if (screens.has("ScreenLogin")) {
                if (screens.getJSONObject("ScreenLogin").has("forgotPasswordLink")) {
                    return screens.getJSONObject("ScreenLogin")
                        .getString("forgotPasswordLink")
                }
            }
        } catch (e: Exception) {
            Timber.e("Error parsing forgotPasswordLink: $e")

        }
        return null
    }

    /**
     * Returns screens.ScreenLogin.registrationWithShares; true when unset, including when the
     * screens section is missing.
     */
    fun isRegistrationWithSharesEnabled(): Boolean {
        if (jObject == null) {
            jObject = readConfigurationFile()
        }
        try {
            val screens = jObject!!.getJSONObject("screens")
            if (screens.has("ScreenLogin") && screens.getJSONObject("ScreenLogin").has("registrationWithShares")) {
                return screens.getJSONObject("ScreenLogin").getBoolean("registrationWithShares")
            }
        } catch (e: Exception) {
            Timber.e("Error parsing config file isRegistrationWithSharesEnabled: $e")
        }
        return true
    }

    /**
     * Delegates to the tab list, so any of these counts as no bottom bar: an empty TabBar, only
     * unknown tab keys, or only image-recognition tabs with image recognition off.
     */
    fun isBottomBarEnabled(): Boolean {
        return getTabsScreenList().isNotEmpty()
    }


    /**
     * Returns screens.ScreenLogin.changeServerEnabled; true when unset.
     */
    fun isChangeServerFeatureEnabled(): Boolean {
        if (jObject == null) {
            jObject = readConfigurationFile()
        }
        try {
            val screens = jObject!!.getJSONObject("screens")
            if (screens.has("ScreenLogin") && screens.getJSONObject("ScreenLogin").has("changeServerEnabled")) {
                return screens.getJSONObject("ScreenLogin").getBoolean("changeServerEnabled")
            }
        } catch (e: Exception) {
            Timber.e("Error parsing config file changeServerEnabled: $e")
        }
        return true
    }

    /**
     * Returns screens.ScreenLogin.registrationAgreementURL; "" when unset.
     */
    fun getRegistrationWithSharesAgreementUrl(): String {
        if (jObject == null) {
            jObject = readConfigurationFile()
        }
        try {
            val screens = jObject!!.getJSONObject("screens")
            if (screens.has("ScreenLogin")) {
                if (screens.getJSONObject("ScreenLogin").has("registrationAgreementURL")) {
                    return screens.getJSONObject("ScreenLogin").getString("registrationAgreementURL")
                }
            }
        } catch (e: Exception) {
            Timber.e("Error parsing config file registrationAgreementURL: $e")
        }
        return ""
    }

    /**
     * Returns screens.ScreenLogin.registrationAgreementPDF; null when unset, unlike the URL getter
     * above, which gives "".
     */
    fun getRegistrationWithSharesAgreementPdf(): String? {
        if (jObject == null) {
            jObject = readConfigurationFile()
        }
        try {
            val screens = jObject!!.getJSONObject("screens")
            if (screens.has("ScreenLogin")) {
                if (screens.getJSONObject("ScreenLogin").has("registrationAgreementPDF")) {
                    return screens.getJSONObject("ScreenLogin").getString("registrationAgreementPDF")
                }
            }
        } catch (e: Exception) {
            Timber.e("Error parsing config file registrationAgreementPDF: $e")
        }
        return null
    }

    /**
     * Lists deviceServicePermissions.requiredPermissions in config order. A missing section or
     * array throws JSONException, which is caught and gives an empty list.
     */
    fun getIntroScreenRequiredPermissionsList(): List<String> {
        if (jObject == null) {
            runBlocking(block = ConfigHelperGetIntroScreenRequiredPermissionsListClosure())
        }
        val list = mutableListOf<String>()

        try {
            // getJSONObject throws rather than returning null for a missing key, so the ?. chain
            // only guards against a null jObject.
            val jDeviceSettings = jObject?.getJSONObject("deviceServicePermissions")
            val jRequiredPermissions = jDeviceSettings?.getJSONArray("requiredPermissions")

            jRequiredPermissions?.let {
                for (i in 0 until it.length()) {
                    list.add(it.getString(i))
                }
            }
        } catch (e: JSONException) {
            Timber.e("Error parsing JSON: " + "getIntroScreenRequiredPermissionsList " + e)
        }
        return list
    }

    /**
     * True when deviceServicePermissions exists, the same section required permissions are read
     * from; false when jObject is null.
     */
    fun isIntroScreenEnabled(): Boolean {
        if (jObject == null) {
            runBlocking(block = ConfigHelperIsIntroScreenEnabledClosure())
        }
        try {
            jObject?.let {
                return it.has("deviceServicePermissions")
            }
        } catch (e: JSONException) {
            Timber.e("Error parsing JSON: " + "isIntroScreenEnabled " + e)
        }
        return false
    }

    /**
     * Converts screens.ScreenFeedback.ranges into DateRangeSpan values in config order. Unknown
     * strings are skipped and duplicates kept, so ["Month","Week","Month","Day"] gives [Month,
     * Week, Month].
     */
    fun getFeedbackDateRanges(): List<DateRangeSpan> {
        if (jObject == null) {
            runBlocking(block = ConfigHelperGetFeedbackDateRangesClosure())
        }
        val list = mutableListOf<DateRangeSpan>()

        try {
            // As above, a missing level throws JSONException, which is caught and gives an empty
            // list.
            val jRanges = jObject?.getJSONObject("screens")
                ?.getJSONObject("ScreenFeedback")
                ?.getJSONArray("ranges")

            jRanges?.let {
                for (i in 0 until it.length()) {
                    val configValue = it.getString(i)
                    if (configValue == DateRange.WEEK.key) {
                        list.add(DateRangeSpan.Week)
                    } else if (configValue == DateRange.MONTH.key) {
                        list.add(DateRangeSpan.Month)
                    } else if (configValue == DateRange.YEAR.key) {
                        list.add(DateRangeSpan.Year)
                    } else if (configValue == DateRange.QUARTER.key) {
                        list.add(DateRangeSpan.Quarter)
                    }
                }
            }
        } catch (e: JSONException) {
            Timber.e("Error parsing JSON: " + "getFeedbackDateRanges " + e)
        }

        return list
    }

    /**
     * True when an item in screens.ScreenDashboard.layout.items has the id "Gamification".
     * getDashboardItems has no mapping for that id, so it skips the same item.
     */
    fun isDashboardGamificationEnabled(): Boolean {
        if (jObject == null) {
            jObject = readConfigurationFile()
        }
        try {
            if (jObject!!.getJSONObject("screens").has("ScreenDashboard")) {
                val dashboardItems = jObject!!.getJSONObject("screens")
                    .getJSONObject("ScreenDashboard")
                    .getJSONObject("layout")
                    .getJSONArray("items")
                for (index in 0 until dashboardItems.length()) {
                    if (dashboardItems.getJSONObject(index).get("id") == DASHBOARD_GAMIFICATION)
                        return true
                }
            }
        } catch (e: Exception) {
            Timber.e("Error parsing config file in isDashboardGamificationEnabled: $e")
        }
        return false
    }

    /**
     * Deserializes screens.ScreenSettings.layout with Gson into the SettingsItem tree; null when a
     * level is missing and JSONException is thrown.
     */
    fun getRootSettingsItem(): SettingsItem? {
        if (jObject == null) {
            runBlocking(block = ConfigHelperGetRootSettingsItemClosure())
        }
        return try {
            val mapper = Gson()
            // On Android, getString on a nested object returns its JSON text, which is what Gson
            // parses. A null jObject leaves settingsRaw null, and Gson returns null for null
            // input.
            val settingsRaw = jObject?.getJSONObject("screens")
                ?.getJSONObject("ScreenSettings")
                ?.getString("layout")
            mapper.fromJson(settingsRaw, SettingsItem::class.java)
        } catch (e: JSONException) {
            null
        }
    }

    /**
     * Searches the tree below the root for id. The root's own id is never compared, so asking for
     * it returns null unless a descendant shares that id.
     */
    fun getSettingsItem(id: String): SettingsItem? {
        val rootItem = getRootSettingsItem()
        if (rootItem != null) {
            return searchForIdInItem(id, rootItem)
        }
        return null
    }

    /**
     * Returns screens.ScreenSettings.overridePortalMeasureValues. A missing key throws
     * JSONException, which becomes false.
     */
    fun overridePortalMeasureValues(): Boolean {
        if (jObject == null) {
            runBlocking(block = ConfigHelperOverridePortalMeasureValuesClosure())
        }
        return try {
            jObject?.getJSONObject("screens")
                ?.getJSONObject("ScreenSettings")
                ?.getBoolean("overridePortalMeasureValues") ?: false
        } catch (e: JSONException) {
            false
        }
    }

    /**
     * Depth-first, pre-order search: each child is compared before its own children are searched,
     * and the first match wins. A match deep in an earlier child therefore beats a sibling later
     * in the list, and an item with null items is a leaf.
     */
    private fun searchForIdInItem(searchableId: String, item: SettingsItem): SettingsItem? {
        item.items?.forEach { settingsItem ->
            if (settingsItem.id == searchableId) {
                return settingsItem
            }
            val rawSettingsItem = searchForIdInItem(searchableId, settingsItem)
            if (rawSettingsItem != null) {
                return rawSettingsItem
            }
        }
        return null
    }

    /**
     * Returns smartDrive.enablePOIGeofences; true when unset or when jObject is null.
     */
    fun isPOIGeofencingEnabled(): Boolean {
        if (jObject == null) {
            runBlocking(block = ConfigHelperIsPOIGeofencingEnabledClosure())
        }
        try {
            jObject?.apply {
                if (has("smartDrive")) {
                    if (getJSONObject("smartDrive").has("enablePOIGeofences")) {
                        return getJSONObject("smartDrive").getBoolean("enablePOIGeofences")
                    }
                }
            }
        } catch (e: Exception) {
            Timber.e("Error parsing config: ${e.localizedMessage}")
        }
        return true
    }

    /**
     * True when screens has a ScreenUpcomingServices entry. A missing screens section or
     * configuration is caught and gives false.
     */
    fun isUpcomingServicesEnabled(): Boolean {
        if (jObject == null) {
            runBlocking(block = ConfigHelperIsUpcomingServicesEnabledClosure())
        }
        try {
            return jObject!!.getJSONObject("screens").has("ScreenUpcomingServices")
        } catch (e: Exception) {
            Timber.e("Error parsing ScreenUpcomingServices object: ${e.localizedMessage}")
        }
        return false
    }

    /**
     * Collects the id of each item under screens.ScreenMBeacon.layout.items as text, skipping
     * items without an id. When nothing is collected, the single entry "MBeacons" is returned, so
     * the list is never empty.
     */
    fun getMBeaconsItems(): ArrayList<String> {
        val list = arrayListOf<String>()
        if (jObject == null) {
            runBlocking(block = ConfigHelperGetMBeaconsItemsClosure())
        }
        try {
            if (jObject!!.getJSONObject("screens").has("ScreenMBeacon")) {
                val mBeaconsParams =
                    jObject!!.getJSONObject("screens").getJSONObject("ScreenMBeacon")
                        .getJSONObject("layout").getJSONArray("items")
                for (index in 0 until mBeaconsParams.length()) {
                    if (mBeaconsParams.getJSONObject(index).has("id"))
                        list.add(mBeaconsParams.getJSONObject(index).get("id").toString())
                }
            }
        } catch (e: Exception) {
            Timber.e("Error parsing config file getMBeaconsItems: $e")
        }

        if (list.isEmpty()) {
            list.add("MBeacons")
        }

        return list
    }

    /**
     * Maps screens.ScreenDashboard.layout.items ids to DashboardItem, skipping unknown ids. An
     * empty result is replaced by DISTANCE, TIME, EXCEPTIONS and ODOMETER in that order.
     */
    @Throws(InterruptedException::class)
    fun getDashboardItems(): ArrayList<DashboardItem> {
        val list = arrayListOf<DashboardItem>()
        if (jObject == null) {
            runBlocking(block = ConfigHelperGetDashboardItemsClosure())
        }
        try {
            if (jObject!!.getJSONObject("screens").has("ScreenDashboard")) {
                val dashboardParams =
                    jObject!!.getJSONObject("screens").getJSONObject("ScreenDashboard")
                        .getJSONObject("layout").getJSONArray("items")
                for (index in 0 until dashboardParams.length()) {
                    // Matching is exact per listed spelling: "Time" and "TIME" both work for the
                    // first five, but "time" maps to nothing, and only "VEHICLE_DETAILS" is
                    // accepted for vehicle details.
                    val dashboardItem = when (dashboardParams.getJSONObject(index).get("id")
                        .toString()) {
                        "Game", "GAME" -> DashboardItem.GAME
                        "Time", "TIME" -> DashboardItem.TIME
                        "Distance", "DISTANCE" -> DashboardItem.DISTANCE
                        "Exceptions", "EXCEPTIONS" -> DashboardItem.EXCEPTIONS
                        "Odometer", "ODOMETER" -> DashboardItem.ODOMETER
                        "ContactCentre" -> DashboardItem.CONTACT_CENTRE
                        "RoadsideAssistance" -> DashboardItem.ROADSIDE_ASSISTANCE
                        "VEHICLE_DETAILS" -> DashboardItem.VEHICLE_DETAILS
                        else -> null
                    }
                    dashboardItem?.let { list.add(it) }

                }
            }
        } catch (e: Exception) {
            Timber.e("Error parsing config file getDashboardItems: $e")
        }

        if (list.isEmpty()) {
            list.add(DashboardItem.DISTANCE)
            list.add(DashboardItem.TIME)
            list.add(DashboardItem.EXCEPTIONS)
            list.add(DashboardItem.ODOMETER)
        }

        return list
    }

    /**
     * Starts with ACCIDENT_FLOW at index 0 in every case, then appends the screens listed under
     * screens.ScreenAccidentFlow.items that match the three known keys, in config order. Example:
     * ["ScreenAccidentLocation","Other","ScreenVehicleImages"] gives ACCIDENT_FLOW,
     * ACCIDENT_LOCATION, VEHICLE_IMAGES.
     */
    fun getAccidentFlowScreens(): ArrayList<AccidentFlowViewModel.ScreenType> {
        val list = arrayListOf<AccidentFlowViewModel.ScreenType>()
        list.add(0, AccidentFlowViewModel.ScreenType.ACCIDENT_FLOW)
        if (jObject == null) {
            runBlocking(block = ConfigHelperGetAccidentFlowScreensClosure())
        }
        try {
            if (jObject!!.getJSONObject("screens").has("ScreenAccidentFlow")) {
                val dashboardParams =
                    jObject!!.getJSONObject("screens").getJSONObject("ScreenAccidentFlow")
                        .getJSONArray("items")
                for (index in 0 until dashboardParams.length()) {
                    val item = dashboardParams.getString(index)
                    val screenType = when (item) {
                        ACCIDENT_FLOW_SCREEN_VEHICLE_IMAGES -> AccidentFlowViewModel.ScreenType.VEHICLE_IMAGES
                        ACCIDENT_FLOW_SCREEN_LOCATION -> AccidentFlowViewModel.ScreenType.ACCIDENT_LOCATION
                        ACCIDENT_FLOW_SCREEN_DRIVING_CONDITIONS -> AccidentFlowViewModel.ScreenType.DRIVING_CONDITIONS
                        else -> null
                    }
                    screenType?.let { list.add(it) }

                }
            }
        } catch (e: Exception) {
            Timber.e("Error parsing config file getDashboardItems: $e")
        }

        return list
    }

    /**
     * Returns appStyle.colors.backgroundBondingScreen as raw text, or "" when absent; the string
     * is passed on without checking that it is a colour.
     */
    fun getBondingScreenBackgroundColor(): String {
        if (jObject == null) {
            jObject = readConfigurationFile()
        }
        try {
            val appStyle = jObject!!.getJSONObject("appStyle")
            if (appStyle.has("colors")) {
                if (appStyle.getJSONObject("colors").has("backgroundBondingScreen")) {
                    return appStyle.getJSONObject("colors").getString("backgroundBondingScreen")
                }
            }
        } catch (e: Exception) {
            Timber.e("Error parsing config file backgroundBondingScreen: $e")
        }
        return ""
    }

    /**
     * Returns appStyle.colors.textColorBondingScreen as raw text, "" when absent, read the same
     * way as the background colour.
     */
    fun getBondingScreenTextColor(): String {
        if (jObject == null) {
            jObject = readConfigurationFile()
        }
        try {
            val appStyle = jObject!!.getJSONObject("appStyle")
            if (appStyle.has("colors")) {
                if (appStyle.getJSONObject("colors").has("textColorBondingScreen")) {
                    return appStyle.getJSONObject("colors").getString("textColorBondingScreen")
                }
            }
        } catch (e: Exception) {
            Timber.e("Error parsing config file getBondingScreenTextColor: $e")
        }
        return ""
    }

    /**
     * Returns exportBusinessTrips.enabled; true when unset.
     */
    fun isExportBusinessTripsFeatureEnabled(): Boolean {
        if (jObject == null) {
            runBlocking(block = ConfigHelperIsExportBusinessTripsFeatureEnabledClosure())
        }
        try {
            if (jObject!!.has("exportBusinessTrips")) {
                val distractionDetectionObject = jObject!!.getJSONObject("exportBusinessTrips")
                if (distractionDetectionObject.has("enabled")) {
                    return distractionDetectionObject.getBoolean("enabled")
                }
            }
        } catch (e: Exception) {
            Timber.e("Error parsing navigation object ExportBusinessTrips: ${e.localizedMessage}")
        }
        return true
    }

    fun diagnosticsFeatureEnabled(): Boolean {
        // Uses the non-short-circuit or, so both checks run on every call, including the side-menu
        // rebuild in diagnosticsEnabledInMenu.
        return diagnosticsEnabledInMenu() or diagnosticsEnabledFromBanner()
    }

    /**
     * True when the side menu built from navigation contains DIAGNOSTICS. That list passes through
     * navigationItemProvider and the config-type choice first.
     */
    private fun diagnosticsEnabledInMenu(): Boolean {
        val listScreens = getSideMenuScreenList()
        if (listScreens.contains(ScreenType.DIAGNOSTICS)) {
            return true
        }
        return false
    }

    /**
     * Returns screens.ScreenDiagnostics.enabled; false when unset.
     */
    fun diagnosticsEnabledFromBanner(): Boolean {
        if (jObject == null) {
            jObject = readConfigurationFile()
        }
        var result = false
        try {
            val screens = jObject!!.getJSONObject("screens")
            if (screens.has("ScreenDiagnostics")) {
                if (screens.getJSONObject("ScreenDiagnostics").has("enabled")) {
                    result = screens.getJSONObject("ScreenDiagnostics").getBoolean("enabled")
                }
            }
        } catch (e: Exception) {
            Timber.e("Error parsing diagnosticsEnabledFromBanner: $e")

        }
        return result
    }

    /*
       Note! this function has reverse logic:
       returns false if the screen is in the "allowedScreens" list of the configuration file
     */
    fun shouldShowForcedDiagnosticsScreen(screenType: ScreenType): Boolean {
        // With no allowedScreens configured, only MBEACONS is exempt, so every other screen
        // returns true.
        val nonForcedScreens = getForcedDiagnosticsAllowedScreens()
        if (nonForcedScreens.contains(screenType)) {
            return false
        }
        return true
    }

    /**
     * Returns screens.ScreenDiagnostics.forced; false when unset.
     * shouldShowForcedDiagnosticsScreen does not read this flag, so callers combine the two.
     */
    fun forcedDiagnosticsScreenEnabled(): Boolean {
        if (jObject == null) {
            jObject = readConfigurationFile()
        }
        var result = false
        try {
            val screens = jObject!!.getJSONObject("screens")
            if (screens.has("ScreenDiagnostics")) {
                if (screens.getJSONObject("ScreenDiagnostics").has("forced")) {
                    result = screens.getJSONObject("ScreenDiagnostics").getBoolean("forced")
                }
            }
        } catch (e: Exception) {
            Timber.e("Error parsing forcedDiagnosticsScreenEnabled: $e")

        }
        return result
    }


    /**
     * Reads screens.ScreenDiagnostics.allowedScreens into ScreenType values. A present array is
     * returned as parsed, even when empty or when every key is unknown. Only an absent array or an
     * error falls through to the MBEACONS fallback.
     */
    private fun getForcedDiagnosticsAllowedScreens(): List<ScreenType> {
        val result: MutableList<ScreenType> = mutableListOf()
        if (jObject == null) {
            runBlocking(block = ConfigHelperGetForcedDiagnosticsAllowedScreensClosure())
        }
        try {
            val screens = jObject!!.getJSONObject("screens")
            if (screens.has("ScreenDiagnostics") && screens.getJSONObject("ScreenDiagnostics").has("allowedScreens")) {
                val listOfScreensStringArray =
                    screens.getJSONObject("ScreenDiagnostics").getJSONArray("allowedScreens")
                for (i in 0 until listOfScreensStringArray.length()) {
                    val screenTypeItem = listOfScreensStringArray.getString(i)
                    val screenType = ScreenType.fromKey(screenTypeItem)

                    if (screenType != null) {
                        result.add(screenType)
                    }
                }
                return result
            }
        } catch (e: Exception) {
            Timber.e("Error parsing getForcedDiagnosticsAllowedScreens: $e")
        }
        // After an error part-way, the screens already parsed are kept and MBEACONS is appended to
        // them.
        result.add(ScreenType.MBEACONS)
        return result
    }

    /**
     * Returns firmware.manufacturer; falls back to "SLS-1" when absent.
     */
    fun getFirmwareManufacturer(): String {
        var result = "SLS-1"
        if (jObject == null) {
            runBlocking(block = ConfigHelperGetFirmwareManufacturerClosure())
        }
        try {
            if (jObject!!.has("firmware")) {
                val firmwareObject = jObject!!.getJSONObject("firmware")
                if (firmwareObject.has("manufacturer")) {
                    result = firmwareObject.getString("manufacturer")
                }
            }
        } catch (e: Exception) {
            Timber.e("Error parsing getFirmwareManufacturer: ${e.localizedMessage}")
        }
        return result

    }

    fun getFirmwareHardwareRevision(): String {
        val context = MyApp.instance.applicationContext
        // Without firmware.hardwareRevision, the fallback depends on context.mhubBuild():
        // "MHub837-S" when it returns true, "SBeacon" otherwise.
        var result = if (context.mhubBuild()) "MHub837-S" else "SBeacon"

        if (jObject == null) {
            runBlocking(block = ConfigHelperGetFirmwareHardwareRevisionClosure())
        }
        try {
            if (jObject!!.has("firmware")) {
                val firmwareObject = jObject!!.getJSONObject("firmware")
                if (firmwareObject.has("hardwareRevision")) {
                    result = firmwareObject.getString("hardwareRevision")
                }
            }
        } catch (e: Exception) {
            Timber.e("Error parsing navigation object: ${e.localizedMessage}")
        }
        return result

    }


    /**
     * Returns screens.ScreenUpcomingServicesUrl.url; any missing level is caught and gives null.
     * The URL lives under a different screens entry than the one isUpcomingServicesEnabled checks.
     */
    @Throws(InterruptedException::class)
    fun getUpcomingServicesWebViewUrl(): String? {
        if (jObject == null) {
            runBlocking(block = ConfigHelperGetUpcomingServicesWebViewUrlClosure())
        }
        try {
            return jObject!!.getJSONObject("screens").getJSONObject("ScreenUpcomingServicesUrl")
                .getString("url")
        } catch (e: Exception) {
            Timber.e("Error parsing ScreenUpcomingServicesUrl object: ${e.localizedMessage}")
        }
        return null
    }

    /**
     * Returns screens.ScreenLogin.registrationOtpURL, or null when unset. The two getters below
     * read loginOtpAuthURL and loginOtpRequestURL the same way.
     */
    fun getOtpRegistrationUrl(): String? {
        if (jObject == null) {
            jObject = readConfigurationFile()
        }
        try {
            val screens = jObject!!.getJSONObject("screens")
            if (screens.has("ScreenLogin")) {
                if (screens.getJSONObject("ScreenLogin").has("registrationOtpURL")) {
                    return screens.getJSONObject("ScreenLogin").getString("registrationOtpURL")
                }
            }
        } catch (e: Exception) {
            Timber.e("Error parsing registrationOtpURL: $e")

        }
        return null
    }

    fun getOtpAuthUrl(): String? {
        if (jObject == null) {
            jObject = readConfigurationFile()
        }
        try {
            val screens = jObject!!.getJSONObject("screens")
            if (screens.has("ScreenLogin")) {
                if (screens.getJSONObject("ScreenLogin").has("loginOtpAuthURL")) {
                    return screens.getJSONObject("ScreenLogin").getString("loginOtpAuthURL")
                }
            }
        } catch (e: Exception) {
            Timber.e("Error parsing loginOtpAuthURL: $e")

        }
        return null
    }

    fun getOtpRequestUrl(): String? {
        if (jObject == null) {
            jObject = readConfigurationFile()
        }
        try {
            val screens = jObject!!.getJSONObject("screens")
            if (screens.has("ScreenLogin")) {
                if (screens.getJSONObject("ScreenLogin").has("loginOtpRequestURL")) {
                    return screens.getJSONObject("ScreenLogin").getString("loginOtpRequestURL")
                }
            }
        } catch (e: Exception) {
            Timber.e("Error parsing loginOtpRequestURL: $e")

        }
        return null
    }

    /**
     * Returns screens.ScreenForgotPassword.useCode; false when unset.
     */
    fun useResetPasswordCode(): Boolean {
        if (jObject == null) {
            jObject = readConfigurationFile()
        }
        var result = false
        try {
            val screens = jObject!!.getJSONObject("screens")
            if (screens.has("ScreenForgotPassword")) {
                if (screens.getJSONObject("ScreenForgotPassword").has("useCode")) {
                    result = screens.getJSONObject("ScreenForgotPassword").getBoolean("useCode")
                }
            }
        } catch (e: Exception) {
            Timber.e("Error parsing config file useResetPasswordCode: $e")

        }
        return result
    }

    /**
     * Returns the named entry under screens as a JSONObject, or null when it is absent or not an
     * object. Reading keys from it is left to the caller.
     */
    fun getScreenJsonObject(screenObjectName: String): JSONObject? {
        if (jObject == null) {
            jObject = readConfigurationFile()
        }
        var result: JSONObject? = null
        try {
            val screens = jObject!!.getJSONObject("screens")
            if (screens.has(screenObjectName)) {
                result = screens.getJSONObject(screenObjectName)
            }
        } catch (e: Exception) {
            Timber.e("Error parsing $screenObjectName from screens object: $e")

        }
        return result
    }


    /**
     * Returns googleApi.elevationKey; null when the section or key is absent.
     */
    fun getElevationApiKey(): String? {
        if (jObject == null) {
            runBlocking(block = ConfigHelperGetElevationApiKeyClosure())
        }
        if (jObject != null) {
            if (jObject!!.has("googleApi")) {
                if (jObject!!.getJSONObject("googleApi").has("elevationKey")) {
                    return jObject!!.getJSONObject("googleApi").getString("elevationKey")
                }
            }
        }
        return null
    }

    /**
     * Returns googleApi.staticMapsKey; null when the section or key is absent.
     */
    fun getStaticMapsApiKey(): String? {
        if (jObject == null) {
            runBlocking(block = ConfigHelperGetStaticMapsApiKeyClosure())
        }
        if (jObject != null) {
            if (jObject!!.has("googleApi")) {
                if (jObject!!.getJSONObject("googleApi").has("staticMapsKey")) {
                    return jObject!!.getJSONObject("googleApi").getString("staticMapsKey")
                }
            }
        }
        return null
    }

    /**
     * Returns analytics.enabled; false when unset or when jObject is null.
     */
    fun analyticsEnabled(): Boolean {
        if (jObject == null) {
            runBlocking(block = ConfigHelperAnalyticsEnabledClosure())
        }
        if (jObject != null) {
            if (jObject!!.has("analytics")) {
                if (jObject!!.getJSONObject("analytics").has("enabled")) {
                    return jObject!!.getJSONObject("analytics").getBoolean("enabled")
                }
            }
        }
        return false
    }

    /**
     * Returns screens.ScreenLogin.showPassword; false when unset.
     */
    fun showPasswordToggle(): Boolean {
        if (jObject == null) {
            jObject = readConfigurationFile()
        }
        var result = false
        try {
            val screens = jObject!!.getJSONObject("screens")
            if (screens.has("ScreenLogin")) {
                if (screens.getJSONObject("ScreenLogin").has("showPassword")) {
                    result = screens.getJSONObject("ScreenLogin").getBoolean("showPassword")
                }
            }
        } catch (e: Exception) {
            Timber.e("Error parsing config file showPasswordToggle: $e")

        }
        return result
    }

    /**
     * Returns screens.ScreenDashboard.summaryForPeriodInDays. It falls back to 7 when jObject, the
     * section or the key is missing, or when the value is not an integer.
     */
    fun getDashboardSummaryPeriod(): Int {
        if (jObject == null) {
            runBlocking(block = ConfigHelperGetDashboardSummaryPeriodClosure())
        }
        // Because apply is inline, the return inside it leaves the whole function, not just the
        // lambda.
        jObject?.apply {
            try {
                if (has("screens")) {
                    val screens = getJSONObject("screens")
                    if (screens.has("ScreenDashboard")) {
                        if (screens.getJSONObject("ScreenDashboard")
                                .has("summaryForPeriodInDays")
                        ) {
                            return screens.getJSONObject(
                                "ScreenDashboard"
                            ).getInt("summaryForPeriodInDays")
                        }
                    }
                }
            } catch (e: Exception) {
                Timber.e("Error parsing config file ScreenDashboard.summaryForPeriodInDays: $e")
            }
        }

        return 7
    }

    /**
     * Reads showTotalScore from the Gson-parsed log book config, re-parsed on this call.
     */
    fun showTotalScoreOnLogbook(): Boolean {
        return getLogBookConfig().showTotalScore
    }

    /**
     * Returns how many days trip data is kept, -1 if not configured
     */
    fun keepTripsDataMaxDays(): Int {
        // Read from smartDrive.keepTripsDataMaxDays; a missing smartDrive section also gives the
        // documented fallback.
        if (jObject == null) {
            runBlocking(block = ConfigHelperKeepTripsDataMaxDaysClosure())
        }
        if (jObject != null) {
            if (jObject!!.has("smartDrive")) {
                if (jObject!!.getJSONObject("smartDrive").has("keepTripsDataMaxDays")) {
                    return jObject!!.getJSONObject("smartDrive").getInt("keepTripsDataMaxDays")
                }
            }
        }
        return -1
    }

    /**
     * Optional Agreement
     */
    fun showExtraRegistrationAgreement(): Boolean {
        // Returns screens.ScreenLogin.registrationExtraAgreement; false when unset.
        if (jObject == null) {
            jObject = readConfigurationFile()
        }
        var result = false
        try {
            val screens = jObject!!.getJSONObject("screens")
            if (screens.has("ScreenLogin")) {
                if (screens.getJSONObject("ScreenLogin")
                        .has("registrationExtraAgreement")
                ) {
                    result = screens.getJSONObject("ScreenLogin")
                        .getBoolean("registrationExtraAgreement")
                }
            }
        } catch (e: Exception) {
            Timber.e("Error parsing config file registrationExtraAgreement: $e")

        }
        return result
    }

    /**
     * Returns screens.ScreenLogin.registrationEmail; true when unset, so the email field shows
     * unless the config turns it off.
     */
    fun showRegistrationEmailField(): Boolean {
        if (jObject == null) {
            jObject = readConfigurationFile()
        }
        try {
            val screens = jObject!!.getJSONObject("screens")
            if (screens.has("ScreenLogin")) {
                if (screens.getJSONObject("ScreenLogin").has("registrationEmail")) {
                    return screens.getJSONObject("ScreenLogin")
                        .getBoolean("registrationEmail")
                }
            }
        } catch (e: Exception) {
            Timber.e("Error parsing config file registrationEmail: $e")

        }
        return true
    }

    /**
     * Keys accepted in screens.ScreenAccidentFlow.items by getAccidentFlowScreens. The string
     * "ScreenVehicleImages" also names the screens entry read by getVehicleImagesEmail.
     */
    private const val ACCIDENT_FLOW_SCREEN_DRIVING_CONDITIONS = "ScreenDrivingConditions"

    private const val ACCIDENT_FLOW_SCREEN_LOCATION = "ScreenAccidentLocation"

    private const val ACCIDENT_FLOW_SCREEN_VEHICLE_IMAGES = "ScreenVehicleImages"

    /**
     * Dashboard item id that isDashboardGamificationEnabled looks for.
     */
    private const val DASHBOARD_GAMIFICATION = "Gamification"

    /**
     * Results of getConfigType, used as the sub-object name under navigation. "Soft" is also
     * matched as a unitType value in that when.
     */
    private const val CONFIG_TYPE_DEFAULT = "default"
    private const val CONFIG_TYPE_SOFT = "Soft"
    private const val CONFIG_TYPE_MHUB = "MHub"

    /**
     * Callback for fetchConfigFile. configHasChanged is true only after a successful request whose
     * body parsed and differed from the stored configuration.
     */
    interface ConfigHelperListener {
        fun onConfigFileFetchFinished(configHasChanged: Boolean)
    }
}

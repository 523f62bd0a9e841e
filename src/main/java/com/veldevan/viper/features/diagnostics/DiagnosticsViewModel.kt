/*
 * Collects device and app health checks for a diagnostics screen into separate observable flags,
 * then folds them into one overall pass/fail status. Bluetooth state and permission, location
 * state and permission, beacon pairing, battery and address, network and unsent trips are each
 * tracked. startMonitoringSensorChanges registers broadcast receivers and lifecycle-bound
 * observers, reads starting values and computes the status once. stopMonitoringSensorChanges
 * undoes the registrations. The main-thread handler drives a five-second beacon refresh loop and a
 * ten-second scan timeout. Flags are written with value, so updates must run on the main thread.
 */
package com.veldevan.viper.features.diagnostics

import android.app.ActivityManager
import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.LocationManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.core.location.LocationManagerCompat
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelStoreOwner
import com.veldevan.common.utils.SingleLiveEvent
import com.veldevan.portalapiclient.RestClientUtils
import com.veldevan.viper.features.smart_drive_dashboard.SmartDriveTripViewModel
import com.veldevan.viper.model.Beacon
import com.veldevan.viper.model.networkConnection.NetworkConnectionLiveData
import com.veldevan.viper.utils.BeaconsViewModelHelper
import com.veldevan.viper.utils.ConfigHelper
import com.veldevan.viper.utils.DeviceDetectUtil
import com.veldevan.viper.utils.PermissionUtil
import com.veldevan.viper.utils.SmartDriveHelper
import com.veldevan.viper.utils.isIgnoringBatteryOptimizations
import com.veldevan.viper.utils.locationPermissionsConfigured
import timber.log.Timber

/**
 * The lifecycle owner scopes every observer registered here, and the view model store owner is
 * passed to each BeaconsViewModelHelper call that reads or refreshes beacons.
 */
class DiagnosticsViewModel(
    val app: Application,
    private val lifecycleOwner: LifecycleOwner,
    private val viewModelStoreOwner: ViewModelStoreOwner
) : AndroidViewModel(app) {
    /**
     * Each private flag keeps the last reported value. Most writers compare a new reading against
     * it and write only on change, so repeated identical readings trigger no extra status
     * recompute.
     */
    private val _bluetoothEnabled = SingleLiveEvent<Boolean>()
    val bluetoothEnabled: LiveData<Boolean> = _bluetoothEnabled

    private val _bluetoothPermission = SingleLiveEvent<Boolean>()
    val bluetoothPermission: LiveData<Boolean> = _bluetoothPermission

    private val _locationEnabled = SingleLiveEvent<Boolean>()
    val locationEnabled: LiveData<Boolean> = _locationEnabled

    private val _locationPermission = SingleLiveEvent<Boolean>()
    val locationPermission: LiveData<Boolean> = _locationPermission

    /**
     * True only when no included check reports a problem, as computed in updateCurrentStatus.
     */
    private val _currentDiagnosticsStatus = SingleLiveEvent<Boolean>()
    val currentDiagnosticsStatus: LiveData<Boolean> = _currentDiagnosticsStatus

    private val _myCarBeaconPaired = SingleLiveEvent<Boolean>()
    val myCarBeaconPaired: LiveData<Boolean> = _myCarBeaconPaired

    private val _beaconBatteryStatus = SingleLiveEvent<Boolean>()
    val beaconBatteryStatus: LiveData<Boolean> = _beaconBatteryStatus

    private val _beaconMacAddressStatus = SingleLiveEvent<Boolean>()
    val beaconMacAddressStatus: LiveData<Boolean> = _beaconMacAddressStatus

    /**
     * Count of unsent trips. When SmartDrive is enabled, any value above zero counts as a problem.
     */
    private val _tripCount = SingleLiveEvent<Int>()
    val tripCount: LiveData<Int> = _tripCount

    /**
     * Guards sendTrips against starting a second send. It is set to false only by the
     * tripSendingFinished observer.
     */
    private val _sendingInProgress = SingleLiveEvent<Boolean>()
    val sendingInProgress: LiveData<Boolean> = _sendingInProgress

    var networkConnectionStatus: NetworkConnectionLiveData = NetworkConnectionLiveData(app.applicationContext)

    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Holds the latest scheduled scan timeout so that stopMonitoringSensorChanges can cancel it.
     */
    private var stopScanTask: Runnable? = null
    private var smartDriveViewModel: SmartDriveTripViewModel? = null

    fun getMainHandler() = mainHandler

    /**
     * Set when a scan starts and cleared when its timeout runs. While it is true, startBeaconScan
     * does nothing.
     */
    var scannerIsActive = false

    /**
     * Reposts itself every 5000 ms, so the loop keeps running until removeCallbacks is called in
     * stopMonitoringSensorChanges or onCleared.
     */
    private val updateTask = object : Runnable {
        override fun run() {
            BeaconsViewModelHelper.updateBeacons(viewModelStoreOwner)
            mainHandler.postDelayed(this, 5000)
        }
    }

    private val bluetoothBroadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            if (action == BluetoothAdapter.ACTION_STATE_CHANGED) {
                // Transitional states such as turning on or off, and the ERROR default, fall
                // through the when with no effect. Only a finished on or off change updates the
                // flag.
                val b = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR)
                when (b) {
                    BluetoothAdapter.STATE_ON -> {
                        Timber.i("STATE_ON")
                        _bluetoothEnabled.value = true
                        updateCurrentStatus()
                    }
                    BluetoothAdapter.STATE_OFF -> {
                        Timber.i("STATE_OFF")
                        _bluetoothEnabled.value = false
                        updateCurrentStatus()
                    }
                }
            }
        }
    }

    private val locationBroadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (LocationManager.PROVIDERS_CHANGED_ACTION == intent.action) {
                val isLocationEnabled = isLocationEnabled()
                // Provider changes can fire without the overall on/off state changing, so the
                // status is recomputed only when the value actually flips.
                if (_locationEnabled.value != isLocationEnabled) {
                    _locationEnabled.value = isLocationEnabled
                    updateCurrentStatus()
                }
            }
        }
    }

    fun startMonitoringSensorChanges() {
        // Requests a beacon refresh before the beacon observer is attached further down.
        if (ConfigHelper.isBeaconsEnabled() && ConfigHelper.shouldRecordOnlyBeaconTrips()) {
            BeaconsViewModelHelper.updateBeacons(viewModelStoreOwner)
        }

        // Any network change recomputes the whole status, because network availability is read
        // live rather than stored.
        networkConnectionStatus.observe(lifecycleOwner) {
            updateCurrentStatus()
        }

        if (ConfigHelper.isSmartDriveEnabled()) {
            // A fresh SmartDriveTripViewModel is created on each call. Its trip count feeds
            // tripCount, and its finish signal clears sendingInProgress.
            smartDriveViewModel = SmartDriveTripViewModel()

            smartDriveViewModel?.unsentTripCount?.observe(lifecycleOwner) {
                _tripCount.value = it
                updateCurrentStatus()
            }

            smartDriveViewModel?.tripSendingFinished()?.observe(lifecycleOwner) {
                _sendingInProgress.value = false
            }
        }

        if (ConfigHelper.isBeaconsEnabled() && ConfigHelper.shouldRecordOnlyBeaconTrips()) {
            BeaconsViewModelHelper.observeBeacons(viewModelStoreOwner, lifecycleOwner) { beaconsList ->
                var updateCurrentStatus = false
                val newMyCarBeaconPaired = userHasPairedMyCarBeacon(beaconsList)
                if (newMyCarBeaconPaired != _myCarBeaconPaired.value) {
                    _myCarBeaconPaired.value = newMyCarBeaconPaired
                    updateCurrentStatus = true
                }

                // Both results start true, and only paired beacons can clear them. A reading
                // counts as low only below 20 and nonzero: 15 clears the battery flag, while 0 is
                // treated as no reading and leaves it true.
                var newBeaconBatteryStatus = true
                var newBeaconMacAddressStatus = true
                beaconsList.forEach { beacon ->
                    if (beacon.paired) {
                        if (!beacon.beaconInstanceObtained) newBeaconMacAddressStatus = false
                        if (beacon.batteryVoltage < 20f && beacon.batteryVoltage.toInt() != 0) {
                            Timber.i("newBeaconBatteryStatus false")
                            newBeaconBatteryStatus = false
                        }
                    }
                }

                if (newBeaconBatteryStatus != _beaconBatteryStatus.value) {
                    _beaconBatteryStatus.value = newBeaconBatteryStatus
                    updateCurrentStatus = true
                }

                if (newBeaconMacAddressStatus != _beaconMacAddressStatus.value) {
                    _beaconMacAddressStatus.value = newBeaconMacAddressStatus
                    updateCurrentStatus = true
                }

                // The three checks above share one flag so the status is recomputed at most once
                // per beacon list emission.
                if (updateCurrentStatus) {
                    updateCurrentStatus()
                }
            }

            // Starts the periodic beacon refresh described at updateTask.
            mainHandler.post(updateTask)
        }

        val filter = IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED)
        // Both receivers are registered on the application context, and
        // stopMonitoringSensorChanges unregisters them from the same context.
        app.applicationContext.registerReceiver(bluetoothBroadcastReceiver, filter)

        val locationFilter = IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION)
        locationFilter.addAction("android.intent.action.PROVIDER_CHANGED")
        app.applicationContext.registerReceiver(locationBroadcastReceiver, locationFilter)

        // Stored values are seeded after the observers are attached. The status is then computed
        // once, so the screen gets a value even if no change event ever fires.
        readInitialValues()
        updateCurrentStatus()
    }

    fun stopMonitoringSensorChanges() {
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, for example when stop runs without a prior start. That case is logged rather
        // than propagated.
        try {
            app.applicationContext.unregisterReceiver(bluetoothBroadcastReceiver)
            app.applicationContext.unregisterReceiver(locationBroadcastReceiver)
        } catch (e: IllegalArgumentException) {
            Timber.i("Trying to unregister locationBroadcastReceiver and/or bluetoothBroadcastReceiver: %s", e.localizedMessage)
        }
        // Uses the same config test as startMonitoringSensorChanges, which is the only place
        // updateTask is posted.
        if (ConfigHelper.isBeaconsEnabled() && ConfigHelper.shouldRecordOnlyBeaconTrips()) {
            mainHandler.removeCallbacks(updateTask)
        }
        stopScanTask?.let {
            mainHandler.removeCallbacks(it)
        }
    }

    /**
     * Rereads the permission and recomputes the status only when the result differs from the
     * stored value.
     */
    fun checkLocationPermission() {
        val locationPermissionStatus = app.locationPermissionsConfigured()

        if (_locationPermission.value != locationPermissionStatus) {
            _locationPermission.value = locationPermissionStatus
            updateCurrentStatus()
        }
    }

    fun checkBluetoothPermission() {
        val bluetoothPermissionStatus = PermissionUtil.isBluetoothPermissionGranted(app.applicationContext)

        if (_bluetoothPermission.value != bluetoothPermissionStatus) {
            _bluetoothPermission.value = bluetoothPermissionStatus
            updateCurrentStatus()
        }
    }

    fun getBeacons() = BeaconsViewModelHelper.getBeacons(viewModelStoreOwner)

    /**
     * A call is ignored while a scan is active. After 10000 ms the timeout stops the scan,
     * refreshes beacons and looks for a listed beacon with the given beacon's MAC address that has
     * its instance obtained.
     */
    fun startBeaconScan(beacon: Beacon?, listener: DiagnosticsBLEScannerListener) {
        if (!scannerIsActive) {
            BeaconsViewModelHelper.startScan()
            scannerIsActive = true
            stopScanTask = object : Runnable {
                override fun run() {
                    BeaconsViewModelHelper.stopScan()
                    scannerIsActive = false
                    BeaconsViewModelHelper.updateBeacons(viewModelStoreOwner)
                    getBeacons()?.forEach {
                        if (beacon?.macAddress == it.macAddress && it.beaconInstanceObtained) {
                            listener.onScannerFinishedWithSuccess()
                            // The return leaves run, so exactly one of the two listener callbacks
                            // fires per scan.
                            return
                        }
                    }
                    listener.onScannerFinishedWithFailure()
                }
            }
            mainHandler.postDelayed(stopScanTask!!, 10000)
        }
    }

    fun batteryOptimisationDisabled() = app.applicationContext.isIgnoringBatteryOptimizations()

    /**
     * On API 23 and above, any lock task mode other than NONE counts as pinned. API 21 to 22 use
     * the older boolean, and earlier versions always report false.
     */
    fun isAppPinned(activityManager: ActivityManager): Boolean {
        return when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.M -> {
                activityManager.lockTaskModeState != ActivityManager.LOCK_TASK_MODE_NONE
            }
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP -> {
                activityManager.isInLockTaskMode
            }
            else -> false
        }
    }

    fun isAutoLaunchEnabled() = DeviceDetectUtil.isAutostartEnabled(app.applicationContext)

    fun sendTrips() {
        // A null value means no send has happened yet, so it is treated like false.
        if (_sendingInProgress.value == null || _sendingInProgress.value == false) {
            _sendingInProgress.value = true
            SmartDriveHelper.sendAllTrips(app.applicationContext)
        }
    }

    /**
     * Writes the flags directly without change checks or recomputes; startMonitoringSensorChanges
     * calls updateCurrentStatus right after. Beacon fields are filled only under the beacon-only
     * config, and the Bluetooth permission only on API 31 and above.
     */
    private fun readInitialValues() {
        if (ConfigHelper.isBeaconsEnabled() && ConfigHelper.shouldRecordOnlyBeaconTrips()) {
            _bluetoothEnabled.value = isBluetoothEnabled()
            _myCarBeaconPaired.value = userHasPairedMyCarBeacon(BeaconsViewModelHelper.getBeacons(viewModelStoreOwner))

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                _bluetoothPermission.value = PermissionUtil.isBluetoothPermissionGranted(app.applicationContext)
            }

            _beaconBatteryStatus.value = batteryStatus(BeaconsViewModelHelper.getBeacons(viewModelStoreOwner))
            _beaconMacAddressStatus.value = beaconsAddressStatus(BeaconsViewModelHelper.getBeacons(viewModelStoreOwner))
        }
        _locationEnabled.value = isLocationEnabled()
        _locationPermission.value = app.locationPermissionsConfigured()
        _tripCount.value = SmartDriveHelper.getUnsentTripCount(app.applicationContext)
    }

    /**
     * Adds one entry per check that applies to the current config. A flag that was never set is
     * null, and null == false is false, so unset checks never count as problems. For example, with
     * the network down an entry of true is added and the overall status becomes false.
     */
    private fun updateCurrentStatus() {
        // Each entry is true when that check reports a problem
        val statuses = mutableListOf<Boolean>()
        if (ConfigHelper.isBeaconsEnabled() && ConfigHelper.shouldRecordOnlyBeaconTrips()) {
            statuses.add(_bluetoothEnabled.value == false)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                statuses.add(_bluetoothPermission.value == false)
            }
            statuses.add(_beaconBatteryStatus.value == false)
            statuses.add(_beaconMacAddressStatus.value == false)
            statuses.add(_myCarBeaconPaired.value == false)
        }
        // Location checks are left out when isMHubManagerRequired returns true.
        if (!ConfigHelper.isMHubManagerRequired()) {
            statuses.add(_locationEnabled.value == false)
            statuses.add(_locationPermission.value == false)
        }
        // Autostart is queried live rather than stored, and is checked only on devices detected as
        // MiUi.
        if (DeviceDetectUtil.isMiUi()) {
            statuses.add(!DeviceDetectUtil.isAutostartEnabled(app.applicationContext))
        }

        statuses.add(!isNetworkEnabled())

        if (ConfigHelper.isSmartDriveEnabled()) {
            // A null count is not a problem. A count of 3 is a problem.
            statuses.add(_tripCount.value?.let { it > 0 } ?: false)
        }

        val allStatusesOK = statuses.none { it }

        if (_currentDiagnosticsStatus.value != allStatusesOK) {
            _currentDiagnosticsStatus.value = allStatusesOK
        }
    }

    private fun isBluetoothEnabled(): Boolean {
        val bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
        // A device with no Bluetooth adapter gives null here and reports false.
        return bluetoothAdapter?.isEnabled == true
    }

    fun isNetworkEnabled(): Boolean = RestClientUtils.isNetworkAvailable(app)

    private fun isLocationEnabled(): Boolean {
        // The !! throws if the location service is unavailable.
        val manager = app.applicationContext.getSystemService(Context.LOCATION_SERVICE) as LocationManager?
        return LocationManagerCompat.isLocationEnabled(manager!!)
    }

    /**
     * A null list returns true, so it is not reported as a problem. An empty or all-unpaired list
     * returns false.
     */
    private fun userHasPairedMyCarBeacon(beaconsList: List<Beacon>?): Boolean {
        beaconsList?.let {
            for (beacon in it) {
                if (beacon.paired) {
                    return true
                }
            }
            return false
        }
        return true
    }

    /**
     * Returns false when a paired beacon reads 40 or less and has a battery update. For example,
     * 35 with lastBatteryUpdate 1 gives false, while 35 with lastBatteryUpdate 0 is ignored. A
     * null list gives true.
     */
    private fun batteryStatus(beaconsList: List<Beacon>?): Boolean {
        beaconsList?.let {
            for (beacon in it) {
                if (beacon.paired) {
                    if (beacon.batteryVoltage <= 40f && beacon.lastBatteryUpdate > 0) return false
                }
            }
        }
        return true
    }

    /**
     * Returns false as soon as any paired beacon lacks an obtained instance. A null or empty list
     * gives true.
     */
    private fun beaconsAddressStatus(beaconsList: List<Beacon>?): Boolean {
        beaconsList?.let {
            for (beacon in it) {
                if (beacon.paired) {
                    if (!beacon.beaconInstanceObtained) return false
                }
            }
        }
        return true
    }

    /**
     * Only the refresh loop is removed here. The receivers and the scan timeout are removed only
     * by stopMonitoringSensorChanges.
     */
    override fun onCleared() {
        super.onCleared()
        mainHandler.removeCallbacks(updateTask)
    }
}

/*
 * Builds and keeps current a diagnostics checklist screen whose rows show whether Bluetooth,
 * location, network, battery optimisation, app pinning, auto-launch, unsent trips and paired car
 * beacons are in a good state. onViewCreated creates the view model, registers observers and
 * prepares the adapter. Every observed change rebuilds the full row list from the view model's
 * current values and pushes it into the adapter. A tap on a row's fix action opens a settings
 * screen, requests a permission, starts a beacon scan, sends trips or returns to the calling
 * activity. Permission results are routed back by request code. Sensor monitoring runs only
 * between onResume and onPause.
 */
package com.veldevan.viper.features.diagnostics

import android.Manifest
import android.app.ActivityManager
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.veldevan.viper.R
import com.veldevan.viper.app.MyApp
import com.veldevan.viper.model.Beacon
import com.veldevan.viper.utils.ConfigHelper
import com.veldevan.viper.utils.DeviceDetectUtil
import com.veldevan.viper.utils.PermissionUtil
import com.veldevan.viper.utils.askBluetoothPermission
import com.veldevan.viper.utils.checkIfFragmentAttached
import com.veldevan.viper.utils.locationPermissionsConfigured
import es.dmoral.toasty.Toasty
import kotlinx.android.synthetic.main.fragment_diagnostics.view.*
import timber.log.Timber

/**
 * Acts as the adapter's DiagnosticsItemListener, so fix-action taps from any row arrive in
 * onFixItClick.
 */
class DiagnosticsFragment : Fragment(), DiagnosticsItemListener {
    private var adapter: DiagnosticsListAdapter? = null
    private lateinit var diagnosticsViewModel: DiagnosticsViewModel
    /**
     * Holds the most recently built row list. updateDiagnosticItems replaces it wholesale, and
     * updateRecyclerView hands it to the adapter.
     */
    private var diagnosticItems: ArrayList<DiagnosticsItem> = ArrayList()

    companion object {
        // DIAGNOSTICS_REQUEST and DIAGNOSTICS_RESULT_BEACONS are public. The result code is set on
        // the host activity when the user chooses to fix an unpaired beacon.
        const val DIAGNOSTICS_REQUEST = 401

        const val DIAGNOSTICS_RESULT_BEACONS = 402

        const val FRAGMENT_KEY = "DiagnosticsFragment"
        // These private codes let onRequestPermissionsResult tell apart which permission request a
        // result belongs to. They are also the codes passed to the settings and Bluetooth-enable
        // intents.
        private const val REQUEST_ENABLE_LOCATION = 100
        private const val REQUEST_FINE_LOCATION_PERMISSION = 200
        private const val REQUEST_BACKGROUND_LOCATION_PERMISSION = 300
        private const val REQUEST_BLUETOOTH_PERMISSION = 400
        private const val REQUEST_ENABLE_BT = 99
        private const val REQUEST_BLUETOOTH_PERMISSION_AND_ENABLE = 401
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_diagnostics, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The view model is constructed directly rather than obtained from a provider, so each new
        // view gets a fresh instance. It must exist before onResume, which reads this lateinit
        // field.
        diagnosticsViewModel = DiagnosticsViewModel(
            MyApp.instance,
            this,
            this
        )
        registerObservers()
        // The list is built before the adapter exists, and the adapter starts empty. Rows first
        // appear when an observer callback calls updateRecyclerView.
        updateDiagnosticItems()
        initializeRecyclerView()
    }

    override fun onResume() {
        super.onResume()

        // Monitoring is paired with the stop call in onPause, so sensor changes are only tracked
        // while the screen is in the foreground.
        diagnosticsViewModel.startMonitoringSensorChanges()
    }

    override fun onPause() {
        super.onPause()
        diagnosticsViewModel.stopMonitoringSensorChanges()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        when (requestCode) {
            // Both location codes share this branch. The view model's permission state is
            // refreshed first, so the observed value updates whatever else happens.
            REQUEST_FINE_LOCATION_PERMISSION, REQUEST_BACKGROUND_LOCATION_PERMISSION -> {
                diagnosticsViewModel.checkLocationPermission()

                // On Q and later, a granted fine-location result is followed by a background
                // request. Example: askLocationPermission asks only for fine location (code 200).
                // The result contains fine granted and no background entry, so
                // isBackgroundLocationGranted stays false and background is requested with code
                // 300. That second result contains only the background entry, so
                // isFineLocationGranted stays false and no further request is made.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    var isFineLocationGranted = false
                    var isBackgroundLocationGranted = false
                    permissions.forEachIndexed { index, permission ->
                        if (permission == Manifest.permission.ACCESS_FINE_LOCATION) {
                            isFineLocationGranted = grantResults[index] == PackageManager.PERMISSION_GRANTED
                        }

                        if (permission == Manifest.permission.ACCESS_BACKGROUND_LOCATION) {
                            isBackgroundLocationGranted =
                                grantResults[index] == PackageManager.PERMISSION_GRANTED
                        }
                    }

                    if (isFineLocationGranted && !isBackgroundLocationGranted)
                        requestPermissions(
                            arrayOf(Manifest.permission.ACCESS_BACKGROUND_LOCATION),
                            REQUEST_BACKGROUND_LOCATION_PERMISSION
                        )
                }
            }
            REQUEST_BLUETOOTH_PERMISSION -> {
                diagnosticsViewModel.checkBluetoothPermission()
            }
            // This code is used when the Bluetooth fix was tapped without permission. Once
            // permission is granted, the flow continues straight to the enable-Bluetooth prompt.
            // If permission is denied, only the state is refreshed.
            REQUEST_BLUETOOTH_PERMISSION_AND_ENABLE -> {
                diagnosticsViewModel.checkBluetoothPermission()
                val isBluetoothPermissionGranted = PermissionUtil.isBluetoothPermissionGranted(requireContext())

                if (isBluetoothPermissionGranted) {
                    requestEnableBluetooth()
                }
            }
        }
    }

    private fun initializeRecyclerView() {
        // view!! relies on this being called from onViewCreated, after the view exists.
        view!!.diagnosticsRecyclerView.layoutManager = LinearLayoutManager(context,
            LinearLayoutManager.VERTICAL, false)
        view!!.diagnosticsRecyclerView.visibility = View.VISIBLE

        adapter = DiagnosticsListAdapter(ArrayList(), this)
        view!!.diagnosticsRecyclerView.adapter = adapter
    }

    /**
     * Each observer ignores the emitted value and rebuilds every row from the view model's current
     * values. Any single change therefore refreshes the whole list.
     */
    private fun registerObservers() {
        diagnosticsViewModel.bluetoothEnabled.observe(
            viewLifecycleOwner
        ) {
            updateDiagnosticItems()
            updateRecyclerView()
        }

        diagnosticsViewModel.bluetoothPermission.observe(
            viewLifecycleOwner
        ) {
            updateDiagnosticItems()
            updateRecyclerView()
        }

        diagnosticsViewModel.locationEnabled.observe(
            viewLifecycleOwner
        ) {
            updateDiagnosticItems()
            updateRecyclerView()
        }

        diagnosticsViewModel.locationPermission.observe(
            viewLifecycleOwner
        ) {
            updateDiagnosticItems()
            updateRecyclerView()
        }

        diagnosticsViewModel.myCarBeaconPaired.observe(
            viewLifecycleOwner
        ) {
            updateDiagnosticItems()
            updateRecyclerView()
        }

        diagnosticsViewModel.networkConnectionStatus.observe(
            viewLifecycleOwner
        ) {
            updateDiagnosticItems()
            updateRecyclerView()
        }

        diagnosticsViewModel.tripCount.observe(
            viewLifecycleOwner
        ) {
            updateDiagnosticItems()
            updateRecyclerView()
        }

        diagnosticsViewModel.sendingInProgress.observe(
            viewLifecycleOwner
        ) {
            updateDiagnosticItems()
            updateRecyclerView()
        }
    }

    /**
     * Rows are added in display order: a general header, the optional Bluetooth rows, the location
     * rows, internet, the beacon-paired row, battery optimisation, pinning, optional auto-launch,
     * optional unsent trips, and then one section per paired car beacon. The result is stored only
     * if the block passed to checkIfFragmentAttached runs.
     */
    private fun updateDiagnosticItems() {
        checkIfFragmentAttached {
            val items = ArrayList<DiagnosticsItem>()
            items.add(DiagnosticsItem(DiagnosticItemType.Header, true, false, this.getString(R.string.diagnostics_general_items_title)))

            // Bluetooth rows appear only when beacons are enabled and only beacon trips are
            // recorded. The same condition guards the beacon-paired row further down.
            if (ConfigHelper.isBeaconsEnabled() && ConfigHelper.shouldRecordOnlyBeaconTrips()) {
                items.add(
                    DiagnosticsItem(
                        DiagnosticItemType.BluetoothSensor,
                        diagnosticsViewModel.bluetoothEnabled.value == true,
                        false
                    )
                )

                // The Bluetooth permission row is shown only on Android S and later, where
                // Bluetooth scanning is a runtime permission. Its fourth argument is null when a
                // rationale should be shown and true otherwise.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    items.add(
                        DiagnosticsItem(
                            DiagnosticItemType.BluetoothPermission,
                            diagnosticsViewModel.bluetoothPermission.value == true,
                            false,
                            if (shouldShowBluetoothPermission()) null else true
                        )
                    )
                }
            }

            // Location rows are omitted entirely when isMHubManagerRequired returns true.
            if (!ConfigHelper.isMHubManagerRequired()) {
                items.add(
                    DiagnosticsItem(
                        DiagnosticItemType.LocationSensor,
                        diagnosticsViewModel.locationEnabled.value == true,
                        false
                    )
                )

                items.add(
                    DiagnosticsItem(
                        DiagnosticItemType.LocationPermission,
                        diagnosticsViewModel.locationPermission.value == true,
                        false,
                        if (locationPermissionsConfigured()) null else true
                    )
                )
            }

            // Unlike the rows above, the internet row asks the view model directly instead of
            // reading a LiveData value.
            items.add(
                DiagnosticsItem(
                    DiagnosticItemType.InternetConnection,
                    diagnosticsViewModel.isNetworkEnabled(),
                    false
                )
            )

           if (ConfigHelper.isBeaconsEnabled() && ConfigHelper.shouldRecordOnlyBeaconTrips()) {
                items.add(
                    DiagnosticsItem(
                        DiagnosticItemType.BeaconPaired,
                        diagnosticsViewModel.myCarBeaconPaired.value == true,
                        false
                    )
                )
            }

            items.add(
                DiagnosticsItem(
                    DiagnosticItemType.BatteryOptimisation,
                    diagnosticsViewModel.batteryOptimisationDisabled(),
                    false
                )
            )

            // The activity manager is fetched on every rebuild because the pinning check needs it
            // as an argument.
            val activityManager =
                this@DiagnosticsFragment.requireContext().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val isAppPinned = diagnosticsViewModel.isAppPinned(activityManager)
            items.add(DiagnosticsItem(DiagnosticItemType.PinApp, isAppPinned, false))

            if (DeviceDetectUtil.autoLaunchPreferenceAvailable()) {
                val isAutoLaunchEnabled = diagnosticsViewModel.isAutoLaunchEnabled()
                items.add(DiagnosticsItem(DiagnosticItemType.AutoLaunch, isAutoLaunchEnabled, false))
            }

            // The row counts as fine when there is no trip count yet or the count is zero.
            // Example: a count of 3 gives false, while null gives true. The third argument
            // reflects whether sending is in progress, and the raw count is passed as the fourth.
            if (ConfigHelper.isSmartDriveEnabled()) {
                items.add(
                    DiagnosticsItem(
                        DiagnosticItemType.UnsentTrips,
                        if (diagnosticsViewModel.tripCount.value != null) (diagnosticsViewModel.tripCount.value!!)?.toInt() == 0 else true,
                        diagnosticsViewModel.sendingInProgress.value == true,
                        diagnosticsViewModel.tripCount.value
                    )
                )
            }

            if (ConfigHelper.isBeaconsEnabled()) {
                // Only beacons that are both marked as the user's car and paired get a section.
                // Each such beacon adds a header titled with its MAC address, an address row and a
                // battery row. Both rows carry the beacon as their diagnostic object and use the
                // scanner's active state as their progress flag.
                diagnosticsViewModel.getBeacons()?.let {
                    for (beacon in it) {
                        if (beacon.isMyCar && beacon.paired) {
                            val title = this.getString(R.string.diagnostics_beacon_items_title) + " \"" + beacon.macAddress + "\""
                            items.add(DiagnosticsItem(DiagnosticItemType.Header, true, false, title))

                            items.add(
                                DiagnosticsItem(
                                    DiagnosticItemType.BeaconAddress,
                                    beacon.beaconInstanceObtained,
                                    diagnosticsViewModel.scannerIsActive,
                                    diagnosticObject = beacon
                                )
                            )

                            // A voltage reading of 0 is treated as fine, as is anything at or
                            // above 40. For example, 35 is flagged and 0 is not.
                            val isBatteryFine =
                                (beacon.batteryVoltage >= 40) || beacon.batteryVoltage.toInt() == 0

                            items.add(
                                DiagnosticsItem(
                                    DiagnosticItemType.BeaconBattery,
                                    isBatteryFine,
                                    diagnosticsViewModel.scannerIsActive,
                                    diagnosticObject = beacon
                                )
                            )
                        }
                    }
                }
            }

            diagnosticItems = items
        }
    }

    /**
     * Does nothing until initializeRecyclerView has created the adapter. It hands the adapter the
     * current list and redraws every row.
     */
    private fun updateRecyclerView() {
        adapter?.items = diagnosticItems
        adapter?.notifyDataSetChanged()
    }

    override fun onFixItClick(item: DiagnosticsItem) {
        when (item.type) {
            DiagnosticItemType.LocationSensor -> {
                val locationSettingsIntent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                // The request code is passed along, but the location state shown on screen comes
                // from the monitored view model values rather than from this result.
                startActivityForResult(locationSettingsIntent, REQUEST_ENABLE_LOCATION)
            }
            DiagnosticItemType.LocationPermission -> {
                askLocationPermission()
            }
            DiagnosticItemType.InternetConnection -> {
                val settingsIntent = Intent(Settings.ACTION_WIRELESS_SETTINGS)
                startActivity(settingsIntent)
            }
            DiagnosticItemType.BeaconPaired -> {
                // Sets the result code and closes the host activity, so the screen that launched
                // it can handle beacon pairing.
                requireActivity().setResult(DIAGNOSTICS_RESULT_BEACONS)
                requireActivity().finish()
            }
            DiagnosticItemType.BeaconAddress, DiagnosticItemType.BeaconBattery -> {
                // The cast holds because only BeaconAddress and BeaconBattery rows are created
                // with a Beacon as their diagnostic object. The list is refreshed immediately so
                // the rows show the scanner as active. Each listener callback refreshes it again
                // once the scan ends.
                diagnosticsViewModel.startBeaconScan(item.diagnosticObject as Beacon, object:
                    DiagnosticsBLEScannerListener {
                    override fun onScannerFinishedWithSuccess() {
                        updateDiagnosticItems()
                        updateRecyclerView()

                        Timber.i("Scanner success")
                    }

                    override fun onScannerFinishedWithFailure() {
                        updateDiagnosticItems()
                        updateRecyclerView()

                        Toasty.error(requireContext(), "We were not able to find a beacon. Try again later.").show()

                        Timber.i("Scanner failure")
                    }

                })
                updateDiagnosticItems()
                updateRecyclerView()
            }
            DiagnosticItemType.BluetoothSensor -> {
                // Without permission, the permission request uses the code whose result handler
                // then continues on to the enable prompt.
                val isBluetoothPermissionGranted = PermissionUtil.isBluetoothPermissionGranted(requireContext())

                if (isBluetoothPermissionGranted) {
                    requestEnableBluetooth()
                } else {
                    askBluetoothPermission(REQUEST_BLUETOOTH_PERMISSION_AND_ENABLE)
                }
            }
            DiagnosticItemType.BluetoothPermission -> askBluetoothPermission(REQUEST_BLUETOOTH_PERMISSION)
            DiagnosticItemType.UnsentTrips -> {
                // Progress and count changes reach the screen through the sendingInProgress and
                // tripCount observers.
                diagnosticsViewModel.sendTrips()
            }
            else -> {
                Timber.i("Fix Something Else")
            }
        }
    }

    private fun requestEnableBluetooth() {
        startActivityForResult(
            Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE),
            REQUEST_ENABLE_BT
        )
    }

    /**
     * Below Q, fine location is always requested. On Q and later, background location is requested
     * instead once fine location is already granted. The request code is derived from whichever
     * permission was chosen, so the result lands in the shared location branch.
     */
    private fun askLocationPermission() {
        var permission = Manifest.permission.ACCESS_FINE_LOCATION

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val checkFineLocation = ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.ACCESS_FINE_LOCATION
            )

            if (checkFineLocation == PackageManager.PERMISSION_GRANTED) {
                permission = Manifest.permission.ACCESS_BACKGROUND_LOCATION
            }
        }

        val requestCode =
            if (permission == Manifest.permission.ACCESS_BACKGROUND_LOCATION) REQUEST_BACKGROUND_LOCATION_PERMISSION else REQUEST_FINE_LOCATION_PERMISSION

        requestPermissions(arrayOf(permission), requestCode)
    }

    /**
     * Returns the rationale flag for BLUETOOTH_SCAN on S and later and false on older versions. It
     * is only called from inside the S-and-later branch that builds the Bluetooth permission row.
     */
    private fun shouldShowBluetoothPermission() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        shouldShowRequestPermissionRationale(Manifest.permission.BLUETOOTH_SCAN)
    } else {
        false
    }
}

/*
 * Base activity that checks whether Bluetooth, location and the permissions the configured device
 * type needs are in place, and shows a single requirements dialog when one is missing. Checking
 * happens only for logged-in users when the forced-permission dialog is enabled in config.
 * onCreate then starts a Handler loop that runs the check every five seconds while the app is in
 * the foreground, and onDestroy removes that loop. A check acts only on a MainActivity whose
 * NavHostFragment holds one of the listed screens and no SettingsFragment. Sensor states are kept
 * in companion fields shared by every instance, and two per-instance flags record which sensor
 * dialogs have been shown.
 */
package com.veldevan.viper.app

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.NavHostFragment
import com.veldevan.common.models.ConfigType
import com.veldevan.viper.features.intro.IntroActivity
import com.veldevan.viper.features.requirements.RequirementsInfoDialog
import com.veldevan.viper.features.requirements.RequirementsInfoDialog.RequirementsIssueType
import com.veldevan.viper.features.settings.SettingsFragment
import com.veldevan.viper.features.shared.MainActivity
import com.veldevan.viper.features.splash.SplashActivity
import com.veldevan.viper.utils.ConfigHelper
import com.veldevan.viper.utils.PermissionUtil
import com.veldevan.viper.utils.PrefUtil
import com.veldevan.viper.utils.className
import com.veldevan.viper.utils.getVisibleFragment
import com.veldevan.viper.utils.isAppOnForeground
import java.util.concurrent.TimeUnit

abstract class MainObserverActivity : AppCompatActivity() {

    /**
     * 5 seconds, that is 5000 ms, between checks.
     */
    private val settingsRequestPeriod = TimeUnit.SECONDS.toMillis(5)
    private var requestHandler = Handler()
    private lateinit var requestRunnable: Runnable
    
    private var locationDialogShown = false
    private var bluetoothDialogShown = false

    /**
     * Returns true only for a MainActivity whose visible fragment is a NavHostFragment with a
     * child whose class name contains one of the listed names. For example, a LogBookFragment
     * child gives true, and any other activity gives false. Matching is by substring, so a name
     * such as AllNotificationsFragment also contains NotificationsFragment.
     */
    private fun forcePermissionDialogScreens(): Boolean {
        if (this is MainActivity) {
            return getVisibleFragment()?.let { fragment ->
                if (fragment is NavHostFragment) {
                    // This return leaves forcePermissionDialogScreens itself, not just the let
                    // lambda.
                    return fragment.childFragmentManager.fragments.find {
                        it.className().contains("DashboardFragment")
                                || it.className().contains("TrophyCabinetFragment")
                                || it.className().contains("LogBookFragment")
                                || it.className().contains("NotificationsFragment")
                                || it.className().contains("LocationFragment")
                                || it.className().contains("PlaceNotificationsFragment")
                                || it.className().contains("BeaconsFragment")
                                || it.className().contains("AllNotificationsFragment")
                    } != null
                }
                false
            } ?: false
        }

        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // These conditions are read once, when the activity is created. If they fail then, this
        // instance never polls and requestRunnable stays uninitialized.
        if (ConfigHelper.forceRequiredPermissionDialogEnabled() && MyApp.instance.isLoggedIn()) {
            // Re-checks the required settings periodically while the app is in the foreground
            requestRunnable = Runnable {
                if (isAppOnForeground()) {
                    checkRequiredSettingsState(true)
                }
                // The runnable re-posts itself after every run, whether or not the app was in the
                // foreground, so the loop keeps going until onDestroy removes it.
                requestHandler.postDelayed(requestRunnable, settingsRequestPeriod)
            }.also { r -> requestHandler.post(r) }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // This guard is needed because requestRunnable is lateinit and is only set when polling
        // started in onCreate.
        if (this::requestRunnable.isInitialized) {
            requestHandler.removeCallbacks(requestRunnable)
        }
    }

    private fun checkRequiredSettingsState(forceCheck: Boolean) {

        val forceCheckForCurrentScreen = forcePermissionDialogScreens()

        // A SettingsFragment among the NavHostFragment's children turns off all checks.
        val disableForCurrentScreen = if (this is MainActivity)
            getVisibleFragment()?.let { fragment ->
                if (fragment is NavHostFragment)
                    return@let fragment.childFragmentManager.fragments.find { it is SettingsFragment } != null
                false
            } ?: false
        else false

        if (!disableForCurrentScreen) {
            if (forceCheckForCurrentScreen) {
                if (!(this is IntroActivity || this is SplashActivity)) {
                    if (ConfigHelper.forceRequiredPermissionDialogEnabled()) {
                        val configType = PrefUtil.configType
                        val locationManager = getSystemService(LOCATION_SERVICE) as LocationManager
                        // Without a Bluetooth adapter the check stops here. Location is not
                        // checked either, and the shared sensor fields keep their previous values.
                        val bluetoothAdapter = BluetoothAdapter.getDefaultAdapter() ?: return

                        // A failed provider query counts as location being off.
                        locationEnabled = try {
                            locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                        } catch(e: Exception) {
                            false
                        }
                        bluetoothEnabled = bluetoothAdapter.isEnabled
                        // BLE and MHUB need both Bluetooth and location. SMART needs location and,
                        // from Android 10, activity recognition. Other types show nothing.
                        when (configType) {
                            ConfigType.BLE -> checkBluetoothAndLocation(forceCheck)
                            ConfigType.MHUB -> checkBluetoothAndLocation(forceCheck)
                            ConfigType.SMART -> {
                                if (!locationEnabled) {
                                    showEnableLocationSensorDialog(forceCheck)
                                } else if (!isActivityPermissionAllowed()) {
                                    showRequirementDialog(RequirementsIssueType.ACTIVITY_RECOGNITION_PERMISSIONS_MISSING)
                                }
                            }
                            else -> {
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Checks these in order and shows at most one dialog per call: Bluetooth permission, Bluetooth
     * turned on, location turned on, location permission.
     */
    private fun checkBluetoothAndLocation(forceCheck: Boolean) {
        if (!PermissionUtil.isBluetoothPermissionGranted(this)) {
            showRequirementDialog(RequirementsIssueType.BLUETOOTH_PERMISSIONS_MISSING)
        } else if (!bluetoothEnabled && (!bluetoothDialogShown || forceCheck)) {
            showEnableBluetoothSensorDialog()
        } else if (!locationEnabled) {
            showEnableLocationSensorDialog(forceCheck)
        } else if (!isLocationPermissionAllowed()) {
            showRequirementDialog(RequirementsIssueType.LOCATION_PERMISSIONS_MISSING)
        }
    }

    private fun isActivityPermissionAllowed(): Boolean {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q)
            return true

        return ContextCompat.checkSelfPermission(this, Manifest.permission.ACTIVITY_RECOGNITION) == PackageManager.PERMISSION_GRANTED
    }

    private fun isLocationPermissionAllowed(): Boolean {
        // From Android 10 (Q), background location is required; earlier versions check fine
        // location.
        val permission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Manifest.permission.ACCESS_BACKGROUND_LOCATION
        } else {
            Manifest.permission.ACCESS_FINE_LOCATION
        }

        return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED
    }

    private fun showMissingActivityPermissionsDialog() {
        showRequirementDialog(RequirementsIssueType.ACTIVITY_RECOGNITION_PERMISSIONS_MISSING)
    }

    private fun showEnableBluetoothSensorDialog() {
        showRequirementDialog(RequirementsIssueType.BLUETOOTH_SENSOR_OFF)
        bluetoothDialogShown = true
    }

    private fun showEnableLocationSensorDialog(forceCheck: Boolean) {
        // Without forceCheck, the location dialog is skipped once either sensor dialog has been
        // shown. The isFinishing check keeps it off an activity that is closing.
        if (!isFinishing && (!locationDialogShown && !bluetoothDialogShown || forceCheck)) {
            showRequirementDialog(RequirementsIssueType.LOCATION_SENSOR_OFF)
            locationDialogShown = true
        }
    }

    private fun showRequirementDialog(type: RequirementsIssueType) {
        // The tag lookup stops a second dialog from stacking over one that is already open. The
        // isStateSaved check avoids committing a fragment transaction after onSaveInstanceState,
        // which would throw.
        if (!supportFragmentManager.isStateSaved && supportFragmentManager.findFragmentByTag("RequirementsInfoDialog") == null) {
            RequirementsInfoDialog.createInstance(type)
                .show(supportFragmentManager, "RequirementsInfoDialog")
        }
    }

    /**
     * These fields are shared by all instances, so the sensor states from the last check can be
     * read from any activity.
     */
    companion object {
        var bluetoothEnabled = false
        var locationEnabled = false
    }
}

/*
 * Works out which runtime permissions the app needs, checks which of them are granted, and asks
 * the system for the missing ones. The mandatory set is the SmartDrive list from MyApp plus a
 * Bluetooth scanning list that depends on the Android version. The request helpers narrow that set
 * to the entries not yet granted and ask for them with request code 1, so the answer arrives in
 * the activity's permission result callback, where verifyPermissions can judge the grant array.
 * The check helpers log each missing permission through Timber, and openAppPermissionSettings
 * opens the app's system details screen.
 */
package com.veldevan.viper.utils

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.veldevan.viper.app.MyApp
import timber.log.Timber

object PermissionUtil {

    /**
     * Read once from ConfigHelper when this object is first initialised, not on each access.
     */
    val requiredPermissions: List<String> = ConfigHelper.getIntroScreenRequiredPermissionsList()

    /**
     * The result can name the same permission twice when both lists contain it, which is why
     * requestAllMandatoryPermissions applies distinct first.
     */
    fun allMandatoryPermissions(): ArrayList<String> {
        return ArrayList<String>().apply {
            addAll(MyApp.instance.allMandatorySmartDrivePermissions())
            addAll(allMandatoryBluetoothScannerPermissions())
        }
    }

    fun Activity.requestAllMandatoryPermissions() {
        val permissions = allMandatoryPermissions().distinct()
        val permissionsToRequest = ArrayList<String>()
        permissions.forEach { permission ->
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                permissionsToRequest.add(permission)
            }
        }
        // When every permission is already granted, no request is made, so no result callback
        // arrives for code 1.
        if (permissionsToRequest.size > 0) {
            ActivityCompat.requestPermissions(
                this,
                permissionsToRequest.toTypedArray(),
                1)
        }
    }

    /**
     * Unlike the full request, this list is not deduplicated, and only the SmartDrive entries are
     * asked for; the Bluetooth scanning ones are left out.
     */
    fun Activity.requestSmartDriveMandatoryPermissions() {
        val permissions = MyApp.instance.allMandatorySmartDrivePermissions()
        val permissionsToRequest = ArrayList<String>()
        permissions.forEach { permission ->
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                permissionsToRequest.add(permission)
            }
        }
        if (permissionsToRequest.size > 0) {
            ActivityCompat.requestPermissions(
                this,
                permissionsToRequest.toTypedArray(),
                1)
        }
    }

    fun allMandatorySmartDrivePermissionsGranted(context: Context): Boolean {
        val permissions = MyApp.instance.allMandatorySmartDrivePermissions()
        val granted = permissions.filter { permission ->
            ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
        }.count()
        // The granted count and the total both include any repeats, so they match only when every
        // listed entry is granted; an empty list gives 0 == 0 and returns true.
        val allMandatorySmartDrivePermissionsGranted = permissions.count() == granted
        Timber.i("allMandatorySmartDrivePermissionsGranted: $allMandatorySmartDrivePermissionsGranted")
        if (!allMandatorySmartDrivePermissionsGranted) {
            // The permissions are checked a second time only on failure, to log each missing one
            // by name.
            val notGranted = permissions.filter { permission ->
                ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED
            }
            notGranted.forEach { notGrantedPermission ->
                Timber.i("allMandatorySmartDrivePermissions not granted: $notGrantedPermission")
            }
        }
        return allMandatorySmartDrivePermissionsGranted
    }

    fun allMandatoryBluetoothScannerPermissionsGranted(context: Context): Boolean {
        val permissions = allMandatoryBluetoothScannerPermissions()
        val granted = permissions.filter { permission ->
            ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
        }.count()
        // Uses the same count comparison as the SmartDrive check, over the version-dependent list
        // below.
        val allMandatoryBluetoothScannerPermissionsGranted = permissions.count() == granted
        Timber.i("allMandatoryBluetoothScannerPermissionsGranted: $allMandatoryBluetoothScannerPermissionsGranted")
        if (!allMandatoryBluetoothScannerPermissionsGranted) {
            val notGranted = permissions.filter { permission ->
                ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED
            }
            notGranted.forEach { notGrantedPermission ->
                Timber.i("allMandatoryBluetoothScannerPermissions not granted: $notGrantedPermission")
            }
        }
        return allMandatoryBluetoothScannerPermissionsGranted
    }

    fun allMandatoryBluetoothScannerPermissions(): List<String> {
        return when {
            // S is API 31 and Q is API 29, and the first matching branch wins: API 31 and up get
            // only the two Bluetooth permissions and no location, API 29 and 30 get fine plus
            // background location, and older versions get fine location alone.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.S -> {
                arrayListOf(
                Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT)
            }
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q -> {
                // Android 10+ also requires background location for scans
                arrayListOf(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_BACKGROUND_LOCATION
                )
            }
            else -> arrayListOf(Manifest.permission.ACCESS_FINE_LOCATION)
        }
    }

    fun permissionNotGranted(context: Context, permission: String): Boolean {
        return ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED
    }

    /**
     * Pass it the grantResults from a permission result callback; it returns true only when the
     * array is non-empty and every entry equals PERMISSION_GRANTED.
     */
    fun verifyPermissions(grantResults: IntArray): Boolean {
        // At least one result must be checked.
        if (grantResults.isEmpty()) {
            // An empty array, as an interrupted request delivers, counts as not granted.
            return false
        }

        // Verify that each required permission has been granted, otherwise return false.
        return grantResults.none { it != PackageManager.PERMISSION_GRANTED }
    }

    fun openAppPermissionSettings(activity: Activity) {
        val i = Intent()
        // Builds a package:<packageName> URI, which the details settings action uses to open this
        // app's screen.
        val uri = Uri.fromParts("package", activity.packageName, null)
        i.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        i.data = uri
        activity.startActivity(i)
    }

    /**
     * Checks a single permission: background location from API 29 on, fine location before that;
     * on API 29 and up, fine location itself is not checked.
     */
    fun locationPermissionGranted(context: Context) =
            ContextCompat.checkSelfPermission(context,
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                    Manifest.permission.ACCESS_BACKGROUND_LOCATION
                else Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED

    fun isBluetoothPermissionGranted(context: Context): Boolean {
        // A11 < does not require explicit bluetooth permission
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            return true
        }
        // Both Bluetooth permissions must be granted; either one alone yields false.
        return ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED
    }
}

/*
 * Finds, by the phone's manufacturer, the vendor screen where the user lets the app start on its
 * own, and opens it. The component list per vendor drives everything: whether the preference is
 * offered, whether an installed screen exists, which term the UI uses and which screen is opened.
 * Only on MIUI phones is the actual autostart state read, through AppOpsManager.
 */
package com.veldevan.viper.utils

import android.app.AppOpsManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Process
import com.veldevan.viper.app.MyApp
import timber.log.Timber
import java.util.Locale

// Detects phones whose vendor (Xiaomi, Huawei, Oppo, Vivo...) stops apps from starting on their own, and opens the vendor's autostart screen
object DeviceDetectUtil {

    private const val OP_AUTO_START = 10008

    /**
     * Lowercased with the root locale so matching does not depend on the device language; a null
     * manufacturer matches nothing.
     */
    private val manufacturer: String get() = Build.MANUFACTURER.orEmpty().lowercase(Locale.ROOT)

    /**
     * Candidates are listed in the order they are tried.
     */
    private fun autoLaunchComponents(): List<ComponentName> = when (manufacturer) {
        "xiaomi", "redmi", "poco" -> listOf(
            ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity")
        )
        "huawei", "honor" -> listOf(
            ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity"),
            ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.optimize.process.ProtectActivity")
        )
        "oppo", "realme", "oneplus" -> listOf(
            ComponentName("com.coloros.safecenter", "com.coloros.safecenter.permission.startup.StartupAppListActivity"),
            ComponentName("com.coloros.safecenter", "com.coloros.safecenter.startupapp.StartupAppListActivity")
        )
        "vivo", "iqoo" -> listOf(
            ComponentName("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.BgStartUpManagerActivity"),
            ComponentName("com.iqoo.secure", "com.iqoo.secure.ui.phoneoptimize.AddWhiteListActivity")
        )
        else -> emptyList()
    }

    /**
     * The first component that resolves wins; the new-task flag lets a non-activity context start
     * it.
     */
    private fun autoLaunchIntent(context: Context): Intent? = autoLaunchComponents()
        .map { Intent().setComponent(it).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) }
        .firstOrNull { context.packageManager.resolveActivity(it, 0) != null }

    fun isMiUi(): Boolean = manufacturer in listOf("xiaomi", "redmi", "poco")

    /**
     * Depends only on the manufacturer, while isFixedButtonAvailable also needs one of the screens
     * to be installed.
     */
    fun autoLaunchPreferenceAvailable(): Boolean = autoLaunchComponents().isNotEmpty()

    fun isFixedButtonAvailable(): Boolean = autoLaunchIntent(MyApp.context) != null

    // Huawei and Honor call it "App launch"; the others call it "Autostart"
    fun autoLaunchTermIsUsed(): Boolean = manufacturer in listOf("huawei", "honor")

    fun autoStartTermIsUsed(): Boolean = autoLaunchPreferenceAvailable() && !autoLaunchTermIsUsed()

    fun openAutoLaunchScreen(context: Context) {
        // No installed screen means nothing happens; a failed start is only logged.
        val intent = autoLaunchIntent(context) ?: return
        try {
            context.startActivity(intent)
        } catch (e: Exception) {
            Timber.e("Cannot open the autostart screen: $e")
        }
    }

    // Only MIUI tells whether autostart is on (app op 10008); elsewhere it is taken as on
    fun isAutostartEnabled(context: Context): Boolean {
        if (!isMiUi()) return true
        return try {
            val appOps = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
            // checkOpNoThrow is found by reflection with an int op code, the uid and the package
            // name.
            val method = AppOpsManager::class.java.getMethod(
                "checkOpNoThrow", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, String::class.java
            )
            // Any reflection or call failure counts as not enabled.
            method.invoke(appOps, OP_AUTO_START, Process.myUid(), context.packageName) as Int == AppOpsManager.MODE_ALLOWED
        } catch (e: Exception) {
            Timber.e("Cannot read the autostart state: $e")
            false
        }
    }
}

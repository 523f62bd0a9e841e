package com.veldevan.viper.features.settings.utils

import android.preference.PreferenceManager
import com.veldevan.viper.R
import com.veldevan.viper.app.MyApp
import com.veldevan.viper.dialog.SettingsSliderDialog
import com.veldevan.viper.utils.PrefUtil
import com.veldevan.viper.utils.SmartDriveHelper

/**
 * Texts of the configured settings items (ConfigHelper.getRootSettingsItem): the title of each item id, the header
 * of the groups shown as sections, the details line of read-only / custom-details items and the state of switches.
 * A flavour adds its own ids to [titles] and [headers] in MyApp.initSettingsUtil.
 */
object SettingsUtil {

    /**
     * Item id to title resource. Ids that are not listed get a title built from the id itself by
     * readableId.
     */
    val titles: HashMap<String, Int> = hashMapOf(
        "SettingsGroupAccount" to R.string.settings_group_account,
        "SettingsGroupApp" to R.string.settings_group_app,
        "SettingsGroupSupport" to R.string.settings_group_support,
        "SettingsGroupAbout" to R.string.settings_group_about,
        "SettingsItemChangePassword" to R.string.settings_item_change_password,
        "SettingsItemTargetServer" to R.string.settings_item_target_server,
        "ScreenDiagnostics" to R.string.diagnostics_screen_title,
        "ScreenItemConsents" to R.string.settings_item_consents,
        "SettingsItemDeleteAccount" to R.string.settings_item_delete_account,
        "SettingsItemReportProblem" to R.string.title_settings_report_problem,
        "SettingsItemLogout" to R.string.logout_title,
        "SettingsItemsCheckFirmwareVersion" to R.string.settings_item_check_firmware_version,
        "SettingsItemConfigType" to R.string.settings_item_config_type,
        "SettingsCancelAccount" to R.string.settings_item_cancel_account,
        "SettingsItemVersion" to R.string.settings_item_version,
        "SettingsTripEndThreshold" to R.string.settings_info_trip_end_threshold,
        "SettingsItemTermsAndConditions" to R.string.settings_item_terms_and_conditions,
        "SettingsItemPrivacyPolicy" to R.string.settings_item_privacy_policy,
        "SettingsItemContactUs" to R.string.settings_item_contact_us,
        "SettingsItemUserGuide" to R.string.settings_item_user_guide
    )

    /** Groups shown as a section header over their items; other groups have no header. */
    val headers: HashMap<String, Int> = hashMapOf(
        "SettingsGroupAccount" to R.string.settings_group_account,
        "SettingsGroupApp" to R.string.settings_group_app,
        "SettingsGroupSupport" to R.string.settings_group_support,
        "SettingsGroupAbout" to R.string.settings_group_about
    )

    /**
     * Because of the readableId fallback, this never returns null.
     */
    fun getTitle(id: String): String? {
        val resId = titles[id] ?: return readableId(id)
        return MyApp.getContext().getString(resId)
    }

    /**
     * Returns null for groups that are not in headers.
     */
    fun getHeaderTitle(id: String): String? = headers[id]?.let { MyApp.getContext().getString(it) }

    fun getDetails(id: String): String? {
        val context = MyApp.getContext()
        return when (id) {
            "SettingsItemVersion" -> try {
                // A null versionName and a failed lookup both show as an empty string.
                context.packageManager.getPackageInfo(context.packageName, 0).versionName
            } catch (e: Exception) {
                null
            } ?: ""
            "SettingsTripEndThreshold" -> context.getString(
                R.string.settings_trip_end_threshold_details,
                SettingsSliderDialog.getValue(context, SmartDriveHelper.getTripEndThresholdPreferenceKey(),
                    SmartDriveHelper.getTripEndThresholdPreferenceDefaultValue()).toInt())
            "SettingsItemConfigType" -> PrefUtil.configType?.let { context.getString(it.titleResId) }
            "SettingsItemTargetServer" -> PrefUtil.serverURL
            else -> null
        }
    }

    /** Switch items keep their state in the default preferences under their id. */
    fun getCurrentSwitchState(id: String): Boolean =
        PreferenceManager.getDefaultSharedPreferences(MyApp.getContext()).getBoolean(id, false)

    // "SettingsItemSomeThing" -> "Some thing", for ids without a title of their own
    private fun readableId(id: String): String {
        // Longer prefixes go first ("SettingsItems" before "SettingsItem" before "Settings", and
        // "ScreenItem" before "Screen"). Otherwise a leftover "s" or "Item" would start the name.
        val name = id.removePrefix("SettingsItems").removePrefix("SettingsItem").removePrefix("SettingsGroup")
            .removePrefix("Settings").removePrefix("ScreenItem").removePrefix("Screen")
        // A space goes only between a lower-case letter and a capital, so capital runs stay
        // joined: "GPSMode" becomes "Gpsmode".
        return name.replace(Regex("(?<=[a-z])(?=[A-Z])"), " ").lowercase().replaceFirstChar { it.uppercase() }
    }
}

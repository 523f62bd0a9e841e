/*
 * Shows a settings list in a RecyclerView and acts on each tapped row according to its
 * SettingsItemType: it navigates to a sub-screen, opens a URL, phone number or bundled PDF, or
 * shows a dialog. Dialogs are shown with this fragment as their owner and report back through the
 * listener callbacks, which tell results apart by the tag string passed when the dialog was shown.
 * The view model runs firmware download and account deletion, and setupObservables turns its
 * results into UI updates. A tap counter shared by all instances unlocks a hidden actions dialog,
 * and changing the app type can end in a full process restart.
 */
package com.veldevan.viper.features.settings

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.Navigation
import androidx.recyclerview.widget.LinearLayoutManager
import com.jakewharton.processphoenix.ProcessPhoenix
import com.veldevan.common.communication.CCEvent
import com.veldevan.common.models.ConfigType
import com.veldevan.portalapiclient.PortalApi
import com.veldevan.portalapiclient.PortalApiClient
import com.veldevan.portalapiclient.models.ServiceError
import com.veldevan.viper.R
import com.veldevan.viper.app.BaseFragment
import com.veldevan.viper.app.MyApp
import com.veldevan.viper.dialog.ConfirmDialog
import com.veldevan.viper.dialog.InfoDialog
import com.veldevan.viper.dialog.ItemListDialog
import com.veldevan.viper.dialog.SettingsSliderDialog
import com.veldevan.viper.dialog.SingleChoiceDialog
import com.veldevan.viper.features.settings.models.SettingsItem
import com.veldevan.viper.features.settings.models.SettingsItemType
import com.veldevan.viper.features.settings.utils.SettingsUtil
import com.veldevan.viper.utils.ConfigHelper
import com.veldevan.viper.utils.FileUtil
import com.veldevan.viper.utils.PrefUtil
import com.veldevan.viper.utils.SmartDriveHelper
import com.veldevan.viper.utils.callPhonePermissionGranted
import com.veldevan.viper.utils.openUri
import com.veldevan.viper.utils.openUrl
import com.veldevan.viper.utils.requestCallPhonePermission
import com.veldevan.viper.utils.call
import es.dmoral.toasty.Toasty
import kotlinx.android.synthetic.main.fragment_settings.*
import kotlinx.coroutines.launch

/**
 * The listener interfaces let each dialog call back here; apart from the ones fed by
 * showAppTypeChooserDialog and the slider, every callback switches on the dialog tag, so a tag
 * must match exactly between show and handler.
 */
class SettingsFragment : BaseFragment(), SettingsAdapter.OnItemClickListener, ConfirmDialog.Listener,
                            SettingsSliderDialog.Listener, SingleChoiceDialog.Listener, InfoDialog.Listener, ItemListDialog.Listener {
    companion object {
        const val FRAGMENT_KEY = "SettingsFragment"

        /**
         * The delete and logout tags are written as literals in both onItemClick and
         * onConfirmYesClicked rather than as constants here, so both places must be edited
         * together.
         */
        private const val DLG_CHOOSE_APP_TYPE = "DLG_CHOOSE_APP_TYPE"
        private const val DLG_HIDDEN_ACTIONS = "DLG_HIDDEN_ACTIONS"
        private const val DLG_APP_TYPE_CHANGED = "DLG_APP_TYPE_CHANGED"
        private const val DLG_CANCEL_ACCOUNT = "DLG_CANCEL_ACCOUNT"
        private const val DLG_CANCEL_ACCOUNT_SUCCESS = "DLG_CANCEL_ACCOUNT_SUCCESS"

        /**
         * Because the counter lives in the companion object, it is shared by every instance and
         * survives view recreation; with a threshold of 5, the fifth tap on the version row gives
         * 5 >= 5, opens the dialog and resets the count to 0.
         */
        private const val showConfigurableTestingScreenThreshold = 5
        private var userClickedVersionTab = 0
    }

    override val showTopBgImage = false
    override val contentLayout: Int = R.layout.fragment_settings

    /**
     * A caller may set the group before the view is created; if it is still null at that point,
     * the root group from ConfigHelper is used.
     */
    var settingsGroup: SettingsItem? = null
    private val viewModel: SettingsViewModel by viewModels()
    /**
     * Assigned only when settingsGroup is non-null, and onConfirmClicked and onItemChosen read it,
     * so those callbacks need setupRecyclerView to have run with a group.
     */
    lateinit var settingsAdapter: SettingsAdapter

    override fun getAnalyticsScreenName(): String {
        return getString(R.string.analytics_screen_settings)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Filled only when empty so that a group set by the caller is not overwritten.
        if (settingsGroup == null) {
            settingsGroup = ConfigHelper.getRootSettingsItem()
        }
        setupRecyclerView()
        setupObservables()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Any instance being destroyed clears the shared tap count for all instances.
        userClickedVersionTab = 0
    }

    override fun onItemClick(item: SettingsItem) {
        // Both types navigate to the same destination with a title; a Group passes this fragment's
        // key and its own id, while a CustomFragment passes a screen name looked up from its id.
        if (item.type == SettingsItemType.Group || item.type == SettingsItemType.CustomFragment) {
            val bundle = Bundle()
            bundle.putString("SettingsSubitemActivity.TITLE_KEY", SettingsUtil.getTitle(item.id))
            if (item.type == SettingsItemType.Group) {
                bundle.putString("SettingsSubitemActivity.FRAGMENT_TYPE_KEY", FRAGMENT_KEY)
                bundle.putString("SettingsSubitemActivity.VALUE_KEY", item.id)
                Navigation.findNavController(settingsRecyclerView).navigate(R.id.action_settingsSubitemActivity, bundle)
            } else {
                val className: String = when (item.id) {
                    "SettingsItemChangePassword" -> "ChangePasswordFragment"
                    "SettingsItemTargetServer" -> "LoginPreferencesParentFragment"
                    "ScreenDiagnostics" -> "DiagnosticsFragment"
                    "ScreenItemConsents" -> "ConsentsFragment"
                    else -> ""
                }
                // Ids without a mapping produce an empty name, and the tap does nothing.
                if (className.isNotEmpty()) {
                    bundle.putString("SettingsSubitemActivity.FRAGMENT_TYPE_KEY", className)
                    Navigation.findNavController(settingsRecyclerView).navigate(R.id.action_settingsSubitemActivity, bundle)
                }
            }
        } else if (item.type == SettingsItemType.URL) {
            item.value?.let { openUrl(it) }
        } else if (item.type == SettingsItemType.Phone) {
            // A phone row with no value is ignored; without permission, only the permission
            // request is made and no call is placed on this tap.
            val phone = item.value
            phone?.let {
                if (callPhonePermissionGranted()) {
                    call(it)
                }
                else
                    requestCallPhonePermission()
            }
        } else if (item.type == SettingsItemType.Custom) {
            when(item.id) {
                "SettingsItemDeleteAccount" -> ConfirmDialog.show(this,
                    "DLG_DELETE_ACCOUNT",
                    R.string.delete_account_title_dialog,
                    R.string.logout_confirmation,
                    R.string.yes,
                    R.string.no)
                "SettingsItemReportProblem" -> MyApp.getInstance().fileLoggingUtil.sendLogFiles(requireActivity(), false, ConfigHelper.getLogToEmail(), getString(R.string.advisor_email_subject))
                "SettingsItemLogout" -> ConfirmDialog.show(this,
                                                        "DLG_LOGOUT",
                                                        R.string.logout_confirmation,
                                                        R.string.logout_title_dialog,
                                                        R.string.logout_exit,
                                                        R.string.logout_cancel,
                                                        resources.getBoolean(R.bool.revert_logout_dialog_buttons))
                "SettingsItemsCheckFirmwareVersion" -> {
                    // The spinner shown here is hidden by the firmwareUpdateState observer for
                    // whatever state arrives.
                    progressView.visibility = View.VISIBLE
                    viewModel.downloadFirmwareFile()
                }
                "SettingsItemConfigType" -> {
                    val appDescriptions = ArrayList<String>()
                    // Every option must be the exact name of a ConfigType constant, because
                    // valueOf throws IllegalArgumentException otherwise; constants whose
                    // titleResId is 0 are left out of the list.
                    for (appConfig in ConfigHelper.getSettingsItem("SettingsItemConfigType")?.options ?: emptyList()) {
                        val titleId = ConfigType.valueOf(appConfig).titleResId
                        if (titleId != 0) {
                            appDescriptions.add(getString(titleId))
                        }
                    }
                    // Null when no config type is stored, in which case the dialog starts with
                    // nothing preselected.
                    val preselected: String? = PrefUtil.configType?.titleResId?.let { getString(it) }

                    // With no describable options, no dialog is shown.
                    if (appDescriptions.isNotEmpty()) {
                        fun showAppTypeChooserDialog() = SingleChoiceDialog.show(this,
                                                                                   DLG_CHOOSE_APP_TYPE,
                                                                                   getString(R.string.choose_app_type_title),
                                                                                   appDescriptions,
                                                                                   preselected)

                        showAppTypeChooserDialog()
                    }
                }
                "SettingsCancelAccount" -> {
                    // Nothing happens without a selected vehicle; if either the vehicle or its
                    // policy already has a termination date, only an info message is shown instead
                    // of the confirmation.
                    PortalApiClient.getInstance().getSelectedVehicle()?.let {
                        if (it.terminationDate != null || it.getPolicyTerminationDate() != null) {
                            InfoDialog.show(this, null, null, R.string.policy_already_terminated)
                        }
                        else {
                            ConfirmDialog.show(  this,
                                DLG_CANCEL_ACCOUNT,
                                R.string.cancel_account_alert_message,
                                R.string.cancel_account_alert_title,
                                R.string.cancel_account_confirm,
                                R.string.cancel_account_cancel,
                                resources.getBoolean(R.bool.revert_cancel_account_dialog_buttons))
                        }
                    }
                }
            }
        } else if (item.type == SettingsItemType.ReadOnly) {
            // Repeated taps on the version item open the hidden actions dialog
            if (item.id == "SettingsItemVersion") {
                userClickedVersionTab += 1
                if ( userClickedVersionTab >= showConfigurableTestingScreenThreshold ) {
                    userClickedVersionTab = 0
                    // The count resets even when this flag is false, so the next dialog attempt
                    // again needs five taps.
                    if(resources.getBoolean(R.bool.show_app_type_hidden_dialog)){
                        // The same localized strings are matched in onItemClicked, which is how
                        // the chosen row is recognised.
                        val hiddenActions = listOf<String>(getString(R.string.hidden_action_smart_drive),
                                                              getString(R.string.hidden_action_app_type))
                        ItemListDialog.show(this, DLG_HIDDEN_ACTIONS,
                            getString(R.string.dlg_choose_hidden_action_title), hiddenActions)
                    }
                }
            }
        } else if (item.type == SettingsItemType.CustomDetails) {
            if (item.id == "SettingsTripEndThreshold") {
                // Opens a slider bound to the trip end threshold preference with its default value
                // and a range of 1 to 15.
                SettingsSliderDialog.show(this,
                                                SmartDriveHelper.getTripEndThresholdPreferenceKey(),
                    SmartDriveHelper.getTripEndThresholdPreferenceDefaultValue(),
                                                R.string.settings_info_trip_end_threshold,
                                                1,
                                                15)
            }
        } else if (item.type == SettingsItemType.PDF){
            item.value?.let {
                // The PDF asset is copied to the cache first; a null result means nothing is
                // opened.
                FileUtil.copyAssetToCache(it)?.run {
                    openUri(this)
                }
            }
        }
    }

    /**
     * Switch changes on this screen need no handling here.
     */
    override fun onSwitchStateChanged(isChecked: Boolean, item: SettingsItem) {
    }

    /**
     * Safe to call again: the adapter is rebuilt from settingsGroup, which lets onItemClicked
     * refresh the rows after changing setting states.
     */
    fun setupRecyclerView() {
        settingsRecyclerView.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        settingsGroup?.let {
            settingsAdapter = SettingsAdapter(it, this)
            settingsRecyclerView.adapter = settingsAdapter
        }
    }

    private fun setupObservables(){
        // Observers are bound to viewLifecycleOwner, so they are dropped when the view is
        // destroyed and attached afresh on recreation.
        viewModel.accountDeletedSuccessfully.observe(viewLifecycleOwner, {
            MyApp.getInstance().logout(reason = "Initiated by user.")
        })
        viewModel.accountDeletionFailed.observe(viewLifecycleOwner, {
            showError(msg = getString(R.string.delete_account_error))
        })
        viewModel.firmwareUpdateState.observe(viewLifecycleOwner) {
            // Hidden first for every state, including those that fall into the empty else branch.
            progressView.visibility = View.GONE
            when (it) {
                CCEvent.Firmware.UpdateState.ALREADY_USING_LATEST_VERSION -> {
                    // Both success cases run their handlers in lifecycleScope, which is cancelled
                    // when the fragment is destroyed.
                    lifecycleScope.launch(block = SettingsFragmentSetupObservablesClosure3x2(this@SettingsFragment))
                }
                CCEvent.Firmware.UpdateState.NEW_FIRMWARE_SUCCESSFULLY_DOWNLOADED -> {
                    lifecycleScope.launch(block = SettingsFragmentSetupObservablesClosure3x1(this@SettingsFragment))
                }
                CCEvent.Firmware.UpdateState.NEW_FIRMWARE_FAILED_TO_BE_DOWNLOADED -> {
                    Toasty.error(requireContext(), getString(R.string.error_firmware_download_failed)).show()
                }
                else -> {
                }
            }
        }
    }

    override fun onConfirmYesClicked(dlgTag: String?) {
        when(dlgTag) {
            "DLG_LOGOUT" -> MyApp.getInstance().logout(reason = "Initiated by user.")
            "DLG_DELETE_ACCOUNT" -> viewModel.onDeleteAccount()
            DLG_CANCEL_ACCOUNT -> {
                PortalApiClient.getInstance().getSelectedVehicle()?.let {
                    // Read before the coroutine starts, because the selected vehicle is replaced
                    // later and the unit id is what finds it again in the refreshed list.
                    val policyVehicleUnitId = it.getPolicyVehicleUnitId()
                    // terminatePolicy suspends, and the spinner surrounds it; since the coroutine
                    // runs in lifecycleScope, leaving the screen cancels it.
                    lifecycleScope.launch {
                        progressView.visibility = View.VISIBLE
                        val cancelAccountResult = PortalApi.terminatePolicy(it.policyNumber)
                        progressView.visibility = View.GONE
                        if (cancelAccountResult.isSuccessful()) {
                            // After a successful termination, SmartDrive is stopped and the user
                            // data is reloaded; the vehicle with the same unit id is then
                            // reselected so the selection points at the updated object.
                            SmartDriveHelper.stopSmartDrive(MyApp.getContext())
                            val apiClient = PortalApiClient.getInstance()
                            apiClient.getUser {
                                apiClient.getInsuredVehiclesList().apply {
                                    val vehicle = find { termVehicle -> termVehicle.getPolicyVehicleUnitId() == policyVehicleUnitId}
                                    vehicle?.apply {
                                        apiClient.setSelectedVehicle(vehicle)
                                    }
                                }
                            }
                            // Shown right after the reload is started, not from inside its
                            // callback.
                            InfoDialog.show(this@SettingsFragment, DLG_CANCEL_ACCOUNT_SUCCESS, null, R.string.account_terminated_successfully)
                        }
                        else {
                            // A server-supplied message wins; otherwise the text is looked up from
                            // the error code.
                            val errorMessage = cancelAccountResult.getErrorMessage() ?: ServiceError.getErrorText(requireContext(), cancelAccountResult.getErrorCode())
                            InfoDialog.show(this@SettingsFragment, null, null, errorMessage)
                        }
                    }
                }
            }
        }
    }

    override fun onConfirmNoClicked(dlgTag: String?) {
    }

    override fun onConfirmClicked() {
        // Redraws every row so they reflect a value saved by a dialog.
        settingsAdapter.notifyDataSetChanged()
    }

    override fun onItemChosen(dialogTag: String?, position: Int, item: String) {
        when(dialogTag) {
            DLG_CHOOSE_APP_TYPE -> {
                val currentAppConfig = PrefUtil.configType
                // The chosen text is mapped back to a ConfigType by comparing localized titles;
                // choosing the title that is already selected finds the current value and changes
                // nothing.
                val newAppConfig = ConfigType.values().firstOrNull {
                                                                getString(it.titleResId) == item
                                                            }
                // If no title matches, newAppConfig is null, and when the current value is
                // non-null that null is stored.
                if (newAppConfig != currentAppConfig) {
                    PrefUtil.configType = newAppConfig
                    settingsAdapter.notifyDataSetChanged()
                    // The adapter is refreshed before reconfiguring so that the rows already show
                    // the new type.
                    MyApp.getInstance().configureApp(callback = SettingsFragmentOnItemChosenClosure(newAppConfig, this))
                }
            }
        }
    }

    override fun onItemClicked(dialogTag: String?, position: Int, item: String) {
        when(dialogTag) {
            DLG_HIDDEN_ACTIONS ->
                when(item) {
                    // Matched against the same localized strings that built the hidden actions
                    // list, so the list and these branches must stay in step.
                    getString(R.string.hidden_action_smart_drive) ->
                        if (ConfigHelper.isSmartDriveEnabled()) {
                            // The SmartDrive action opens nothing when SmartDrive is disabled in
                            // the config.
                            requireActivity().startActivity(Intent(requireActivity(), SmartDriveHelper.getConfigurableActivity()))
                        }
                    getString(R.string.hidden_action_app_type) -> {
                        val prefUtil = PrefUtil
                        // The map is read, changed and assigned back, so the property setter
                        // receives the updated states.
                        val settingStates = prefUtil.settingStates
                        settingStates["SettingsItemConfigType"] = true
                        prefUtil.settingStates = settingStates
                        // Rebuilds the adapter so the rows reflect the updated setting states.
                        setupRecyclerView()
                    }
                }
        }
    }
    override fun onInfoOkClicked(dlgTag: String?) {
        when(dlgTag) {
            DLG_APP_TYPE_CHANGED -> {
                // Confirming the app type change restarts the whole app process; OK on any other
                // info dialog, including the cancellation success, does nothing.
                ProcessPhoenix.triggerRebirth(MyApp.getContext())
            }
        }
    }
}

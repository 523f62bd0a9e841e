/*
 * Runs two background jobs on the IO dispatcher and reports their results as one-shot events.
 * Account deletion through the portal API raises either a success or a failure event, and a
 * firmware download posts the update state it returns. postCall and postValue are used because the
 * coroutines run off the main thread.
 */
package com.veldevan.viper.features.settings

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import com.veldevan.common.communication.CCEvent
import com.veldevan.common.utils.SingleLiveEvent
import com.veldevan.portalapiclient.PortalApi
import com.veldevan.viper.features.shared.BaseViewModel
import com.veldevan.viper.utils.BleHelper
import com.veldevan.viper.utils.ConfigHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SettingsViewModel: BaseViewModel() {

    private val _accountDeletedSuccessfully = SingleLiveEvent<Void>()
    val accountDeletedSuccessfully: LiveData<Void>
        get() = _accountDeletedSuccessfully

    private val _accountDeletionFailed = SingleLiveEvent<Void>()
    val accountDeletionFailed: LiveData<Void>
        get() = _accountDeletionFailed

    /**
     * Any response whose isSuccessful is false raises accountDeletionFailed, and neither event
     * carries a payload.
     */
    fun onDeleteAccount() {
        viewModelScope.launch(Dispatchers.IO) {
            val response = PortalApi.requestGDPRDeleteData()
            if (response.isSuccessful) _accountDeletedSuccessfully.postCall()
            else _accountDeletionFailed.postCall()
        }
    }

    private val _firmwareUpdateState = SingleLiveEvent<CCEvent.Firmware.UpdateState>()
    val firmwareUpdateState: LiveData<CCEvent.Firmware.UpdateState>
        get() = _firmwareUpdateState

    fun downloadFirmwareFile() {
        viewModelScope.launch(Dispatchers.IO){
            // await suspends until the download finishes, and the hardware revision and
            // manufacturer read from config choose which firmware is fetched.
            _firmwareUpdateState.postValue(BleHelper.downloadLatestFirmware(ConfigHelper.getFirmwareHardwareRevision(),ConfigHelper.getFirmwareManufacturer()).await())
        }
    }
}

package com.veldevan.ibeacons.scpBluetooth.mhub

import androidx.lifecycle.MutableLiveData
import com.veldevan.ibeacons.scpBluetooth.models.MHubProcess

//region Variables
//region Constants MHubs
private const val TELTONIKA_DEVICE_UNIT_ID_PLACEHOLDER = "Teltonika" + "TempUnitId"
private const val TELTONIKA_DEVICE_MPROFILER_ID_PLACEHOLDER = "Teltonika" + "TempMProfilerId"

private const val TELTONIKA_DEVICE_NAME_ABBR = "FM"

//region Channels
val requestManualMhubConnection = MutableLiveData<MHubProcess?>()
val onMhubConnectionResponse = MutableLiveData<ConnectionResponse?>()
//endregion
//endregion

/*
 * Declares app-wide observable holders: two MutableLiveData hold the latest value for new
 * observers, and two SingleLiveEvent<Void> signals carry no payload.
 */
package com.veldevan.common.utils

import androidx.lifecycle.MutableLiveData
import com.veldevan.common.models.DistractedDriverLiveEvent

val liveActiveTripInProgress: MutableLiveData<Boolean> = MutableLiveData()

val liveDistractedDriverEventDetected: MutableLiveData<DistractedDriverLiveEvent> = MutableLiveData()

val liveDistractedDriverEventCanceled:SingleLiveEvent<Void> = SingleLiveEvent()

val liveMandatoryFirmwareUpgradeStarted:SingleLiveEvent<Void> = SingleLiveEvent()

/*
 * Exposes trip data to the dashboard as a thin pass-through: every property getter returns
 * LiveData owned by SmartDriveHelper, ConfigHelper or liveActiveTripInProgress. No state lives in
 * this ViewModel, so all of its instances read the same shared streams. Its methods hand their
 * work to SmartDriveHelper.
 */
package com.veldevan.viper.features.smart_drive_dashboard

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.veldevan.common.utils.SingleLiveEvent
import com.veldevan.common.utils.liveActiveTripInProgress
import com.veldevan.viper.utils.ConfigHelper
import com.veldevan.viper.utils.SmartDriveHelper
import org.joda.time.Period

class SmartDriveTripViewModel: ViewModel() {

    /**
     * The getter is evaluated on each access, so it returns whatever object the shared source
     * holds at that moment.
     */
    val currentTripStatus: MutableLiveData<Boolean>
        get() = liveActiveTripInProgress
    val tripDistance: MutableLiveData<Float>
        get() = SmartDriveHelper.tripDistance
    val tripDuration: MutableLiveData<Period>
        get() = SmartDriveHelper.tripDuration
    val tripCount: MutableLiveData<Int>
        get() = SmartDriveHelper.tripCount
    val unsentTripCount: MutableLiveData<Int>
        get() = SmartDriveHelper.unsentTripCount
    val currentSpeed: LiveData<Float>
        get() = SmartDriveHelper.currentSpeed
    val tripEndedNotification: SingleLiveEvent<Void>
        get() = SmartDriveHelper.tripEnded
    fun tripSendingFinished(): SingleLiveEvent<Void> {
        return SmartDriveHelper.tripSendingFinished
    }
    fun configHasChanged(): LiveData<Void> {
        return ConfigHelper.getSmartDriveConfigChanged()
    }

    /**
     * Called from the fragment's show() before it reads the processing trip count again.
     */
    fun checkProcessedTrips() {
        SmartDriveHelper.checkProcessingTrips()
    }

    fun sendAllTrips(context: Context) {
        SmartDriveHelper.sendAllTrips(context = context)
    }
}

/*
 * Buffers filtered linear-acceleration samples and reports the peak g-force within a time window.
 * A LiveData observer tied to the owner's lifecycle receives each filtered vector. A coroutine
 * stamps it with wall-clock and boot-elapsed time and appends it to a bounded list, locking on
 * that list. Queries use AccelerationUtils.getClosestMatchTimestamp to find the samples nearest a
 * widened window on the boot clock, then return the largest magnitude in that range. getInstance
 * hands out one shared instance until clear cancels the scope and drops it.
 */
package com.veldevan.mhub.app.sensors

import android.content.Context
import android.hardware.SensorManager
import android.os.SystemClock
import androidx.lifecycle.LifecycleOwner
import com.kircherelectronics.fsensor.filter.averaging.AveragingFilter
import com.kircherelectronics.fsensor.filter.averaging.LowPassFilter
import com.veldevan.mhub.app.sensors.fsensor.LowPassLinearAccelerationScpSensor
import com.veldevan.mhub.app.sensors.fsensor.data.LowPassLinearAccelerationSensorLiveData
import com.veldevan.mhub.app.sensors.fsensor.data.ScpAcceleration
import com.veldevan.mhub.utils.SmartDriveUtils
import kotlin.math.sqrt
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import timber.log.Timber

class SCPSensorManager (context: Context, private val owner: LifecycleOwner) {

    /**
     * getAveragingFilter assigns this field itself and returns it, so this declaration must stay
     * above the LiveData that receives the filter.
     */
    private var averagingFilter = getAveragingFilter()
    private var sensor: LowPassLinearAccelerationScpSensor =  LowPassLinearAccelerationScpSensor(context)
    private val lowPassLinearAccelerationLiveData: LowPassLinearAccelerationSensorLiveData = LowPassLinearAccelerationSensorLiveData(sensor, averagingFilter)
    val accelerationBuffer = ArrayList<ScpAcceleration>()
    /**
     * Once the buffer holds this many samples, each new sample evicts the oldest one.
     */
    val accelerationBufferSizeThreshold = 1000
    /**
     * Milliseconds added to each side of a query window, on the SystemClock.elapsedRealtime scale.
     * Defaults to 1000.
     */
    private var accelTimeFrameDelta = SmartDriveUtils.getLongPreference(context, "com.veldevan.mhub.PREF_ACCEL_TIME_FRAME_DELTA", 1000L)

    // Coroutines
    private val coroutineSupervisor: CompletableJob = SupervisorJob()
    private val coroutineScope = CoroutineScope(Dispatchers.Default + coroutineSupervisor)
    private val coroutineExceptionHandler: CoroutineExceptionHandler = CoroutineExceptionHandler { _, exception ->
        exception.printStackTrace()
        Timber.i("CoroutineExceptionHandler: $Unit")
    }

    companion object {
        const val LPF_LINEAR_ACCELERATION_TIME: Float = 0.5f
        const val LOW_PASS_FILTER_TIME_CONSTANT: Float = 0.5f
        /**
         * Volatile, so a thread taking the unsynchronized fast path in getInstance sees an
         * instance that is fully published.
         */
        @Volatile private var INSTANCE: SCPSensorManager? = null

        /**
         * Only the first call's context and owner are used. Later calls return the same instance
         * and ignore their arguments until clear resets it.
         */
        @JvmStatic fun getInstance(context: Context, owner: LifecycleOwner): SCPSensorManager =
            INSTANCE ?: synchronized(this) {
                INSTANCE ?: SCPSensorManager(context, owner).also {
                    INSTANCE = it
                }
            }
    }

    /**
     * Observation and configuration happen first, then stop() leaves the sensor idle with an empty
     * buffer. start() must be called before any samples arrive.
     */
    init {
        Timber.i("Initializing Sensor Manager!")
        // observe sensor data
        observeSensorData()
        // initialize sensor data
        initializeAccelerationSensor()
        // stop sensor
        stop()
    }

    fun start () {
        Timber.i("Starting Sensor Manager!")
        sensor.onStart()
    }

    fun stop () {
        Timber.i("Stopping Sensor Manager!")
        clearAccelerationBuffer()
        sensor.onStop()
    }

    fun clear () {
        Timber.i("Clearing Sensor Manager!")
        sensor.clear()
        // A cancelled scope launches nothing, so samples delivered after this are dropped.
        // Clearing INSTANCE lets the next getInstance build a fresh manager.
        coroutineScope.cancel()
        INSTANCE = null
    }

    private fun initializeAccelerationSensor () {
        sensor.setFSensorLpfLinearAccelerationTimeConstant(LPF_LINEAR_ACCELERATION_TIME)
        sensor.setSensorFrequency(SensorManager.SENSOR_DELAY_NORMAL)
    }

    private fun observeSensorData () {
        lowPassLinearAccelerationLiveData.observe(owner) { accelerationData ->
            if (accelerationData != null) {
                coroutineScope.launch (coroutineExceptionHandler) {
                    val data = ScpAcceleration(accelerationData[0].toDouble(), accelerationData[1].toDouble(), accelerationData[2].toDouble(), System.currentTimeMillis(), SystemClock.elapsedRealtime())
                    // Appends run on Dispatchers.Default while queries run on callers' threads, so
                    // both lock on the buffer.
                    synchronized(accelerationBuffer) {
                        // remove oldest item in buffer if reaches threshold
                        if (accelerationBuffer.size >= accelerationBufferSizeThreshold) {
                            accelerationBuffer.removeAt(0)
                        }
                        // add new item in buffer
                        accelerationBuffer.add(data)
                    }
                }
            }
        }
    }

    fun getAccelerationFromAccelerometer (time: Long) : Double {
        // A single instant becomes the window [time - delta, time + delta].
        return getAccelerationFromAccelerometer(time, time)
    }

    fun getAccelerationFromAccelerometer (startTime: Long, endTime: Long) : Double {
        synchronized(accelerationBuffer) {
            val timeFrameList = accelerationBuffer.map { a -> a.timeElapsedFromBoot }
            // Example: startTime 5000 and endTime 5000 with a delta of 1000 search for the samples
            // closest to 4000 and 6000.
            val startTimeMatch: Long = AccelerationUtils.getClosestMatchTimestamp (startTime - accelTimeFrameDelta, timeFrameList)
            val endTimeMatch: Long = AccelerationUtils.getClosestMatchTimestamp (endTime + accelTimeFrameDelta, timeFrameList)
            val startIndex: Int = timeFrameList.indexOf(startTimeMatch)
            val endIndex: Int = timeFrameList.indexOf(endTimeMatch)
            // indexOf returns the first matching position, or -1 when the match is absent, for
            // example with an empty buffer. In that case the result is 0.0.
            val accelBufferSubList = if (startIndex < 0 || endIndex < 0) return 0.0 else accelerationBuffer.subList(startIndex, endIndex + 1)
            return if (accelBufferSubList.isNotEmpty()) {
                // Magnitude divided by 9.8 gives g. For example, (0, 0, 9.8) yields 1.0, and the
                // largest value in the range is returned.
                accelBufferSubList.maxOf { sqrt((it.xAxis * it.xAxis) + (it.yAxis * it.yAxis) + (it.zAxis * it.zAxis)) / 9.8 }
            } else 0.0
        }
    }

    private fun getAveragingFilter(): AveragingFilter {
        averagingFilter = LowPassFilter()
        (averagingFilter as LowPassFilter).setTimeConstant(LOW_PASS_FILTER_TIME_CONSTANT)
        return averagingFilter
    }

    private fun clearAccelerationBuffer () {
        Timber.i("CLEARING ACCELERATION BUFFER")
        accelerationBuffer.clear()
    }
}

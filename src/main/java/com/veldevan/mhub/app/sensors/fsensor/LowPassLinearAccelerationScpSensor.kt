/*
 * Turns raw accelerometer samples into linear acceleration and pushes each result on
 * publishSubject. A LowPassFilter tracks the slow-moving gravity part of the signal, which is
 * subtracted from each sample. Its state and the listener registration are shared by the lifecycle
 * calls: onStart resets the filter and registers, onStop unregisters, and clear does both and
 * resets the filter again. Settings for frequency and time constant should be made before onStart,
 * since the frequency is read only when registering.
 */
package com.veldevan.mhub.app.sensors.fsensor

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import com.kircherelectronics.fsensor.filter.averaging.LowPassFilter
import io.reactivex.subjects.PublishSubject

/**
 * Linear acceleration from the accelerometer: gravity is estimated with a low-pass filter and removed
 * from each sample (as FSensor's LowPassLinearAccelerationSensor). Emits floatArrayOf(x, y, z).
 */
class LowPassLinearAccelerationScpSensor(context: Context) : FSensor {

    override val publishSubject: PublishSubject<FloatArray> = PublishSubject.create()

    private val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    private val gravityFilter = LowPassFilter()
    private var sensorFrequency = SensorManager.SENSOR_DELAY_FASTEST
    private var registered = false

    private val listener = object : SensorEventListener {
        override fun onSensorChanged(event: SensorEvent) {
            if (event.sensor.type != Sensor.TYPE_ACCELEROMETER) return
            // The sample is copied and limited to three axes; the filter and the subtraction then
            // work on an array that the sensor framework does not reuse. Example: a sample of (0,
            // 9.8, 0.5) with a gravity estimate of (0, 9.8, 0) is emitted as (0, 0, 0.5).
            val acceleration = event.values.copyOf(3)
            val gravity = gravityFilter.filter(acceleration)
            publishSubject.onNext(floatArrayOf(
                acceleration[0] - gravity[0],
                acceleration[1] - gravity[1],
                acceleration[2] - gravity[2]
            ))
        }

        override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {
        }
    }

    fun onStart() {
        // The guard prevents registering twice and resetting a running filter.
        if (registered) return
        // Resetting drops the gravity estimate from an earlier run, so a new run starts fresh.
        gravityFilter.reset()
        // Without an accelerometer the method returns while registered is still false, and no
        // values are ever emitted.
        val accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) ?: return
        // registered takes the result of registerListener, so a failed registration leaves the
        // sensor off and lets a later onStart try again.
        registered = sensorManager.registerListener(listener, accelerometer, sensorFrequency)
    }

    fun onStop() {
        if (!registered) return
        sensorManager.unregisterListener(listener)
        registered = false
    }

    fun clear() {
        onStop()
        gravityFilter.reset()
    }

    /**
     * Takes effect on the filter immediately, including while the sensor is running.
     */
    fun setFSensorLpfLinearAccelerationTimeConstant(timeConstant: Float) {
        gravityFilter.setTimeConstant(timeConstant)
    }

    /**
     * Only the next onStart uses this value; a listener that is already registered keeps its old
     * rate.
     */
    fun setSensorFrequency(sensorFrequency: Int) {
        this.sensorFrequency = sensorFrequency
    }
}

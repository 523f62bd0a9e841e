package com.veldevan.viper.features.augmented_reality.representation

import android.hardware.Sensor
import android.hardware.SensorEventListener
import android.hardware.SensorManager

/**
 * Source of the device orientation: listens to [sensorList] while started and keeps the current
 * rotation matrix (device to world, 4x4 column-major as OpenGL wants it).
 */
abstract class SensorProvider(protected val sensorManager: SensorManager) : SensorEventListener {

    /**
     * Subclasses fill this in their init; start and stop only touch the sensors listed here.
     */
    protected val sensorList = mutableListOf<Sensor>()

    protected val syncToken = Any()

    /**
     * The identity until the first reading, so the orientation starts unrotated.
     */
    protected val currentOrientationRotationMatrix = FloatArray(16).also { android.opengl.Matrix.setIdentityM(it, 0) }

    open fun start() {
        for (sensor in sensorList) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME)
        }
    }

    open fun stop() {
        for (sensor in sensorList) {
            sensorManager.unregisterListener(this, sensor)
        }
    }

    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {}

    /**
     * matrix needs at least 16 elements; the copy is made under the same lock as the writer.
     */
    fun getRotationMatrix(matrix: FloatArray) {
        synchronized(syncToken) {
            System.arraycopy(currentOrientationRotationMatrix, 0, matrix, 0, 16)
        }
    }

    /** Azimuth, pitch and roll in radians (SensorManager.getOrientation). */
    fun getEulerAngles(angles: FloatArray) {
        // angles needs at least 3 elements.
        synchronized(syncToken) {
            SensorManager.getOrientation(currentOrientationRotationMatrix, angles)
        }
    }
}

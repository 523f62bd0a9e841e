/*
 * Keeps a single orientation quaternion, gyroQuaternion, that both sensor callbacks update and
 * that publish() turns into the base class's currentOrientationRotationMatrix under syncToken. The
 * first rotation-vector reading seeds it, and when there is no gyroscope every reading does;
 * otherwise each later reading nudges it. A gyroscope reading rotates it only once a rotation
 * vector has arrived and a previous gyroscope timestamp exists.
 */
package com.veldevan.viper.features.augmented_reality.representation

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorManager
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * Orientation from the rotation-vector sensor, smoothed by the gyroscope: between rotation-vector
 * readings the gyroscope's rates turn the last orientation, and each rotation-vector reading pulls
 * the result back towards the absolute (north-referenced) orientation.
 */
class GyroscopeAndRotationSensorProvider(sensorManager: SensorManager) : SensorProvider(sensorManager) {

    /**
     * Scratch buffer for each rotation-vector reading as w, x, y, z; it is overwritten on every
     * such event.
     */
    private val rotationVectorQuaternion = FloatArray(4)
    /**
     * Starts as the identity rotation (w = 1) in w, x, y, z order, the order that integrate and
     * publish assume.
     */
    private val gyroQuaternion = floatArrayOf(1f, 0f, 0f, 0f)
    /**
     * Until the first rotation-vector reading, gyroscope events only record their timestamp, since
     * there is no absolute orientation to turn yet.
     */
    private var hasRotationVector = false
    private var lastGyroTimestamp = 0L

    /**
     * When false, each rotation-vector reading replaces the orientation instead of being blended
     * in.
     */
    private val hasGyroscope: Boolean

    init {
        // Either sensor may be missing; only the ones present are added to sensorList.
        sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR)?.let { sensorList.add(it) }
        val gyroscope = sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE)
        gyroscope?.let { sensorList.add(it) }
        hasGyroscope = gyroscope != null
    }

    // the first gyroscope reading after a restart integrates nothing
    override fun stop() {
        super.stop()
        lastGyroTimestamp = 0L
    }

    override fun onSensorChanged(event: SensorEvent) {
        when (event.sensor.type) {
            Sensor.TYPE_ROTATION_VECTOR -> {
                SensorManager.getQuaternionFromVector(rotationVectorQuaternion, event.values)
                if (!hasRotationVector || !hasGyroscope) {
                    System.arraycopy(rotationVectorQuaternion, 0, gyroQuaternion, 0, 4)
                    hasRotationVector = true
                } else {
                    // Moves 2% of the way to the absolute reading. A constant offset shrinks by a
                    // factor of 0.98 per reading, so after 50 readings about 36% of it is left.
                    slerpTowards(gyroQuaternion, rotationVectorQuaternion, ROTATION_VECTOR_WEIGHT)
                }
                publish()
            }
            Sensor.TYPE_GYROSCOPE -> {
                if (lastGyroTimestamp != 0L && hasRotationVector) {
                    // Timestamps are in nanoseconds; readings 5,000,000 ns apart give dt = 0.005
                    // s.
                    val dt = (event.timestamp - lastGyroTimestamp) * NS2S
                    integrate(event.values[0], event.values[1], event.values[2], dt)
                    publish()
                }
                // Recorded even when nothing was integrated, so that the next reading has an
                // interval to use.
                lastGyroTimestamp = event.timestamp
            }
        }
    }

    private fun integrate(wx: Float, wy: Float, wz: Float, dt: Float) {
        val magnitude = sqrt(wx * wx + wy * wy + wz * wz)
        // Near-zero rates are skipped, which also keeps the division below from dividing by zero.
        if (magnitude < EPSILON) return
        // Half the turned angle. For example, 2 rad/s over 0.01 s gives half = 0.01, so dw ≈
        // 0.99995 and the axis part is the rate vector times sin(0.01)/2 ≈ 0.005.
        val half = magnitude * dt / 2
        val s = sin(half) / magnitude
        val dw = cos(half)
        val dx = wx * s
        val dy = wy * s
        val dz = wz * s
        // Right-multiplies the current orientation by the increment (Hamilton product), which
        // applies the rates about the device's own axes; normalize then removes float drift in the
        // length.
        val (w, x, y, z) = gyroQuaternion.toList()
        gyroQuaternion[0] = w * dw - x * dx - y * dy - z * dz
        gyroQuaternion[1] = w * dx + x * dw + y * dz - z * dy
        gyroQuaternion[2] = w * dy - x * dz + y * dw + z * dx
        gyroQuaternion[3] = w * dz + x * dy - y * dx + z * dw
        normalize(gyroQuaternion)
    }

    private fun publish() {
        // SensorManager wants the rotation vector as x, y, z, w
        val vector = floatArrayOf(gyroQuaternion[1], gyroQuaternion[2], gyroQuaternion[3], gyroQuaternion[0])
        // The matrix is written under syncToken so that code taking the same lock reads it whole.
        synchronized(syncToken) {
            SensorManager.getRotationMatrixFromVector(currentOrientationRotationMatrix, vector)
        }
    }

    companion object {
        private const val NS2S = 1.0f / 1_000_000_000.0f
        private const val EPSILON = 0.000001f
        private const val ROTATION_VECTOR_WEIGHT = 0.02f

        private fun normalize(q: FloatArray) {
            val n = sqrt(q[0] * q[0] + q[1] * q[1] + q[2] * q[2] + q[3] * q[3])
            // A zero-length quaternion is left as it is rather than divided by zero.
            if (n > 0) for (i in 0..3) q[i] /= n
        }

        // Linear blend of unit quaternions (short path), then normalised
        private fun slerpTowards(q: FloatArray, target: FloatArray, t: Float) {
            val dot = q[0] * target[0] + q[1] * target[1] + q[2] * target[2] + q[3] * target[3]
            // q and -q are the same rotation; flipping the target when the dot product is negative
            // keeps the blend on the shorter arc.
            val sign = if (dot < 0) -1f else 1f
            for (i in 0..3) q[i] = q[i] * (1 - t) + sign * target[i] * t
            normalize(q)
        }
    }
}

/*
 * Holds one gyroscope reading per axis with a timestamp, plus an update flag.
 */
package com.veldevan.mhub.app.sensors.gyro

class SampleRecord {
    var gyroUpdated = false
    var gyro = GyroSample()

    inner class GyroSample {
        var gx: Float = 0f
        var gy: Float = 0f
        var gz: Float = 0f
        var timeStamp: Long = 0L
    }
}

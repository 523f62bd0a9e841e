package com.veldevan.mhub.app.sensors.gyro

/** One sensor reading passed to the distraction detection (type 0 = gyroscope). */
class Sample {
    var x: Float = 0f
    var y: Float = 0f
    var z: Float = 0f
    var timeStamp: Long = 0L
    var index: Int = 0
    var type: Int = 0
}

/*
 * Singleton that reads the device gyroscope at the fastest rate and feeds each reading into a
 * DistractedDriver detector, except the first reading after start or stop. init must run first: it
 * creates the detector, gets the sensor manager and gyroscope, and applies tuning values from
 * preferences, all only on the first call. start registers the listener once. stop unregisters it
 * and resets the shared record, the sample counter and the last event time. Each accepted event is
 * also copied into the public sampleRecord, which is then flagged as updated.
 */
package com.veldevan.mhub.app.sensors

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import com.veldevan.mhub.app.managers.SCPSmartDriveManager
import com.veldevan.mhub.app.sensors.gyro.DistractedDriver
import com.veldevan.mhub.app.sensors.gyro.Sample
import com.veldevan.mhub.app.sensors.gyro.SampleRecord
import com.veldevan.mhub.utils.SmartDriveUtils
import timber.log.Timber

object GyroSensor {

    /**
     * Latest gyro reading exposed to other code. stop replaces it with a new instance, so a
     * previously held reference no longer receives updates.
     */
    var sampleRecord = SampleRecord()
    /**
     * Time of the previous sensor event, taken from SensorEvent.timestamp. Zero means no event has
     * arrived since startup or the last stop.
     */
    var timeSpanGyro: Long = 0L

    private var sensorListenerRegistered = false
    private var sensorManager: SensorManager? = null
    private var distractedDriver: DistractedDriver? = null
    /**
     * Numbers samples 0, 1, 2 and so on in arrival order until stop resets it.
     */
    private var globalSampleIndex = 0

    private var sensorGyro: Sensor? = null

    fun init(
        context: Context,
        smartDriveManager: SCPSmartDriveManager
    ) {

        // The detector is created only once, so a later init with a different manager keeps the
        // first detector.
        if (distractedDriver == null) {
            distractedDriver = DistractedDriver(smartDriveManager)
        }

        // Because of this guard, sensor lookup and preference loading happen only on the first
        // init call.
        if (sensorManager == null) {
            sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager

            // On a device without a gyroscope, sensorGyro stays null and only an error is logged.
            if (sensorManager!!.getDefaultSensor(Sensor.TYPE_GYROSCOPE) != null) {
                sensorGyro = sensorManager!!.getDefaultSensor(Sensor.TYPE_GYROSCOPE)
                Timber.i("GyroSensor: Success! Sensor retrieved!")
            } else {
                Timber.e("GyroSensor: Failure! No magnetometer")
            }
            setupGyroConfiguration(context)
        }
    }

    fun start() {
        // The flag stops repeated start calls from registering the same listener twice.
        if (!sensorListenerRegistered) {
            Timber.d("Starting GyroSensor (Distracted Driver)")

            //Update flag
            sensorListenerRegistered = true

            //Register the listener
            sensorManager?.registerListener(
                gyroListener,
                sensorGyro,
                SensorManager.SENSOR_DELAY_FASTEST
            )
        }
    }

    fun stop() {
        Timber.d("Stopping GyroSensor (Distracted Driver)")

        // The listener is unregistered only if start registered it, but the reset below runs on
        // every stop call.
        if (sensorListenerRegistered) {

            //unregister sensor
            sensorManager?.unregisterListener(gyroListener)

            sensorListenerRegistered = false
        }

        //clean up
        sampleRecord = SampleRecord()
        distractedDriver?.clear()
        clearSamples()
        // Resetting this makes the first event after the next start only prime the timestamp, just
        // as on the very first start.
        timeSpanGyro = 0L
        globalSampleIndex = 0

    }

    private val gyroListener: SensorEventListener = object : SensorEventListener {

        override fun onAccuracyChanged(sensor: Sensor, acc: Int) {
            // Accuracy changes are not handled.
        }

        override fun onSensorChanged(event: SensorEvent) {

            // The first event after start or stop is not stored; it only sets timeSpanGyro. For
            // example, with events at t1 and t2, only t2 becomes a sample.
            if (timeSpanGyro != 0L) {
                // For a gyroscope, values 0, 1 and 2 are the rotation rates around the x, y and z
                // axes in radians per second.
                val gyroX = event.values[0]
                val gyroY = event.values[1]
                val gyroZ = event.values[2]

                sampleRecord.gyro.apply {
                    gx = gyroX
                    gy = gyroY
                    gz = gyroZ
                    timeStamp = event.timestamp
                }
                sampleRecord.gyroUpdated = true

                //create a new sample and pass it to the distraction detection
                val sample = Sample()
                sample.x = gyroX
                sample.y = gyroY
                sample.z = gyroZ
                sample.timeStamp = event.timestamp
                // Post-increment: the first sample gets index 0, and the counter then moves to 1.
                sample.index = globalSampleIndex++
                sample.type = 0 // 0 for GYRO
                addSample(sample)

            }
            timeSpanGyro = event.timestamp
        }
    }

    /**
     * Loads the detector's tuning values through SmartDriveUtils preference getters and copies
     * them onto the detector. The cut-off is read as an Int and stored as a Float.
     */
    private fun setupGyroConfiguration(context: Context) {

        val sampleRate = SmartDriveUtils.getIntPreference(
            context,
            "DISTRACTION_DETECTION_SAMPLE_RATE_PREF",
            200
        )
        val windowSize = SmartDriveUtils.getIntPreference(
            context,
            "DISTRACTION_DETECTION_WINDOW_SIZE_PREF",
            200
        )
        val hysteresisTime = SmartDriveUtils.getIntPreference(
            context,
            "DISTRACTION_DETECTION_HYSTERESIS_TIME_PREF",
            10000
        )
        val threshold = SmartDriveUtils.getFloatPreference(
            context,
            "DISTRACTION_DETECTION_THRESHOLD_PREF",
            0.4f
        )
        val minimumSpeed = SmartDriveUtils.getFloatPreference(
            context,
            "DISTRACTION_DETECTION_MINIMUM_SPEED_PREF",
            0.0f
        )
        val minimumStartDuration = SmartDriveUtils.getIntPreference(
            context,
            "DISTRACTION_DETECTION_MINIMUM_START_DURATION_PREF",
            500
        )
        val minimumTotalDuration = SmartDriveUtils.getIntPreference(
            context,
            "DISTRACTION_DETECTION_MINIMUM_TOTAL_DURATION_PREF",
            5000
        )
        val filterCutOff = SmartDriveUtils.getIntPreference(
            context,
            "DISTRACTION_DETECTION_FILTER_CUT_OFF_PREF",
            10
        )
        val filterEnabled = SmartDriveUtils.getBooleanPreference(
            context,
            "DISTRACTION_DETECTION_ENABLE_FILTER_PREF",
            false
        )

        // The safe call would skip the update if the detector were null, but init always creates
        // the detector before calling this.
        distractedDriver?.apply {
            this.minimumSpeed = minimumSpeed
            this.sampleRate = sampleRate
            this.windowSize = windowSize
            this.hysteresisTime = hysteresisTime
            this.threshold = threshold
            this.minStartDuration = minimumStartDuration
            this.minTotalDuration = minimumTotalDuration
            this.filterCutOff = filterCutOff.toFloat()
            this.enableFilter = filterEnabled
        }

        Timber.d(
            "Setting up gyro configuration. " +
                    "minimumSpeed: $minimumSpeed, " +
                    "sampleRate: $sampleRate, " +
                    "windowSize: $windowSize, " +
                    "hysteresisTime: $hysteresisTime, " +
                    "threshold: $threshold, " +
                    "minStartDuration: $minimumStartDuration, " +
                    "minTotalDuration: $minimumTotalDuration, " +
                    "filterCutOff: $filterCutOff, " +
                    "enableFilter: $filterEnabled"
        )
    }

    private fun addSample(sample: Sample) {

        // Only type 0 (gyro) samples reach the detector, passed as x, y, z in that order. The
        // sample's index and timestamp are not forwarded.
        if (sample.type == 0) {
            val values = floatArrayOf(
                sample.x,
                sample.y,
                sample.z
            )
            distractedDriver?.addSample(values)
        }
    }

    private val samples = ArrayList<Sample>()

    private fun clearSamples() {
        samples.clear()
    }
}

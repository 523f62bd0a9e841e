package com.veldevan.mhub.app.managers

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.os.CountDownTimer
import com.veldevan.common.interaction.LogHelper
import com.veldevan.common.models.IncidentRecord
import com.veldevan.common.models.TripStatus
import com.veldevan.mhub.app.mappers.AccidentDetectionMapper
import com.veldevan.mhub.utils.SmartDriveUtils
import timber.log.Timber

/**
 * Manager used to perform the collection of data and processing checks after a potential accident.
 * A potential accident only turns out to be real if the collected data passes the checks
 * associated to speed and distance.
 *
 * When monitoring starts, a timer is initiated and the data recorded every second during that period
 * is buffered; when the timer finishes, the buffer is processed here.
 *
 * The process of validating is [validatePotentialAccidentBuffer].
 * */
@SuppressLint("StaticFieldLeak")
class AccidentDetectionManager(val context: Context, private val listener: AccidentDetectionManagerListener) {

    interface AccidentDetectionManagerListener {

        /**
         * Triggered from [CountDownTimer] every second, which is the frequency used to add temporary data
         * into a list that will be validated when the timer finishes.
         * */
        fun onCollectAccidentData(): AccidentDetection?

        /**
         * If [AccidentDetectionManager.validatePotentialAccidentBuffer] takes place and all
         * checks are passed, this listener will notify that a potential accident is real
         * giving the info of [Location]
         * */
        fun onAccidentValidationSuccessful(location: Location, incident: IncidentRecord)

        /**
         * If [AccidentDetectionManager.validatePotentialAccidentBuffer] takes place and the
         * checks are not passed or no location is available.
         * */
        fun onAccidentValidationFailed()

    }

    /**
     * Guards startMonitoring: while a window is running, further calls are ignored and the first
     * location and incident are kept.
     */
    private var potentialAccidentTimerStarted = false

    private var potentialAccidentLocation: Location? = null

    private var incident: IncidentRecord? = null

    private var accidentDataBuffer = ArrayList<AccidentDetection>()

    private var logHelper : LogHelper? = null

    /**
     * Created on first use (startMonitoring or clearDetectionBuffer), so its duration is the
     * ACCIDENT_TIMER value at that moment, after init has loaded the configuration.
     */
    private val potentialAccidentTimer by lazy {
        object : CountDownTimer(ACCIDENT_TIMER, COUNT_DOWN_INTERVAL) {
            /**
             * Fires about every COUNT_DOWN_INTERVAL ms. With 30000 ms that gives up to roughly 30
             * buffered samples, since CountDownTimer can skip ticks.
             */
            override fun onTick(millisUntilFinish: Long) {
                onReceivedData()
            }

            override fun onFinish() {
                validatePotentialAccidentBuffer()
            }
        }
    }

    init {
        retrieveConfiguration()
        initializeLogFramework()
    }

    fun startMonitoring(potentialAccidentLocation: Location?, incident: IncidentRecord) {
        Timber.i("Accident Detection Monitoring! Timer started: $potentialAccidentTimerStarted")
        if (!potentialAccidentTimerStarted) {
            Timber.i("Accident Detection! Potential accident location: (${potentialAccidentLocation?.latitude},${potentialAccidentLocation?.longitude}). Collect data...")
            this.incident = incident
            this.potentialAccidentLocation = potentialAccidentLocation
            this.potentialAccidentTimerStarted = true
            potentialAccidentTimer.start()
        }
    }

    /**
     * Method to be invoked when the tracking is disabled, to free up any reference
     * in here.
     * */
    fun clear() {
        logHelper?.unbindLogFramework()
        clearDetectionBuffer()
    }

    fun clearDetectionBuffer() {
        // Cancelling here stops onFinish from running, so a window aborted from outside never
        // reaches validation.
        potentialAccidentTimer.cancel()
        accidentDataBuffer.clear()
        potentialAccidentTimerStarted = false
        potentialAccidentLocation = null
        incident = null
    }

    private fun onReceivedData() {
        // A null sample is not buffered, so it does not count toward the percentage's denominator.
        listener.onCollectAccidentData()?.let { accidentData ->
            accidentDataBuffer.add(accidentData)
        }
    }

    private fun validatePotentialAccidentBuffer() {
        // If monitoring started without a location, the first buffered sample's location becomes
        // the reference point.
        if (potentialAccidentLocation == null && accidentDataBuffer.isNotEmpty()) {
            potentialAccidentLocation = accidentDataBuffer.first().location
            Timber.i("Accident Detection potential accident location was initially null. Using first location from buffer: $potentialAccidentLocation")
        }

        val isValidBuffer = potentialAccidentLocation != null
        if (isValidBuffer) {
            // Each entry's distance is measured from the reference location, so the choice of
            // reference decides which entries fall within DISTANCE_THRESHOLD.
            val mappedValidationBuffer = accidentDataBuffer.map {
                with(AccidentDetectionMapper) { it.mapToAccidentDetectionValidation(potentialAccidentLocation!!) }
            }

            // get valid entries from a buffer, within the configured speed and distance thresholds.
            val allValidEntries = mappedValidationBuffer.filter {
                validateSpeedAndDistance(it.speedKmHrs, it.distanceBetweenIncidentAndNowInMeters)
            }

            // Example: 30 entries with 21 within thresholds gives 2100 / 30 = 70, which passes at
            // threshold 70 (>=). Integer division truncates, so 20 of 29 gives 68.
            val percentagePossibilityOfAccident = calculatePercentagePossibilityOfAccident(mappedValidationBuffer.size, allValidEntries.size)
            val accidentValidationPassed = percentagePossibilityOfAccident >= PERCENTAGE_THRESHOLD
            Timber.i("Accident Detection validation buffer: $mappedValidationBuffer")
            Timber.i("Accident Detection validation passed: $accidentValidationPassed, percentage: $percentagePossibilityOfAccident")
            if (accidentValidationPassed) {
                listener.onAccidentValidationSuccessful(potentialAccidentLocation!!, incident!!)
            } else {
                listener.onAccidentValidationFailed()
            }
            // Resetting after either outcome clears the started flag, so the next startMonitoring
            // opens a new window.
            clearDetectionBuffer()
        } else {
            Timber.e("Accident Detection validation failed - potential accident location null")
            listener.onAccidentValidationFailed()
            clearDetectionBuffer()
        }
    }

    private fun retrieveConfiguration() {
        // The values are written to companion fields, so every instance shares them and the most
        // recently constructed manager's configuration wins.
        SPEED_THRESHOLD = SmartDriveUtils.getIntPreference(context, "ACCIDENT_DETECTION_SPEED_PREF")
        DISTANCE_THRESHOLD = SmartDriveUtils.getIntPreference(context, "ACCIDENT_DETECTION_DISTANCE_PREF")
        PERCENTAGE_THRESHOLD = SmartDriveUtils.getIntPreference(context, "ACCIDENT_DETECTION_PERCENTAGE_PREF")
        // Used as the CountDownTimer length, so the preference is read as milliseconds.
        ACCIDENT_TIMER = SmartDriveUtils.getIntPreference(context, "ACCIDENT_DETECTION_TIMER_PREF").toLong()

        Timber.i("Accident Detection configuration! Speed: $SPEED_THRESHOLD, Distance: $DISTANCE_THRESHOLD, Percentage: $PERCENTAGE_THRESHOLD, Timer: $ACCIDENT_TIMER")
    }

    private fun calculatePercentagePossibilityOfAccident( allCollectedDataSize: Int, filteredDataSize: Int ): Int {
        // An empty buffer yields 0, so validation fails unless PERCENTAGE_THRESHOLD is 0 or less.
        return if(allCollectedDataSize > 0) (filteredDataSize*HUNDRED_PERCENT)/allCollectedDataSize else 0
    }

    private fun validateSpeedAndDistance(speedKmHrs: Float, distanceMeters: Float): Boolean {
        // Both bounds are inclusive. An entry counts only when it is slow enough and still near
        // the reference location.
        return speedKmHrs <= SPEED_THRESHOLD && distanceMeters <= DISTANCE_THRESHOLD
    }

    private fun validateTripStatus(tripStatus: TripStatus): Boolean {
        return tripStatus == TripStatus.END || tripStatus == TripStatus.IDLE || tripStatus == TripStatus.UNKNOWN
    }

    private fun initializeLogFramework() {
        logHelper = LogHelper(context).apply {
            bindLogFramework()
        }
    }

    /**
     * These defaults are overwritten by retrieveConfiguration in init.
     */
    companion object {
        // in Km/h
        private var SPEED_THRESHOLD = 20

        // in Meters
        private var DISTANCE_THRESHOLD = 100

        private var PERCENTAGE_THRESHOLD = 70

        private var ACCIDENT_TIMER = 30000L
    }
}

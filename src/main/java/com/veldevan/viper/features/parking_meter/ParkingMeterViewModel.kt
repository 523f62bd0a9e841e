package com.veldevan.viper.features.parking_meter

import android.os.CountDownTimer

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.veldevan.common.utils.SingleLiveEvent
import com.veldevan.viper.app.MyApp
import com.veldevan.viper.utils.formatTime
import com.veldevan.viper.utils.getTimeFromMillis

import java.util.HashMap
import java.util.concurrent.TimeUnit

import org.joda.time.DateTime

/**
 * Drives the parking meter screen. It chooses the start or stop button, stores the chosen duration
 * and reminder, and counts the time elapsed after expiry up to 24 hours.
 */
class ParkingMeterViewModel : ViewModel() {

    companion object {
        const val REMINDER_OPTION_NONE = "reminderOptionNone"
        const val REMINDER_OPTION_FIVE_MINUTES = "reminderOptionFiveMinutes"
        const val REMINDER_OPTION_FIFTEEN_MINUTES = "reminderOptionFifteenMinutes"
        const val REMINDER_OPTION_THIRTY_MINUTES = "reminderOptionThirtyMinutes"

        /**
         * 24 hours is 86400000 ms; the after-expiry display stops just below this.
         */
        val expiredTimerMaxTime = TimeUnit.HOURS.toMillis(24)
    }

    private var expiredTimerCountdown: CountDownTimer? = null

    private var sharedPreferencesManager = MyApp.sharedPreferencesManager

    private val reminderOptions : HashMap<String, Int> = generateReminderOptions()

    enum class ParkingMeterViewButtonMode {
        START, STOP
    }

    private var buttonMode = ParkingMeterViewButtonMode.START

    /**
     * Observable: showStartButton
     * description: Show/Hide parking meter start button
     * notes: N/A
     */
    private val _showStartButton = SingleLiveEvent<Void>()
    val showStartButton: LiveData<Void>
        get() = _showStartButton

    /**
     * Observable: showStopButton
     * description: Show/Hide parking meter stop button
     * notes: N/A
     */
    private val _showStopButton = SingleLiveEvent<Void>()
    val showStopButton: LiveData<Void>
        get() = _showStopButton

    /**
     * Observable: showCountdownTimerTime
     * description: Update parking meter timer
     * notes: N/A
     */
    private val _showCountdownTimerTime = MutableLiveData<String>()
    val showCountdownTimerTime: LiveData<String>
        get() = _showCountdownTimerTime

    /**
     * Observable: showExpiredCountdownTimerTime
     * description: Update expired parking meter timer
     * notes: N/A
     */
    private val _showExpiredCountdownTimerTime = MutableLiveData<String>()
    val showExpiredCountdownTimerTime: LiveData<String>
        get() = _showExpiredCountdownTimerTime

    /**
     * Observable: countdownExpired
     * description: Check parking meter expired status
     * notes: N/A
     */
    private val _countdownExpired = SingleLiveEvent<Void>()
    val countdownExpired: LiveData<Void>
        get() = _countdownExpired

    init {
        sharedPreferencesManager = MyApp.sharedPreferencesManager
        setButtonMode()
    }

    /**
     * function: onCheckParkingMeterExpired
     * description: Check parking meter expired
     * notes: N/A
     */
    fun onCheckParkingMeterExpired() {
        if (isParkingMeterExpired()) {
            buttonMode = ParkingMeterViewButtonMode.STOP
            // Expired may be true only because the service is running. The elapsed-time timer
            // starts only when an expiry time has actually been stored.
            if (sharedPreferencesManager.parkingTimerExpiredTime != 0L) {
                _countdownExpired.postCall()
                onParkingMeterCountdownExpired(null)
            }
        } else {
            buttonMode = ParkingMeterViewButtonMode.START
        }
        onButtonModeChanges()
    }

    /**
     * function: onParkingMeterCountdownExpired
     * description: Parking meter expired
     * notes: N/A
     */
    fun onParkingMeterCountdownExpired(time: Long? = null) {
        _countdownExpired.postCall()
        // A passed-in time takes precedence over the stored expiry instant.
        val expiredTime = time ?: sharedPreferencesManager.parkingTimerExpiredTime
        // Milliseconds since expiry; an expiry 2 hours ago gives 7200000.
        val expiredTimerCountdownTimer = DateTime.now().millis - expiredTime
        onStartExpiredCountdownTimer(expiredTimerCountdownTimer)
    }

    /**
     * function: onStartExpiredCountdownTimer
     * description: Start expired parking meter timer
     * notes:
     *      - Start timer
     * @param passedTime: Time passed since parking meter expired && time updates
     */
    private fun onStartExpiredCountdownTimer(passedTime: Long) {
        // Remaining part of the 24-hour window: 86400000 - 7200000 = 79200000 ms for the example
        // above. If 24 hours or more have passed, this is zero or negative, the timer finishes at
        // once, and the capped value is shown.
        val expiredTime = expiredTimerMaxTime - passedTime
        expiredTimerCountdown = object: CountDownTimer(expiredTime, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Turns time remaining into time elapsed since expiry: with 79200000 ms left, the
                // display shows 7200000 ms, which is 2 hours.
                val finalTime = expiredTimerMaxTime - millisUntilFinished
                // Caps the display one millisecond under 24 hours so it never reads a full day.
                if (finalTime >= expiredTimerMaxTime) {
                    val updatedExpiredTime = getTimeFromMillis(expiredTimerMaxTime - 1)
                    _showExpiredCountdownTimerTime.value = updatedExpiredTime
                } else {
                    _showExpiredCountdownTimerTime.value = getTimeFromMillis(finalTime)
                }
            }

            override fun onFinish() {
                val updatedExpiredTime = expiredTimerMaxTime - 1
                _showExpiredCountdownTimerTime.value = getTimeFromMillis(updatedExpiredTime)
            }
        }
        expiredTimerCountdown?.start()
    }

    /**
     * function: isParkingMeterExpired
     * description: Check if the parking meter is expired
     * notes: N/A
     * @return: true if an expired time is stored or the service is running
     */
    private fun isParkingMeterExpired() : Boolean {
        val expiredTime = sharedPreferencesManager.parkingTimerExpiredTime
        // Zero is the "not expired" marker; onStopButtonClicked writes it back.
        val isExpired = expiredTime != 0L
        val isServiceRunning = ParkingMeterService.isServiceRunning
        return isExpired || isServiceRunning
    }

    /**
     * function: stopExpiredCountdownTimer
     * description: Stop expired parking meter timer & clear timer
     * notes: N/A
     */
    private fun stopExpiredCountdownTimer() {
        expiredTimerCountdown?.cancel()
        expiredTimerCountdown = null
    }

    /**
     * function: onStopButtonClicked
     * description: Stop button clicked
     * notes:
     *      - Stop/reset timer
     *      - Clear parking meter shared preferences
     */
     fun onStopButtonClicked() {
        stopExpiredCountdownTimer()
        // Resets the reminder, expiry instant and countdown to zero, so isParkingMeterExpired no
        // longer finds a stored expiry.
        sharedPreferencesManager.parkingMeterCountdownReminder = 0
        sharedPreferencesManager.parkingTimerExpiredTime = 0
        sharedPreferencesManager.setParkingTimerCountdown(0, 0)
    }

    /**
     * function: onStartButtonClicked
     * description: Start button clicked
     * notes:
     *      - Set reminder time
     *      - Store and show the chosen duration
     *      - Stop/reset expired timer if the service is running
     * @param hours: Parking meter duration hours
     * @param minutes: Parking meter duration minutes
     * @param reminderOption: Reminder time option
     */
    fun onStartButtonClicked(hours: Int, minutes: Int, reminderOption: String) {
        setReminderTime(reminderOption)
        onShowCountdownTimerTime(hours, minutes)
        // A running service means a fresh countdown, so any after-expiry timer left from the
        // previous session is stopped.
        if (ParkingMeterService.isServiceRunning) {
            stopExpiredCountdownTimer()
        }
    }

    /**
     * function: setReminderTime
     * description: Get and set the time an reminder notification is shown to the driver
     * notes: N/A
     */
    private fun setReminderTime(reminderOption: String) {
        // Unknown options leave the stored reminder unchanged; the "none" option stores 0.
        reminderOptions[reminderOption]?.let {
            sharedPreferencesManager.parkingMeterCountdownReminder = it
        }
    }

    /**
     * function: onShowCountdownTimerTime
     * description: Update the CountdownTimer TextView to show the chosen duration of the timer
     * @param hours: Chosen number of hours
     * @param minutes: Chosen number of minutes
     */
    private fun onShowCountdownTimerTime(hours: Int, minutes: Int) {
        sharedPreferencesManager.setParkingTimerCountdown(hours, minutes)
        val rawTime = formatTime(hours, minutes, 0)
        _showCountdownTimerTime.value = rawTime
    }

    /**
     * function: setButtonMode
     * description: Set the mode of the countdown button to 'start' or 'stop'
     * notes:
     *      - If countdown timer is initialized then show stop button, else show start button
     */
    private fun setButtonMode() {
        val countdownTime = sharedPreferencesManager.parkingCountdownTime
        // isBlank also covers empty. When no countdown is stored, the Start button is shown.
        buttonMode = if (countdownTime.isNullOrEmpty() || countdownTime.isBlank()) {
            ParkingMeterViewButtonMode.START
        } else {
            ParkingMeterViewButtonMode.STOP
        }
        onButtonModeChanges()
    }

    /**
     * function: onButtonModeChanges
     * description: Update UI based on button mode
     * notes:
     *      - START: Show start button
     *      - STOP: Show stop button
     */
    private fun onButtonModeChanges() {
        when (buttonMode) {
            ParkingMeterViewButtonMode.START -> {
                _showStartButton.postCall()
            }
            ParkingMeterViewButtonMode.STOP -> {
                _showStopButton.postCall()
            }
        }
    }

    /**
     * function: generateReminderOptions
     * description: Generate the options and their corresponding value (in minutes) for reminder times
     * notes: N/A
     */
    private fun generateReminderOptions() : HashMap<String, Int> {
        // Values are in minutes.
        return hashMapOf(
            REMINDER_OPTION_NONE to 0,
            REMINDER_OPTION_FIVE_MINUTES to 5,
            REMINDER_OPTION_FIFTEEN_MINUTES to 15,
            REMINDER_OPTION_THIRTY_MINUTES to 30
        )
    }

    override fun onCleared() {
        super.onCleared()
        // Cancels the timer so it stops posting to this view model once the view model is cleared.
        stopExpiredCountdownTimer()
    }
}

/*
 * Lets the user set a parking countdown in hours and minutes with an optional reminder, then
 * starts a background service and shows the remaining time while it runs. A start click checks the
 * pickers, hides them, moves constraints, passes the values to the view model and starts the
 * service. A stop click undoes the layout, stops the service and tells the view model. Between
 * onStart and onStop, a local broadcast receiver takes each tick: it updates the time text and the
 * progress animation, or plays a sound and reports expiry. View model LiveData drives button
 * visibility, text and text colour.
 */
package com.veldevan.viper.features.parking_meter

import android.animation.ObjectAnimator
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.RingtoneManager
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.veldevan.common.utils.NotificationUtil
import com.veldevan.viper.R
import com.veldevan.viper.app.BaseFragment
import com.veldevan.viper.app.MyApp
import com.veldevan.viper.utils.AnimationUtil
import com.veldevan.viper.utils.getTimeFromMillis
import com.shawnlin.numberpicker.NumberPicker
import java.util.concurrent.TimeUnit

class ParkingMeterFragment : BaseFragment() {

    /**
     * Scales the stop button up on start and back to normal size on stop.
     */
    private val animationUtil = AnimationUtil()

    /**
     * Created once on first registration and reused every time onStart registers it again.
     */
    private var parkingMeterReceiver: ParkingMeterReceiver? = null
    /**
     * Holds the most recent progress animation so that stopAnimation can cancel it. Each tick
     * replaces it with a new animator.
     */
    private var objectAnimator: ObjectAnimator? = null

    /**
     * Scoped to this fragment and created in onCreate, before onViewCreated attaches observers to
     * it.
     */
    private var viewModel: ParkingMeterViewModel? = null

    override val headerIconResId: Int
        get() = R.drawable.ic_parking_meter

    override val headerTitleResId: Int
        get() = R.string.parking_meter_title

    override val contentLayout: Int
        get() = R.layout.fragment_parking_meter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this)[ParkingMeterViewModel::class.java]
    }

    /**
     * Unregisters the receiver so that broadcasts no longer reach views while the fragment is
     * stopped.
     */
    override fun onStop() {
        super.onStop()
        parkingMeterReceiver?.let {
            LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(it)
        }
        enableVehiclePicker()
    }

    /**
     * The receiver is registered first, then the view model re-checks expiry each time the
     * fragment becomes visible. The delayed call runs 1000 ms later.
     */
    override fun onStart() {
        super.onStart()
        startParkingMeterReceiver()
        checkParkingMeterExpired()
        Handler().postDelayed({ disableVehiclePicker() }, 1000)
    }

    /**
     * Observers are attached before the pickers are filled from preferences. Listeners are set
     * last, after every view they read has its starting value.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupObservables()
        setParkingMeterTimeFromPreferences()
        setParkingMeterReminderTimeFromPreferences()
        setListeners()
    }

    /**
     * Only the two time observers use the emitted value. countdownExpired forces the progress bar
     * to full.
     */
    private fun setupObservables() {
        viewModel?.showStartButton?.observe(viewLifecycleOwner) {
            showStartButton()
        }
        viewModel?.showStopButton?.observe(viewLifecycleOwner) {
            showStopButton()
        }
        viewModel?.showCountdownTimerTime?.observe(viewLifecycleOwner) {
            onShowCountdownTime(it)
        }
        viewModel?.showExpiredCountdownTimerTime?.observe(viewLifecycleOwner) {
            onShowCountdownTimerExpired(it)
        }
        viewModel?.countdownExpired?.observe(viewLifecycleOwner) {
            setCountdownProgressFinished()
        }
    }

    private fun showStartButton() {
        requireView().findViewById<View>(R.id.parkingMeterStopButton).isVisible = false
        requireView().findViewById<View>(R.id.parkingMeterStartButton).isVisible = true
    }

    private fun showStopButton() {
        requireView().findViewById<View>(R.id.parkingMeterStartButton).isVisible = false
        requireView().findViewById<View>(R.id.parkingMeterStopButton).isVisible = true
    }

    /**
     * A 0:00 selection returns at once with no change. The pickers are only hidden, so
     * initializeCountdownTimer can still read their values. The new constraints move the title to
     * guideline8, pin the radio group to the title's top, and give the stop button a bottom margin
     * of 50.
     */
    private val onStartButtonClickListener = View.OnClickListener {
        if (!timePickerHasValidTime(requireView().findViewById<NumberPicker>(R.id.hourPicker).value, requireView().findViewById<NumberPicker>(R.id.minutePicker).value)) return@OnClickListener
        requireView().findViewById<LinearLayout>(R.id.timePickerLayout).isVisible = false
        showStopButton()
        initializeCountdownTimer()
        // Adjust layout screen
        val constraintSet = ConstraintSet()
        constraintSet.clone(requireView().findViewById<ConstraintLayout>(R.id.fragmentParkingMeterContainer))
        constraintSet.connect(R.id.segmentedTitle, ConstraintSet.TOP, R.id.guideline8, ConstraintSet.TOP, 0)
        constraintSet.connect(R.id.segmentedRadioGroup, ConstraintSet.TOP, R.id.segmentedTitle, ConstraintSet.TOP, 0)
        constraintSet.connect(R.id.parkingMeterStopButton, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 50)
        constraintSet.applyTo(requireView().findViewById(R.id.fragmentParkingMeterContainer))
        val button = requireView().findViewById<View>(R.id.parkingMeterStopButton)
        animationUtil.scaleView(button, 1.25f, 1.25f, 1000)
    }

    /**
     * Undoes the start layout: scale back to 1, title to guideline9, radio group to guideline12,
     * bottom margin 0. After that it shows the start button, stops the service, tells the view
     * model and shows the pickers again.
     */
    private val onStopButtonClickListener = View.OnClickListener {
        val button = requireView().findViewById<View>(R.id.parkingMeterStopButton)
        animationUtil.scaleView(button, 1f, 1f, 1000)
        val constraintSet = ConstraintSet()
        constraintSet.clone(requireView().findViewById<ConstraintLayout>(R.id.fragmentParkingMeterContainer))
        constraintSet.connect(
            R.id.segmentedTitle,
            ConstraintSet.TOP,
            R.id.guideline9,
            ConstraintSet.TOP,
            0
        )
        constraintSet.connect(
            R.id.segmentedRadioGroup,
            ConstraintSet.TOP,
            R.id.guideline12,
            ConstraintSet.TOP,
            0
        )
        constraintSet.connect(
            R.id.parkingMeterStopButton,
            ConstraintSet.BOTTOM,
            ConstraintSet.PARENT_ID,
            ConstraintSet.BOTTOM,
            0
        )
        constraintSet.applyTo(requireView().findViewById(R.id.fragmentParkingMeterContainer))
        showStartButton()
        stopParkingMeterService()
        viewModel?.onStopButtonClicked()
        requireView().findViewById<LinearLayout>(R.id.timePickerLayout).isVisible = true
    }

    private fun startParkingMeterService() {
        // The null check must come first, because requireActivity throws when the fragment is
        // detached.
        if (activity == null || requireActivity().isFinishing) {
            return
        }
        val intent = Intent(activity, ParkingMeterService::class.java)
        requireActivity().startService(intent)
    }

    private fun stopParkingMeterService() {
        if (activity == null || requireActivity().isFinishing) {
            return
        }
        val intent = Intent(activity, ParkingMeterService::class.java)
        requireActivity().stopService(intent)
    }

    /**
     * LocalBroadcastManager delivers only in-process broadcasts with this action. Each
     * registration is matched by the unregister call in onStop.
     */
    private fun startParkingMeterReceiver() {
        if (parkingMeterReceiver == null) {
            parkingMeterReceiver = ParkingMeterReceiver()
        }
        val intentFilter = IntentFilter("com.Scope.MZoneDriver.ACTION_PARKING_METER")
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(
            parkingMeterReceiver!!,
            intentFilter
        )
    }

    private fun setListeners() {
        requireView().findViewById<View>(R.id.parkingMeterStartButton)
            .setOnClickListener(onStartButtonClickListener)
        requireView().findViewById<View>(R.id.parkingMeterStopButton)
            .setOnClickListener(onStopButtonClickListener)
    }

    private fun setParkingMeterTimeFromPreferences() {
        val hour = MyApp.sharedPreferencesManager.parkingTimerHours
        val minute = MyApp.sharedPreferencesManager.parkingTimerMinutes
        // A stored minute of 0 shows as 30. For example, 0h0m becomes 0:30 and 2h0m becomes 2:30,
        // so the pickers never open on a zero time after a default.
        var minuteDefault = minute
        if (minute == 0) {
            minuteDefault = 30
        }
        val hourPicker: NumberPicker = requireView().findViewById(R.id.hourPicker)
        // The hour range is 0 to 24 and the minute range is 0 to 59. Reminder options are filtered
        // only after both pickers hold their values.
        setupNumberPicker(hourPicker, 24, hour)
        val minutePicker: NumberPicker = requireView().findViewById(R.id.minutePicker)
        setupNumberPicker(minutePicker, 59, minuteDefault)
        changeReminderOptions()
    }

    private fun setParkingMeterReminderTimeFromPreferences() {
        val reminderTime = MyApp.sharedPreferencesManager.parkingMeterCountdownReminder

        // Maps stored reminder minutes to a radio button. Any value other than 5, 15 or 30, such
        // as 10, falls back to None.
        val reminderButton: RadioButton = when (reminderTime) {
            0 -> {
                requireView().findViewById(R.id.reminderOptionNone)
            }
            5 -> {
                requireView().findViewById(R.id.reminderOptionFiveMinutes)
            }
            15 -> {
                requireView().findViewById(R.id.reminderOptionFifteenMinutes)
            }
            30 -> {
                requireView().findViewById(R.id.reminderOptionThirtyMinutes)
            }
            else -> {
                requireView().findViewById(R.id.reminderOptionNone)
            }
        }
        reminderButton.isChecked = true
    }

    private fun setupNumberPicker(numberPicker: NumberPicker, maxValue: Int, value: Int) {
        // Any change to either picker re-filters the reminder options against the new total.
        numberPicker.setOnValueChangedListener { _, _, _ -> changeReminderOptions() }
        numberPicker.maxValue = maxValue
        numberPicker.minValue = 0
        numberPicker.value = value
        numberPicker.isFocusable = true
        numberPicker.isFocusableInTouchMode = true
    }

    private fun onShowCountdownTime(time: String) {
        setParkingMeterTimeColorNormal()
        requireView().findViewById<TextView>(R.id.parkingMeterTime).text = time
    }

    private fun onShowCountdownTimerExpired(time: String) {
        setParkingMeterTimeColorExpired()
        requireView().findViewById<TextView>(R.id.parkingMeterTime).text = time
    }

    private fun setParkingMeterTimeColorNormal() {
        requireView().findViewById<TextView>(R.id.parkingMeterTime).setTextColor(
            ContextCompat.getColor(
                MyApp.context,
                android.R.color.white
            )
        )
    }

    private fun setParkingMeterTimeColorExpired() {
        requireView().findViewById<TextView>(R.id.parkingMeterTime).setTextColor(
            ContextCompat.getColor(
                MyApp.context,
                R.color.red_light
            )
        )
    }

    /**
     * Only 0:00 is rejected; 0:01 and 24:00 both pass.
     */
    private fun timePickerHasValidTime(hour: Int, minute: Int): Boolean {
        return hour != 0 || minute != 0
    }

    /**
     * Repeats the validity check; if it fails, the start button is shown again. The tag of the
     * checked reminder goes to the view model with the hour and minute.
     */
    private fun initializeCountdownTimer() {
        val hour = requireView().findViewById<NumberPicker>(R.id.hourPicker).value
        val minute = requireView().findViewById<NumberPicker>(R.id.minutePicker).value
        val reminderSelectedOption = getCheckedReminderOption()

        if (timePickerHasValidTime(hour, minute)) {
            viewModel?.onStartButtonClicked(hour, minute, reminderSelectedOption)
            startParkingMeterService()
        } else {
            showStartButton()
        }
    }

    /**
     * Total time comes from the current picker values, remaining time from the broadcast. For
     * example, with pickers at 1:00 the total is 3,600,000 ms. A remaining time of 900,000 gives
     * 1000 − 900,000,000/3,600,000 = 750, using Long division. A remaining time of 0 gives 1000,
     * which stops the animation and fills the bar. A 0:00 total is skipped, which avoids dividing
     * by zero.
     */
    private fun updateCountdownProgress(currentProgressInMillis: Long) {
        val hour = requireView().findViewById<NumberPicker>(R.id.hourPicker).value
        val minute = requireView().findViewById<NumberPicker>(R.id.minutePicker).value

        val timeInMilliseconds =
            TimeUnit.HOURS.toMillis(hour.toLong()) + TimeUnit.MINUTES.toMillis(minute.toLong())

        if (timeInMilliseconds > 0) {
            val progress =
                (PROGRESS_MAXIMUM - (currentProgressInMillis * PROGRESS_MAXIMUM) / timeInMilliseconds).toInt()
            if (progress >= PROGRESS_MAXIMUM) {
                stopAnimation()
                setCountdownProgressFinished()
            } else {
                startAnimation(progress)
            }
        }
    }

    private fun setCountdownProgressFinished() {
        val progressBar = requireView().findViewById<ProgressBar>(R.id.stopProgressBar)
        progressBar?.progress = PROGRESS_MAXIMUM
    }

    /**
     * Animates the progress property from its current value to the target over 1000 ms. A null
     * interpolator makes the animation linear, and a repeatCount of 0 makes it play once.
     */
    private fun startAnimation(progress: Int) {
        val progressBar = requireView().findViewById<ProgressBar>(R.id.stopProgressBar)
        objectAnimator = ObjectAnimator.ofInt(progressBar, "progress", progress)
        objectAnimator?.apply {
            duration = 1000L
            interpolator = null
            repeatCount = 0
            start()
        }
    }

    private fun stopAnimation() {
        objectAnimator?.cancel()
    }

    /**
     * Needs a checked radio button whose tag is a String. If nothing is checked, the cast of null
     * to String throws.
     */
    private fun getCheckedReminderOption(): String {
        val selectedId = requireView().findViewById<RadioGroup>(R.id.segmentedRadioGroup).checkedRadioButtonId
        val radioButton = view?.findViewById<RadioButton>(selectedId)
        return radioButton?.tag as String
    }

    /**
     * Each later block overrides the earlier ones, so options at or above the total are hidden and
     * None is never touched. For example, 10 minutes shows the five-minute option only, 20 minutes
     * shows five and fifteen, and 45 minutes shows all three.
     */
    private fun changeReminderOptions() {
        val totalMinutes = requireView().findViewById<NumberPicker>(R.id.hourPicker).value * 60 + requireView().findViewById<NumberPicker>(R.id.minutePicker).value

        if (totalMinutes <= 5) {
            requireView().findViewById<RadioButton>(R.id.reminderOptionFiveMinutes).isVisible = false
            requireView().findViewById<RadioButton>(R.id.reminderOptionFifteenMinutes).isVisible = false
            requireView().findViewById<RadioButton>(R.id.reminderOptionThirtyMinutes).isVisible = false
        } else {
            requireView().findViewById<RadioButton>(R.id.reminderOptionFiveMinutes).isVisible = true
        }
        if (totalMinutes <= 15) {
            requireView().findViewById<RadioButton>(R.id.reminderOptionFifteenMinutes).isVisible =
                false
            requireView().findViewById<RadioButton>(R.id.reminderOptionThirtyMinutes).isVisible =
                false
        } else {
            requireView().findViewById<RadioButton>(R.id.reminderOptionFifteenMinutes).isVisible =
                true
        }
        if (totalMinutes <= 30) {
            requireView().findViewById<RadioButton>(R.id.reminderOptionThirtyMinutes).isVisible =
                false
        } else {
            requireView().findViewById<RadioButton>(R.id.reminderOptionThirtyMinutes).isVisible =
                true
        }
    }

    private fun checkParkingMeterExpired() {
        viewModel?.onCheckParkingMeterExpired()
    }

    /**
     * Passes the last broadcast time, which may be 0, to the view model's expiry handling.
     */
    private fun showParkingMeterExpired(time: Long?) {
        viewModel?.onParkingMeterCountdownExpired(time)
    }

    /**
     * Plays the default notification sound. Any exception, including a missing ringtone, is
     * printed and swallowed so that onReceive can still report expiry.
     */
    private fun playNotificationSound() {
        try {
            val notificationUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
            val notificationRingTone = RingtoneManager.getRingtone(
                MyApp.context,
                notificationUri
            )
            notificationRingTone.play()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Called from the receiver when a broadcast says a notification is shown, so it is removed
     * while this screen is visible.
     */
    private fun clearNotification() {
        NotificationUtil(MyApp.context).clearNotifications(2)
    }

    override fun getAnalyticsScreenName(): String {
        return getString(R.string.analytics_screen_parking_meter)
    }

    /**
     * An inner class, so it can call the fragment's view methods directly. It is registered only
     * between onStart and onStop, while those views exist.
     */
    inner class ParkingMeterReceiver : BroadcastReceiver() {

        /**
         * Updated from every broadcast and read by isParkingMeterServiceRunning for that same
         * broadcast.
         */
        private var isFinished = false

        override fun onReceive(context: Context, intent: Intent) {
            val isNotificationShown =
                intent.getBooleanExtra("isNotificationShown", false)
            isFinished = intent.getBooleanExtra("isFinished", false)
            // A missing time extra reads as 0, which counts as zero remaining time.
            val time = intent.getLongExtra("time", 0)

            if (isNotificationShown) {
                clearNotification()
            }

            // Treated as running only when the broadcast is not marked finished and the service's
            // static flag is set. Otherwise the sound plays and expiry is reported.
            if (isParkingMeterServiceRunning()) {
                val countdownTime = getTimeFromMillis(time)
                onShowCountdownTime(countdownTime)
                updateCountdownProgress(time)
            } else {
                playNotificationSound()
                showParkingMeterExpired(time)
            }
        }

        private fun isParkingMeterServiceRunning(): Boolean {
            return !isFinished && ParkingMeterService.isServiceRunning
        }
    }

    companion object {
        /**
         * The progress scale: 0 means the countdown has just started and 1000 means it is over.
         * The bar is set to this value at expiry.
         */
        const val PROGRESS_MAXIMUM = 1000
    }

}

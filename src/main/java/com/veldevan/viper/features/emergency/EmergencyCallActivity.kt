/*
 * Shows a two-minute emergency countdown that can appear over the lock screen and, if the user
 * picks no option, sends an emergency feedback message with the last known location when time runs
 * out. A CountDownTimer drives the seconds label and progress wheel from counters held in the
 * companion object, so onCreate and maxOutProgress reset them. Option one cancels the countdown
 * and closes the screen, while option two also opens EmergencyTimerDoneActivity. On expiry,
 * sendEmergencyEmail gathers a location and builds a RequestAssistanceBody. sendEmergencyEmailApi
 * turns that body into a subject and text sent through PortalApiClient, fetching the user first
 * when no vehicle id is stored.
 */
package com.veldevan.viper.features.emergency

import android.Manifest
import android.annotation.SuppressLint
import android.app.KeyguardManager
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.view.WindowManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.veldevan.portalapiclient.PortalApiClient
import com.veldevan.portalapiclient.ServiceResponse
import com.veldevan.portalapiclient.models.InsuredPerson
import com.veldevan.portalapiclient.models.mzone.RequestAssistance
import com.veldevan.portalapiclient.models.mzone.RequestAssistanceBody
import com.veldevan.viper.R
import com.veldevan.viper.app.AbsActivity
import com.veldevan.viper.app.MyApp
import com.veldevan.viper.features.emergency.view.ProgressWheelView
import com.veldevan.viper.utils.getSelectedVehicleMZoneId
import kotlinx.android.synthetic.main.activity_emergency_call.*
import kotlinx.coroutines.launch
import timber.log.Timber
import java.lang.reflect.InvocationTargetException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.math.abs

@SuppressLint("SetTextI18n")
class EmergencyCallActivity : AbsActivity() {

    /**
     * finishTimer sets this to false before cancelling, and onFinish reads it to choose between
     * sending the emergency message and the option-one path; nothing in this class sets it back to
     * true.
     */
    private var timerFinishedNaturally = true
    /**
     * Never reassigned in this class, so every RequestAssistance built here carries 0.
     */
    private var incidentTrigger: Int = 0

    companion object {
        private const val MAX_PERCENTAGE = 350
        /**
         * Each tick adds this to the wheel percentage: after 10 ticks the wheel shows 30 and the
         * label shows 110, while MAX_PERCENTAGE is only applied by maxOutProgress.
         */
        private const val ONE_STEP_IN_PERCENTAGE = 3

        private const val SECONDS = 120L
        /**
         * These counters live in the companion object and are shared by every instance of the
         * activity, so they can hold a previous run's values until onCreate resets them.
         */
        private var currentProgressInSeconds = SECONDS.toInt()

        private var currentProgressInPercentage = 0

        /**
         * These are read only when the timer field is constructed, so changing them affects only
         * activities created afterwards.
         */
        var COUNT_DOWN_INTERVAL = TimeUnit.SECONDS.toMillis(1)
        var COUNT_DOWN_IN_MILLIS = TimeUnit.SECONDS.toMillis(SECONDS)

    }

    private lateinit var fusedLocationClient: FusedLocationProviderClient

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_emergency_call)

        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this)
 
        // From API 27 the activity-level calls replace the deprecated window flags; this branch
        // does not keep the screen on, unlike FLAG_KEEP_SCREEN_ON in the older branch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true)
            setTurnScreenOn(true)
            val keyguardManager = getSystemService(KEYGUARD_SERVICE) as KeyguardManager
            keyguardManager.requestDismissKeyguard(this, null)
        } else {
            @Suppress("DEPRECATION")
            window.addFlags(
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                        or WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                        or WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                        or WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
            )
        }

        currentProgressInSeconds = SECONDS.toInt()
        currentProgressInPercentage = 0
        wheelProgress.setPercentage(0)
        // The timer property is initialised during construction, before onCreate runs, so it
        // already exists here.
        timer.start()

        optionOneContainer.setOnClickListener {
            resetCheckbox()
            finishTimer()
            maxOutProgress()
            checkboxOptionOne.setImageDrawable(
                ContextCompat.getDrawable(this, R.drawable.ic_checkbox_option_checked)
            )
            removeEmergencyNotification(this)
            finish()
        }

        optionTwoContainer.setOnClickListener {
            resetCheckbox()
            finishTimer()
            maxOutProgress()
            checkboxOptionTwo.setImageDrawable(
                ContextCompat.getDrawable(this, R.drawable.ic_checkbox_option_checked)
            )

            // finish() only schedules closing, so the notification removal and the next screen's
            // launch below still run.
            finish()
            removeEmergencyNotification(this)
            EmergencyTimerDoneActivity.open(this)
        }
    }

    override fun onResume() {
        super.onResume()

        resetCheckbox()
    }

    override fun onStop() {
        super.onStop()

        // The helper instance may be null, and the safe call then skips the vibration stop.
        EmergencyNotificationHelper.retrieveInstance()?.stopVibrate()
    }

    override fun onDestroy() {
        super.onDestroy()

        // Cancelling here stops ticks from writing to views of a destroyed activity; it also
        // clears timerFinishedNaturally.
        finishTimer()
    }

    /**
     * Shows the finished state (label 0, full wheel) and restores the shared counters to their
     * start values for the next run.
     */
    private fun maxOutProgress() {
        secondsLeft.text = "0"
        wheelProgress.setPercentage(MAX_PERCENTAGE)
        currentProgressInSeconds = SECONDS.toInt()
        currentProgressInPercentage = 0
    }

    private fun finishTimer() {
        timerFinishedNaturally = false
        timer.cancel()
    }

    private val timer: CountDownTimer = object: CountDownTimer(COUNT_DOWN_IN_MILLIS, COUNT_DOWN_INTERVAL) {
        override fun onFinish() {
            // Only this branch sends the emergency message; the else branch maxes out the wheel
            // and runs option one's click handler, which finishes the screen without sending.
            if(timerFinishedNaturally) {
                maxOutProgress()
                sendEmergencyEmail()
                removeEmergencyNotification(this@EmergencyCallActivity)
                finish()
            } else {
                maxOutProgress()
                optionOneContainer.performClick()
            }
        }

        override fun onTick(millisUntilFinished: Long) {
            currentProgressInSeconds -= 1
            currentProgressInPercentage += ONE_STEP_IN_PERCENTAGE
            // abs keeps the label non-negative if more ticks arrive than there are seconds.
            secondsLeft.text = abs(currentProgressInSeconds).toString()
            wheelProgress.setPercentage(currentProgressInPercentage)
        }

    }

    private fun resetCheckbox() {
        val imageDrawable = ContextCompat.getDrawable(this, R.drawable.ic_checkbox_option)
        this.checkboxOptionOne.setImageDrawable(imageDrawable)
        this.checkboxOptionTwo.setImageDrawable(imageDrawable)
    }

    private fun retrieveDateFormat(): String {
        val currentDateTime = Date()
        // SimpleDateFormat uses the device's default time zone, so the string is local time
        // followed by a literal Z.
        val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
        val currentDate = dateFormat.format(currentDateTime)

        return "${currentDate}Z"
    }

    /**
     * Runs on lifecycleScope; the request itself is sent from the location task's listeners or
     * directly when permission is lacking.
     */
    private fun sendEmergencyEmail() = lifecycleScope.launch {
        val mZoneVehicleId = getSelectedVehicleMZoneId()
        // Location is skipped only when both fine and coarse permission are denied; either one is
        // enough to query lastLocation.
        if (ActivityCompat.checkSelfPermission(this@EmergencyCallActivity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
            && ActivityCompat.checkSelfPermission(this@EmergencyCallActivity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
        ) {
            Timber.i("Did not get any location from cache - missing permissions")

            val date = retrieveDateFormat()
            val requestAssistance =
                RequestAssistance(date, 1, 0.0, 0.0, incidentTrigger)
            sendEmergencyEmailApi(
                mZoneVehicleId, RequestAssistanceBody(requestAssistance)
            )
        } else {
            fusedLocationClient.lastLocation.addOnSuccessListener {
                // A null lastLocation (no cached fix) falls back to 0.0 for both coordinates.
                val date = retrieveDateFormat()
                val requestAssistance =
                    RequestAssistance(
                        date,
                        1,
                        it?.longitude ?: 0.0,
                        it?.latitude ?: 0.0,
                        incidentTrigger
                    )
                sendEmergencyEmailApi(
                    mZoneVehicleId, RequestAssistanceBody(requestAssistance)
                )
            }.addOnFailureListener {
                Timber.i("Did not get any location from cache before requesting emergency")
                sendEmergencyEmailApi(
                    mZoneVehicleId,
                    RequestAssistanceBody(RequestAssistance(retrieveDateFormat(), 1, 0.0, 0.0, incidentTrigger))
                )
            }
        }
    }

    private fun sendEmergencyEmailApi(mZoneVehicleId: String?, emergencyBody: RequestAssistanceBody) {
        // This pattern treats the Z from retrieveDateFormat as a literal; any parse or format
        // failure leaves visitingDateTime empty, and the message is still sent.
        val dateFormatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault())
        val visitingDetails = SimpleDateFormat("dd MMMM yyyy - HH:mm", Locale.getDefault())
        val visitingDateTime = try {
            val timestamp = dateFormatter.parse(emergencyBody.request.utcTimestamp)
            visitingDetails.format(timestamp ?: Date())
        } catch (e: InvocationTargetException) {
            e.cause?.printStackTrace()
            ""
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }

        val subject = getString(R.string.emergency_email_subject)
        val body = getString(
            R.string.emergency_email_body_content,
            PortalApiClient.getInstance().username,
            emergencyBody.request.latitude.toString(),
            emergencyBody.request.longitude.toString(),
            visitingDateTime
        )

        // A null or blank id triggers a user refresh, and retrieveVehicleId picks the first
        // insured vehicle's id.
        if (mZoneVehicleId.isNullOrBlank()) {
            Timber.i("mZoneVehicleId is missing still. Refreshing /self.")
            PortalApiClient.getInstance().getUser {
                val vehicleId = retrieveVehicleId(mZoneVehicleId, it)
                Timber.i("Retrieved vehicle id: $vehicleId")

                // With no usable vehicle id the screen closes without sending anything.
                if (vehicleId.isNullOrEmpty()) {
                    finish()
                } else {
                    // The vehicle id only decides whether the message is sent; it is not part of
                    // subject or body, and the callback finishes the activity whatever
                    // isSuccessful reports.
                    PortalApiClient.getInstance()
                        .sendAuthorizedUserFeedback(subject, body, "") { response ->
                            Timber.e("Emergency email API RESPONSE successful: ${response.isSuccessful}")
                            finish()
                        }
                }
            }
        } else {
            PortalApiClient.getInstance()
                .sendAuthorizedUserFeedback(subject, body, "") { response ->
                    Timber.e("Emergency email API RESPONSE successful: ${response.isSuccessful}")
                    finish()
                }
        }
    }

    /**
     * Returns the given id unless it is null or empty, otherwise the first insured vehicle's id,
     * or null when there is no user or no vehicles; a blank id such as " " is returned unchanged.
     */
    private fun retrieveVehicleId(
        mZoneVehicleId: String?,
        it: ServiceResponse<InsuredPerson>
    ): String? {
        var vehicleId = mZoneVehicleId
        if (vehicleId.isNullOrEmpty()) {
            val user = it.result
            val vehicles = user?.insuredVehicles
            vehicleId = if (!vehicles.isNullOrEmpty()) {
                vehicles.first().mZoneVehicleId
            } else {
                Timber.e("User does not have vehicles, could not make IMA request")
                null
            }
        }
        return vehicleId
    }

    /**
     * ACTION_DIAL opens the dialer with the stored number filled in but does not place the call;
     * any failure to start it is logged, and the activity finishes either way.
     */
    private fun callUsingDialPad() {
        val cellNumberInjured = MyApp.sharedPreferencesManager.emergencyButtonCallNumberWithInjuries

        try {
            val intent = Intent(Intent.ACTION_DIAL)
            intent.data = Uri.parse("tel:$cellNumberInjured")
            startActivity(intent)
        } catch (e: Exception) {
            Timber.e(e)
        }

        finish()
    }

}

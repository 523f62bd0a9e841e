/*
 * Shows a pairing PIN screen, starts bonding through BLEManager when launched from a notification,
 * and closes itself after bonding succeeds or fails. onCreate sends the launch intent through
 * onNewIntent, which inflates the layout, reads the extras and starts a 3-second timer; result
 * observation and colour styling follow. The screen finishes only once both a final result has
 * arrived and the timer has ended, and whichever of the two comes second calls finish, either
 * through close() or through onFinish.
 */
package com.veldevan.ibeacons.scpBluetooth.ui

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import com.veldevan.ibeacons.BLEManager
import com.veldevan.ibeacons.R
import com.veldevan.ibeacons.databinding.ActivityBondingCallBinding
import com.veldevan.ibeacons.scpBluetooth.BondingResult
import com.veldevan.ibeacons.scpBluetooth.onBondingResult
import com.veldevan.ibeacons.util.iBFPrefUtil

import timber.log.Timber

internal class BondingCallActivity : AppCompatActivity() {

    private lateinit var _binding: ActivityBondingCallBinding

    private var bondingCallPinCodeTextView: TextView? = null
    private var shouldCloseBondingScreen: Boolean = false
    private var timerFinished: Boolean = false

    /**
     * Gives the screen a minimum visible time of 3 seconds; ticks keep timerFinished false while
     * counting, so a restart from a new intent reopens that window.
     */
    private val lockScreenTimer: CountDownTimer = object : CountDownTimer(3_000, 1_000) {
        override fun onTick(p0: Long) {
            timerFinished = false
        }

        override fun onFinish() {
            timerFinished = true
            // If a result arrived while the timer was still running, close() did nothing then, so
            // the deferred finish happens here.
            if (shouldCloseBondingScreen) {
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val intent = intent
        // Must run before setupAppearance, which reads _binding, and that is only initialised
        // inside onNewIntent.
        onNewIntent(intent)
        setupObservables()
        setupAppearance()
    }

    override fun onCreateView(parent: View?, name: String, context: Context, attrs: AttributeSet): View? {
        bondingCallPinCodeTextView = parent?.findViewById(R.id.bondingCallPinCode)
        return super.onCreateView(parent, name, context, attrs)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        _binding = ActivityBondingCallBinding.inflate(layoutInflater)

        setContentView(_binding.root)
        supportActionBar?.setDisplayShowTitleEnabled(false)

        val extras = intent.extras
        // Stays empty when the extra is absent or null, and that value is then formatted into the
        // message and passed on to bonding.
        var pinCode = ""
        var openedFromNotification = false
        _binding.cancelBondingProcess.setOnClickListener {
            finish()
        }
        if (extras != null) {
            if (extras.containsKey(EXTRA_PIN_CODE)) {
                extras.getString(EXTRA_PIN_CODE)?.let {
                    pinCode = it
                }
                // The resource string is used as a format pattern with the PIN as its only
                // argument.
                val pinCodeMessage = getString(R.string.bonding_notification_message).format(pinCode)
                _binding.bondingCallPinCode.text = pinCodeMessage
            }
            if (extras.containsKey(EXTRA_OPENED_FROM_NOTIFICATION)) {
                openedFromNotification = extras.getBoolean(EXTRA_OPENED_FROM_NOTIFICATION)
            }
        }
        if (openedFromNotification) {
            // Only notification launches start bonding from here; other launches just display the
            // PIN.
            BLEManager.retrieveInstance(context = this).createBondWithDeviceFromBondingNotification(pinCode)
        }
        lockScreenTimer.start()
    }

    override fun onDestroy() {
        super.onDestroy()
        lockScreenTimer.cancel()
    }

    private fun setupObservables() {
        // The observer is tied to this activity's lifecycle.
        onBondingResult.observe(this) { bondingResult ->
            when (bondingResult) {
                // Both final outcomes mark the screen as closable, while any other result clears
                // the flag so a later timer end leaves it open.
                BondingResult.SUCCESSFUL, BondingResult.FAILED -> {
                    shouldCloseBondingScreen = true
                    close()
                }
                else -> shouldCloseBondingScreen = false
            }
        }
    }

    private fun setupAppearance() {
        // A malformed stored colour makes Color.parseColor throw, which skips all styling and
        // leaves the layout defaults, even for the other, valid colour.
        try {
            var backgroundColor = ContextCompat.getColor(this, R.color.bonding_background)
            var textColor = ContextCompat.getColor(this, R.color.bonding_text)
            val bondingScreenBackgroundColor = iBFPrefUtil.getInstance(this).bondingScreenBackgroundColor
            if (bondingScreenBackgroundColor != null) {
                backgroundColor = Color.parseColor(bondingScreenBackgroundColor)
            }
            val bondingScreenTextColor = iBFPrefUtil.getInstance(this).bondingScreenTextColor
            if (bondingScreenTextColor != null) {
                textColor = Color.parseColor(bondingScreenTextColor)
            }
            _binding.apply {
                bondingRootView.setBackgroundColor(backgroundColor)
                bondingCallPinCode.setTextColor(textColor)
                bondingCallDescription.setTextColor(textColor)
                cancelBondingProcess.setTextColor(textColor)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Timber.e("Failed to parse bonding screen colors: $e")
        }
    }

    /**
     * Before the timer ends this does nothing, and onFinish closes the screen instead.
     */
    private fun close() {
        if (timerFinished) {
            finish()
        }
    }

    companion object {
        const val EXTRA_PIN_CODE: String = "EXTRA_PIN_CODE"
        const val EXTRA_OPENED_FROM_NOTIFICATION: String = "EXTRA_OPENED_FROM_NOTIFICATION"
    }
}

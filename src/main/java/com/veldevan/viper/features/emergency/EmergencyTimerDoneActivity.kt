/*
 * Offers three call buttons whose numbers come from the app's shared preferences. Each button
 * opens the dialer with its number and then closes the screen. open adds FLAG_ACTIVITY_NEW_TASK so
 * the screen can be launched from a non-activity context.
 */
package com.veldevan.viper.features.emergency

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import com.veldevan.viper.R
import com.veldevan.viper.app.MyApp
import timber.log.Timber

// Opened when the driver asks for help on the countdown: calls the configured number for the chosen case
class EmergencyTimerDoneActivity : AppCompatActivity() {

    companion object {
        fun open(context: Context) {
            context.startActivity(
                Intent(context, EmergencyTimerDoneActivity::class.java)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_emergency_timer_done)
        // The number properties are read inside the click listeners, at click time, not when the
        // screen is created.
        val preferences = MyApp.sharedPreferencesManager
        findViewById<Button>(R.id.callWithInjuriesButton).setOnClickListener {
            call(preferences.emergencyButtonCallNumberWithInjuries)
        }
        findViewById<Button>(R.id.callWithoutInjuriesButton).setOnClickListener {
            call(preferences.emergencyButtonCallNumberWithOutInjuries)
        }
        findViewById<Button>(R.id.callBreakdownButton).setOnClickListener {
            call(preferences.emergencyButtonCallNumberBreakdown)
        }
    }

    private fun call(number: String) {
        try {
            // ACTION_DIAL only fills in the dialer and the user still places the call, so no call
            // permission is involved.
            val intent = Intent(Intent.ACTION_DIAL)
            intent.data = Uri.parse("tel:$number")
            startActivity(intent)
        } catch (e: Exception) {
            Timber.e(e)
        }
        finish()
    }
}

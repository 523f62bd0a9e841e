/*
 * Watches the phone call state and, each time it returns to idle, puts audio back into normal mode
 * with the speakerphone off. The listener is registered in startMonitoring and removed in
 * stopMonitoring, both only when READ_PHONE_STATE is granted; off-hook and ringing are only
 * logged.
 */
package com.veldevan.mhub.app.managers

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.media.AudioManager
import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager

import timber.log.Timber

class EmergencyCallSpeakerManager(val context: Context) {

  var isMonitoring = false
  private var telephonyManager: TelephonyManager? = null
  fun startMonitoring() {
    Timber.i("EmergencyCallSpeakerManager start to listen..")
    telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
    if (context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE)
      == PackageManager.PERMISSION_GRANTED
    ) {
      telephonyManager?.listen(
        phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE
      )
    } else {
      Timber.e("Failed to listen phone state: READ_PHONE_STATE permission is not granted.")
    }
  }

  fun stopMonitoring() {
    if (context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE)
      == PackageManager.PERMISSION_GRANTED
    ) {
      // Without an earlier startMonitoring, telephonyManager is null and nothing is unregistered.
      telephonyManager?.listen(
        phoneStateListener, PhoneStateListener.LISTEN_NONE
      )
    } else {
      Timber.e("Failed to listen phone state: READ_PHONE_STATE permission is not granted.")
    }
  }

  private val phoneStateListener = object : PhoneStateListener() {
    override fun onCallStateChanged(state: Int, incomingNumber: String?) {
      val stateString = when (state) {
        TelephonyManager.CALL_STATE_IDLE -> {
          // Resets audio on every idle transition, whether or not the speaker was turned on for
          // the call.
          context.disableSpeakers()
          "Idle"
        }
        TelephonyManager.CALL_STATE_OFFHOOK -> {
          "OffHook"
        }
        TelephonyManager.CALL_STATE_RINGING -> {
          "Ringing"
        }
        else -> {
          "N/A"
        }
      }
      Timber.i(String.format("\nonCallStateChanged: %s", stateString))
    }
  }
}

/**
 * Works on any Context; if the audio service lookup gives null, nothing is changed. The mode is
 * set back to normal before the speakerphone is switched off.
 */
fun Context.disableSpeakers() {
  Timber.i("Disabling speakers manually..")
  val audioManager = (getSystemService(Context.AUDIO_SERVICE) as AudioManager?)
  audioManager?.let {
    it.mode = AudioManager.MODE_NORMAL
    it.isSpeakerphoneOn = false
  }
}

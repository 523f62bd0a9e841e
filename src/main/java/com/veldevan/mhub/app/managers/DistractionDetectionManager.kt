/*
 * Turns phone-use signals from shared LiveData and call-state changes from the telephony service
 * into start, end and cancel events for distracted driving. These events go to a listener and to
 * the log framework. Both sources feed distractionDetectionEventTriggered, which works out the
 * current distraction type from the user-state flags, closes the tracked event when its type
 * changes, and opens a new one when the type is not NONE. Only one event is tracked at a time, in
 * previousEvent, and eventId numbers events so that a start and its matching end share an ID. Call
 * monitoring and the gyro run only between startMonitoring and stopMonitoring, while the phone-use
 * observers are registered once, at construction.
 */
package com.veldevan.mhub.app.managers

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.os.Binder
import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager

import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner

import com.veldevan.common.interaction.LogHelper
import com.veldevan.common.models.DistractedDriverLiveEvent.DistractionDetectionType
import com.veldevan.common.models.EventType
import com.veldevan.common.utils.liveDistractedDriverEventCanceled
import com.veldevan.common.utils.liveDistractedDriverEventDetected
import com.veldevan.mhub.app.sensors.GyroSensor
import com.veldevan.mhub.models.DistractedDriverEvent
import com.veldevan.mhub.utils.SmartDriveUtils

import java.util.Date

import timber.log.Timber

/**
 * Detects driver distraction caused by using the phone or having a phone call.
 */
class DistractionDetectionManager(
  val context: Context,
  private val owner: LifecycleOwner,
  private val smartDriveManager: SCPSmartDriveManager,
  private val listener: DistractionDetectionManagerListener? = null
) {

  //region VARIABLES
  companion object {

    /**
     * Event numbering starts here, and stopMonitoring returns eventId to this value, so each
     * monitoring session starts from the same ID unless setCustomEventStartId is called
     * afterwards.
     */
    private const val DEFAULT_START_ID = 100
  }

  private var telephonyManager: TelephonyManager? = null
  private var logHelper: LogHelper? = null
  var isMonitoring = false
  private var startTime: Date? = null
  /**
   * ID for the next started event; the same ID is used again on that event's end and then
   * incremented, and it is also incremented on a phone-use cancel so a canceled ID is not handed
   * out again.
   */
  var eventId = DEFAULT_START_ID
  /**
   * Both detection flags are read from preferences once, in init; changing them later affects
   * startMonitoring and stopMonitoring but does not attach the phone-use observers or initialise
   * the gyro.
   */
  var phoneUseDetectionEnabled = true
  var phoneCallDetectionEnabled = true
  var userCurrentlyUsingPhone = false
  /**
   * Set only when a call goes off-hook, by checking the connected audio inputs at that moment, so
   * plugging in a headset mid-call does not change the type until the next off-hook.
   */
  var userUsingHeadset = false
  var userCurrentlyHavingACall = false
  /**
   * The event whose start has been sent but whose end or cancel has not; null when nothing is
   * being tracked.
   */
  private var previousEvent: DistractedDriverEvent? = null
  //endregion

  //region INIT
  init {
    logHelper = LogHelper(context).apply {
      bindLogFramework()
    }
    //retrieving phone use preference
    phoneUseDetectionEnabled =
      SmartDriveUtils.getBooleanPreference(
        context, "DISTRACTION_DETECTION_TYPE_PHONE_USE_PREF", true
      )

    //retrieving phone call preference
    phoneCallDetectionEnabled =
      SmartDriveUtils.getBooleanPreference(
        context, "DISTRACTION_DETECTION_TYPE_PHONE_CALL_PREF", true
      )

    // The gyro is initialised and the observers are attached only here, so a manager built with
    // phone use disabled never reports phone-use events, even if the flag is switched on later.
    if (phoneUseDetectionEnabled) {
      GyroSensor.init(context, smartDriveManager)
      observeUserUsingPhoneState()
    }
  }
  //endregion

  //region OBSERVE STATES
  private fun observeUserUsingPhoneState() {
    // The observer is bound to owner, so updates arrive only while that lifecycle is active. The
    // incoming fields are copied into a new event, and distractionDetectionEventTriggered replaces
    // that event's distraction type with one derived from the flags.
    liveDistractedDriverEventDetected.observe(owner) {
      userCurrentlyUsingPhone = it.isDistracted
      distractionDetectionEventTriggered(
        DistractedDriverEvent(
          isDistracted = it.isDistracted,
          startEventSent = it.startEventSent,
          endEventSent = it.endEventSent,
          distractionType = it.distractionType,
          timestamp = it.timestamp,
          duration = it.duration,
          location = it.location,
          gyroX = it.gyroX,
          gyroY = it.gyroY,
          gyroZ = it.gyroZ
        )
      )
    }

    // A cancel only takes effect when the tracked event is plain USING_PHONE; see
    // phoneUseEventCanceled.
    liveDistractedDriverEventCanceled.observe(owner) {
      phoneUseEventCanceled()
    }
  }

  //endregion

  //region PHONE USED
  fun clear() {
    // Undoes the bindLogFramework call made in init.
    logHelper?.unbindLogFramework()
  }

  fun startMonitoring() {
    Timber.i(
      "Distraction: startDistractionMonitoring. Phone call - $phoneCallDetectionEnabled, Phone Use - $phoneUseDetectionEnabled"
    )
    startTime = Date()

    if (phoneCallDetectionEnabled) {
      startMonitorPhoneState()
    }

    isMonitoring = true
    if (phoneUseDetectionEnabled) {
      GyroSensor.start()
    }
  }

  fun stopMonitoring() {

    Timber.i("Distraction: stopDistractionMonitoring")
    if (phoneCallDetectionEnabled) {
      stopMonitoringPhoneState()
    }
    isMonitoring = false
    startTime = null
    eventId = DEFAULT_START_ID

    // Called whatever the value of phoneUseDetectionEnabled.
    GyroSensor.stop()
  }

  /**
   * Set a custom start ID for detection events.
   *
   * @param initialEventId : 0 uses the default start ID, any other
   * value makes the next event start from the following ID, e.g. 25
   * will start from 26
   */
  fun setCustomEventStartId(initialEventId: Int) {
    eventId = if (initialEventId == 0) {
      Timber.i("Using default start value")
      DEFAULT_START_ID
    } else {
      //Start from the ID after the custom one
      val finalValue = initialEventId.plus(1)
      Timber.i("Using start value: $finalValue")
      finalValue
    }
  }

  interface DistractionDetectionManagerListener {
    fun onDistractedDriverStartEventDetected(event: DistractedDriverEvent)
    fun onDistractedDriverEventCanceled(event: DistractedDriverEvent)
    fun onDistractedDriverEndEventDetected(event: DistractedDriverEvent)
  }

  private val phoneStateListener = object : PhoneStateListener() {
    override fun onCallStateChanged(state: Int, incomingNumber: String?) {
      val stateString = when (state) {
        TelephonyManager.CALL_STATE_IDLE -> {
          // The flag is cleared before ending so the recomputed type falls back to USING_PHONE if
          // the phone is still in use, which ends the call event and starts a phone-use event;
          // otherwise the type is NONE and only the end is sent.
          userCurrentlyHavingACall = false
          endOngoingDistractedDetectionEvent()
          "Idle"
        }
        TelephonyManager.CALL_STATE_OFFHOOK -> {
          userCurrentlyHavingACall = true
          userUsingHeadset = isHandsFreeSystemInUse()
          // Only calls without a hands-free device are logged here, but the event below is
          // triggered either way, so headset calls still produce a WITH_HEADSET type.
          if (!userUsingHeadset) {
            Timber.i("DISTRACTION DETECTED: PHONE CALL")
            logHelper?.sendLogEntry(
              "DistractedDriving",
              DistractionDetectionEvent.PHONE_CALL.toString(),
              smartDriveManager.liveLocation.value
            )
          }
          // The call event is created with type NONE, but distractionDetectionEventTriggered
          // overwrites it from the flags, for example with PHONE_CALL_WITHOUT_HEADSET when the
          // phone is not also in use.
          distractionDetectionEventTriggered(
            DistractedDriverEvent(
              isDistracted = true,
              startEventSent = false,
              endEventSent = false,
              distractionType = DistractionDetectionType.NONE,
              timestamp = System.currentTimeMillis(),
              location = smartDriveManager.liveLocation.value
            )
          )
          "OffHook"
        }
        TelephonyManager.CALL_STATE_RINGING -> {
          // Ringing only clears the call flag and triggers no event; a call counts as a
          // distraction from off-hook onward.
          userCurrentlyHavingACall = false
          "Ringing"
        }
        else -> {
          "N/A"
        }
      }
      Timber.i("onCallStateChanged: $stateString")
    }
  }

  private fun startMonitorPhoneState() {
    // The manager is stored so that stopMonitoringPhoneState can unregister the same listener;
    // without READ_PHONE_STATE no listener is registered and calls are never detected.
    telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
    if (context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE)
      == PackageManager.PERMISSION_GRANTED
    ) {
      Binder.clearCallingIdentity()
      telephonyManager?.listen(
        phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE
      )
    } else {
      Timber.e("Failed to listen phone state: READ_PHONE_STATE permission is not granted.")
    }

    // Only logs the headset state at start; userUsingHeadset is not updated here.
    Timber.i("headphones plugged: %s", isHandsFreeSystemInUse())
  }

  private fun stopMonitoringPhoneState() {
    if (context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE)
      == PackageManager.PERMISSION_GRANTED
    ) {
      Binder.clearCallingIdentity()
      // If startMonitorPhoneState never ran, telephonyManager is null and this does nothing.
      telephonyManager?.listen(
        phoneStateListener, PhoneStateListener.LISTEN_NONE
      )
    } else {
      Timber.e("Failed to listen phone state: READ_PHONE_STATE permission is not granted.")
    }
  }

  private fun isHandsFreeSystemInUse(): Boolean {
    val audioManager = (context.getSystemService(Context.AUDIO_SERVICE) as AudioManager)
    // Checks input devices only and returns true on the first wired headphones, wired headset,
    // Bluetooth SCO or A2DP entry; an empty device list gives false.
    audioManager.getDevices(AudioManager.GET_DEVICES_INPUTS).forEach {
      Timber.i(" %s", it.type)
      when (it.type) {
        AudioDeviceInfo.TYPE_WIRED_HEADPHONES, AudioDeviceInfo.TYPE_BLUETOOTH_SCO,
        AudioDeviceInfo.TYPE_BLUETOOTH_A2DP, AudioDeviceInfo.TYPE_WIRED_HEADSET -> return true
      }
    }
    return false
  }

  private fun neededPermissionsGranted(): Boolean {
    val permissionsGranted =
      ContextCompat.checkSelfPermission(
        context,
        Manifest.permission.READ_SMS
      ) == PackageManager.PERMISSION_GRANTED

    if (!permissionsGranted) {
      Timber.i("Distraction detection failed to start, permissions were not granted")
    }

    return permissionsGranted
  }

  private fun distractionDetectionEventTriggered(newEvent: DistractedDriverEvent) {
    // The caller's distractionType is ignored and replaced, so the result depends only on the
    // three flags at the time of the call.
    newEvent.distractionType = retrieveDistractionDetectedEventTypeBasedOnStates()
    previousEvent?.let { prevEvent ->
      if (prevEvent.ongoingEvent()) {
        // The same type while an event is ongoing means nothing changed for reporting, so no end
        // or new start is sent.
        if (prevEvent.distractionType == newEvent.distractionType) {
          return
        }
        // The end reuses the current eventId, which is the ID the start was sent with as long as
        // eventId was not changed in between, so the start and end of one event match.
        prevEvent.id = eventId
        prevEvent.endEventSent = true
        // Example: a start at timestamp 1000 ended by an event at 4000 with duration 0 gets
        // duration 3000, while a nonzero incoming duration is used as is. The end event then takes
        // the new timestamp and location, so its timestamp is the end time.
        if (newEvent.duration == 0L) {
          Timber.i("Distraction: End event didn't have duration. Calculating it manually...")
          prevEvent.duration = newEvent.timestamp - prevEvent.timestamp
        } else {
          prevEvent.duration = newEvent.duration
        }
        prevEvent.timestamp = newEvent.timestamp
        prevEvent.location = newEvent.location
        previousEvent = null
        // Send DRIVING_END_EVENT
        logHelper?.sendLogEntry(
          "DistractedDriving",
          EventType.DistractedDrivingEnd.eventName,
          prevEvent.location
        )
        listener?.onDistractedDriverEndEventDetected(prevEvent)
        eventId++
      }
      // After any closing, a different type opens a new event, and
      // sendStartDistractedDetectionEvent drops it when the type is NONE. With the same type, a
      // new start is sent only when the distracted flag switches to true.
      if (prevEvent.distractionType != newEvent.distractionType) {
        sendStartDistractedDetectionEvent(newEvent)
      } else if (prevEvent.isDistracted != newEvent.isDistracted) {
        if (newEvent.isDistracted) {
          sendStartDistractedDetectionEvent(newEvent)
        }
      } else return
    } ?: sendStartDistractedDetectionEvent(newEvent)
  }

  private fun phoneUseEventCanceled() {
    if (previousEvent != null) {
      // Only a plain USING_PHONE event is canceled; combined phone-use and call types stay tracked
      // and end through the normal path.
      if (previousEvent!!.distractionType == DistractionDetectionType.USING_PHONE) {
        listener?.onDistractedDriverEventCanceled(previousEvent!!)
        previousEvent = null
        eventId++
      }
    }
  }

  private fun sendStartDistractedDetectionEvent(newEvent: DistractedDriverEvent) {
    // A NONE type returns before previousEvent is set, so an end with no distraction left leaves
    // nothing tracked.
    if (newEvent.distractionType == DistractionDetectionType.NONE) return
    previousEvent = newEvent
    newEvent?.startEventSent = true
    // The ID is assigned without incrementing; eventId advances only when this event ends or is
    // canceled.
    newEvent.id = eventId
    logHelper?.sendLogEntry(
      "DistractedDriving",
      EventType.DistractedDrivingStart.eventName,
      newEvent.location
    )
    listener?.onDistractedDriverStartEventDetected(newEvent)
  }

  private fun endOngoingDistractedDetectionEvent() {
    // Passes a non-distracted event with the current time and location; its type is recomputed
    // from the flags, so this ends a call event but can start a phone-use one.
    distractionDetectionEventTriggered(
      DistractedDriverEvent(
        isDistracted = false,
        startEventSent = false,
        endEventSent = false,
        distractionType = DistractionDetectionType.NONE,
        timestamp = System.currentTimeMillis(),
        location = smartDriveManager.liveLocation.value
      )
    )
  }

  /**
   * Phone use together with an active call gives a combined type split by headset, phone use alone
   * gives USING_PHONE, a call alone gives a type split by headset, and no flag gives NONE.
   * Example: using phone true, call true and headset false give
   * USING_PHONE_AND_HAVING_A_PHONE_CALL_WITHOUT_HEADSET.
   */
  private fun retrieveDistractionDetectedEventTypeBasedOnStates(): DistractionDetectionType =
    if (userCurrentlyUsingPhone) {
      if (userCurrentlyHavingACall) {
        if (userUsingHeadset) {
          DistractionDetectionType.USING_PHONE_AND_HAVING_A_PHONE_CALL_WITH_HEADSET
        } else {
          DistractionDetectionType.USING_PHONE_AND_HAVING_A_PHONE_CALL_WITHOUT_HEADSET
        }
      } else {
        DistractionDetectionType.USING_PHONE
      }
    } else {
      if (userCurrentlyHavingACall) {
        if (userUsingHeadset) DistractionDetectionType.PHONE_CALL_WITH_HEADSET
        else DistractionDetectionType.PHONE_CALL_WITHOUT_HEADSET
      } else {
        DistractionDetectionType.NONE
      }
    }

  /**
   * PHONE_CALL names the log entry sent on an off-hook call without a hands-free device.
   */
  enum class DistractionDetectionEvent {
    SMS_SENT, PHONE_CALL
  }

  //endregion
}

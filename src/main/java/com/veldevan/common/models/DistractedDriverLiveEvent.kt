/*
 * Holds one live distracted-driving sample: its distraction kind, timestamp, duration, location
 * and three gyroscope axes. Two mutable flags record whether this event's start and end messages
 * were sent.
 */
package com.veldevan.common.models

import android.location.Location

data class DistractedDriverLiveEvent(
    val isDistracted: Boolean = false,
    var startEventSent: Boolean = false,
    var endEventSent: Boolean = false,
    var distractionType: DistractionDetectionType = DistractionDetectionType.NONE,
    val timestamp: Long = 0,
    val duration: Long = 0,
    val location: Location,
    val gyroX: Float = 0F,
    val gyroY: Float = 0F,
    val gyroZ: Float = 0F
) {


    enum class DistractionDetectionType(){
        NONE,
        USING_PHONE,
        PHONE_CALL_WITH_HEADSET,
        PHONE_CALL_WITHOUT_HEADSET,
        USING_PHONE_AND_HAVING_A_PHONE_CALL_WITH_HEADSET,
        USING_PHONE_AND_HAVING_A_PHONE_CALL_WITHOUT_HEADSET;
    }

}

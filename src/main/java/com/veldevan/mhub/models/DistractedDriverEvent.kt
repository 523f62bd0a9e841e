/*
 * Holds one distracted-driving detection with flags for whether its start and end events were
 * sent, plus timing, location and gyroscope readings, and maps its detection type onto the
 * protobuf enum.
 */
package com.veldevan.mhub.models

import android.location.Location

import com.veldevan.common.models.DistractedDriverLiveEvent.DistractionDetectionType
import com.veldevan.common.proto.DistractedDrivingTypeProto.DistractedDrivingType

data class DistractedDriverEvent(
    var id: Int = 0,
    val isDistracted: Boolean = false,
    var startEventSent: Boolean = false,
    var endEventSent: Boolean = false,
    var distractionType: DistractionDetectionType = DistractionDetectionType.NONE,
    var timestamp: Long = 0L,
    var duration: Long = 0L,
    var location: Location? = null,
    val gyroX: Float = 0f,
    val gyroY: Float = 0f,
    val gyroZ: Float = 0f
) {

    /**
     * True only after the start event was sent and before the end event is; a record with neither
     * flag set is not ongoing.
     */
    fun ongoingEvent(): Boolean {
       return startEventSent && !endEventSent
    }

    /**
     * The five named detection types map one-to-one onto same-named proto values; NONE and any
     * other value become UNDEFINED.
     */
    val mProfilerDistractionType: DistractedDrivingType
        get() {
            return when (distractionType) {
                DistractionDetectionType.USING_PHONE -> DistractedDrivingType.USING_PHONE
                DistractionDetectionType.PHONE_CALL_WITH_HEADSET -> DistractedDrivingType.PHONE_CALL_WITH_HEADSET
                DistractionDetectionType.PHONE_CALL_WITHOUT_HEADSET -> DistractedDrivingType.PHONE_CALL_WITHOUT_HEADSET
                DistractionDetectionType.USING_PHONE_AND_HAVING_A_PHONE_CALL_WITH_HEADSET -> DistractedDrivingType.USING_PHONE_AND_HAVING_A_PHONE_CALL_WITH_HEADSET
                DistractionDetectionType.USING_PHONE_AND_HAVING_A_PHONE_CALL_WITHOUT_HEADSET -> DistractedDrivingType.USING_PHONE_AND_HAVING_A_PHONE_CALL_WITHOUT_HEADSET
                else -> DistractedDrivingType.UNDEFINED
            }
        }
}

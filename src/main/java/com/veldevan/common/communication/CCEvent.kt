/*
 * Groups trip and firmware requests into nested sealed classes under CCEvent. Several requests
 * carry a CompletableDeferred that the handler completes, and the sender can await it to get the
 * result back.
 */
package com.veldevan.common.communication

import com.veldevan.common.models.AccessoryBeacon
import com.veldevan.common.models.Batch
import com.veldevan.common.models.BatchResult
import com.veldevan.common.models.PortalTrip
import kotlinx.coroutines.CompletableDeferred
import org.joda.time.DateTime
import java.util.ArrayList

sealed class CCEvent : CommunicationEvent {
    sealed class Trips : CCEvent() {
        data class GetSentTrips(
            val unitSerialNumber: String,
            val startDate: DateTime,
            val response: CompletableDeferred<ArrayList<PortalTrip>>
        ) : Trips()

        /**
         * The response is nullable, so a batch can be sent without anyone waiting for its
         * BatchResult.
         */
        data class SendEventBatch(
            val batch: Batch,
            val response: CompletableDeferred<BatchResult>?
        ) : Trips()
    }

    sealed class Firmware : CCEvent() {
        data class GetLatestFirmware(
            val hardware: String,
            val manufacturer: String,
            val response: CompletableDeferred<UpdateState>
        ) : Firmware()

        /**
         * It has no response field, so the sender gets no result back through this event.
         */
        data class UpdateBeaconFirmware(val accessoryBeacon: AccessoryBeacon) : Firmware()

        /**
         * These values are the possible results delivered through GetLatestFirmware's response.
         */
        enum class UpdateState {
            NEW_FIRMWARE_SUCCESSFULLY_DOWNLOADED,
            NEW_FIRMWARE_FAILED_TO_BE_DOWNLOADED,
            ALREADY_USING_LATEST_VERSION
        }
    }
}

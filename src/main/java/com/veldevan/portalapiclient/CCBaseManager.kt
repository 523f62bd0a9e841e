/*
 * Runs one shared, app-wide listener on the communication event bus and handles two trip requests
 * on an IO coroutine scope. A batch-send event is turned into JSON, given the portal username,
 * posted through BasePortalApi, and its outcome is completed into the event's response. A
 * sent-trips query gets the trips of every insured vehicle whose serial number matches. The
 * subscription starts when the object is built and lasts until clear cancels the scope.
 */
package com.veldevan.portalapiclient

import android.content.Context
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.veldevan.common.communication.CCEvent
import com.veldevan.common.communication.CommunicationEvent
import com.veldevan.common.communication.CommunicationEventBus
import com.veldevan.common.communication.CommunicationEventsContract
import com.veldevan.common.models.Batch
import com.veldevan.common.models.BatchResponse
import com.veldevan.common.models.BatchResult
import com.veldevan.common.models.PortalTrip
import com.veldevan.portalapiclient.models.EntityList
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import org.joda.time.DateTime
import timber.log.Timber

@Suppress("unused")
class CCBaseManager(val context: Context) : CommunicationEventsContract {

    /**
     * With a SupervisorJob, one failed child coroutine does not cancel the scope or its other
     * work.
     */
    private val coroutineSupervisor: CompletableJob = SupervisorJob()
    private var coroutineScope: CoroutineScope = CoroutineScope(Dispatchers.IO + coroutineSupervisor)

    init {
        subscribeToCommunicationEvents()
    }

    companion object {
        @JvmStatic
        @Volatile
        private var instance: CCBaseManager? = null

        @JvmStatic
        fun retrieveInstance(context: Context): CCBaseManager {
            // Double-checked locking: the volatile read skips the lock once an instance exists,
            // and the second null check inside the lock stops two threads from each building one.
            return instance ?: synchronized(this) {
                // The application context is kept so the singleton does not hold on to a
                // shorter-lived context.
                val applicationContext = context.applicationContext
                instance ?: CCBaseManager(applicationContext).also { instance = it }
            }
        }
    }

    override fun subscribeToCommunicationEvents() {
        CommunicationEventBus.subscribe(coroutineScope) { communicationEvent: CommunicationEvent ->
            if (communicationEvent is CCEvent.Trips.SendEventBatch) {

                Timber.i("batch id:${communicationEvent.batch.batch_id} start:${communicationEvent.batch.Start} end:${communicationEvent.batch.End} ContainsTripStart:${communicationEvent.batch.ContainsTripStart} ContainsTripEnd:${communicationEvent.batch.ContainsTripEnd}")
                val result = sendEventsInBatches(communicationEvent.batch)
                // The response is nullable here, so a sender that passes none never gets the
                // result.
                communicationEvent.response?.complete(result)
            } else if (communicationEvent is CCEvent.Trips.GetSentTrips) {
                val result = getSentTrips(communicationEvent.unitSerialNumber, communicationEvent.startDate)
                communicationEvent.response.complete(result)
            }
        }
    }

    /**
     * Failed HTTP calls are skipped without notice, so a result can be partial or empty.
     */
    private suspend fun getSentTrips(unitSerialNumber: String, startTime: DateTime): ArrayList<PortalTrip> {
        val trips = arrayListOf<PortalTrip>()

        val vehicles = BasePortalApi.getInsuredVehicles()
        for (vehicle in vehicles) {
            if (vehicle.unitSerialNumber != null && vehicle.unitSerialNumber!! == unitSerialNumber) {
                val httpResult = BasePortalApi.getTripsAsJson(DateTime(startTime), vehicle.policyVehicleUnitId.toString())

                if (httpResult.isSuccessful) {
                    // A null result adds no trips.
                    val entityList = httpResult.result as EntityList<PortalTrip>?
                    trips.addAll(entityList?.dataList ?: arrayListOf())
                }
            }
        }

        return trips
    }

    private suspend fun sendEventsInBatches(batch: Batch): BatchResult {
        // Passing through a JsonObject lets the Username field be added, which Batch itself lacks.
        val gsonJson = Gson().toJson(batch)
        val jsonObject = JsonParser().parse(gsonJson).asJsonObject
        jsonObject.addProperty("Username", BasePortalApi.getUsername())

        Timber.i("Request Body: ${jsonObject}")

        val requestBody = jsonObject.toString()

        val httpResult = BasePortalApi.sendBatchWithTripData(requestBody)

        val result = BatchResult(httpResult.result as BatchResponse?, httpResult.isSuccessful)

        return result
    }

    /**
     * A cancelled scope cannot start new coroutines, so events go unhandled from then on.
     * retrieveInstance still returns this same instance.
     */
    fun clear() {
        coroutineScope.cancel()
    }
}

/*
 * Sends messages to the MProfiler service in batches and reports the outcome back to callers,
 * partly by updating event status in the local database. Events are batched by TransmissionsUtil,
 * marked SENDING, then each non-empty batch is sent on its own MProfilerConnection, and the
 * listener callbacks mark events DELIVERED or FAILED_TO_SEND. The suspend methods count
 * outstanding batches with an atomic counter and finish a CompletableDeferred when that count
 * reaches zero. A single shared instance is kept in the companion object until clear resets it.
 */
package com.veldevan.mhub.connection

import android.content.Context
import com.j256.ormlite.android.apptools.OpenHelperManager
import com.veldevan.common.models.Batch
import com.veldevan.common.models.Message
import com.veldevan.mhub.dal.SDDatabaseHelper
import com.veldevan.mhub.logger.LogManager
import com.veldevan.mhub.models.Event
import com.veldevan.mhub.models.EventStatus
import com.veldevan.mhub.mprofiler.MProfilerBatch
import com.veldevan.mhub.mprofiler.MProfilerBatchResult
import com.veldevan.mhub.mprofiler.MProfilerConnection
import com.veldevan.mhub.mprofiler.MProfilerError
import com.veldevan.mhub.mprofiler.MProfilerResponseListener
import java.util.LinkedList
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import timber.log.Timber

class TransmissionMProfilerClient(private val context: Context) {

    private val coroutineSupervisor = SupervisorJob()
    private var coroutineScope: CoroutineScope = CoroutineScope(Dispatchers.IO + coroutineSupervisor)

    /**
     * Opened through OpenHelperManager in init and used from the response callbacks to store each
     * event's status change.
     */
    var smartDriveDatabaseHelper : SDDatabaseHelper

    init {
        smartDriveDatabaseHelper = OpenHelperManager.getHelper(context, SDDatabaseHelper::class.java)
    }

    companion object {
        /**
         * Upper bound on messages per batch, used both when splitting messages and when working
         * out how many replies to expect.
         */
        const val MAX_MESSAGES_PER_BATCH = 50

        @Volatile
        private var instance: TransmissionMProfilerClient? = null

        @JvmStatic
        fun retrieveInstance(context: Context): TransmissionMProfilerClient {
            // Returns the cached client when one exists; otherwise builds one from the application
            // context so that no Activity context is held by the singleton.
            return instance ?: synchronized(this) {
                val client = TransmissionMProfilerClient(context.applicationContext)
                instance = client
                client
            }
        }

        /**
         * Cuts the list into consecutive sublists of at most maxPerBatch, for example 120 messages
         * with a limit of 50 give batches of 50, 50 and 20 starting at indices 0, 50 and 100.
         */
        private fun getMProfilerBatches(messages: List<Message>, maxPerBatch: Int): List<MProfilerBatch> {
            val batches: MutableList<MProfilerBatch> = LinkedList()
            for (i in messages.indices step maxPerBatch) {
                val batch = MProfilerBatch()
                Timber.i("Creating batch: " + batch.batch_id)

                // Clamps the last batch to the messages left, so the subList end index never
                // passes the list size.
                var numToAdd = messages.size - i
                if (numToAdd > maxPerBatch) {
                    numToAdd = maxPerBatch
                }

                batch.messages = messages.subList(i, i + numToAdd)
                batches.add(batch)
            }
            LogManager().i("PhoneAsMHub", batches.size.toString() + " created")
            return batches
        }
    }

    suspend fun sendEventsToMProfiler(events: List<Event>): Boolean {
        // Number of batches sent but not yet answered; the result is delivered once it drops to zero
        val unsentBatchCounter = AtomicInteger(0)
        var deferred = CompletableDeferred<Boolean>()

        val batches = TransmissionsUtil.getBatches(
            context,
            events,
            MAX_MESSAGES_PER_BATCH
        )

        // Only batches with messages are sent, so only those are expected to answer; if there are
        // none, it returns true without changing any event status.
        unsentBatchCounter.set(batches.count { it.hasMessages() })
        if (unsentBatchCounter.get() == 0) return true

        // Every event is stored as SENDING before any batch goes out, so the callbacks below only
        // ever move an event on from that state.
        for (event in events) {
            event.status = EventStatus.SENDING
            smartDriveDatabaseHelper.updateEvent(event)
        }

        for (batch in batches) {
            if (batch.hasMessages()) {
                sendMProfilerMessages(batch, object : MProfilerResponseListener() {
                    override fun onMessageSendSuccess(result: MProfilerBatchResult) {
                        super.onMessageSendSuccess(result)
                        Timber.i("onMessageSendSuccess")
                        val remaining = unsentBatchCounter.decrementAndGet()
                        Timber.i("Unsent Batch Counter:" + remaining)
                        for (messageResult in result.results) {
                            // Results are matched back to events by id; results with no matching
                            // event are skipped.
                            val event = events.find { it.id == messageResult.id }
                            if (event != null) {
                                event.status = EventStatus.DELIVERED
                                smartDriveDatabaseHelper.updateEvent(event)
                            }
                        }
                        // The deferred is completed by whichever callback brings the count to
                        // zero, so the returned value comes from that last reply.
                        if (remaining <= 0) {
                            deferred.complete(true)
                        }
                    }

                    override fun onMessageSendFailure(error: MProfilerError?, batchId: UUID?) {
                        super.onMessageSendFailure(error, batchId)
                        Timber.i("onMessageSendFailure")
                        val remaining = unsentBatchCounter.decrementAndGet()
                        Timber.i("Unsent Batch Counter:" + remaining)
                        if(batchId != null)
                        {
                            // Batch ids are held as strings, so each one is parsed before being
                            // compared with the UUID from the callback.
                            val failedBatch = batches.find { UUID.fromString(it.batch_id) == batchId }
                            if( failedBatch != null)
                            {
                                for(message in failedBatch.Events)
                                {
                                    val event = events.find { it.id == message.id }
                                    if (event != null) {
                                        event.status = EventStatus.FAILED_TO_SEND
                                        smartDriveDatabaseHelper.updateEvent(event)
                                    }
                                }
                            }
                        }
                        if (remaining <= 0) {
                            deferred.complete(false)
                        }
                    }
                })
                Timber.i("Unsent Batch Counter:" + unsentBatchCounter.get())
            }
        }
        // Suspends until every sent batch has answered through one of the two callbacks.
        return deferred.await()
    }

    suspend fun sendMProfilerMessagesAndWait(messages: List<Message>): Boolean {
        var deferred = CompletableDeferred<Boolean>()
        // Expected replies equal the number of batches, worked out as a ceiling division, for
        // example (120 + 49) / 50 = 3.
        val pending = AtomicInteger((messages.size + MAX_MESSAGES_PER_BATCH - 1) / MAX_MESSAGES_PER_BATCH)
        if (pending.get() == 0) return true
        // Becomes false once any batch fails, so a later success cannot report the whole send as
        // successful.
        val allSent = AtomicBoolean(true)
        sendMProfilerMessages(messages, object : MProfilerResponseListener() {
            override fun onMessageSendSuccess(result: MProfilerBatchResult?) {
                super.onMessageSendSuccess(result)
                if (pending.decrementAndGet() <= 0) deferred.complete(allSent.get())
            }

            override fun onMessageSendFailure(error: MProfilerError?, batchId: UUID?) {
                super.onMessageSendFailure(error, batchId)
                allSent.set(false)
                if (pending.decrementAndGet() <= 0) deferred.complete(false)
            }
        })
        return deferred.await()
    }

    fun sendMProfilerMessages(
        messages: List<Message>,
        listener: MProfilerResponseListener? = null
    ) {
        val connection = MProfilerConnection(context)
        val batches = getMProfilerBatches(
            messages,
            MAX_MESSAGES_PER_BATCH
        )

        for (batch in batches) {
            // All batches share one connection, and the same listener is set on it again before
            // each send.
            listener?.let { connection.setHandler(it) }
            if (batch.hasMessages()) {
                connection.sendMessageBatch(batch)
            }
        }
    }

    /**
     * Sends a single Batch, wrapped as an MProfilerBatch, on its own connection so that each batch
     * reports to the listener passed with it.
     */
    private fun sendMProfilerMessages(
        batch: Batch,
        listener: MProfilerResponseListener? = null
    ) {
        val connection = MProfilerConnection(context)
        listener?.let { connection.setHandler(it) }
        if (batch.hasMessages()) {
            connection.sendMessageBatch(MProfilerBatch(batch))
        }
    }

    /**
     * Cancels the client's coroutine scope and drops the singleton, so the next retrieveInstance
     * call builds a new client.
     */
    fun clear() {
        coroutineScope.cancel()
        instance = null
    }


}

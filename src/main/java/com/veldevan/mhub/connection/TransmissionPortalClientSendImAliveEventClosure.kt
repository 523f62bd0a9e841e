/*
 * A suspendable function object that, when invoked, passes its stored batch to
 * CommunicationUtils.onSendTripEventBatch and ignores the given scope.
 */
package com.veldevan.mhub.connection

import com.veldevan.common.models.Batch
import com.veldevan.mhub.CommunicationUtils

import kotlinx.coroutines.CoroutineScope

internal class TransmissionPortalClientSendImAliveEventClosure(private val batch: Batch) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        CommunicationUtils.onSendTripEventBatch(batch)
    }
}

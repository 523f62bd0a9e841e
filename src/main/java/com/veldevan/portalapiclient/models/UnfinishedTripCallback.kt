package com.veldevan.portalapiclient.models

/**
 * Receives the unfinished trip found by UnfinishedTripUtils.getUnfinishedTrip, or null when there is none.
 */
fun interface UnfinishedTripCallback {
    /**
     * The fun interface lets Kotlin callers pass a lambda.
     */
    fun onResult(trip: UnfinishedTrip?)
}

/*
 * Mutable query inputs for fetching sent trips; both stay null unless set.
 */
package com.veldevan.common.models

class GetSentTripsParameters {
    var unitSerialNumber: String? = null
    var startTime: Long? = null
}

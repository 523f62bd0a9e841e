/*
 * Integer codes for what set off an incident, with 0 meaning unknown.
 */
package com.veldevan.portalapiclient.models.mzone

object IncidentTrigger {
    const val UNKNOWN = 0
    const val BEACON = 1
    const val SOS_BUTTON = 2
}

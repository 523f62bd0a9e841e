package com.veldevan.portalapiclient.models.odata

/**
 * Request body for setting trip labels/tags
 */
data class MZoneSetLabelsBody(
    val labelIds: List<Int>
)

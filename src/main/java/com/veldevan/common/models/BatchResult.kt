package com.veldevan.common.models

/**
 * Data model for a batch request result.
 */
data class BatchResult(
    /**
     * The [BatchResult] response.
     */
    val response: BatchResponse?,
    /**
     * The [BatchResult] success value.
     */
    val isSuccessful: Boolean)

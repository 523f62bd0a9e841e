/*
 * One image classification outcome: a position index and its percentage score.
 */
package com.veldevan.common.models

data class ImagesClassifierResult(
    val position: Int,
    val percentage: Float)

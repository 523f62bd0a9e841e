/*
 * Immutable holder of four Int purchase and balance figures, without Gson annotations.
 */
package com.veldevan.portalapiclient.models.quantigo

data class QuantigoMarketplaceStats(
    val purchasesTotal:Int,
    val purchasesNotExpired:Int,
    val totalSpent:Int,
    val currentBalance:Int
)

package com.veldevan.portalapiclient.models

/**
 * The Heritage Score and BonusMalus Balance Point.
 */
data class HeritageLoyalty(
    /**
     *  Policy balance points.
     */
    var pointsBalance: Float = 0F,
    /**
     * The Heritage Score point (Bonus Malus)
     */
    var score: Float = 0F,
    /**
     * The scoring date of the policy.
     */
    var dateValue: String = ""
)

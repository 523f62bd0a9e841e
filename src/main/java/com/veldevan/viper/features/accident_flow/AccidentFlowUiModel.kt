/*
 * Holds the accident flow screens to show; the list starts empty.
 */
package com.veldevan.viper.features.accident_flow

data class AccidentFlowUiModel(
    val accidentFlowScreens: ArrayList<AccidentFlowScreen> = arrayListOf()
)

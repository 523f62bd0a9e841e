package com.veldevan.viper.features.accident_flow

// One screen of the accident flow as listed on its first page
data class AccidentFlowScreen(
    val type: AccidentFlowViewModel.ScreenType,
    var complete: Boolean
)

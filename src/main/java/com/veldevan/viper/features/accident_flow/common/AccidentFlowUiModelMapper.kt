/*
 * Turns a screen type into a new AccidentFlowScreen that always starts with complete set to false.
 */
package com.veldevan.viper.features.accident_flow.common

import com.veldevan.viper.features.accident_flow.AccidentFlowScreen
import com.veldevan.viper.features.accident_flow.AccidentFlowViewModel

class AccidentFlowUiModelMapper {
    fun toAccidentFlowScreen(
            screenType: AccidentFlowViewModel.ScreenType
    ): AccidentFlowScreen = AccidentFlowScreen(
            type = screenType,
            complete = false
    )
}

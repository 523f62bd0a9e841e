package com.veldevan.viper.features.accident_flow.common

import com.veldevan.viper.features.accident_flow.AccidentFlowViewModel.ScreenType
import com.veldevan.viper.features.accident_flow.AccidentFlowViewModel.Step
import com.veldevan.viper.utils.ConfigHelper

object AccidentFlowUtils {
    fun retrieveFirstStep(): Step {
        val firstScreen: ScreenType = when {
            ConfigHelper.accidentFlowScreens.isNotEmpty() -> ConfigHelper.accidentFlowScreens.first()
            else -> ScreenType.ACCIDENT_LOCATION
        }
        return toStep(firstScreen)
    }

    fun retrieveNextStep(currentStep: Step): Step {
        val currentScreen = toScreenType(currentStep)
        // The index is looked up but not used yet; the current step is returned unchanged
        val currentScreenIndex = ConfigHelper.accidentFlowScreens.indexOf(currentScreen)
        return currentStep
    }

    private fun toScreenType(step: Step): ScreenType {
        return when (step) {
            Step.AccidentFlowFragment -> ScreenType.ACCIDENT_FLOW
            Step.AccidentLocationFragment -> ScreenType.ACCIDENT_LOCATION
            Step.DrivingConditionsFragment -> ScreenType.DRIVING_CONDITIONS
            Step.VehicleImagesFragment -> ScreenType.VEHICLE_IMAGES
        }
    }

    private fun toStep(screenType: ScreenType): Step {
        return when (screenType) {
            ScreenType.ACCIDENT_FLOW -> Step.AccidentFlowFragment
            ScreenType.ACCIDENT_LOCATION -> Step.AccidentLocationFragment
            ScreenType.DRIVING_CONDITIONS -> Step.DrivingConditionsFragment
            ScreenType.VEHICLE_IMAGES -> Step.VehicleImagesFragment
        }
    }
}

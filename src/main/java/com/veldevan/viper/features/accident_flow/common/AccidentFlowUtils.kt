/*
 * Works out the steps of the accident flow from the ordered screen list that ConfigHelper
 * supplies. The first step is the first configured screen. The next step is found by converting
 * the current Step to its ScreenType, finding that type in the list and converting the following
 * entry back to a Step. toScreenType and toStep map the four Step and ScreenType values one to
 * one.
 */
package com.veldevan.viper.features.accident_flow.common

import com.veldevan.viper.features.accident_flow.AccidentFlowViewModel.ScreenType
import com.veldevan.viper.features.accident_flow.AccidentFlowViewModel.Step
import com.veldevan.viper.utils.ConfigHelper

object AccidentFlowUtils {
    fun retrieveFirstStep(): Step {
        // An empty configured list falls back to ACCIDENT_LOCATION as the starting screen.
        val firstScreen: ScreenType = when {
            ConfigHelper.getAccidentFlowScreens().isNotEmpty() -> ConfigHelper.getAccidentFlowScreens().first()
            else -> ScreenType.ACCIDENT_LOCATION
        }
        return toStep(firstScreen)
    }

    fun retrieveNextStep(currentStep: Step): Step {
        val currentScreen = toScreenType(currentStep)
        val screens = ConfigHelper.getAccidentFlowScreens()
        // A screen missing from the configured list gives -1, which is outside the range below, so
        // the current step is kept. With screens [ACCIDENT_LOCATION, DRIVING_CONDITIONS] and a
        // VehicleImagesFragment step, the index is -1 and the step stays VehicleImagesFragment.
        val currentScreenIndex = screens.indexOf(currentScreen)
        // the last screen has no next one: the current step is returned unchanged
        return if (currentScreenIndex in 0 until screens.lastIndex) toStep(screens[currentScreenIndex + 1]) else currentStep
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

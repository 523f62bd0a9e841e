/*
 * Runs a step-by-step accident flow for the fragments of one host. It keeps the current Step and a
 * UI model that lists the configured screens, both in LiveData. On creation it sets the first step
 * from AccidentFlowUtils. It then loads every screen from ConfigHelper and maps each one through
 * AccidentFlowUiModelMapper into the model. Fragments call nextStep, which asks AccidentFlowUtils
 * for the step after the current one and publishes it.
 */
package com.veldevan.viper.features.accident_flow

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.veldevan.viper.features.accident_flow.common.AccidentFlowUiModelMapper
import com.veldevan.viper.features.accident_flow.common.AccidentFlowUtils
import com.veldevan.viper.utils.ConfigHelper
import com.veldevan.viper.utils.asLiveData

class AccidentFlowViewModel(val app: Application) : AndroidViewModel(app) {
    sealed class Step {
        object AccidentFlowFragment :
            Step()

        object AccidentLocationFragment :
            Step()

        object DrivingConditionsFragment :
            Step()

        object VehicleImagesFragment :
            Step()
    }

    enum class ScreenType {
        ACCIDENT_FLOW,
        ACCIDENT_LOCATION,
        DRIVING_CONDITIONS,
        VEHICLE_IMAGES
    }

    private val _step: MutableLiveData<Step> = MutableLiveData(
        AccidentFlowUtils.retrieveFirstStep()
    )
    val step: LiveData<Step> = _step.asLiveData()

    private val _uiModel: MutableLiveData<AccidentFlowUiModel> = MutableLiveData(
        AccidentFlowUiModel()
    )
    val uiModel: LiveData<AccidentFlowUiModel> = _uiModel.asLiveData()

    //region Mappers
    private val accidentFlowUiModelMapper: AccidentFlowUiModelMapper =
        AccidentFlowUiModelMapper()
    //endregion

    init {
        this._step.value = AccidentFlowUtils.retrieveFirstStep()
        // This runs after the mapper property is set up, because Kotlin runs property initialisers
        // and init blocks in the order they are declared.
        this.retrieveAllScreens()

    }

    //region Actions
    fun nextStep() {
        // If no step is set, this falls back to the first step, so retrieveNextStep never gets
        // null.
        val step = _step.value ?: AccidentFlowUtils.retrieveFirstStep()
        _step.value = AccidentFlowUtils.retrieveNextStep(step)
    }

    fun onAccidentClicked(item: AccidentFlowScreen) {

    }
    //endregion

    //region Actions -- Helper Methods - Retrieve Values
    private fun retrieveAllScreens() {
        // _uiModel always starts with a model, so copy replaces only the screen list. The mapped
        // List is wrapped in a new ArrayList to match the model's field type.
        _uiModel.value = _uiModel.value?.copy(
            accidentFlowScreens = ArrayList(
                ConfigHelper.getAccidentFlowScreens().map {
                    accidentFlowUiModelMapper.toAccidentFlowScreen(it)
                }
            )
        )
    }
    //endregion
}

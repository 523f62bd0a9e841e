/*
 * Validates the length of a car mileage entry.
 */
package com.veldevan.viper.features.vehicle_details

open class VehicleDetailsFieldsValidator {

    companion object {
        const val carMileageFieldLengthThreshold = 9
    }

    /**
     * True means invalid: blank, empty, or over nine characters, so ten digits fail.
     */
    fun carMileageValueNotValidLength(carMileage: String) = carMileage.length > carMileageFieldLengthThreshold || carMileage.isEmpty() || carMileage.isBlank()
}

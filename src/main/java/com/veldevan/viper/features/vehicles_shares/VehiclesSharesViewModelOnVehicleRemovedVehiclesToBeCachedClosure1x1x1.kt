/*
 * Predicate that matches an InsuredVehicle whose policyVehicleUnitId equals the given subscription
 * id.
 */
package com.veldevan.viper.features.vehicles_shares

import com.veldevan.common.models.InsuredVehicle

internal class VehiclesSharesViewModelOnVehicleRemovedVehiclesToBeCachedClosure1x1x1(
    private val subscriptionId: Int
) : (InsuredVehicle) -> Boolean {
    override fun invoke(vehicle: InsuredVehicle) =
        vehicle.policyVehicleUnitId == subscriptionId
}

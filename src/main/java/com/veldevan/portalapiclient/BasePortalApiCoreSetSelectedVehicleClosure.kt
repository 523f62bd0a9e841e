/*
 * Suspend function object that, when invoked with a coroutine scope, passes the stored vehicle's
 * unit serial number to CommunicationUtils.onSmartVehicleSelected.
 */
package com.veldevan.portalapiclient

import com.veldevan.common.models.InsuredVehicle
import kotlinx.coroutines.CoroutineScope

internal class BasePortalApiCoreSetSelectedVehicleClosure(
    private val vehicle: InsuredVehicle
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        CommunicationUtils.onSmartVehicleSelected(vehicle.unitSerialNumber)
    }
}

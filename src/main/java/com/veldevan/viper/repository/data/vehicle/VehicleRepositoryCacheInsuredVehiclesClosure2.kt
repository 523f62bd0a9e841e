/*
 * Records the current time as the vehicle-details update time, then rewrites each listed vehicle's
 * full friendly name and stores the list, tagged with the current user's id, through
 * CachedInsuredVehiclesRoom. The class is a suspend function taking a CoroutineScope that it never
 * uses, because storing runs in a coroutine CachedInsuredVehiclesRoom launches itself.
 */
package com.veldevan.viper.repository.data.vehicle

import com.veldevan.common.models.InsuredVehicle
import com.veldevan.portalapiclient.PortalApiClient
import com.veldevan.viper.app.MyApp
import com.veldevan.viper.repository.room.CachedInsuredVehiclesRoom
import com.veldevan.viper.repository.room.entity.CachedInsuredVehicle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

internal class VehicleRepositoryCacheInsuredVehiclesClosure2(
    private val vehiclesToBeCached: ArrayList<InsuredVehicle>
) : suspend (CoroutineScope) -> Job
{
    override suspend fun invoke(scope: CoroutineScope) : Job
    {
        // The time is set when this runs, before the asynchronous store finishes.
        MyApp.sharedPreferencesManager.setUpdateVehicleDetailsTime(System.currentTimeMillis())

        // Copies each vehicle's friendly name into its full friendly name
        vehiclesToBeCached.forEachIndexed{ index, vehicle ->
            if(vehicle.policyVehicleUnitId == vehicle.policyVehicleUnitId)
            {
                vehiclesToBeCached[index].friendlyName = vehicle.friendlyName
                vehiclesToBeCached[index].fullFriendlyName = vehicle.friendlyName
            }
        }

        val cachedVehicle = CachedInsuredVehicle(PortalApiClient.getInstance().userId, vehiclesToBeCached)
        // Returns the launched Job at once; join it to wait for the row.
        return CachedInsuredVehiclesRoom.storeOrUpdate(cachedVehicle)
    }
}

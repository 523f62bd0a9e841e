/*
 * Finds the cached vehicle matching the stored selected vehicle id for the current user and posts
 * it, or null, to the given LiveData. It reads every cached row, takes the first whose userId
 * matches, then that row's first vehicle whose policyVehicleUnitId equals the selected id
 * converted to Int.
 */
package com.veldevan.viper.repository.data.vehicle

import androidx.lifecycle.MutableLiveData
import com.veldevan.common.models.InsuredVehicle
import com.veldevan.portalapiclient.PortalApiClient
import com.veldevan.viper.repository.room.CachedInsuredVehiclesRoom
import com.veldevan.viper.repository.room.entity.CachedInsuredVehicle
import kotlinx.coroutines.CoroutineScope

internal class VehicleRepositorySetCachedSelectedVehicleClosure(
    private val selectVehicleLive: MutableLiveData<InsuredVehicle>
) : suspend (CoroutineScope) -> Unit
{
    override suspend fun invoke(scope: CoroutineScope)
    {
        val userId = PortalApiClient.getInstance().userId
        val selectedVehicleId = PortalApiClient.getSelectedVehicleId()

        val allInsuredVehicles: List<CachedInsuredVehicle> = CachedInsuredVehiclesRoom.getAll()

        // storeOrUpdate replaces a user's earlier row, so this normally finds that single row.
        val selectedInsuredVehicle: CachedInsuredVehicle? = allInsuredVehicles.firstOrNull { it.userId == userId }

        var selectedVehicle: InsuredVehicle? = null
        if(selectedInsuredVehicle != null)
        {
            selectedVehicle = selectedInsuredVehicle.cachedInsuredVehicles?.firstOrNull {
                it.policyVehicleUnitId == selectedVehicleId?.toInt()
            }
        }

        // postValue allows posting from any thread. Null is posted when no row or vehicle matches.
        selectVehicleLive.postValue(selectedVehicle)
    }
}

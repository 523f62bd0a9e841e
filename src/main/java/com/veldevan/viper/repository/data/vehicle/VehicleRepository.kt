/*
 * Decides whether insured vehicles come from a local Room cache or from the portal client. The
 * choice rests on a five-minute freshness window read from shared preferences and on whether the
 * cache holds any rows. Read paths go through useCachedInsuredVehicles, which joins
 * cachingTimeExpired with a non-empty check. Once the window has passed, the cache table is
 * cleared before the portal list is returned. The class also edits the portal client's vehicle
 * list and selected vehicle when a vehicle is removed, and it derives a subscription id from the
 * first vehicle with all permissions granted that is a smart-drive vehicle.
 */
package com.veldevan.viper.repository.data.vehicle

import com.veldevan.common.models.InsuredVehicle
import com.veldevan.portalapiclient.PortalApiClient
import com.veldevan.viper.app.MyApp
import com.veldevan.viper.repository.room.CachedInsuredVehiclesRoom
import com.veldevan.viper.repository.room.entity.CachedInsuredVehicle
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

class VehicleRepository {

    /**
     * A true value will force [InsuredVehicle] reload from [PortalApiClient].
     * A false value will return [InsuredVehicle] cached in [CachedInsuredVehiclesRoom] by default, when still valid, otherwise forces [PortalApiClient] reload.
     */
    suspend fun getInsuredVehicleList(forceReload: Boolean = false): List<InsuredVehicle> =
        coroutineScope {

            // The user id selects this user's row among the cached rows; if no row matches, the
            // portal list is returned even though the cache counts as usable.
            val userId = PortalApiClient.getInstance().userId
            val cachedInsuredVehicles = CachedInsuredVehiclesRoom.getAll()
            return@coroutineScope if (useCachedInsuredVehicles(cachedInsuredVehicles) && !forceReload) {
                (cachedInsuredVehicles.firstOrNull { it.userId == userId })?.cachedInsuredVehicles
                    ?: getInsuredVehiclesFromPortal()
            } else {
                // This branch is reached when the cache is unusable or forceReload is true; rows
                // are deleted only once the window has passed, so a forced reload inside five
                // minutes leaves them in place.
                if (cachingTimeExpired()) {
                    CachedInsuredVehiclesRoom.delete()
                }
                getInsuredVehiclesFromPortal()
            }
        }

    suspend fun getInsuredVehicle(vehiclePolicyId: Int): InsuredVehicle =
        coroutineScope {

            val userId = PortalApiClient.getInstance().userId
            val cachedInsuredVehicles = CachedInsuredVehiclesRoom.getAll()
            // This applies the same cache rule as getInsuredVehicleList but has no forceReload;
            // the match on policy vehicle unit id runs on whichever list was chosen.
            return@coroutineScope if (useCachedInsuredVehicles(cachedInsuredVehicles)) {
                ((cachedInsuredVehicles.firstOrNull { it.userId == userId })?.cachedInsuredVehicles
                    ?: getInsuredVehiclesFromPortal())
                    .firstOrNull { it.getPolicyVehicleUnitId() == vehiclePolicyId }
            } else {
                if (cachingTimeExpired()) {
                    CachedInsuredVehiclesRoom.delete()
                }
                getInsuredVehiclesFromPortal().firstOrNull { it.getPolicyVehicleUnitId() == vehiclePolicyId }
            }
        }!!

    suspend fun cacheInsuredVehicles(vehiclesToBeCached: ArrayList<InsuredVehicle>): Job =
        coroutineScope(VehicleRepositoryCacheInsuredVehiclesClosure2(vehiclesToBeCached))

    suspend fun shouldUseCachedInsuredVehicles(): Boolean =
        coroutineScope {
            val insuredVehicles = CachedInsuredVehiclesRoom.getAll()
            useCachedInsuredVehicles(insuredVehicles)
        }

    /**
     * The cache is usable only when the window is still open and at least one cached row exists
     * for any user, since rows are not filtered by user here.
     */
    private fun useCachedInsuredVehicles(cachedVehicles: List<CachedInsuredVehicle>): Boolean =
        !cachingTimeExpired() && cachedVehicles.isNotEmpty()

    private fun cachingTimeExpired(): Boolean {
        val updatedVehicleDetailsTime =
            MyApp.getSharedPreferencesManager().updatedVehicleDetailsTime
        // For example, an update time of 1,000,000 ms and a current time of 1,300,001 ms give a
        // difference of 300,001, which is above 300,000, so the cache has expired; a difference of
        // exactly 300,000 still counts as fresh.
        return System.currentTimeMillis() - updatedVehicleDetailsTime > TimeUnit.MINUTES.toMillis(5)
    }

    private fun getInsuredVehiclesFromPortal(): List<InsuredVehicle> =
        PortalApiClient.getInstance().insuredVehiclesList

    fun setCachedSelectedVehicle() {
        val selectedInsuredVehicleLive = PortalApiClient.getInstance().selectedInsuredVehicleLive
        // The selected vehicle is written to the cache only while the freshness window is open.
        if (!cachingTimeExpired()) {
            GlobalScope.launch(block = VehicleRepositorySetCachedSelectedVehicleClosure(selectedInsuredVehicleLive))
        }
    }

    fun removeVehicleFromInsuredVehicleList(policyVehicleUnitId: Int) {
        val insuredVehicles = PortalApiClient.getInstance().insuredVehiclesList
        val noLongerInsuredVehicle =
            insuredVehicles.firstOrNull { it.getPolicyVehicleUnitId() == policyVehicleUnitId }
        val selectedVehicle = PortalApiClient.getInstance().selectedVehicle
        // If no vehicle has the given id, nothing changes.
        noLongerInsuredVehicle?.apply {
            PortalApiClient.getInstance().run {
                // The vehicle is removed from the list instance read from the client, and that
                // same list is then handed back through setInsuredVehicles.
                insuredVehicles.remove(this@apply)
                setInsuredVehicles(insuredVehicles)
                // selectedVehicle was read before the removal, so it can still refer to the
                // vehicle just removed.
                if (selectedVehicle == null) {
                    MyApp.getInstance().onSelectedVehicleNull()
                } else if (this@apply.getPolicyVehicleUnitId() ==
                    selectedVehicle.getPolicyVehicleUnitId()
                ) {
                    // The selected vehicle was removed, so select another one
                    insuredVehicles.firstOrNull {
                        // The removed vehicle carried the selected id, so this picks the first
                        // remaining different vehicle; if none is left, the app is told the
                        // selection is null.
                        it.getPolicyVehicleUnitId() !=
                            selectedVehicle.getPolicyVehicleUnitId()
                    }.let { if (it != null) setSelectedVehicle(it) else MyApp.getInstance().onSelectedVehicleNull() }
                }
            }
        }
    }

    fun getUserSmartDriveSubscriptionId(): Int {
        var userSmartDriveSubscriptionId = 0
        // runBlocking on Dispatchers.IO blocks the calling thread until the Room read, and any
        // portal fallback, finishes.
        runBlocking(Dispatchers.IO) {
            val cachedInsuredVehiclesList = CachedInsuredVehiclesRoom.getAll()
            val insuredVehicles = if (cachedInsuredVehiclesList.isNotEmpty()) {
                // The first cached row is used whatever its user id, unlike the per-user lookup in
                // getInsuredVehicleList.
                cachedInsuredVehiclesList.first().cachedInsuredVehicles
            } else getInsuredVehiclesFromPortal()
            insuredVehicles.run {
                if (isNotEmpty()) {
                    // The result stays 0 when the list is empty or no vehicle meets both
                    // conditions.
                    userSmartDriveSubscriptionId = this.firstOrNull {
                        it.userHasAllPermissionsGranted() && it.isSmartDriveVehicle()
                    }?.getPolicyVehicleUnitId() ?: 0
                }
            }
        }
        return userSmartDriveSubscriptionId
    }

    /**
     * This uses the same selection as getUserSmartDriveSubscriptionId but suspends instead of
     * blocking a thread.
     */
    suspend fun getSubscriptionId(): Int = coroutineScope {
        val cachedInsuredVehiclesList = CachedInsuredVehiclesRoom.getAll()
        val insuredVehicles = if (cachedInsuredVehiclesList.isNotEmpty()) {
            cachedInsuredVehiclesList.first().cachedInsuredVehicles
        } else getInsuredVehiclesFromPortal()

        return@coroutineScope insuredVehicles.firstOrNull {
            it.userHasAllPermissionsGranted() && it.isSmartDriveVehicle()
        }?.getPolicyVehicleUnitId() ?: 0
    }
}

/*
 * Loads locations for the screen by asking PortalApiClient for each insured vehicle's last known
 * position and waiting for every reply. It then adds paired Bluetooth beacons and hands the
 * combined list to the subscribed view on the main thread. A shared countdown of unfinished
 * requests, decremented under a lock, decides which call to checkIfAllLocationsReceived does the
 * merging. subscribe must precede loadItemLocations for results to reach a view.
 */
package com.veldevan.viper.features.location

import com.veldevan.common.models.InsuredVehicle
import com.veldevan.portalapiclient.PortalApiClient
import com.veldevan.viper.utils.BleHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.format.DateTimeFormat

class LocationPresenter : LocationScreenContract.Presenter {

    internal var view: LocationScreenContract.View? = null
    private var unfinishedRequestsCount = 0

    override fun subscribe(view: LocationScreenContract.View) {
        this.view = view
    }

    override fun unSubscribe() {
        view = null
    }

    override fun loadItemLocations() {
        GlobalScope.launch(Dispatchers.Main) {
            view?.onLoadingStatusChange(true)
        }
        val vehiclesList = PortalApiClient.getInstance().insuredVehiclesList
        // The count has one slot per vehicle callback plus one for the call after the loop; with
        // two vehicles it is 3, and only the third decrement reaches zero, so an empty vehicle
        // list still publishes beacon results.
        unfinishedRequestsCount = vehiclesList.size + 1
        val locationsList: Array<LocationItem?> = arrayOfNulls(vehiclesList.size)

        for (i in vehiclesList.indices) {

            PortalApiClient.getInstance().getVehicleLastKnownPosition(vehiclesList[i].policyVehicleUnitId) { response ->
                if (response.isSuccessful) {
                    response.result?.apply {

                        locationsList[i] = LocationItem(
                            vehiclesList[i].policyVehicleUnitId.toString(),
                            vehiclesList[i].fullFriendlyName,
                            if (vehiclesList[i].userHasAllPermissionsGranted()) LocationItem.Type.MY_CAR else LocationItem.Type.SHARED_CAR,
                            location
                                ?: "",
                            this.formattedTimestamp(),
                            this.position
                        )
                    }
                }

                // Runs whether or not the request succeeded, so every callback counts down.
                checkIfAllLocationsReceived(locationsList, vehiclesList)
            }
        }
        checkIfAllLocationsReceived(locationsList, vehiclesList)
    }

    private fun checkIfAllLocationsReceived(locationsList: Array<LocationItem?>, vehicles: List<InsuredVehicle>) {
        GlobalScope.launch {
            // Only the caller whose decrement reaches zero continues, so the merge runs once.
            val remaining = synchronized(this@LocationPresenter) { --unfinishedRequestsCount }
            if (remaining != 0 || view == null) {
                return@launch
            }

            if (view!!.isClosing()) return@launch

            val locationsListCopy = ArrayList(locationsList.filterNotNull())

            // Keeps the vehicles whose id has no entry from the API responses.
            val missingSubscriptions = vehicles.filter { subscription ->
                locationsListCopy.none { locationItem -> locationItem.id == subscription.policyVehicleUnitId.toString() }
            }

            // Paired my-car beacons stand in for those vehicles when they have coordinates, an
            // address and an update time; the position is stored longitude first.
            BleHelper
                .getAllBeacons()
                .filter { it.paired && it.isMyCar && missingSubscriptions.any { s-> s.policyVehicleUnitId == it.subscriptionId } && it.latitude != 0.0 && it.longitude != 0.0 && it.lastAddress != null && it.timeAddressUpdated != 0L }
                .map { beacon ->
                    LocationItem(
                        beacon.subscriptionId.toString(),
                        beacon.name ?: "",
                        LocationItem.Type.MY_CAR,
                        beacon.lastAddress,
                        DateTime(beacon.timeAddressUpdated, DateTimeZone.UTC).toString(DateTimeFormat.mediumDateTime()),
                        doubleArrayOf(beacon.longitude, beacon.latitude)
                    )
                }.also {
                    locationsListCopy.addAll(it)
                }

            // Other paired beacons become assets, keyed by their major and minor ids.
            BleHelper
                .getAllBeacons()
                .filter { it.paired && !it.isMyCar && it.latitude != 0.0 && it.longitude != 0.0 && it.lastAddress != null && it.timeAddressUpdated != 0L }
                .map { beacon ->
                    LocationItem(
                        "${beacon.majorId}_${beacon.minorId}",
                        beacon.name ?: "",
                        LocationItem.Type.ASSET,
                        beacon.lastAddress,
                        DateTime(beacon.timeAddressUpdated, DateTimeZone.UTC).toString(DateTimeFormat.mediumDateTime()),
                        doubleArrayOf(beacon.longitude, beacon.latitude)
                    )
                }.also {
                    locationsListCopy.addAll(it)
                }

            // View callbacks run on the main dispatcher.
            GlobalScope.launch(Dispatchers.Main) {
                view?.onLoadingStatusChange(false)
                view?.onLocationItemsLoaded(locationsListCopy)
            }
        }
    }
}

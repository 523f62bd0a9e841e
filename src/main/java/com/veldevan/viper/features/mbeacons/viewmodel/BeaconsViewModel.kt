/*
 * Backs the beacon screen. It loads stored beacons, builds a filtered and sorted list, and links
 * or unlinks a beacon to a vehicle both on the portal and in the local BLEManager. Each action
 * launches a coroutine on the IO dispatcher in viewModelScope and reports back only through
 * LiveData. postValue and postCall allow posting from those background threads. Loader show and
 * hide events bracket the scan and network work.
 */
package com.veldevan.viper.features.mbeacons.viewmodel

import android.app.Application
import android.widget.Toast
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.veldevan.common.models.AccessoryBeacon
import com.veldevan.common.utils.SingleLiveEvent
import com.veldevan.ibeacons.BLEManager
import com.veldevan.ibeacons.model.ScopeBeacon
import com.veldevan.portalapiclient.PortalApi
import com.veldevan.portalapiclient.PortalApiClient
import com.veldevan.viper.R
import com.veldevan.viper.app.MyApp
import com.veldevan.viper.repository.data.vehicle.VehicleRepository
import com.veldevan.viper.utils.BleHelper
import es.dmoral.toasty.Toasty
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * One-second pause that onPairBeacon waits before calling pairBeaconRemote in its later branches.
 */
private const val ONE_SECOND_DELAY_IN_MILLIS: Long = 1000

class BeaconsViewModel(app: Application) : AndroidViewModel(app) {

    companion object {
        const val UPDATE_EVERY_FIVE_SECONDS = 5_000L
        /**
         * 120,000 ms. Unpaired beacons last seen this long ago or more are dropped from the list.
         */
        const val DISPLAY_BEACONS_LAST_TIME_SEEN_MILLIS_AGO = 1000L * 60L * 2L
    }

    private val appContext get() = getApplication<Application>().applicationContext
    private val vehicleRepository = VehicleRepository()

    private val _beacons = MutableLiveData<ArrayList<ScopeBeacon>>()
    private val _successfullyUnpairedBeacon = MutableLiveData<ScopeBeacon>()
    private val _failedToUnpairBeacon = MutableLiveData<ScopeBeacon>()
    private val _successfullyPairedBeacon = MutableLiveData<ScopeBeacon>()
    private val _failedToPairBeacon = MutableLiveData<ScopeBeacon>()
    private val _successfullyUpdatedBeacon = MutableLiveData<ScopeBeacon>()
    private val _showLoader = SingleLiveEvent<Void>()
    private val _hideLoader = SingleLiveEvent<Void>()

    // region Properties

    val beacons: LiveData<ArrayList<ScopeBeacon>> get() = _beacons
    val successfullyUnpairedBeacon: LiveData<ScopeBeacon> get() = _successfullyUnpairedBeacon
    val failedToUnpairBeacon: LiveData<ScopeBeacon> get() = _failedToUnpairBeacon
    val successfullyPairedBeacon: LiveData<ScopeBeacon> get() = _successfullyPairedBeacon
    val failedToPairBeacon: LiveData<ScopeBeacon> get() = _failedToPairBeacon
    val successfullyUpdatedBeacon: LiveData<ScopeBeacon> get() = _successfullyUpdatedBeacon
    val showLoader: LiveData<Void> get() = _showLoader
    val hideLoader: LiveData<Void> get() = _hideLoader

    // endregion

    // region Public methods

    fun getContent(doQuickScan: Boolean = false) {
        // Posted before the coroutine starts. The matching hide comes from
        // updateBeaconScanResults, not from this method.
        _showLoader.postCall()
        viewModelScope.launch(Dispatchers.IO) {
            // Load all previously paired beacons
            BleHelper.loadInstalledBeacons()
            // This only launches another coroutine and returns, so the quick scan below does not
            // wait for the list to be posted.
            updateBeacons()

            if (doQuickScan) {
                // Force immediate BLE Scan
                BleHelper.doQuickScan()
            }
        }
    }

    fun updateBeaconScanResults() {
        viewModelScope.launch(Dispatchers.IO) {
            // One timestamp for the whole pass measures every beacon against the same now.
            val timeStamp = System.currentTimeMillis()
            val ibeaconsManager = BLEManager.retrieveInstance(MyApp.context)
            val beacons = ibeaconsManager.allBeacons()
                .filterNot {
                    // Remove old beacons that are not paired & have not been updated
                    // or seen for the last two minutes
                    val lastTimeSeenMs = if (it.lastTimeUpdated > it.lastTimeScanned) {
                        // Last seen is the later of the update and scan times. Example: updated
                        // 100,000, scanned 50,000, now 230,000 gives 130,000 ms, which is at least
                        // 120,000, so an unpaired beacon is dropped. A paired beacon always stays.
                        it.lastTimeUpdated
                    } else {
                        it.lastTimeScanned
                    }
                    if (!it.paired && timeStamp - lastTimeSeenMs >= DISPLAY_BEACONS_LAST_TIME_SEEN_MILLIS_AGO) {
                        return@filterNot true
                    } else {
                        return@filterNot false
                    }
                }.sortedWith(BeaconsViewModelUpdateBeaconScanResultsInvokeSuspendInlinedSortedByClosure1x1())

            // Hides the loader shown by getContent. Each result is posted as a new ArrayList.
            _hideLoader.postCall()
            _beacons.postValue(ArrayList(beacons))
        }
    }

    fun startScan() {
        Timber.i("startScan() BeaconViewModel")
        BleHelper.forceScanningBeacons()
    }

    fun stopScan() {
        BleHelper.releaseScanningBeacons()
    }

    fun updateBeacons() {
        updateBeaconScanResults()
    }

    fun onPairBeacon(beacon: ScopeBeacon) {
        viewModelScope.launch(Dispatchers.IO) {
            // With no selected vehicle, the coroutine ends before the loader is shown and no event
            // is posted.
            val selectedVehicle = PortalApiClient.getInstance().selectedVehicle ?: return@launch

            _showLoader.postCall()
            val ibeaconsManager = BLEManager.retrieveInstance(MyApp.context)
            val subscriptionId = selectedVehicle.policyVehicleUnitId
            val unitSerialNumber = selectedVehicle.unitSerialNumber

            // If there is not a paired beacon,
            if (ibeaconsManager.allBeacons().none { it.paired }) {
                // No beacon is paired at all, so the new one is linked at once, with no delay and
                // no unlink.
                pairBeaconRemote(
                    beacon = beacon,
                    subscriptionId = subscriptionId,
                    unitSerialNumber = unitSerialNumber
                )
                return@launch
            }

            // Retrieve a previously paired beacon,
            val oldBeacon = ibeaconsManager.allBeacons()
                .filter { it.paired }
                .firstOrNull { it.subscriptionId == subscriptionId }

            // If there is no previously paired beacon for this vehicle, then pair beacon
            if (oldBeacon == null) {
                // Any paired beacons belong to other subscriptions only. They stay paired, and the
                // new beacon is linked after a one-second wait.
                delay(ONE_SECOND_DELAY_IN_MILLIS)
                pairBeaconRemote(
                    beacon = beacon,
                    subscriptionId = subscriptionId,
                    unitSerialNumber = unitSerialNumber
                )
                return@launch
            }

            // Old beacon exists, unpair old beacon
            ibeaconsManager.disconnectFromAllBeacons()
            // All beacons are disconnected first. A failed unlink is not reported: the old beacon
            // stays paired locally and the new pairing still goes ahead.
            val response = PortalApi.unlinkAccessoryBeacon(subscriptionId)
            if (response.isSuccessful) {
                ibeaconsManager.unpairBeacon(oldBeacon)
            }

            // Then pair beacon of user's choosing
            delay(ONE_SECOND_DELAY_IN_MILLIS)
            pairBeaconRemote(
                beacon = beacon,
                subscriptionId = subscriptionId,
                unitSerialNumber = unitSerialNumber
            )
        }
    }

    fun onUnpairBeacon(beacon: ScopeBeacon) {
        viewModelScope.launch(Dispatchers.IO) {
            _showLoader.postCall()
            // The vehicle is found by the beacon's own subscriptionId, not the selected vehicle.
            // If none matches, the loader is hidden and no result event is posted.
            val selectedVehicle = vehicleRepository.getInsuredVehicleList(true)
                .firstOrNull { it.policyVehicleUnitId == beacon.subscriptionId }
                ?: return@launch _hideLoader.postCall()

            val subscriptionId = selectedVehicle.policyVehicleUnitId
            val response = PortalApi.unlinkAccessoryBeacon(subscriptionId)
            Timber.i("Unpairing beacon: ${response.isSuccessful}")

            // Local unpairing happens only after the portal unlink succeeds. Either way, the
            // beacon is posted to the matching event before the loader hides.
            if (!response.isSuccessful) {
                _failedToUnpairBeacon.postValue(beacon)
            } else {
                val ibeaconsManager = BLEManager.retrieveInstance(MyApp.context)
                ibeaconsManager.unpairBeacon(beacon)
                _successfullyUnpairedBeacon.postValue(beacon)
            }
            _hideLoader.postCall()
        }
    }

    // endregion

    // region Private methods

    private fun pairBeaconRemote(beacon: ScopeBeacon, subscriptionId: Int, unitSerialNumber: String) {
        // Starts its own coroutine, so callers return before the link request finishes. It also
        // posts a second show-loader event of its own.
        viewModelScope.launch(Dispatchers.IO) {
            _showLoader.postCall()

            // Only the MAC address is sent to the portal.
            val remoteLink = AccessoryBeacon(
                beacon.macAddress
            )
            val response = PortalApi.linkAccessoryBeacon(subscriptionId, remoteLink)
            // The loader hides before the outcome is handled, so it is already gone while the
            // toast shows.
            _hideLoader.postCall()

            Timber.i("Pairing beacon: ${response.isSuccessful}")
            if (!response.isSuccessful) {
                // Toasts need the main thread. withContext switches there and back before the
                // failure event is posted.
                withContext(Dispatchers.Main) { Toasty.error(appContext, R.string.mbeacons_failed_to_pair_error, Toast.LENGTH_SHORT).show() }
                _failedToPairBeacon.postValue(beacon)
            } else {
                val ibeaconsManager = BLEManager.retrieveInstance(MyApp.context)
                // Local pairing, with the subscription and unit serial, happens only after the
                // portal accepted the link.
                ibeaconsManager.pairBeacon(beacon, subscriptionId, unitSerialNumber)
                _successfullyPairedBeacon.postValue(beacon)
            }
        }
    }

    fun updateBeacon(beacon: ScopeBeacon) {
        viewModelScope.launch(Dispatchers.IO) {
            // Only hides a loader; none is shown here. A false store result posts nothing.
            _hideLoader.postCall()
            val ibeaconsManager = BLEManager.retrieveInstance(MyApp.context)
            val result = ibeaconsManager.storeOrUpdateBeacon(beacon)
            if (result) {
                _successfullyUpdatedBeacon.postValue(beacon)
            }
        }
    }

    // endregion

    override fun onCleared() {
        super.onCleared()
    }
}

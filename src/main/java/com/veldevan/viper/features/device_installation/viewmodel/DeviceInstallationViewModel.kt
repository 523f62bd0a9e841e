/*
 * Finds accessory beacons that the portal still lists as installable, scans BLE for a fixed
 * window, and turns the scanned beacons that match into a list of BeaconView for the screen, then
 * pairs one the user picks. loadContent fetches the candidates into dispatchedBeacons and starts
 * the scan and the timer. The timer's onFinish builds beaconViews from fresh scan results and
 * posts them. onBeaconPair links the chosen beacon through PortalApi, then through BLEManager.
 * viewMode is shared by these steps and gates pairing, and the beacon lists are changed from IO
 * coroutines.
 */
package com.veldevan.viper.features.device_installation.viewmodel

import android.app.Application
import android.os.CountDownTimer
import android.widget.Toast
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.veldevan.common.models.AccessoryBeacon
import com.veldevan.common.utils.SingleLiveEvent
import com.veldevan.ibeacons.BLEManager
import com.veldevan.portalapiclient.PortalApi
import com.veldevan.portalapiclient.models.ServiceError
import com.veldevan.viper.app.MyApp
import com.veldevan.viper.features.device_installation.ui.misc.BeaconView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

open class DeviceInstallationViewModel(open val app: Application) : AndroidViewModel(app) {

    /**
     * Success is posted only after both the portal link and the BLEManager pairing succeed.
     * Failure is posted only when the portal link fails, so a BLE failure posts neither event.
     */
    var onBeaconPairedSuccessfully = SingleLiveEvent<Void?>()
    var onBeaconPairingFailed      = SingleLiveEvent<Void?>()

    /**
     * postValue hands out the beaconViews instance itself, so later in-place changes to
     * beaconViews also change what observers already hold.
     */
    private val _beaconsContent = MutableLiveData<ArrayList<BeaconView>>()
    val beacons: LiveData<ArrayList<BeaconView>>
        get() = _beaconsContent

    /**
     * onBeaconPair accepts a request only in SCANNING or DEFAULT. PAIRING blocks further requests
     * until pairBeacon resets the mode.
     */
    var viewMode = ViewMode.DEFAULT

    val smartDrivePermissionsGranted = MutableLiveData(false)
    /**
     * Values of 0 or below, such as the default -1, make the lookup query every insured vehicle. A
     * positive id limits it to this subscription, with the serial number and plate below.
     */
    var subscriptionId: Int = -1
    var licensePlate: String? = null
    var subscriptionUnitSerialNumber: String? = null

    /**
     * Candidates from the portal. Scan results are matched against this list.
     */
    private val dispatchedBeacons = ArrayList<AccessoryBeacon>()
    private var beaconViews       = ArrayList<BeaconView>()

    //region Scanning

    private val SCANNING_TIME_MILLIS = 10*1000L

    fun loadContent(){
        viewModelScope.launch(Dispatchers.IO) {
            dispatchedBeacons.clear()
            dispatchedBeacons.addAll(getBeaconsThatAreNotInstalled())
            startBeaconScanning()
        }
    }

    private suspend fun getBeaconsThatAreNotInstalled(): ArrayList<AccessoryBeacon>{
        val results: ArrayList<AccessoryBeacon> = ArrayList()

        // For example, subscriptionId 42 gives one portal query for 42 only. The loop below is
        // skipped.
        if(subscriptionId > 0){
            val beaconSubscriptions = getBeaconsThatAreNotInstalled(subscriptionId, subscriptionUnitSerialNumber, licensePlate)
            results.addAll(beaconSubscriptions)
            return results
        }

        for(subscription in PortalApi.insuredVehicles){
            val beaconSubscriptions = getBeaconsThatAreNotInstalled(
                subscription.policyVehicleUnitId,
                subscription.unitSerialNumber,
                subscription.vehicle.licensePlate
            )
            results.addAll(beaconSubscriptions)
        }
        return results
    }

    private suspend fun getBeaconsThatAreNotInstalled(
        subscriptionId: Int, unitSerialNumber: String?, licensePlate: String?
    ): List<AccessoryBeacon> {
        // The beacon currently tied to the subscription, which may be null. It is removed from the
        // available list by case-insensitive uuid together with major and minor ids.
        val device = PortalApi.getAccessoryBeacon(subscriptionId).result
        val availableDevices = PortalApi.getAvailableAccessoryBeacons(subscriptionId).result ?: listOf()

        val results: List<AccessoryBeacon> = availableDevices.filter { beacon ->
            if(device != null) {
                // pass back only the items that aren't equal to device
                !(beacon.uuid.equals(device.uuid, true) && beacon.majorId == device.majorId && beacon.minorId == device.minorId)
            } else {
                true
            }
        }

        // Populating utility fields
        results.forEach {
            // Copies the vehicle data onto each candidate so that a scan match can carry it into
            // its BeaconView.
            it.subscriptionUnitSerialNumber = unitSerialNumber
            it.licensePlate = licensePlate
        }

        return results
    }

    //endregion

    //region Scanning Helper Methods

    fun onBeaconPair(beaconView: BeaconView){
        if(viewMode == ViewMode.SCANNING || viewMode == ViewMode.DEFAULT){
            viewMode = ViewMode.PAIRING

            // beaconView is expected to come from the last posted list, so that indexOf finds its
            // position.
            val positionOfBeaconToBePaired = beaconViews.indexOf(beaconView)

            beaconViews[positionOfBeaconToBePaired].viewState = BeaconView.ViewMode.LOADING
            _beaconsContent.postValue(beaconViews)

            pairBeacon(positionOfBeaconToBePaired)
        }
    }

    private fun pairBeacon(positionOfBeaconToBePaired: Int){
        viewModelScope.launch(Dispatchers.IO) {
            val item = beaconViews[positionOfBeaconToBePaired]

            // The link request sends a beacon built only from the scanned MAC address.
            val response = PortalApi.linkAccessoryBeacon(
                item.subscriptionId,
                AccessoryBeacon(item.beacon.macAddress)
            )

            Timber.i("Pairing beacon: ${response.isSuccessful()}")

            // The mode and every row are reset before the outcome is checked, so the list becomes
            // selectable again on success or failure. This reset is not posted.
            viewMode = ViewMode.DEFAULT
            beaconViews.forEach {
                it.viewState = BeaconView.ViewMode.NONE
            }

            if(!response.isSuccessful()) {
                // The Toast is shown on the main thread. If there is no errorMessage, it uses text
                // looked up from errorCode.
                withContext(Dispatchers.Main) {
                    Toast.makeText(
                        app,
                        response.errorMessage ?: ServiceError.getErrorText(app, response.errorCode),
                        Toast.LENGTH_LONG).show()
                }
                onBeaconPairingFailed.postCall()
                return@launch
            }

            val unitSerialNumber = item.subscriptionUnitSerialNumber
            // Without a serial number the flow ends here. No event is posted and no row is marked
            // PAIRED.
            unitSerialNumber ?: return@launch

            val wasPaired = BLEManager
                .retrieveInstance(MyApp.context)
                .pairBeacon(item.beacon, item.subscriptionId, unitSerialNumber)

            if(wasPaired){
                // Only the shared list is marked. Nothing is reposted, so observers see the change
                // through the shared instance or the next post.
                beaconViews[positionOfBeaconToBePaired].viewState = BeaconView.ViewMode.PAIRED
                onBeaconPairedSuccessfully.postCall()
            }
        }
    }

    private fun onBeaconScanningFinished(){
        viewModelScope.launch(Dispatchers.IO) {
            // The cutoff is taken before scanning stops. A beacon last updated 4000 ms earlier is
            // kept, and one updated 12000 ms earlier is dropped.
            val beaconsTurnedOff = System.currentTimeMillis()

            val bleManager = BLEManager.retrieveInstance(MyApp.context)
            val updatedBeacons = bleManager.allBeacons().filter { (beaconsTurnedOff - it.lastTimeUpdated) < SCANNING_TIME_MILLIS }

            stopBeaconScanning()

            val beaconsReceivedFromApplication = ArrayList<BeaconView>()
            for(foundBeacon in updatedBeacons) {
                // Matches on minor id, major id and case-insensitive uuid, and the first match
                // wins. Scanned beacons with no portal candidate never reach the list.
                val pairedBeacon = dispatchedBeacons.firstOrNull {
                    foundBeacon.minorId == it.minorId
                    && foundBeacon.UUId.equals(it.uuid, true)
                    && foundBeacon.majorId == it.majorId
                }

                if(pairedBeacon != null) {
                    val beaconItem = BeaconView(
                        foundBeacon,
                        pairedBeacon.subscriptionId,
                        pairedBeacon.subscriptionUnitSerialNumber,
                        pairedBeacon.licensePlate
                    )

                    beaconsReceivedFromApplication.add(beaconItem)
                }
            }

            // The list is refilled in place so that beaconViews stays the same instance that
            // LiveData holds.
            beaconViews.clear()
            beaconViews.addAll(beaconsReceivedFromApplication)

            _beaconsContent.postValue(beaconViews)
        }
    }

    private fun startBeaconScanning(){
        // SCANNING allows pairing while the scan is still running.
        viewMode = ViewMode.SCANNING
        beaconScanningTimer.start()

        BLEManager.retrieveInstance(MyApp.context).apply {
            startBeaconsScan()
        }
    }

    private fun stopBeaconScanning(){
        // Cancelling the timer keeps onFinish from running again. This runs both after the scan
        // finishes and from onCleared.
        beaconScanningTimer.cancel()

        BLEManager.retrieveInstance(MyApp.context).apply {
            stopBeaconsScan()
        }

        viewMode = ViewMode.DEFAULT
    }

    override fun onCleared() {
        super.onCleared()

        // Stops the BLE scan and the timer once the ViewModel is cleared, so no scan result
        // arrives afterwards.
        stopBeaconScanning()
    }

    /**
     * The tick fires every second and does nothing. Only onFinish, after SCANNING_TIME_MILLIS,
     * collects the results.
     */
    private val beaconScanningTimer: CountDownTimer = object : CountDownTimer(SCANNING_TIME_MILLIS, 1000){
        override fun onTick(millisUntilFinished: Long) {}

        override fun onFinish() {
            onBeaconScanningFinished()
        }
    }
    //endregion

    //region Enum ViewMode

    enum class ViewMode {
        SCANNING, PAIRING, DEFAULT,
    }

    //endregion
}

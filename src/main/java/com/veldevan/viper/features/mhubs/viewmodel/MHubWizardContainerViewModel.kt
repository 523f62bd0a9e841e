/*
 * Drives the MHub setup wizard as a small state machine that observers follow through wizardView.
 * Opening the scanning view starts a BLE scan, and after a fixed wait the hubs found decide the
 * next screen. If none are found, the wizard ends with a warning; one hub is checked and connected
 * after a second; several hubs open the multiple-hub view. Connection requests reach observers
 * through connectClicked, and skip, OK and back all clear the wizard state and pause scanning.
 */
package com.veldevan.viper.features.mhubs.viewmodel

import android.app.Application
import android.widget.Toast

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.veldevan.ibeacons.BLEManager
import com.veldevan.ibeacons.scpBluetooth.models.MHubProcess
import com.veldevan.viper.R
import com.veldevan.viper.app.MyApp
import com.veldevan.viper.features.mhubs.onMhubWizardOkButtonClicked
import com.veldevan.viper.features.mhubs.onMhubWizardSkipSetupButtonClicked

import es.dmoral.toasty.Toasty

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class MHubWizardContainerViewModel(private val app: Application): MHubBaseViewModel(app) {

    var selectedMHub: MHubProcess? = null
    var scannedMHubs = arrayListOf<MHubProcess>()
    override fun getApp(): Application {
        return app
    }

    /**
     * UNKNOWN is set only by clear() and marks a wizard that has been reset.
     */
    enum class View{
        SCANNING, CONNECTION_STATES, CONNECTING_MULTIPLE, SUCCESS, UNKNOWN
    }

    val connectClicked = MutableLiveData<MHubProcess>()
    val wizardView = MutableLiveData<View>()

    val onScanResults = MutableLiveData<ArrayList<MHubProcess>>()

    /**
     * Posts the last selected hub again, and does nothing if clear() has already reset the
     * selection.
     */
    fun retryConnection(){
        selectedMHub?.let {
            onManualConnect(it)
        }
    }

    fun onManualConnect(mhub: MHubProcess){
        selectedMHub = mhub
        connectClicked.postValue(mhub)
    }

    fun openScanningView(){
        wizardView.postValue(View.SCANNING)
        startScanning()
    }

    fun openConnectionStatesView(){
        viewModelScope.launch {
            delay(500)
            wizardView.postValue(View.CONNECTION_STATES)
        }
    }

    fun onConnectionSuccessful(){
        viewModelScope.launch {
            delay(7000)
            wizardView.postValue(View.SUCCESS)
        }
    }

    /**
     * clear() writes wizardView with setValue, so this must run on the main thread.
     */
    fun onSkipButtonClicked(){
        clear()
        stopScanning()
        onMhubWizardSkipSetupButtonClicked.postCall()
    }

    /**
     * Posts both the skip event and the OK event, with skip first.
     */
    fun onOkButtonClicked(){
        onSkipButtonClicked()
        onMhubWizardOkButtonClicked.postCall()
    }

    fun onBackButtonClicked(){
        onMhubWizardSkipSetupButtonClicked.postCall()
        clear()
        stopScanning()
    }

    fun getScanResults(){
        onScanResults.postValue(scannedMHubs)
    }

    private fun waitForScanningResults() {

        val bleManager = BLEManager.retrieveInstance(MyApp.Companion.context)

        // Hubs are added to the list here, but the list is replaced after the wait, so only the
        // later snapshot decides the outcome.
        scannedMHubs.addAll(bleManager.updatedMHubProcesses)


        val askForPermissions = scannedMHubs.size > 0

        // Wait longer when nothing has been found yet
        val timerDelay: Long = if(askForPermissions){
            5000
        }else{
            9000
        }

        viewModelScope.launch {
            delay(timerDelay)


            scannedMHubs.clear()
            scannedMHubs.addAll(BLEManager.retrieveInstance(MyApp.Companion.context).updatedMHubProcesses)

            // If hubs A and B are found, size 2 falls to the else branch and the user chooses in
            // the multiple-hub view. selectedMHub stays null until onManualConnect is called.
            when(scannedMHubs.size)    {
                0 -> {
                    Toasty.warning(app, app.getString(R.string.mhub_no_device_found_nearby), Toast.LENGTH_SHORT).show()
                    onSkipButtonClicked()
                }
                1 -> {
                    onSingleScanResultFound()
                }else -> {
                    wizardView.value = View.CONNECTING_MULTIPLE
                }
            }

            // Runs in every branch, including after onSkipButtonClicked has already paused
            // scanning.
            stopScanning()

        }
    }

    internal fun onSingleScanResultFound(){
        selectedMHub = scannedMHubs.first()

        selectedMHub?.let {

            // An invalid hub ends the wizard through the skip path instead of connecting.
            if(isValidMHub(it)){
                wizardView.value = View.CONNECTION_STATES
                viewModelScope.launch {
                    delay(1000)
                    onManualConnect(it)
                }

            }else {
                onSkipButtonClicked()
            }
        }
    }

    private fun isValidMHub(mhub: MHubProcess): Boolean{

        // A hub is rejected only when localMhubs holds an entry with the same peripheralAddress
        // that is Bluetooth-connected. Hubs with no matching entry pass.
        localMhubs.find {
            it.peripheralAddress == mhub.peripheralAddress
        }?.let {
            return !it.bluetoothConnected
        }

        return true
    }

    private fun startScanning(){
        BLEManager.retrieveInstance(MyApp.Companion.context).startScanningAll()
        waitForScanningResults()
    }

    internal fun stopScanning(){
        BLEManager.retrieveInstance(MyApp.Companion.context).pauseScanningAll()
    }

    private fun clear(){
        wizardView.value = View.UNKNOWN
        selectedMHub = null
        scannedMHubs.clear()
    }
}

/*
 * Runs once at creation so that only one connected MHub stays chosen, and passes on screen-close
 * events. On an IO coroutine it keeps the hubs that are both Bluetooth- and socket-connected and
 * picks one. It clears the connection flags of the others and posts the pick for a manual
 * connection.
 */
package com.veldevan.viper.features.mhubs.viewmodel

import android.app.Application

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.veldevan.common.utils.SingleLiveEvent
import com.veldevan.ibeacons.BLEManager
import com.veldevan.ibeacons.scpBluetooth.models.MHubProcess
import com.veldevan.viper.app.MyApp

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MHubViewModel(private val app: Application): MHubBaseViewModel(app) {

    override fun getApp(): Application {
        return app
    }

    var mhubEditFragmentClosed = SingleLiveEvent<Void>()
    var mhubInformationFragmentClosed = SingleLiveEvent<Void>()
    var onManualConnectionRequest = MutableLiveData<MHubProcess>()

    init {
        reconnectMhubs()
    }

    private fun reconnectMhubs() = viewModelScope.launch(Dispatchers.IO){


        val bleManager = BLEManager.retrieveInstance(MyApp.Companion.context)

        val scannedMhubs = bleManager.getAllMHubs()

        val connectedMhubs = scannedMhubs.filter {
            it.bluetoothConnected && it.socketConnected
        }

        // With fewer than two connected hubs there is nothing to choose between, so no request is
        // posted.
        if(connectedMhubs.isEmpty() || connectedMhubs.size == 1){
            return@launch
        }

        // Ends up with the later-scanned of the last two connected MHubs
        var oldestConnectedMHub: MHubProcess? = null
        // Each pass overwrites the pick, so only the final comparison counts. With lastTimeScanned
        // 5, 9, 3, the last step sees 3 <= 9 and keeps the hub scanned at 9. A tie also keeps the
        // second-to-last hub.
        connectedMhubs.forEachIndexed { index, mhub ->
            oldestConnectedMHub = if (index != 0 && mhub.lastTimeScanned <= connectedMhubs[index - 1].lastTimeScanned) {
                connectedMhubs[index - 1]
            } else {
                mhub
            }
        }

        oldestConnectedMHub?.let { oldest ->
            connectedMhubs.forEach {
                // Hubs are matched by peripheralAddress, and only their in-memory flags are reset
                // here.
                if (it.peripheralAddress != oldest.peripheralAddress){
                    it.bluetoothConnected = false
                    it.socketConnected = false
                }
            }
        }

        oldestConnectedMHub?.let{
            onManualConnectionRequest.postValue(it)
        }
    }

    fun onMhubInformationFragmentBackButtonClicked(){
        mhubInformationFragmentClosed.postCall()
    }

    fun onMhubEditFragmentClosed(){
        mhubEditFragmentClosed.postCall()
    }
}

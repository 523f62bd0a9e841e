/*
 * Gives screens a single entry point to beacon data. Scan control is forwarded to BleHelper. The
 * content, refresh and observe calls fetch the BeaconsViewModel scoped to the given owner and turn
 * its ScopeBeacon lists into Beacon entities through BleHelper.createBeaconEntity. Calls that pass
 * the same owner share one view model instance.
 */
package com.veldevan.viper.utils

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.veldevan.ibeacons.BLEManager
import com.veldevan.ibeacons.model.ScopeBeacon
import com.veldevan.viper.app.MyApp
import com.veldevan.viper.features.mbeacons.viewmodel.BeaconsViewModel
import com.veldevan.viper.model.Beacon

object BeaconsViewModelHelper {

    private val _beacons = MutableLiveData<ArrayList<ScopeBeacon>>()
    val beacons: LiveData<ArrayList<ScopeBeacon>> = _beacons

    /**
     * The getter asks BLEManager for its instance on every read, so the LiveData is fetched again
     * each time.
     */
    val inVehicleStatus: LiveData<Boolean?>
        get() =
            BLEManager.retrieveInstance(MyApp.context).singleBeaconConnection()

    fun startScan() {
        BleHelper.forceScanningBeacons()
    }

    fun stopScan() {
        BleHelper.releaseScanningBeacons()
    }

    fun doQuickScan() {
        BleHelper.doQuickScan()
    }

    fun getContent(owner: ViewModelStoreOwner, doQuickScan: Boolean = false) {
        val beaconsViewModel = ViewModelProvider(owner).get(BeaconsViewModel::class.java)
        beaconsViewModel.getContent(doQuickScan)
    }

    fun updateBeacons(owner: ViewModelStoreOwner) {
        val beaconsViewModel = ViewModelProvider(owner).get(BeaconsViewModel::class.java)
        beaconsViewModel.updateBeacons()
    }

    fun observeBeacons(
        owner: ViewModelStoreOwner,
        lifecycleOwner: LifecycleOwner,
        callback: (List<Beacon>) -> Unit
    ) {
        // Every emission is mapped in full, so the callback always receives a whole new Beacon
        // list while lifecycleOwner is active.
        ViewModelProvider(owner).get(BeaconsViewModel::class.java).beacons.observe(
            lifecycleOwner,
            Observer { resource ->
                callback(resource.map { BleHelper.createBeaconEntity(it) })
            })
    }

    fun getBeacons(owner: ViewModelStoreOwner): List<Beacon>? {
        val beaconsViewModel =
            ViewModelProvider(owner).get(BeaconsViewModel::class.java)
        // A refresh runs only when no list has been set yet. If the value is still null after that
        // call, the method returns null rather than an empty list.
        if (beaconsViewModel.beacons.value == null) {
            beaconsViewModel.updateBeacons()
        }

        return beaconsViewModel.beacons.value?.map {
            BleHelper.createBeaconEntity(it)
        }
    }
}

/*
 * Keeps an in-memory list of MHubProcess entries loaded from BLEManager and publishes it through
 * onMhubChanges. The construction step starts an asynchronous load on the IO dispatcher under a
 * mutex, then registers a permanent observer on the shared onMhubConnectionResponse. Each
 * connection response sets the Bluetooth or socket flag on the entry with a matching address, and
 * shows a Toasty error for most Bluetooth failures. After each response the whole list is posted
 * again. The load also sets mode from the list size, and that mode decides whether failure toasts
 * appear.
 */
package com.veldevan.viper.features.mhubs.viewmodel

import android.app.Application
import android.widget.Toast

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope

import com.veldevan.ibeacons.BLEManager
import com.veldevan.ibeacons.scpBluetooth.mhub.ConnectionResponse
import com.veldevan.ibeacons.scpBluetooth.mhub.onMhubConnectionResponse
import com.veldevan.ibeacons.scpBluetooth.models.MHubErrorType
import com.veldevan.ibeacons.scpBluetooth.models.MHubProcess
import com.veldevan.viper.app.MyApp
import com.veldevan.viper.features.shared.BaseAndroidViewModel

import es.dmoral.toasty.Toasty

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

import timber.log.Timber

/**
 * ViewModel class for managing the state of MHubs.
 * Provides methods for retrieving and updating MHub data, as well as observing changes to MHubs.
 */
open class MHubBaseViewModel(
    app: Application
) : BaseAndroidViewModel(app) {

    open fun getApp(): Application = getApplication()

    /**
     * The load replaces this reference with a new list, and onMhubChanges posts this same
     * instance, so flag changes made later show up in any list an observer already holds.
     */
    var localMhubs: ArrayList<MHubProcess> = arrayListOf()
    private val mhubsMutex = Mutex()

    enum class Mode {
        SINGLE_MHUB_VIEW, LIST_MHUB_VIEW, EMPTY_MHUB_VIEW
    }

    /**
     * This value stays SINGLE_MHUB_VIEW until the first load finishes, so failure toasts can
     * appear before the real count is known.
     */
    var mode: Mode = Mode.SINGLE_MHUB_VIEW

    var onMhubChanges: MutableLiveData<ArrayList<MHubProcess>> = MutableLiveData()

    /**
     * The reference is kept because observeForever is not tied to a lifecycle, and onCleared needs
     * it to unregister.
     */
    private var connectionObserver: Observer<ConnectionResponse?>? = null

    init {
        retrieveHistoricalMhubs()
        // The load at 146 runs asynchronously, so this observer may get responses before the list
        // is filled; find then returns null and no flag changes.
        observeConnectionChanges()
    }

    /**
     * Observes the connection status of MHubs and updates local MHub data accordingly.
     */
    private fun observeConnectionChanges() {
        val observer = Observer<ConnectionResponse?> { response ->
            when (response) {
                is ConnectionResponse.SocketConnectionFailed -> {
                    val mhub = localMhubs.find {it.peripheralAddress == response.peripheralAddress}
                    mhub?.socketConnected = false
                }
                is ConnectionResponse.SocketConnectionSuccess -> {
                    val mhub = localMhubs.find {it.peripheralAddress == response.peripheralAddress}
                    mhub?.socketConnected = true
                }
                is ConnectionResponse.BluetoothConnectionFailed -> {
                    // Failures carry the address inside error.peripheral, which may be null, so no
                    // entry may match.
                    val mhub = localMhubs.find {it.peripheralAddress == response.error.peripheral?.address}
                    mhub?.bluetoothConnected = false
                    // This when is used as an expression over an enum, so Kotlin needs every
                    // MHubErrorType covered; a new error type needs a new branch here.
                    val errorBody = when(response.error.error) {
                        MHubErrorType.DISCONNECTED -> {
                            "Disconnected"
                        }
                        MHubErrorType.MHUB_CONNECTION_LOST -> {
                            "Connection lost"
                        }
                        MHubErrorType.SCAN_FAILED -> {
                            "Scan failed"
                        }
                        MHubErrorType.SCAN_STOPPED -> {
                            "Scan stopped"
                        }
                        MHubErrorType.MANUAL_CONNECTION_FAILED -> {
                            "Manual connection failed"
                        }
                        MHubErrorType.MISSING_UNIT_ID -> {
                            "Device is not configured. Missing unit id!"
                        }
                        MHubErrorType.MISSING_MPROFILER_ID -> {
                            "Device is not configured. MProfiler id is missing!"
                        }
                        MHubErrorType.CONNECTION_TERMINATED_MIC_FAILURE -> {
                            "Device pairing info corrupted. Please clear device pairing info from phone settings and retry pairing."
                        }
                    }
                    // Disconnected is skipped by comparing the message text, so changing that
                    // string also changes which failures are suppressed.
                    if (errorBody != "Disconnected") {
                        // No toast is shown in EMPTY_MHUB_VIEW.
                        if (mode == Mode.SINGLE_MHUB_VIEW || mode == Mode.LIST_MHUB_VIEW) {
                            // Will get this error coming frequently.
                            try {
                                Toasty.error(getApp(), errorBody, Toast.LENGTH_SHORT).show()
                            }catch (e: java.lang.Exception) {
                                Timber.e("Error showing toast: $e")
                            }
                        }
                    }
                }
                is ConnectionResponse.BluetoothConnectionSuccess -> {
                    val mhub = localMhubs.find {it.peripheralAddress == response.peripheralAddress}
                    mhub?.bluetoothConnected = true
                }
                // A null response changes no entry, but the list is still posted at 210.
                null -> {}
            }
            // postValue is used because this also runs alongside the IO-thread load; it posts even
            // when no address matched.
            onMhubChanges.postValue(localMhubs)
        }
        connectionObserver = observer
        onMhubConnectionResponse.observeForever(observer)
    }

    override fun onCleared() {
        connectionObserver?.let { onMhubConnectionResponse.removeObserver(it) }
        connectionObserver = null
        super.onCleared()
    }

    /**
     * Asynchronously retrieves all historical MHubs through the BLEManager and updates the local MHub data.
     */
    fun retrieveHistoricalMhubs() {
        viewModelScope.launch(Dispatchers.IO) {
            mhubsMutex.withLock {
                // This empties the old list instance, the same object posted earlier, before a new
                // list is assigned at 233.
                if (localMhubs.isNotEmpty()) {
                    localMhubs.clear()
                }
                val bleManager = BLEManager.retrieveInstance(MyApp.context)
                val mhubs = bleManager.getAllMHubs()
                // The list is copied into a new ArrayList, so later changes to it do not touch the
                // collection BLEManager returned.
                localMhubs = ArrayList(mhubs)

                onMhubChanges.postValue(localMhubs)
                changeMHubViewMode()
            }
        }
    }

    private fun changeMHubViewMode() {
        // For example, 0 entries gives EMPTY_MHUB_VIEW, 1 gives SINGLE_MHUB_VIEW and 3 gives
        // LIST_MHUB_VIEW; this runs only after a load, not after connection changes.
        mode = when (localMhubs.size) {
            0 -> Mode.EMPTY_MHUB_VIEW
            1 -> Mode.SINGLE_MHUB_VIEW
            else -> Mode.LIST_MHUB_VIEW
        }
    }


}

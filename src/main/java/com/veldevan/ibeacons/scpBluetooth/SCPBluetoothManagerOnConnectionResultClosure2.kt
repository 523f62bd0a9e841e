/*
 * Factory passed to lazy for onConnectionResult; it creates a new empty LiveData the first time
 * the property is read.
 */
package com.veldevan.ibeacons.scpBluetooth

import androidx.lifecycle.MutableLiveData

internal object SCPBluetoothManagerOnConnectionResultClosure2 : () -> MutableLiveData<SCPBluetoothManager.ConnectionResult> {
    override fun invoke(): MutableLiveData<SCPBluetoothManager.ConnectionResult> {
        return MutableLiveData()
    }
}

// Stand-in for blessed-android (com.github.weliem:blessed-android, JitPack only): the members this app calls.
package com.welie.blessed

import android.bluetooth.BluetoothProfile

enum class ConnectionState(val value: Int) {
    DISCONNECTED(BluetoothProfile.STATE_DISCONNECTED),
    CONNECTING(BluetoothProfile.STATE_CONNECTING),
    CONNECTED(BluetoothProfile.STATE_CONNECTED),
    DISCONNECTING(BluetoothProfile.STATE_DISCONNECTING)
}

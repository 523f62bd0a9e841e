// Stand-in for blessed-android (com.github.weliem:blessed-android, JitPack only): the members this app calls.
package com.welie.blessed

import android.bluetooth.BluetoothGattCharacteristic

/**
 * Lacks blessed's SIGNED type.
 */
enum class WriteType(val writeType: Int) {
    WITH_RESPONSE(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT),
    WITHOUT_RESPONSE(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE)
}

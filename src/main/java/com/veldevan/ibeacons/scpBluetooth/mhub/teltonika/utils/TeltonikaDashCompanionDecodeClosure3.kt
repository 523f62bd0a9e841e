/*
 * Formats one byte as two uppercase hex digits, so -1 becomes FF.
 */
package com.veldevan.ibeacons.scpBluetooth.mhub.teltonika.utils

internal object TeltonikaDashCompanionDecodeClosure3 : (Byte) -> CharSequence {
    override fun invoke(value: Byte): CharSequence {
        return String.format("%02X", value)
    }
}

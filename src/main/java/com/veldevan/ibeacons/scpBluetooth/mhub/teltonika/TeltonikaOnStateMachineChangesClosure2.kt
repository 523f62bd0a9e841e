package com.veldevan.ibeacons.scpBluetooth.mhub.teltonika

// Formats a byte as two upper-case hex digits
internal object TeltonikaOnStateMachineChangesClosure2 : (Byte) -> CharSequence {
    /**
     * Example: 10 gives "0A", and (-1).toByte() gives "FF", not a signed value.
     */
    override fun invoke(byte: Byte): CharSequence = "%02X".format(byte)
}

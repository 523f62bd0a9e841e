/*
 * Prints the module name, then the data as continuous uppercase hex.
 */
package com.veldevan.ibeacons.scpBluetooth.mhub.teltonika.utils

fun debug(module: String, data: ByteArray) {
    println("${module}: ${data.joinToString("") { String.format("%02X", it)  }}")
}

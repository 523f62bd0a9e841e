/*
 * Persists the service's ServiceState as its enum name in a private shared-preferences file, so
 * the last recorded start or stop outlives the process.
 */
package com.veldevan.ibeacons.scpBluetooth

import android.content.Context

private const val name = "SCP_BLUETOOTH_SCANNER_SERVICE_KEY"
private const val key = "SCP_BLUETOOTH_SCANNER_SERVICE_STATE"

fun setServiceState(context: Context, state: ServiceState) {
    val sharedPrefs = getPreferences(context)
    sharedPrefs.edit().let {
        it.putString(key, state.name)
        it.apply()
    }
}

fun getServiceState(context: Context): ServiceState? {
    val sharedPrefs = getPreferences(context)
    // A missing key reads as STOPPED; valueOf throws if a stored string isn't a ServiceState name.
    val value = sharedPrefs.getString(key, ServiceState.STOPPED.name)
    return value?.let { ServiceState.valueOf(it) }
}

private fun getPreferences(context: Context) = context.getSharedPreferences(name, 0)

/*
 * Callback signalling that a vehicle share has been added.
 */
package com.veldevan.viper.interfaces

interface VehiclesSharingAddShareListener {
    fun onAddedShare()
}

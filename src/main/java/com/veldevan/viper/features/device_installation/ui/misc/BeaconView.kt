/*
 * Pairs a ScopeBeacon with its subscription id, unit serial number and licence plate, plus a
 * mutable viewState that BeaconViewHolder reads to choose loading, paired or plain styling.
 */
package com.veldevan.viper.features.device_installation.ui.misc

import com.veldevan.ibeacons.model.ScopeBeacon

data class BeaconView(val beacon: ScopeBeacon,
                 val subscriptionId: Int,
                 val subscriptionUnitSerialNumber: String?,
                 val licensePlate: String?,
                 var viewState: ViewMode = ViewMode.NONE) {
    enum class ViewMode {
        NONE,
        LOADING,
        PAIRED
    }
}

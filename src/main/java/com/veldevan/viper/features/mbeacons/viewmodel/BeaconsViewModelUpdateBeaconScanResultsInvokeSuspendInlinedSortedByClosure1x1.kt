/*
 * compareValues orders false before true, so negating paired puts paired beacons first. Equal
 * flags return 0, which keeps sortedWith's stable order.
 */
package com.veldevan.viper.features.mbeacons.viewmodel

import com.veldevan.ibeacons.model.ScopeBeacon

// Orders paired beacons before unpaired ones
class BeaconsViewModelUpdateBeaconScanResultsInvokeSuspendInlinedSortedByClosure1x1<T> : Comparator<T> {
    override fun compare(p0: T, p1: T): Int {
        return compareValues(!(p0 as ScopeBeacon).paired, !(p1 as ScopeBeacon).paired)
    }
}

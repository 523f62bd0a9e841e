/*
 * Pages implementing this are told when the beacon pager refreshes its pages.
 */
package com.veldevan.viper.features.mbeacons

interface UpdateableFragment {

    fun onMBeaconsPageChanged()
}

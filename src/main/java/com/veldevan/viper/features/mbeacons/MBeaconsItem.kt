/*
 * Maps each beacon tab to the id string used in the configured item list.
 */
package com.veldevan.viper.features.mbeacons

enum class MBeaconsItem(val id: String) {
    BEACONS("MBeacons")
}

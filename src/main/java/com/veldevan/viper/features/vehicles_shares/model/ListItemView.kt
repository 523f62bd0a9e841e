/*
 * One row of the vehicle shares list, tagged by its type.
 */
package com.veldevan.viper.features.vehicles_shares.model

data class ListItemView (
    val type: Int,
    val userName: String,
    val vehicleName: String,
    val subscriptionId: Int,
)

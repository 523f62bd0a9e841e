/*
 * Callback receiving the ListItemView whose close button was clicked.
 */
package com.veldevan.viper.interfaces

import com.veldevan.viper.features.vehicles_shares.model.ListItemView

interface VehiclesSharingRemoveClickListener {
    fun onRemoveClicked(item: ListItemView)
}

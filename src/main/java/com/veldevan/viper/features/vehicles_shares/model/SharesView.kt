package com.veldevan.viper.features.vehicles_shares.model

/**
 *  It's view for all data required to present Vehicle share & shared gui group layout
 */
data class SharesView (
    var name: String     = "",
    var myVehicles : LinkedHashMap<Int, String> = LinkedHashMap<Int, String>(),
    var personVehicles : LinkedHashMap<Int, String> = LinkedHashMap<Int, String>(),
)

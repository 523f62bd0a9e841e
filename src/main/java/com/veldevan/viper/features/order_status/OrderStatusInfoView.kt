/*
 * Holds the car, order number and (date, time) pair shown on screen.
 */
package com.veldevan.viper.features.order_status

data class OrderStatusInfoView(
    var car: String = "",
    var orderOn: Pair<String, String>,
    var orderNumber: String = ""
)

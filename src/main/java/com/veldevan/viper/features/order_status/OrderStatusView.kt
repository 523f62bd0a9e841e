/*
 * Pairs an order status with the text shown beside it.
 */
package com.veldevan.viper.features.order_status

import com.veldevan.viper.features.order_status.OrderStatusViewModel.OrderStatus

data class OrderStatusView(
    var status: OrderStatus,
    var description:String = ""
)

/*
 * Holds one checklist line's text and whether the user ticked it.
 */
package com.veldevan.viper.features.order_status

data class OrderVehicleChecklist(var description:String,var checked:Boolean)

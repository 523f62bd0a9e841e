/*
 * Single-method callback taking a position; as a fun interface it accepts a lambda.
 */
package com.veldevan.viper.interfaces

fun interface ItemClickListener {
    fun onClick(position: Int)
}

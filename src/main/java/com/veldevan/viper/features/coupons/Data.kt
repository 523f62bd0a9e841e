/*
 * Pairs a coupon with a mutable integer balance in one value object.
 */
package com.veldevan.viper.features.coupons

import com.veldevan.viper.features.coupons.misc.Coupon

data class Data constructor(val coupon: Coupon, var balance: Int)

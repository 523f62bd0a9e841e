/*
 * Lists the two kinds of coupon; Coupon defaults to PERFORMANCE.
 */
package com.veldevan.viper.features.coupons.misc

enum class CouponType{
    PERFORMANCE,
    PROMOTIONAL
}

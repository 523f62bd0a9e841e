/*
 * Holds a code string together with the bitmap the details dialog displays for it.
 */
package com.veldevan.viper.features.coupons

import android.graphics.Bitmap

data class CodeData(val code: String, val bitmap: Bitmap)

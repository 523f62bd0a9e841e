/*
 * Loads QuantiGo offering metadata for one coupon and writes a decoded background bitmap and a
 * coupon type onto it. It returns Unit when metadata arrived and null otherwise, so it can run as
 * an async task.
 */
package com.veldevan.viper.utils

import com.veldevan.viper.features.coupons.misc.Coupon
import com.veldevan.viper.features.coupons.misc.CouponType
import kotlinx.coroutines.CoroutineScope

internal class QuantiGoLoadCouponMetadataMetadataTaskClosure2x1(
        private val coupon: Coupon
) : suspend (CoroutineScope) -> Unit? {

    // Returns null when no metadata could be loaded for the coupon
    override suspend fun invoke(scope: CoroutineScope): Unit? {
        return QuantiGo.getOfferingMetadata(coupon.offeringId).result?.let {
            // This becomes null when there is no "Background" entry or the bytes do not decode to
            // an image.
            coupon.backgroundLogo = it.getBackgroundBitmap()
            // Only "promotional" maps to PROMOTIONAL; any other value, or a missing one, gives
            // PERFORMANCE.
            coupon.type = if (it.getCouponType() == "promotional") CouponType.PROMOTIONAL else CouponType.PERFORMANCE
        }
    }
}

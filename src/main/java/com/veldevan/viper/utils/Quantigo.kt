package com.veldevan.viper.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.google.android.gms.common.util.Base64Utils
import com.veldevan.portalapiclient.models.quantigo.QuantigoMarketplacePublicationsResponse
import com.veldevan.portalapiclient.models.quantigo.QuantigoOfferingMetadataResponse
import com.veldevan.viper.features.coupons.misc.CouponType

fun QuantigoMarketplacePublicationsResponse.getBackgroundUrl(): String? {
    return metadata?.firstOrNull { it.key == "Background" }?.textValue
}

fun QuantigoMarketplacePublicationsResponse.getType(): CouponType {
    return if (metadata?.firstOrNull { it.key == "CouponType" }?.textValue == "promotional") CouponType.PROMOTIONAL
    else CouponType.PERFORMANCE
}

fun QuantigoOfferingMetadataResponse.getBackgroundBitmap(): Bitmap? {
    val backgroundData = metadata?.firstOrNull { it.key == "Background" }?.base64Data ?: return null
    val decodedBackground = Base64Utils.decode(backgroundData)
    return BitmapFactory.decodeByteArray(decodedBackground, 0, decodedBackground.size)
}

fun QuantigoOfferingMetadataResponse.getCouponType(): String? {
    return metadata?.firstOrNull { it.key == "CouponType" }?.textValue
}

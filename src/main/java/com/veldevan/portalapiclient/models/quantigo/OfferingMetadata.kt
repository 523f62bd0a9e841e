package com.veldevan.portalapiclient.models.quantigo

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * One metadata entry of a Quantigo offering (Background, CouponType, terms...).
 */
@Parcelize
data class OfferingMetadata(
    @SerializedName("key") var key: String? = null,
    @SerializedName("description") var description: String? = null,
    @SerializedName("textValue") var textValue: String? = null,
    @SerializedName("base64Data") var base64Data: String? = null
) : Parcelable

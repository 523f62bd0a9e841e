/*
 * Describes a car by plate, make and model, all optional. It is Parcelable for passing between
 * Android components and marked for kotlinx serialization, while Gson uses the SerializedName
 * keys.
 */
package com.veldevan.portalapiclient.models.tryg

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class TrygCar(
    @SerializedName("licensePlate")
    var licensePlate: String? = null,

    @SerializedName("make")
    var make: String? = null,

    @SerializedName("model")
    var model: String? = null
) : Parcelable

/*
 * Result subclass that adds one Password string, filled by Gson from JSON.
 */
package com.veldevan.portalapiclient.models.ayalon

import com.google.gson.annotations.SerializedName
import com.veldevan.portalapiclient.models.Result

data class AyalonAuthResult(
        @SerializedName("Password") var password: String
) : Result()

/*
 * Gson model of a challenge, with PascalCase JSON keys mapped by SerializedName. Status is a plain
 * Int, so a code the server sends outside the four companion constants is kept as it is.
 */
package com.veldevan.portalapiclient.models

import com.google.gson.annotations.SerializedName

class Challenge {
    companion object {
        /**
         * These values are compared against status.
         */
        val STATUS_PARTICIPATING = 1
        val STATUS_AVAILABLE = 2
        val STATUS_PARTICIPATED = 3
        val STATUS_NOT_PARTICIPATED = 4
    }

    @SerializedName("CurrencyAmount") var currencyAmount: Int = 0
    /**
     * The awarded amounts are nullable, unlike the plain amounts, so a missing key leaves them
     * null instead of 0.
     */
    @SerializedName("CurrencyAmountAwarded") var currencyAmountAwarded: Int? = null
    /**
     * Dates stay as raw strings, so the DateTime adapter does not touch them.
     */
    @SerializedName("EndOn") var endOn: String? = null
    @SerializedName("ExperiencePointAmount") var experiencePointAmount: Int = 0
    @SerializedName("ExperiencePointAmountAwarded") var experiencePointAmountAwarded: Int? = null
    @SerializedName("Id") var id: Int = 0
    @SerializedName("ImgUrl") var imgUrl: String? = null
    @SerializedName("PlayerDisplayName") var playerDisplayName: String? = null
    @SerializedName("PlayerUniqueReferenceId") var playerUniqueReferenceId: String? = null
    @SerializedName("ProgressStatus") var progressStatus: String? = null
    @SerializedName("RuleName") var ruleName: String? = null
    @SerializedName("StartOn") var startOn: String? = null
    @SerializedName("Status") var status: Int = 0 // 1 = Participating, 2 = Available, 3 = Participated, 4 = Not Participated
    @SerializedName("StatusString") var statusString: String? = null
}

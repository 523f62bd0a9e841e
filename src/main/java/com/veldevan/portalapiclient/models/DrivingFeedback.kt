package com.veldevan.portalapiclient.models

import com.google.gson.annotations.SerializedName

/**
 * One driving feedback item (v1/api/InsuredPersons/Feedback, v1/api/Analytics/Feedback).
 */
data class DrivingFeedback(

        @SerializedName("Key")
        var key: String? = null,

        @SerializedName("Title")
        var title: String? = null,

        @SerializedName("Description")
        var description: String? = null

)

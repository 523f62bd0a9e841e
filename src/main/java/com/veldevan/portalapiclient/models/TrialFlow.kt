/*
 * Mutable Gson model for a trial's progress: its finished flag and date strings.
 */
package com.veldevan.portalapiclient.models

import com.google.gson.annotations.SerializedName

class TrialFlow {
    @SerializedName("IsFinished")
    var isFinished : Boolean = false

    @SerializedName("TrialEndDate")
    var trialEndDate: String? = null

    @SerializedName("CurrentDate")
    var currentDate: String? = null

    /**
     * The property is named registrationData but reads the RegistrationDate key.
     */
    @SerializedName("RegistrationDate")
    var registrationData: String? = null
}

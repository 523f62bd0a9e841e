/*
 * Gson model that groups a trial's flow, registration and driving data; any section is null when
 * absent.
 */
package com.veldevan.portalapiclient.models

import com.google.gson.annotations.SerializedName
import com.veldevan.portalapiclient.models.post_body.RegistrationBody

class TrialStatus {
    @SerializedName("TrialFlow")
    var trialFlow : TrialFlow? = null

    @SerializedName("Registration")
    var registration : RegistrationBody? = null

    @SerializedName("DrivingData")
    var drivingData: DrivingData? = null
}

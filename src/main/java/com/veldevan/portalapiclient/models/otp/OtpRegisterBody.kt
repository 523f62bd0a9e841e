/*
 * Registration body in which username is sent as Name and termsAcceptedDate as
 * TermsAndConditionsAccepted, while gender, birthYear and zip may be null.
 */
package com.veldevan.portalapiclient.models.otp

import com.google.gson.annotations.SerializedName

data class OtpRegisterBody(
    @SerializedName("Name") var username: String,
    @SerializedName("Email") var email : String,
    @SerializedName("Phone") var phone : String,
    @SerializedName("Gender") var gender: String?,
    @SerializedName("BirthYear") var birthYear : Int?,
    @SerializedName("Zip") var zip : String?,
    @SerializedName("TermsAndConditionsAccepted") var termsAcceptedDate: String
)

/*
 * Forms the body for registering by policy or customer number and serial number; agreementAccepted
 * is true unless the caller passes false.
 */
package com.veldevan.portalapiclient.models

import com.google.gson.annotations.SerializedName

data class RegisterWithPolicyNumber(
    @SerializedName("UserName") var username: String,
    @SerializedName("Password") var password: String,
    @SerializedName("PolicyOrCustomerNumber") var policyOrCustomerNumber: String,
    @SerializedName("SerialNumber") var serialNumber: String,
    @SerializedName("AgreementAccepted") var agreementAccepted: Boolean = true)

/*
 * Request body with one email address, written by Gson under the Email key.
 */
package com.veldevan.portalapiclient.models.leaseplan

import com.google.gson.annotations.SerializedName

data class VerifyRegistrationEmailBody(@SerializedName("Email") var email: String)

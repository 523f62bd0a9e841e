/*
 * Carries a new password, its confirmation and a reset token, which Gson writes under the
 * capitalized keys NewPassword, ConfirmPassword and ResetToken.
 */
package com.veldevan.portalapiclient.models.reset_password

import com.google.gson.annotations.SerializedName

data class SetNewPasswordBody (

    @SerializedName("NewPassword")
    var newPassword: String,

    @SerializedName("ConfirmPassword")
    var confirmPassword: String,

    @SerializedName("ResetToken")
    var resetToken: String

)

/*
 * Request body for setting a new password with a reset code.
 */
package com.veldevan.portalapiclient.models.post_body;

public class PasswordResetWithCode {
    public String ResetCode;
    public String NewPassword;
    public String ConfirmPassword;
}

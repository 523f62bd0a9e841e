/*
 * Request body for changing a password; the field names become the JSON keys as spelled.
 */
package com.veldevan.portalapiclient.models.post_body;

public class PasswordChange {
    public String OldPassword;
    public String NewPassword;
    public String ConfirmPassword;
}

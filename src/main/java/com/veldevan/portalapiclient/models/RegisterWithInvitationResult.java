/*
 * Gson model of the user name and password returned after registering with an invitation. The
 * fields are filled only from JSON and are read through getters.
 */
package com.veldevan.portalapiclient.models;

import com.google.gson.annotations.SerializedName;

/**
 * Credentials of the account made by v1/api/account/RegisterWithInvitation.
 */
public class RegisterWithInvitationResult {

    @SerializedName("UserName")
    private String userName;
    @SerializedName("Password")
    private String password;

    public String getUserName() {
        return userName;
    }

    public String getPassword() {
        return password;
    }
}

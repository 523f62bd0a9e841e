/*
 * Result of a sharing-code request: Gson fills the code and an "Exception" text. Both are kept as
 * raw strings.
 */
package com.veldevan.portalapiclient.models;

import com.google.gson.annotations.SerializedName;

public class SharingCode {
    @SerializedName("Code")
    private String mSharingCode;

    @SerializedName("Exception")
    private String mException;

    public String getSharingCode() {
        return mSharingCode;
    }

    public String getException() {
        return mException;
    }
}

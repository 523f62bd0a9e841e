/*
 * Gson model of a single name and value pair among a notification's fields, with read-only
 * getters.
 */
package com.veldevan.portalapiclient.models;

import com.google.gson.annotations.SerializedName;

/**
 * A named field of a notification (NotificationFields).
 */
public class NameValuePair {

    @SerializedName("Name")
    private String name;
    @SerializedName("Value")
    private String value;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
